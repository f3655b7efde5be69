/*
 * Keeps no list of its own: the share intent, the resolved activities and their history live in an
 * ActivityChooserModel fetched by context and history file name. setShareIntent hands the intent
 * to that model, and the submenu is rebuilt from the model's activities each time it opens.
 */
package net.mivorio.dev24266.app229164;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

/**
 * A Share item whose submenu lists the activities that take the share intent, most chosen first.
 */
public final class ShareActionProvider extends ActionProvider {
	final Context context;
	/**
	 * The file name that, together with the context, selects the model; the model's history is
	 * read from this file.
	 */
	final String historyFileName = "share_history.xml";
	/** Nothing sets one: sharing runs unchecked. */
	ShareCheck shareCheck;

	public ShareActionProvider(Context context) {
		super(context);
		this.context = context;
		// A ShareProviderCheck that wraps this provider becomes the model's choose listener.
		ActivityChooserModel.getInstance(context, historyFileName)
				.setOnChooseActivityListener(new ShareProviderCheck(this));
	}

	@Override
	public View onCreateActionView() {
		// No custom view; because hasSubMenu is true, the item opens a submenu.
		return null;
	}

	@Override
	public boolean hasSubMenu() {
		return true;
	}

	/** One item per activity, in the model's order; an item's id is its index there. */
	@Override
	public void onPrepareSubMenu(SubMenu subMenu) {
		// Cleared first because this runs on every opening; without it the items would pile up.
		subMenu.clear();
		final ActivityChooserModel model = ActivityChooserModel.getInstance(context, historyFileName);
		final PackageManager packageManager = context.getPackageManager();
		for (int i = 0; i < model.size(); i++) {
			final ResolveInfo activity = model.getActivity(i);
			subMenu.add(0, i, i, activity.loadLabel(packageManager)).setIcon(activity.loadIcon(packageManager))
					.setOnMenuItemClickListener(new ShareMenuItemClickListener(this));
		}
	}

	public void setShareIntent(Intent shareIntent) {
		ActivityChooserModel.getInstance(context, historyFileName).setIntent(shareIntent);
	}
}
