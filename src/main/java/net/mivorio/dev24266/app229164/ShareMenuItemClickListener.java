/*
 * Launches the share target picked from a menu: the item id selects an activity from the
 * ActivityChooserModel for the provider's history file, and the intent it returns is started from
 * the provider's context.
 */
package net.mivorio.dev24266.app229164;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final ShareActionProvider provider;

	ShareMenuItemClickListener(ShareActionProvider owner) {
		this.provider = owner;
	}

	@Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
	    Intent intent = ActivityChooserModel.getInstance(this.provider.context, this.provider.historyFileName).chooseActivity(menuItem.getItemId());
	    if(intent != null)
	    {
	        this.provider.context.startActivity(intent);
	    }

	    // The click counts as handled even when no intent was returned.
	    return true;
	}
}
