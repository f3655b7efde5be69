/*
 * CursorAdapter for RSS entry rows. newView inflates a row and caches its child views in an
 * EntryViewHolder tag. bindView fills in the title, summary, relative date and, when enabled, a
 * thumbnail, using column indexes resolved once in the constructor. Thumbnails come from a static
 * soft-reference cache keyed by the entry content URI, or else from a ThumbnailLoadTask tagged on
 * the ImageView. onContentChanged records the entry at the top of the list before the requery and
 * scrolls back to it afterwards.
 */
package net.mivorio.dev24266.app229164;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extension of cursoradapter for RSS entries.
 * 
 */
public final class RssEntryAdapter extends CursorAdapter {

	protected Context context;
	protected final LayoutInflater inflater;
	protected int layoutResId;
	/**
	 * Column indexes are looked up by name in the constructor. getColumnIndexOrThrow throws if the
	 * cursor lacks any of the eight columns.
	 */
	protected int idColumn;
	protected int titleColumn;
	protected int summaryColumn;
	protected int linkColumn;
	protected int contentColumn;
	protected int pubDateColumn;
	protected int thumbColumn;
	protected int mediaLinkColumn;
	protected int titleId;
	protected int descriptionId;
	protected int dateId;
	protected int thumbnailId;
	protected ListView listView;
	/**
	 * When true, onContentChanged subtracts one from the first visible position to skip a header
	 * row.
	 */
	protected boolean headerOffset;
	/**
	 * When true, bindView takes the thumbnail URL from media_link and falls back to thumb when
	 * that is null or empty.
	 */
	protected boolean useMediaLink = false;
	protected boolean showThumbnails = false;
	/**
	 * Thumbnails and their selector are resized in newView only when both sizes are nonzero; 0
	 * keeps the layout's own sizes.
	 */
	protected int thumbWidth = 0;
	protected int thumbHeight = 0;
	protected int thumbGravity = Gravity.CENTER;
	/**
	 * Shared transparent drawable that imageGetter returns for every inline image in a title.
	 */
	protected static ColorDrawable placeholder = new ColorDrawable(Color.TRANSPARENT);
	/**
	 * Shared by all adapters and keyed by the entry URI string. Soft references let the garbage
	 * collector reclaim bitmaps, and bindView removes entries whose reference was cleared.
	 */
	protected static final ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(
			15);
	static Html.ImageGetter imageGetter = new DrawablePlaceholderGetter();

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            a Context
	 * @param c
	 *            a Cursor
	 * @param listView
	 *            the parent ListView
	 * @param layoutResId
	 *            the layout id for default list rows
	 */
	public RssEntryAdapter(final Context context, final Cursor c, final ListView listView,
			final int layoutResId) {
		// The true argument turns on auto-requery, so cursor content changes reach
		// onContentChanged.
		super(context, c, true);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.layoutResId = layoutResId;
		idColumn = c.getColumnIndexOrThrow("_id");
		titleColumn = c.getColumnIndexOrThrow("title");
		summaryColumn = c.getColumnIndexOrThrow("summary");
		linkColumn = c.getColumnIndexOrThrow("link");
		contentColumn = c.getColumnIndexOrThrow("content");
		pubDateColumn = c.getColumnIndexOrThrow("pubdate");
		thumbColumn = c.getColumnIndexOrThrow("thumb");
		mediaLinkColumn = c.getColumnIndexOrThrow("media_link");
		titleId = R.id.entry_title;
		descriptionId = R.id.entry_description;
		dateId = R.id.entry_date;
		this.listView = listView;
		this.headerOffset = false;
	}

