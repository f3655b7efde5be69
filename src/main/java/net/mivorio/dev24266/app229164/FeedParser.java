package net.mivorio.dev24266.app229164;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.a.a.a.a;
import com.a.a.a.c;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * Parses an RSS 2.0 (rss/channel/item) or Atom (feed/entry) feed into the entries provider, one
 * row per item.
 */
final class FeedParser {
	private final FeedEntry entry;
	private final c root = new c();

	FeedParser(final ContentResolver resolver, final long feedId, final String feedUrl) {
		this.entry = new FeedEntry(resolver, feedId, true);
		// An entry's relative xml:base resolves against the feed's own address unless the feed names a base.
		this.entry.set("feed_xmlbase", feedUrl);

		final c channel = new c(new c(root, "rss"), "channel");
		text(new c(channel, "image"), "url", "channel_image");
		final c item = new c(channel, "item") {
			@Override
			protected void b(Object state) {
				endEntry();
			}
		};
		text(item, "title", "title");
		text(item, "link", "link");
		text(item, "description", "description");
		text(item, "encoded", "encoded");
		text(item, "pubDate", "pubdate");
		new ThumbHandler(this, item, "thumbnail", "url");
		new ThumbValueHandler(this, item, "content", "url");
		new a(item, "enclosure", "type", "url") {
			private String type;

			@Override
			public void a(int idx, String v, Object state) {
				if (idx == 0) {
					type = v;
				} else if (v != null && type != null && type.startsWith("image")) {
					((FeedEntry) state).set("media_link", v);
					((FeedEntry) state).set("thumb", v);
				}
			}
		};

		final a feed = new a(root, "feed", "base") {
			@Override
			public void a(int idx, String v, Object state) {
				if (v != null) {
					((FeedEntry) state).set("feed_xmlbase", v);
				}
			}
		};
		text(feed, "logo", "channel_image");
		final a atomEntry = new a(feed, "entry", "base") {
			@Override
			public void a(int idx, String v, Object state) {
				if (v != null) {
					((FeedEntry) state).set("xmlbase", v);
				}
			}

			@Override
			protected void b(Object state) {
				endEntry();
			}
		};
		text(atomEntry, "title", "title");
		new LinkAttributeHandler(this, atomEntry, "link", "type", "rel", "href");
		text(atomEntry, "summary", "description");
		text(atomEntry, "content", "content");
		text(atomEntry, "published", "pubdate");
		text(atomEntry, "updated", "updated");
		new ThumbHandler(this, atomEntry, "thumbnail", "url");
		final c group = new c(atomEntry, "group");
		text(group, "description", "description");
		new ThumbHandler(this, group, "thumbnail", "url");
		new ThumbValueHandler(this, group, "content", "url");
	}

	/** The element's text goes to the entry under key. */
	private static void text(final c parent, final String element, final String key) {
		new a(parent, element) {
			@Override
			public void a(int idx, String v, Object state) {
				((FeedEntry) state).set(key, v);
			}
		};
	}

	final void parse(InputStream in) throws IOException, SAXException {
		root.a(in, entry);
	}

	/** Looks for a thumbnail in the text, stores the entry and starts the next one. */
	final void endEntry() {
		if (!entry.findThumbnail(entry.description)) {
			entry.findThumbnail(entry.content);
		}
		final ContentValues values = new ContentValues();
		values.put("feed_id", entry.id);
		values.put("title", entry.title);
		values.put("summary", entry.description);
		values.put("link", entry.link);
		values.put("content", !entry.content.equals("") ? entry.content
				: !entry.encoded.equals("") ? entry.encoded : entry.description);
		values.put("pubdate", entry.pubDate.equals(entry.defaultDate) && !entry.updated.equals("") ? entry.updated
				: entry.pubDate);
		values.put("thumb", entry.thumb);
		values.put("media_link", entry.mediaLink);
		entry.resolver.insert(EntryUris.CONTENT_URI, values);
		entry.reset();
	}
}
