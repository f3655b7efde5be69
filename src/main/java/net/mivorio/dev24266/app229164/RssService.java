/*
 * Fetches the intent's URL on the IntentService worker thread, hands the response stream to
 * FeedParser with the feed id, and then disconnects. Any failure posts a toast to the main looper.
 */
package net.mivorio.dev24266.app229164;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the feed at the intent's URL and stores its entries under the intent's feed id; the
 * entries' observers are told in every case.
 */
public final class RssService extends IntentService {

	public RssService() {
		super("RssService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		final String url = intent.getStringExtra(MainActivity.URL);
		try {
			final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				final InputStream in = connection.getInputStream();
				new FeedParser(getContentResolver(), intent.getLongExtra(MainActivity.FEED_ID, 0), url).parse(in);
			} finally {
				connection.disconnect();
			}
		} catch (Exception ex) {
			// The worker thread has no looper of its own, so the toast is posted to the main one.
			new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, getString(R.string.refresh_failed, url)));
		} finally {
			// RssFragmentBase's observer clears its refreshing flag on this, so a failed fetch
			// also lets the next pull start.
			getContentResolver().notifyChange(EntryUris.CONTENT_URI, null);
		}
	}
}