	/**
	 * Constructor for adapters which include thumbnails.
	 * 
	 * @param context
	 *            a Context
	 * @param c
	 *            a Cursor
	 * @param listView
	 *            the parent ListView
	 * @param layoutResId
	 *            the layout id for default list rows
	 */
	public RssEntryAdapter(final Context context, final Cursor c, final ListView listView,
			final int layoutResId, byte thumbnails) {
		super(context, c, true);
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.layoutResId = layoutResId;
		idColumn = c.getColumnIndexOrThrow("_id");
		titleColumn = c.getColumnIndexOrThrow("title");
		summaryColumn = c.getColumnIndexOrThrow("summary");
		linkColumn = c.getColumnIndexOrThrow("link");
		contentColumn = c.getColumnIndexOrThrow("content");
		pubDateColumn = c.getColumnIndexOrThrow("pubdate");
		thumbColumn = c.getColumnIndexOrThrow("thumb");
		mediaLinkColumn = c.getColumnIndexOrThrow("media_link");
		titleId = R.id.entry_title;
		descriptionId = R.id.entry_description;
		dateId = R.id.entry_date;
		// Only this constructor sets thumbnailId and turns on showThumbnails, so newView looks up
		// the thumbnail view.
		thumbnailId = R.id.thumbnail;
		showThumbnails = true;
		this.listView = listView;
		this.headerOffset = false;
	}

	/**
	 * Stores a loaded thumbnail in the shared cache.
	 */
	static void addBitmapToCache(final String url, final Bitmap bitmap) {
		// Null bitmaps are skipped, so every new cache entry starts out holding a bitmap.
		if (bitmap != null) {
			bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
		}
	}

	@Override
	public void bindView(final View view, Context context,
			final Cursor cursor) {
		if (view == null || cursor == null) {
			return;
		}
		// Rows without a holder are left unbound.
		final EntryViewHolder holder = (EntryViewHolder) view.getTag();

		if (holder != null) {

			// onContentChanged reads this id back to find which entry sat at the top.
			holder.entryId = cursor.getInt(idColumn);

			if (showThumbnails && holder.thumbnail != null) {
				final ImageView image = holder.thumbnail;
				if (image != null && cursor != null) {
					// The tag is cleared first so a recycled row drops any earlier load task
					// before a cached bitmap or a new task is set.
					image.setTag(null);
					try {
						String url;
						// The cache key is CONTENT_URI with the row id appended; for id 42, that
						// is the content URI followed by "/42".
						final Uri itemUri = ContentUris.withAppendedId(
								EntryUris.CONTENT_URI,
								cursor.getInt(idColumn));
						if (itemUri != null) {
							url = itemUri.toString();
							SoftReference<Bitmap> reference = bitmapCache
									.get(url);
							Bitmap bitmap = null;
							if (reference != null) {
								bitmap = reference.get();
								if (bitmap == null) {
									bitmapCache.remove(url);
								}
							}
							if (bitmap != null) {
								image.setImageBitmap(bitmap);
								image.setTag(null);
							} else {
								if (this.useMediaLink) {
									url = cursor.getString(mediaLinkColumn);
									if (url == null || url.equals("")) {
										url = cursor.getString(thumbColumn);
									}
								} else {
									url = cursor.getString(thumbColumn);
								}
								if (url == null || url.equals("")) {
									image
											.setImageResource(R.drawable.rss_feed_default);
								} else {
									// The previous bitmap in a recycled row is blanked while the
									// task loads. The task is tagged on the view and loads from
									// itemUri.
									image.setImageBitmap(null);
									ThumbnailLoadTask task = new ThumbnailLoadTask(
											this, image);
									image.setTag(task);
									task.execute(itemUri);
								}

							}
						}
					} catch (final Exception ex) {
						// Thumbnail errors are ignored.
					}

				}

			}

			if (holder.titleView != null) {
				final String title = cursor.getString(titleColumn);
				if (title != null) {
					// The placeholder image getter keeps inline images in titles from being
					// fetched.
					holder.titleView.setText(Html.fromHtml(title, imageGetter,
							null));
				} else
					holder.titleView.setText("");
			}
			if (holder.summaryView != null) {
				final String summary = cursor.getString(summaryColumn);
				// The summary is hidden when it is null, empty or identical to the title.
				if (summary == null) {
					holder.summaryView.setVisibility(View.GONE);
				} else if (summary.equals(cursor.getString(titleColumn))
						|| summary.equals("")) {
					// suppress dupes w/ title and empty summaries
					holder.summaryView.setVisibility(View.GONE);
				} else {
					// Strips leading whitespace; for example, "  \nText" is shown as "Text".
					holder.summaryView.setText(summary.replaceAll("^\\s+", ""));
					if (holder.summaryView.getVisibility() != View.VISIBLE) {
						holder.summaryView.setVisibility(View.VISIBLE);
					}
				}
			}
			if (holder.dateView != null) {
				Date entryDate;
				Date newDate;
				final String strPubDate = cursor.getString(pubDateColumn);
				// A missing date or one that parseDate cannot read shows empty text instead of a
				// relative date.
				if (strPubDate != null && !strPubDate.equals("")) {
					entryDate = RelativeDateUtils.parseDate(strPubDate);
					newDate = new Date();
					if (entryDate != null) {
						holder.dateView.setText(RelativeDateUtils.formatRelative(this.context, entryDate, newDate));
					} else {
						holder.dateView.setText("");
					}
				} else {
					holder.dateView.setText("");
				}
			}
		}
	}

