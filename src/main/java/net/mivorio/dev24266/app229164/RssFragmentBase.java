/*
 * Lists one feed's entries from the entries URI through an RssEntryAdapter, and starts RssService
 * when created and when pulled. A content observer on that URI clears the refreshing flag and ends
 * the list's refresh header, because RssService notifies the URI when it finishes. Clicks open an
 * entry according to the page's ItemAction, and long clicks open its image. The arguments must
 * hold the feed id, the URL and the ItemAction.
 */
package net.mivorio.dev24266.app229164;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A feed page: its entries in a pull-to-refresh list, refreshed by RssService, opened by the
 * page's ItemAction.
 */
public abstract class RssFragmentBase extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/** Told when the list is pulled and released; none, and the list does not pull. */
	RefreshCallback refreshCallback;

	private PullToRefreshListView list;
	/**
	 * True from the time RssService is started until the next change on the entries URI; it keeps
	 * unforced refreshes from starting twice.
	 */
	private boolean refreshing;

	/** Each refresh ends with a change of the entries: the refreshing header goes. */
	private final ContentObserver refreshObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			refreshing = false;
			// list is null before the first onCreateView, while the observer is already registered
			// from onCreate.
			if (list != null) {
				list.onRefreshComplete();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for this exact URI only, without descendants, and before the first refresh
		// starts, so that refresh's notification is not missed.
		getActivity().getContentResolver().registerContentObserver(EntryUris.CONTENT_URI, false, refreshObserver);
		// Every page refreshes once when it is created.
		onRefresh(false);
	}

	@Override
	public void onDestroy() {
		getActivity().getContentResolver().unregisterContentObserver(refreshObserver);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Context context = getActivity();
		list = new PullToRefreshListView(context, null);
		final TextView empty = new TextView(context);
		empty.setText(R.string.empty_feed);
		list.setEmptyView(empty);
		final ListView listView = list.getRefreshableView();
		// From here the adapter owns the cursor; onDestroyView releases it.
		final Cursor cursor = context.getContentResolver().query(EntryUris.CONTENT_URI, null, "feed_id=?",
				new String[] { String.valueOf(getArguments().getLong(MainActivity.FEED_ID)) }, null);
		listView.setAdapter(new RssEntryAdapter(context, cursor, listView, R.layout.entry_row, (byte) 0));
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// A subclass sets refreshCallback in its constructor, so the value is in place by now.
		list.setRefreshCallback(refreshCallback);
		return list;
	}

	@Override
	public void onDestroyView() {
		((CursorAdapter) list.getRefreshableView().getAdapter()).changeCursor(null);
		super.onDestroyView();
	}

	/** Starts RssService on this page's feed; unless forced, not while a refresh is running. */
	void onRefresh(boolean force) {
		// force lets a pulled refresh start while another runs; the refresh at creation passes
		// false.
		if (force || !refreshing) {
			refreshing = true;
			getActivity().startService(new Intent(getActivity(), RssService.class)
					.putExtra(MainActivity.URL, getArguments().getString(MainActivity.URL))
					.putExtra(MainActivity.FEED_ID, getArguments().getLong(MainActivity.FEED_ID)));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final ItemAction action = (ItemAction) getArguments().getSerializable(MainActivity.ITEM_ACTION);
		if (action == ItemAction.OPEN_LINK_IN_BROWSER) {
			final Cursor cursor = (Cursor) parent.getItemAtPosition(position);
			IntentHelper.openUrl(getActivity(), cursor.getString(cursor.getColumnIndexOrThrow("link")));
		} else {
			// The row id the cursor adapter gives is the entry's _id, which
			// RSSClassicContentActivity matches to choose its first page.
			startActivity(new Intent(getActivity(), RSSClassicContentActivity.class)
					.putExtra(MainActivity.FEED_ID, getArguments().getLong(MainActivity.FEED_ID))
					.putExtra(RSSClassicContentActivity.ENTRY_ID, id)
					.putExtra(MainActivity.ITEM_ACTION, action));
		}
	}

	/** An entry's image, its media link else its thumbnail, opens in the image viewer. */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final String url = ThumbnailLoadTask.imageUrl((Cursor) parent.getItemAtPosition(position), true);
		// Returning false leaves the long click unconsumed when the entry has no image.
		if (url == null || url.equals("")) {
			return false;
		}
		startActivity(new Intent(getActivity(), ImageViewerActivity.class).putExtra(MainActivity.URL, url));
		return true;
	}
}
