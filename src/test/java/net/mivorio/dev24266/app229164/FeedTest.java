/*
 * Tests the refresh service that downloads a feed and stores its items as entry rows. refresh()
 * serves a body from a local HTTP server, runs the service synchronously for feed id 7, and reads
 * the stored rows back as "column=value" text. RSS covers the RSS 2.0 fields and each thumbnail
 * source. Further tests cover Atom link choice, repeat refreshes, failed refreshes and date
 * parsing.
 */
package net.mivorio.dev24266.app229164;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
	/**
	 * Four items, each testing one source. One has a description, content:encoded, a date and a
	 * media:thumbnail. Two has only a description and a media:content. Three has only an image
	 * enclosure. Four has an escaped img tag inside its description.
	 */
	static final String RSS = "<rss version='2.0' xmlns:content='http://purl.org/rss/1.0/modules/content/'"
			+ " xmlns:media='http://search.yahoo.com/mrss/'><channel>"
			+ "<item><title>One</title><link>http://a/1</link><description>Short</description>"
			+ "<content:encoded>Long</content:encoded><pubDate>Tue, 10 Jun 2003 04:00:00 GMT</pubDate>"
			+ "<media:thumbnail url='http://a/t1.png'/></item>"
			+ "<item><title>Two</title><link>http://a/2</link><description>Only</description>"
			+ "<media:content url='http://a/t2.png'/></item>"
			+ "<item><title>Three</title><link>http://a/3</link><enclosure type='image/png' url='http://a/e3.png'/></item>"
			+ "<item><title>Four</title><link>http://a/4</link><description>&lt;p&gt;&lt;img src='http://a/d4.png'&gt;&lt;/p&gt;</description></item>"
			+ "</channel></rss>";

	private HttpServer server;

	@After
	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Refreshes feed 7 from a local server serving body; returns the rows, newest first, as "column=value" lists. */
	private List<String> refresh(String body, String... columns) throws Exception {
		// Each call replaces the field, so a test that refreshes twice must stop the first server
		// itself, as the repeat-refresh test does.
		server = Host.serve(body.getBytes("UTF-8"));
		refreshUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/feed");
		return rows(columns);
	}

	static void refreshUrl(String url) {
		final Intent intent = new Intent(RuntimeEnvironment.getApplication(), RssService.class)
				.putExtra(MainActivity.URL, url).putExtra(MainActivity.FEED_ID, 7L);
		// Builds the intent service and handles the intent on the test thread, so the rows are
		// already stored when this returns.
		Robolectric.buildIntentService(RssService.class, intent).create().handleIntent();
	}

	static List<String> rows(String... columns) {
		final List<String> rows = new ArrayList<String>();
		// Reads only feed 7's rows, in _id order, meaning insertion order. A null column prints as
		// "null", because StringBuilder appends it that way.
		final Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(EntryUris.CONTENT_URI,
				columns, "feed_id=?", new String[] { "7" }, "_id");
		while (cursor.moveToNext()) {
			final StringBuilder row = new StringBuilder();
			for (int i = 0; i < columns.length; i++) {
				row.append(i == 0 ? "" : " ").append(columns[i]).append('=').append(cursor.getString(i));
			}
			rows.add(row.toString());
		}
		cursor.close();
		return rows;
	}

	@Test
	public void refreshStoresOneRowPerItem() throws Exception {
		final List<String> rows = refresh(RSS, "title", "link", "summary", "content", "pubdate");
		assertEquals(4, rows.size());
		// The RFC 822 date is stored in the sortable year-month-day hours:minutes:seconds form, in
		// UTC.
		assertEquals("title=One link=http://a/1 summary=Short content=Long pubdate=2003-06-10 04:00:00", rows.get(0));
		// Without content:encoded the description also fills content. Without a pubDate some date
		// is still stored, and the test checks only its leading digit.
		assertTrue(rows.get(1), rows.get(1).startsWith("title=Two link=http://a/2 summary=Only content=Only pubdate=2"));
	}

	@Test
	public void thumbnailsComeFromMediaEnclosureOrTheFirstImage() throws Exception {
		// media:thumbnail and media:content fill only thumb. An image enclosure fills both thumb
		// and media_link. Failing all of these, thumb is the first img src in the description.
		assertEquals("[thumb=http://a/t1.png media_link=, thumb=http://a/t2.png media_link=,"
				+ " thumb=http://a/e3.png media_link=http://a/e3.png, thumb=http://a/d4.png media_link=]",
				refresh(RSS, "thumb", "media_link").toString());
	}

	@Test
	public void refreshingAgainAddsOnlyNewEntriesAndKeepsIds() throws Exception {
		final List<String> first = refresh(RSS, "_id", "title");
		server.stop(0);
		// The second body puts a new item ahead of the others. The four earlier rows must keep
		// their ids, and the new item is stored after them.
		final List<String> second = refresh(RSS.replace("<channel>",
				"<channel><item><title>Five</title><link>http://a/5</link></item>"), "_id", "title");
		assertEquals(first, second.subList(0, 4));
		assertEquals("Five", second.get(4).substring(second.get(4).indexOf("title=") + 6));
	}

	@Test
	public void atomLinksGoByRelAndTypeAndResolveAgainstXmlBase() throws Exception {
		// In entry A, the link a.html resolves against the entry's xml:base on top of the feed's
		// base. The rel=alternate text/html link wins over replies, and the enclosure becomes both
		// thumb and media link. Its +01:00 updated time is stored converted to UTC, one hour
		// earlier. B has only a PDF alternate and a self link, and the self link is taken. C's
		// link has no rel and resolves against an absolute base.
		final List<String> rows = refresh("<feed xmlns='http://www.w3.org/2005/Atom' xml:base='http://b.org'>"
				+ "<entry xml:base='2024/'><title>A</title><summary>S</summary><content>C</content>"
				+ "<updated>2024-01-02T10:00:00.5+01:00</updated>"
				+ "<link rel='replies' type='text/html' href='comments.html'/>"
				+ "<link rel='alternate' type='text/html' href='a.html'/>"
				+ "<link rel='enclosure' type='image/jpeg' href='https://b/a.jpg'/></entry>"
				+ "<entry xml:base='x/'><title>B</title><link rel='alternate' type='application/pdf' href='http://b/b.pdf'/>"
				+ "<link rel='self' href='https://b/b.html'/></entry>"
				+ "<entry xml:base='https://c/'><title>C</title><link href='c.html'/></entry></feed>",
				"title", "link", "summary", "content", "pubdate", "thumb", "media_link");
		assertEquals("title=A link=http://b.org/2024/a.html summary=S content=C pubdate=2024-01-02 09:00:00"
				+ " thumb=https://b/a.jpg media_link=https://b/a.jpg", rows.get(0));
		assertTrue(rows.get(1), rows.get(1).startsWith("title=B link=https://b/b.html "));
		assertTrue(rows.get(2), rows.get(2).startsWith("title=C link=https://c/c.html "));
	}

	@Test
	public void aFailedRefreshStoresNothingToastsAndStillNotifies() throws Exception {
		final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// An unparsable body stores no rows. The failure toast shows only after Host.runServices
		// idles the main looper.
		assertEquals(0, refresh("not a feed", "title").size());
		Host.runServices();
		assertEquals("Could not refresh http://127.0.0.1:" + server.getAddress().getPort() + "/feed",
				ShadowToast.getTextOfLatestToast());
		server.stop(0);
		// The server is now stopped, so this refresh fails on connecting. Two change notifications
		// are expected, one for each failed refresh.
		refreshUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/feed");
		assertEquals(0, rows("title").size());
		assertEquals(2, shadowOf(resolver).getNotifiedUris().size());
	}

	@Test
	public void datesAreReadInEachFormAndStoredSortable() {
		final Date date = new Date(1055217600000L);
		// Each string is the same instant in another form: RFC 822 with GMT, RFC 822 with a
		// numeric offset, ISO 8601 with Z, and ISO 8601 with milliseconds and an offset. The
		// stored form must also round-trip.
		assertEquals(date, RelativeDateUtils.parseDate("Tue, 10 Jun 2003 04:00:00 GMT"));
		assertEquals(date, RelativeDateUtils.parseDate("10 Jun 2003 06:00:00 +0200"));
		assertEquals(date, RelativeDateUtils.parseDate("2003-06-10T04:00:00Z"));
		assertEquals(date, RelativeDateUtils.parseDate("2003-06-10T05:00:00.250+01:00"));
		assertEquals(date, RelativeDateUtils.parseDate(RelativeDateUtils.formatStored(date)));
		// Text that cannot be parsed gives null, and a null date formats as an empty string.
		assertNull(RelativeDateUtils.parseDate("yesterday"));
		assertEquals("", RelativeDateUtils.formatStored(null));
	}
}
