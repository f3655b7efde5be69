package net.mivorio.dev24266.app229164;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Downloads and decodes images. */
final class ImageFetcher {
	private final Resources resources;

	ImageFetcher(Resources resources) {
		this.resources = resources;
	}

	/** Null when the image can't be had. */
	Drawable fetchDrawable(String url) {
		try {
			final InputStream in = new URL(url).openStream();
			try {
				final Bitmap bitmap = BitmapFactory.decodeStream(new SkipFullyFilterStream(in));
				return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
			} finally {
				in.close();
			}
		} catch (IOException ex) {
			return null;
		}
	}
}
