/*
 * Wraps a ListView in a FrameLayout so an empty view can sit beside it, and tells the
 * pull-to-refresh base when the list is at its top. The base shows the frame, while callers reach
 * the list itself through getRefreshableView.
 */
package net.mivorio.dev24266.app229164;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A pull-to-refresh list; its empty view stands beside the list. */
public final class PullToRefreshListView extends PullToRefreshBase {
	private FrameLayout frame;
	private InternalListView listView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		listView = new InternalListView(this, context, attrs);
		frame = new FrameLayout(context);
		frame.addView(listView);
		return frame;
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setEmptyView(View emptyView) {
		// Added to the frame, the empty view overlaps the list in the same space instead of
		// replacing it in the layout.
		frame.addView(emptyView);
		listView.setInternalEmptyView(emptyView);
	}

	@Override
	protected boolean isReadyForPull() {
		final ListAdapter adapter = listView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		// Ready only when row 0 is shown with its top not above the list's top; a list scrolled by
		// 10 pixels has a top of -10 and does not pull.
		return listView.getFirstVisiblePosition() == 0 && listView.getChildCount() > 0
				&& listView.getChildAt(0).getTop() >= 0;
	}
}
