/*
 * Robolectric tests for reading entries. open inserts two entries into feed 1, starts
 * RSSClassicContentActivity at the second and idles the main looper so the pager's fragments
 * exist. The tests check the starting page, the choice between content and summary, the relative
 * date, loading the link in the app, how the web view client routes URLs, and that the loading bar
 * slides away and stays gone after recreation.
 */
package net.mivorio.dev24266.app229164;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {
	/**
	 * Row id of the second entry; open sets it and sends it as ENTRY_ID.
	 */
	private long secondId;

	/** Opens feed 1 at its second entry; the first has content, the second only a summary. */
	private ActivityController<RSSClassicContentActivity> open(ItemAction action) {
		// Stored as 300000 ms old, so its date must read "5 minutes ago": 300000 / 60000 = 5,
		// below the one-hour threshold.
		EntryListTest.insert(1, "First", "Sum 1", "Body 1", RelativeDateUtils.formatStored(new Date(System.currentTimeMillis() - 300000)),
				"", "");
		// Empty content, so this page must show its summary.
		secondId = EntryListTest.insert(1, "Second", "Sum 2", "", "2026-01-01 00:00:00", "", "");
		final ActivityController<RSSClassicContentActivity> controller = Robolectric.buildActivity(
				RSSClassicContentActivity.class,
				new Intent().putExtra(MainActivity.FEED_ID, 1L).putExtra(RSSClassicContentActivity.ENTRY_ID, secondId)
						.putExtra(MainActivity.ITEM_ACTION, action)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static View page(RSSClassicContentActivity activity, int position) {
		// Pages are found by the tag the pager adapter gives its fragments, built from the pager's
		// id and the page position.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
				.getView();
	}

	private static ShadowWebView web(View page) {
		return shadowOf((WebView) page.findViewById(R.id.content));
	}

	@Test
	public void opensAtTheClickedEntryAndSwipesToTheOthers() {
		final RSSClassicContentActivity activity = open(ItemAction.SHOW_RSS_CONTENT).get();
		// Page 1, because the intent's entry id is the second row's.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		final View second = page(activity, 1);
		assertEquals("Second", ((TextView) second.findViewById(R.id.entry_title)).getText().toString());
		assertEquals("Sum 2", web(second).getLastLoadDataWithBaseURL().data);
		assertEquals("http://a/Second", web(second).getLastLoadDataWithBaseURL().baseUrl);
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("First", ((TextView) page(activity, 0).findViewById(R.id.entry_title)).getText().toString());
		assertEquals("Body 1", web(page(activity, 0)).getLastLoadDataWithBaseURL().data);
		assertEquals("5 minutes ago", ((TextView) page(activity, 0).findViewById(R.id.entry_date)).getText().toString());
	}

	@Test
	public void openLinkInAppLoadsTheLink() {
		// With OPEN_LINK_IN_APP the web view loads the link instead of data.
		assertEquals("http://a/Second", web(page(open(ItemAction.OPEN_LINK_IN_APP).get(), 1)).getLastLoadedUrl());
	}

	@Test
	public void linksGoToTheirAppsOrLoadInPlace() {
		final RSSClassicContentActivity activity = open(ItemAction.SHOW_RSS_CONTENT).get();
		final WebView webView = (WebView) page(activity, 1).findViewById(R.id.content);
		final WebViewClient client = shadowOf(webView).getWebViewClient();
		// A tel: URL starts a dial activity.
		client.shouldOverrideUrlLoading(webView, "tel:123");
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
		client.shouldOverrideUrlLoading(webView, "geo:1,2");
		assertEquals("geo:1,2", shadowOf(activity).getNextStartedActivity().getDataString());
		// With no hit test result the URL counts as typed and loads in the web view.
		client.shouldOverrideUrlLoading(webView, "http://a/typed");
		assertEquals("http://a/typed", shadowOf(webView).getLastLoadedUrl());
		// An anchor hit test result makes the next URL a clicked link, which goes to another
		// activity.
		shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, ""));
		client.shouldOverrideUrlLoading(webView, "http://a/clicked");
		assertEquals("http://a/clicked", shadowOf(activity).getNextStartedActivity().getDataString());
		// From here the shadow application starts only activities that resolve; mailto: has none
		// and loads in place.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		client.shouldOverrideUrlLoading(webView, "mailto:a@b");
		assertEquals("mailto:a@b", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void theLoadingBarSlidesAwayWhenThePageIsLoadedAndStaysGone() {
		final ActivityController<RSSClassicContentActivity> controller = open(ItemAction.SHOW_RSS_CONTENT);
		final View page = page(controller.get(), 1);
		final WebView webView = (WebView) page.findViewById(R.id.content);
		final View loading = page.findViewById(R.id.loading);
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://a/Second", null);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://a/Second");
		// Still visible right after the finish, because hide only starts a 300 ms slide.
		assertEquals(View.VISIBLE, loading.getVisibility());
		// One second covers the animation, after which the bar is gone.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(View.GONE, loading.getVisibility());
		// Recreation must bring back the hidden state through SlidingPanel's saved state.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, page(controller.get(), 1).findViewById(R.id.loading).getVisibility());
	}
}
