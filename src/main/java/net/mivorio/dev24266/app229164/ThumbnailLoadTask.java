/*
 * Given an entry URI, the background step queries that entry, picks its image URL, downloads and
 * decodes the image, and caches the bitmap under the URI string. Back on the UI thread, the bitmap
 * goes into the image view only if the view's tag is still this task.
 */
package net.mivorio.dev24266.app229164;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an entry's thumbnail into the adapter's cache, and into the row's image while the row
 * still waits for this task.
 */
final class ThumbnailLoadTask extends AsyncTask<Uri, Void, Bitmap> {
	private final RssEntryAdapter adapter;
	private final ImageView imageView;

	ThumbnailLoadTask(RssEntryAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	/** The entry's media link when mediaLinkFirst and it has one, else its thumbnail. */
	static String imageUrl(Cursor cursor, boolean mediaLinkFirst) {
		// For example, an empty media_link falls back to thumb, and when mediaLinkFirst is false
		// thumb is always used.
		String url = mediaLinkFirst ? cursor.getString(cursor.getColumnIndexOrThrow("media_link")) : null;
		if (url == null || url.equals("")) {
			url = cursor.getString(cursor.getColumnIndexOrThrow("thumb"));
		}
		return url;
	}

	@Override
	protected Bitmap doInBackground(Uri... uris) {
		final Cursor cursor = adapter.context.getContentResolver().query(uris[0], null, null, null, null);
		try {
			// An empty result means there is no image; the finally block still closes the cursor.
			if (!cursor.moveToFirst()) {
				return null;
			}
			// The adapter's useMediaLink decides whether the media link is tried first.
			final InputStream in = new URL(imageUrl(cursor, adapter.useMediaLink)).openStream();
			try {
				final Bitmap bitmap = BitmapFactory.decodeStream(new SkipFullyInputStream(in));
				RssEntryAdapter.addBitmapToCache(uris[0].toString(), bitmap);
				return bitmap;
			} finally {
				in.close();
			}
		} catch (IOException ex) {
			return null;
		} finally {
			cursor.close();
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// If the tag now holds something else, the bitmap is only kept in the cache.
		if (bitmap != null && imageView.getTag() == this) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
