package net.mivorio.dev24266.app229164;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/** Opens links in other apps. */
public final class IntentHelper {

	/** Throws ActivityNotFoundException when no app takes the link. */
	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** Opens storeUri in the store app, or webUrl when no store app is installed. */
	public static void openMarket(Context context, String storeUri, String webUrl) {
		try {
			openUrl(context, storeUri);
		} catch (ActivityNotFoundException ex) {
			openUrl(context, webUrl);
		}
	}

	/** Whether this is an Amazon device, whose store is Amazon's. */
	public static boolean isAmazonMarket() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}
}
