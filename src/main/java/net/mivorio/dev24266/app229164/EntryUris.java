package net.mivorio.dev24266.app229164;

import android.net.Uri;

/** Uris of the entries provider. */
public final class EntryUris {
	public static final String AUTHORITY = "net.mivorio.dev24266.app229164.entries";

	/** All entries; an entry by its id is CONTENT_URI/#. */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/entries");
}
