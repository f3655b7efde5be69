/*
 * ListView that sends setEmptyView calls to its PullToRefreshListView owner. setInternalEmptyView
 * lets the owner attach the empty view to the list itself, and getContextMenuInfo is made public.
 */
package net.mivorio.dev24266.app229164;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class InternalListView extends ListView implements EmptyViewHost {
	final PullToRefreshListView owner;
	
	public InternalListView(final PullToRefreshListView owner, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.owner = owner;
	}

	@Override
	public void setInternalEmptyView(View emptyView) {
		// Calls the ListView's own setEmptyView, bypassing the override below that forwards to the
		// owner.
		super.setEmptyView(emptyView);
	}

	@Override
	public ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}
	
	@Override
	public void setEmptyView(View emptyView) {
		owner.setEmptyView(emptyView);
	}
	
	
}
