/*
 * Drives the feed pages of MainActivity under Robolectric and checks the rows their list adapters
 * build. Entries reach a page in one of two ways: a real refresh from a local HTTP server run
 * through Host, or direct inserts into the entry provider. The activity is built lazily by the
 * first page() call and then reused, so rows that must show on first load have to be inserted
 * before that call. The small helpers unwrap a page into its pull-to-refresh view and inner
 * ListView, and read a row's text with hidden fields mapped to a marker.
 */
package net.mivorio.dev24266.app229164;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryListTest {
	private MainActivity activity;

	/**
	 * Builds the activity only on first use and keeps it in the field, so later calls and
	 * shadowOf(activity) all see the same instance. The page is found by the tag the pager adapter
	 * gives its fragments, so position 0 is the first page.
	 */
	private RssFragmentBase page(int position) {
		if (activity == null) {
			activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		}
		return (RssFragmentBase) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	/** The page's view, inside the wrapper that the support library adds. */
	private static PullToRefreshListView pull(RssFragmentBase page) {
		// Assumes the fragment's view is a ViewGroup whose first child is the
		// PullToRefreshListView; any other layout makes one of these casts fail.
		return (PullToRefreshListView) ((android.view.ViewGroup) page.getView()).getChildAt(0);
	}

	private static ListView list(RssFragmentBase page) {
		return pull(page).getRefreshableView();
	}

	private static String text(View row, int id) {
		final TextView view = (TextView) row.findViewById(id);
		// Any visibility other than VISIBLE returns "(hidden)", so a test can tell a hidden field
		// apart from one showing empty text.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
	}

	/**
	 * Inserts through the content resolver and returns the new row id, parsed from the last path
	 * segment of the returned uri. The link is always a fixed prefix plus the title, and the click
	 * and share tests depend on that.
	 */
	static long insert(long feedId, String title, String summary, String content, String pubdate, String thumb,
			String mediaLink) {
		final ContentValues values = new ContentValues();
		values.put("feed_id", feedId);
		values.put("title", title);
		values.put("summary", summary);
		values.put("content", content);
		values.put("link", "http://a/" + title);
		values.put("pubdate", pubdate);
		values.put("thumb", thumb);
		values.put("media_link", mediaLink);
		return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
				.insert(EntryUris.CONTENT_URI, values).getLastPathSegment());
	}

	@Test
	public void aPageListsItsFeedNewestFirst() throws Exception {
		// Serves the app's default feed drawable at every path as the thumbnail; the width
		// assertion below shows it is 48 pixels wide.
		final HttpServer images = Host.serve(Files.readAllBytes(Paths.get("src/main/res/drawable/rss_feed_default.png")));
		final long now = System.currentTimeMillis();
		// Both item dates are offsets from now, so the relative labels never drift. Old is two
		// days back. New is five minutes back and has an escaped bold title, a description with
		// leading spaces and an image enclosure on the thumbnail server. Old is listed first, yet
		// the page must show New first.
		final HttpServer feed = Host.serve(("<rss><channel><item><title>Old</title><link>http://a/old</link>"
				+ "<description>Old</description><pubDate>" + RelativeDateUtils.formatStored(new Date(now - TimeUnit.DAYS.toMillis(2))) + "</pubDate></item>"
				+ "<item><title>&lt;b&gt;New&lt;/b&gt;</title><link>http://a/new</link><description>  Fresh</description>"
				+ "<pubDate>" + RelativeDateUtils.formatStored(new Date(now - TimeUnit.MINUTES.toMillis(5))) + "</pubDate><enclosure type='image/png' url='http://127.0.0.1:"
				+ images.getAddress().getPort() + "/t.png'/></item></channel></rss>").getBytes("UTF-8"));
		final String url = "http://127.0.0.1:" + feed.getAddress().getPort() + "/feed";
		// Both preference keys point at the local feed, and they are written before page(0) builds
		// the activity, which is when the pages read them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("rss_feed_url", url).putString("youtube37409_feed_url", url).commit();
		final ListView list = list(page(0));
		// Runs the refreshes the pages started, so the stored rows are in place before the server
		// stops.
		Host.runServices();
		feed.stop(0);

		assertEquals(2, list.getAdapter().getCount());
		final View first = list.getAdapter().getView(0, null, list);
		assertEquals("New", text(first, R.id.entry_title));
		assertEquals("Fresh", text(first, R.id.entry_description));
		assertEquals("5 minutes ago", text(first, R.id.entry_date));
		final ImageView thumbnail = (ImageView) first.findViewById(R.id.thumbnail);
		// The thumbnail loads off the main thread, so the test polls until a BitmapDrawable
		// replaces the placeholder, and only then stops the image server.
		Host.await(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
		images.stop(0);
		assertEquals(48, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
		final View second = list.getAdapter().getView(1, null, list);
		// The older row shows no description, a date label that begins "2 days ago - " and
		// continues, and the default drawable, because it has no image.
		assertEquals("(hidden)", text(second, R.id.entry_description));
		assertTrue(text(second, R.id.entry_date).startsWith("2 days ago - "));
		assertEquals(R.drawable.rss_feed_default,
				shadowOf(((ImageView) second.findViewById(R.id.thumbnail)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void relativeDatesChangeAtAMinuteAnHourADayAndThreeDays() {
		// Each offset sits on or just below a boundary. 59999 ms still reads in seconds, and 60000
		// reads one minute. 5399999, just under 90 minutes, still reads 1 hour, and 86399999 reads
		// 23 hours. 86400000 switches to the day form with a trailing separator, and 259199999 is
		// still 2 days. 259200000, three days, and a date 1000 ms in the future both drop the
		// "ago" form.
		final long[] ago = { 59999, 60000, 5399999, 86399999, 86400000, 259199999, 259200000, -1000 };
		final String[] expected = { "59 seconds ago", "1 minute ago", "1 hour ago", "23 hours ago", "1 day ago - ",
				"2 days ago - ", "", "" };
		final Date now = new Date();
		for (int i = 0; i < ago.length; i++) {
			final String text = RelativeDateUtils.formatRelative(RuntimeEnvironment.getApplication(),
					new Date(now.getTime() - ago[i]), now);
			// An empty expectation checks only that "ago" is absent, so the exact absolute format
			// is not pinned here.
			assertTrue(text, expected[i].isEmpty() ? !text.contains("ago") : text.startsWith(expected[i]));
		}
	}

	@Test
	public void anEmptyPageShowsItsEmptyViewAndPullingPastTheHeaderRefreshes() throws Exception {
		final PullToRefreshListView pull = pull(page(1));
		// Drains the started-service queue without running anything, so the page stays empty and
		// later checks see only services started by the drags.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
			// The pages' first refreshes.
		}
		assertEquals(View.VISIBLE, ((View) pull.getRefreshableView().getEmptyView()).getVisibility());

		// A 60-pixel pull starts no refresh, and the header springs back to scroll 0.
		drag(pull, 60);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		Host.await(() -> pull.getScrollY() == 0);
		assertEquals(0, pull.getScrollY());

		// A 600-pixel pull starts a refresh carrying this page's feed id 2. While the refresh runs
		// the header stays exposed, shown by a negative scrollY. A change notification on the
		// entry uri ends the refresh and scrolls back to 0.
		drag(pull, 600);
		final Intent refresh = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(2L, refresh.getLongExtra(MainActivity.FEED_ID, 0));
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertTrue(pull.getScrollY() < 0);
		RuntimeEnvironment.getApplication().getContentResolver().notifyChange(EntryUris.CONTENT_URI, null);
		Host.await(() -> pull.getScrollY() == 0);
		assertEquals(0, pull.getScrollY());
	}

	private static void drag(View view, float distance) {
		final long time = SystemClock.uptimeMillis();
		// Sends DOWN, a MOVE at half the distance, a MOVE at the full distance, then UP at the
		// full distance, 1 ms apart. For example, distance 60 gives y values 10, 40, 70 and 70.
		for (int i = 0; i <= 3; i++) {
			final int action = i == 0 ? MotionEvent.ACTION_DOWN : i < 3 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, 100, 10 + distance * Math.min(i, 2) / 2, 0));
		}
	}

	@Test
	public void clicksFollowThePageActionAndALongPressOpensTheImage() {
		// Plain has the later pubdate, so it is row 0 of the first page. Pictured has both a thumb
		// and a media link. Video belongs to feed 2, which page 1 shows.
		final long plain = insert(1, "Plain", "", "", "2026-01-02 00:00:00", "", "");
		insert(1, "Pictured", "", "", "2026-01-01 00:00:00", "http://a/t.png", "http://a/m.png");
		insert(2, "Video", "", "", "2026-01-01 00:00:00", "", "");
		final ListView rss = list(page(0));
		final ListView videos = list(page(1));
		// Idles the main looper so both pages have picked up the inserted rows before anything is
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();

		// On the RSS page a click opens the content activity for the clicked id, with the
		// SHOW_RSS_CONTENT action.
		rss.performItemClick(null, 0, plain);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(RSSClassicContentActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(plain, started.getLongExtra(RSSClassicContentActivity.ENTRY_ID, 0));
		assertEquals(ItemAction.SHOW_RSS_CONTENT, started.getSerializableExtra(MainActivity.ITEM_ACTION));

		// On the video page a click views the entry's link instead; the id passed is 0, so the
		// link comes from the row at position 0.
		videos.performItemClick(null, 0, 0);
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("http://a/Video", started.getDataString());

		// A long press on a row with no media link is not consumed. On row 1, Pictured, it opens
		// the image viewer on the media link, not on the thumbnail.
		assertFalse(page(0).onItemLongClick(rss, null, 0, plain));
		assertTrue(page(0).onItemLongClick(rss, null, 1, 0));
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageViewerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://a/m.png", started.getStringExtra(MainActivity.URL));
	}
}
