/*
 * Shows the given message as a short toast, with the RssService as context, each time it is run.
 */
package net.mivorio.dev24266.app229164;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    String          message;
    final RssService service;

    public ToastRunnable(RssService service, String aMessage) {
        this.service = service;
        this.message = aMessage;
    }

    @Override
    public final void run() {
        Toast.makeText(this.service, this.message, Toast.LENGTH_SHORT).show();
    }
}
