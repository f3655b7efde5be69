package net.mivorio.dev24266.app229164;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Loads images off the main thread and hands them over on it. */
final class ImageWorker {
	private static final Executor executor = Executors.newSingleThreadExecutor();

	final ImageLoader imageLoader;
	private final Handler handler = new Handler();

	ImageWorker(Resources resources) {
		this.imageLoader = new ImageLoader(new ImageFetcher(resources));
	}

	void load(String url, final ImageRequest.Callback callback) {
		executor.execute(new ImageLoadTask(this, new ImageRequest(url, new ImageRequest.Callback() {
			@Override
			public void onImageLoaded(final Drawable drawable) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onImageLoaded(drawable);
					}
				});
			}
		})));
	}
}
