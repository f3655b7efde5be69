package net.mivorio.dev24266.app229164;

import android.view.View;

/**
 * A list whose own empty-view handling is reached under another name, its setEmptyView going to
 * its owner.
 */
public interface EmptyViewHost {
	void setInternalEmptyView(View emptyView);
}
