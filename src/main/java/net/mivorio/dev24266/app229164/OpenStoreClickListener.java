/*
 * Dialog button listener that opens a store page for the package named in the URIs. It uses Amazon
 * store addresses when IntentHelper.isAmazonMarket is true, and Google Play addresses otherwise.
 * Each openMarket call receives an app-scheme URI plus a web URL.
 */
package net.mivorio.dev24266.app229164;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Listener that opens the store page of Adobe Reader.
 * 
 */
final class OpenStoreClickListener implements DialogInterface.OnClickListener {
	final Pdf8101 owner;
	final Context context;
	
	OpenStoreClickListener(final Pdf8101 owner, final Context context) {
		this.owner = owner;
		this.context = context;
	}
	
	public void onClick(DialogInterface d, int id) {
		if(IntentHelper.isAmazonMarket()) {
			IntentHelper.openMarket(context, "amzn://apps/android?p=com.adobe.reader", "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
		}
		else {
			IntentHelper.openMarket(context, "market://details?id=com.adobe.reader", "https://play.google.com/store/apps/details?id=com.adobe.reader");
		}
	}

}
