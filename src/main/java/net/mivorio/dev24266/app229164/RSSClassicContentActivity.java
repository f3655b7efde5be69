/*
 * Queries one feed's entries and pages through that cursor with a ViewPager, opening at the entry
 * whose id the intent carries. The share item's intent follows the page in view: it is first set
 * when the options menu is created, then again on every page change. This activity owns the cursor
 * and closes it in onDestroy.
 */
package net.mivorio.dev24266.app229164;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Shows a feed's entries one page each, opened at the clicked entry, with a Share item for the
 * entry in view.
 */
public final class RSSClassicContentActivity extends SherlockFragmentActivity {
	static final String ENTRY_ID = "entry_id";

	/** The action the entry was opened with. */
	ItemAction contentOptions;

	/**
	 * Null until the options menu is created, so updateShareIntent does nothing before then.
	 */
	ShareActionProvider shareProvider;
	private Cursor cursor;
	private ViewPager pager;

	/** The entry's content, else its summary. */
	static String getContent(Cursor cursor) {
		final String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
		// Content that is null or empty falls back to the summary: an entry with content "" and
		// summary "Sum 2" shows "Sum 2".
		return content != null && !content.equals("") ? content
				: cursor.getString(cursor.getColumnIndexOrThrow("summary"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		contentOptions = (ItemAction) getIntent().getSerializableExtra(MainActivity.ITEM_ACTION);
		cursor = getContentResolver().query(EntryUris.CONTENT_URI, null, "feed_id=?",
				new String[] { String.valueOf(getIntent().getLongExtra(MainActivity.FEED_ID, 0)) }, null);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new RssCursorPagerAdapter(this, this, getSupportFragmentManager(), cursor));
		final long entryId = getIntent().getLongExtra(ENTRY_ID, -1);
		// The cursor starts before its first row, so this walks every row; a match moves the pager
		// to that row's position, and with no match the pager stays on page 0.
		while (cursor.moveToNext()) {
			if (cursor.getLong(cursor.getColumnIndexOrThrow("_id")) == entryId) {
				pager.setCurrentItem(cursor.getPosition());
			}
		}
		// Set only after positioning, so the first jump does not reach it; onCreateOptionsMenu
		// sets the first share intent instead.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateShareIntent();
			}
		});
	}

	@Override
	protected void onDestroy() {
		cursor.close();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		shareProvider = new ShareActionProvider(this);
		menu.add(R.string.share).setActionProvider(shareProvider).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		updateShareIntent();
		return true;
	}

	/** Shares the title and link of the entry in view. */
	private void updateShareIntent() {
		// moveToPosition fails when no row matches the current page, as in an empty feed, and the
		// old intent is then kept.
		if (shareProvider != null && cursor.moveToPosition(pager.getCurrentItem())) {
			final String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			shareProvider.setShareIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")
					.putExtra(Intent.EXTRA_SUBJECT, title)
					.putExtra(Intent.EXTRA_TEXT, title + " " + cursor.getString(cursor.getColumnIndexOrThrow("link"))));
		}
	}
}
