/*
 * A manual runner, not a test. It points the app's feed and document preferences at one base URL,
 * builds the main activity, and visits every pager page, running the services each page starts. It
 * then prints what the pages, the ad bar and the latest toast show. print walks the view tree
 * depth first, printing visible TextViews and collapsing a feed list into one line per row.
 */
package net.mivorio.dev24266.app229164;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's host (./start): runs the launcher in Robolectric on the feeds at the
 * "feeds" base URL and prints each page and the ad bar. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void run() {
		// Falls back to a local base on port 8765 when the property is unset. The same base serves
		// the RSS feed, both video feeds and the PDF.
		final String feeds = System.getProperty("feeds", "http://127.0.0.1:8765");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("rss_feed_url", feeds + "/feed.rss")
				.putString("youtube37409_feed_url", feeds + "/videos-1.atom")
				.putString("youtube37414_feed_url", feeds + "/videos-2.atom")
				.putString("pdf8101_url", feeds + "/document.pdf").commit();
		// The preferences are committed before the activity is built, so every page reads them
		// when it is created.
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			// Selecting the page first makes the pager create it and queue its refresh.
			// runServices then fills the page before it is printed.
			pager.setCurrentItem(page);
			Host.runServices();
			final Fragment fragment = activity.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
			System.out.println("Page " + (page + 1) + ": " + fragment.getClass().getSimpleName());
			print(fragment.getView(), "  ");
		}
		System.out.println("Ad bar:");
		print(activity.findViewById(R.id.ad_bar), "  ");
		// Only the latest toast is printed, so an earlier failure toast can be hidden by a later
		// one.
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** Prints the texts that view shows; a feed list's rows, one line each. */
	private static void print(View view, String indent) {
		// Tested before the ViewGroup case, so rows are printed from the adapter rather than by
		// walking the list's child views.
		if (view instanceof PullToRefreshListView) {
			// Its header stays above the screen until pulled.
			final ListView list = ((PullToRefreshListView) view).getRefreshableView();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				final View row = list.getAdapter().getView(i, null, list);
				System.out.println(indent + "- " + ((TextView) row.findViewById(R.id.entry_title)).getText() + " ("
						+ ((TextView) row.findViewById(R.id.entry_date)).getText() + ")");
			}
		} else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			// Any other group is walked child by child at the same indent. Visibility is not
			// checked here, so hidden groups are walked too.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
