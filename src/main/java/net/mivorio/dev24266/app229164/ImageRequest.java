package net.mivorio.dev24266.app229164;

import android.graphics.drawable.Drawable;

/** An image to load and who waits for it. */
final class ImageRequest {
	interface Callback {
		void onImageLoaded(Drawable drawable);
	}

	final String url;
	final Callback callback;

	ImageRequest(String url, Callback callback) {
		this.url = url;
		this.callback = callback;
	}
}
