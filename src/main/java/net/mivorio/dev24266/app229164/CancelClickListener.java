/*
 * Dialog button listener whose click cancels the dialog that raised it; it holds its Pdf8101
 * owner.
 */
package net.mivorio.dev24266.app229164;

import android.content.DialogInterface;

/**
 * Listener to cancel an AlertDialog.
 * 
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	final Pdf8101 owner;

	CancelClickListener(final Pdf8101 owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface d, int id) {
		d.cancel();
	}

}