	@Override
	public View newView(Context context, final Cursor cursor,
			final ViewGroup parent) {
		View rowView;
		EntryViewHolder holder;
		// Passing false for attachToRoot uses the parent only to build layout params; the adapter
		// adds the row later.
		rowView = inflater.inflate(layoutResId, parent, false);
		if (rowView != null) {
			holder = new EntryViewHolder();
			holder.titleView = (TextView) rowView
					.findViewById(titleId);
			holder.summaryView = (TextView) rowView
					.findViewById(descriptionId);
			holder.dateView = (TextView) rowView
					.findViewById(dateId);
			if (showThumbnails)
				holder.thumbnail = (ImageView) rowView
						.findViewById(thumbnailId);
			else
				holder.thumbnail = null;
			// Both sizes must be nonzero and the thumbnail view present; the optional selector
			// overlay gets the same size.
			if (thumbWidth != 0 && thumbHeight != 0 && holder.thumbnail != null) {
				holder.thumbnail.setLayoutParams(new FrameLayout.LayoutParams(
						thumbWidth, thumbHeight, Gravity.CENTER));
				final ImageView selView = (ImageView) rowView
						.findViewById(R.id.thumbnail_selector);
				if (selView != null) {
					selView
							.setLayoutParams(new FrameLayout.LayoutParams(
									thumbWidth, thumbHeight,
									Gravity.CENTER));
				}
			}
			rowView.setTag(holder);
		}
		return rowView;
	}

	@Override
	protected void onContentChanged() {
		// A value of -1 means no anchor entry was found, and then the scroll position is left to
		// the list.
		int old = -1;
		int firstChild = 0;
		if (listView != null) {
			firstChild = listView
					.getFirstVisiblePosition();
			if (headerOffset) {
				firstChild--;
			}
			// A negative value means the header row itself is first, so no anchor is recorded.
			if (firstChild >= 0) {
				View realView = listView
						.getChildAt(0);
				if (realView != null) {
					EntryViewHolder viewHolder = (EntryViewHolder) realView.getTag();
					if (viewHolder != null) {
						old = viewHolder.entryId;
					}
				}
			}
		}
		// The superclass requeries the cursor here, which can change the rows and their positions.
		super.onContentChanged();

		if (old != -1 && listView != null) {
			final Cursor c = getCursor();
			if (c != null && !c.isClosed() && c.moveToFirst()) {
				final int count = c.getCount();
				for (int i = 0; i < count; i++) {
					if (c.getInt(idColumn) == old) {
						if (i != firstChild) {
							// Turns the cursor row into a list position. For example, with a
							// header, first visible 4 gives firstChild 3; if the entry is now at
							// row 5, i = 5 - 3 + 4 = 6, and the old top offset is kept.
							i -= firstChild;
							i += listView
									.getFirstVisiblePosition();
							int top = 0;
							final View realView = listView
									.getChildAt(0);
							if (realView != null) {
								top = realView.getTop();
							}
							listView.setSelectionFromTop(i, top);
						}
						// The scan stops at the first match. If the entry is gone, the scroll
						// position stays as the requery left it.
						return;
					}
					c.moveToNext();
				}
			}
		}
	}
}
