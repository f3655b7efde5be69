package net.mivorio.dev24266.app229164;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one entry row, and the id of the entry it shows. */
final class EntryViewHolder {
	int entryId;
	TextView titleView;
	TextView summaryView;
	TextView dateView;
	ImageView thumbnail;
}
