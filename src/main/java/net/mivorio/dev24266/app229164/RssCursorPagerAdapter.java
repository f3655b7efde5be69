package net.mivorio.dev24266.app229164;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

/** A custom CursorPagerAdapater implementation that retrieves RSSContentFragments.
 */
public final class RssCursorPagerAdapter extends CursorFragmentPagerAdapter {
	
	final RSSClassicContentActivity activity;

	

	/** Constructor.
	 * 
	 * @param activity the owner activity
	 * @param context a Context
	 * @param fm a FragmentManager to be used by this adapter. 
	 * @param cursor a Cursor bearing the results that will be paged
	 */
	public RssCursorPagerAdapter(RSSClassicContentActivity activity, Context context, FragmentManager fm, Cursor cursor) {
		super(context, fm, cursor);
		this.activity = activity;
	}

	/** Retrieves a Fragment instance based on the indicated Cursor position.
	 * 
	 * For this adapter, the Fragment retrieved is always an RSSContentFragment.
	 * 
	 * @param context A Context for this fragment's values
	 * @param cursor a Cursor providing the current position for this fragment
	 */
	
	@Override
	public Fragment getFragment(Context context, Cursor cursor) {
		String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		String content = RSSClassicContentActivity.getContent(cursor);
		String date = "";
		String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
		// A missing, empty or unparseable pubdate leaves the date as "". The relative text is
		// computed once, when the fragment is created.
		if (pubDate != null && !pubDate.equals("")) {
			Date parsedDate = RelativeDateUtils.parseDate(pubDate);
			Date now = new Date();
			if (parsedDate != null)
				date = RelativeDateUtils.formatRelative(context, parsedDate, now);
		}
		return RSSContentFragment.newInstance(title, link, content, date, activity.contentOptions);
	}
}
