package net.mivorio.dev24266.app229164;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Shows one image fitted to the screen; two fingers zoom it, and zoomed out below the fit it eases
 * back.
 */
public final class ImageViewerActivity extends Activity implements ScaleCallback, ImageRequest.Callback,
		View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
	private static final float EASE_TIME = 300f;

	private final RotatedBitmapHolder holder = new RotatedBitmapHolder();
	private final Matrix matrix = new Matrix();
	private final Handler handler = new Handler();
	private ImageView image;
	private GestureDetectorBase detector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.MATRIX);
		image.setOnTouchListener(this);
		image.getViewTreeObserver().addOnGlobalLayoutListener(this);
		setContentView(image);
		detector = Build.VERSION.SDK_INT >= 8 ? new ScaleGestureHandler(this) : new TwoFingerGestureDetector(this);
		detector.scaleListener = this;
		new ImageWorker(getResources()).load(getIntent().getStringExtra(MainActivity.URL), this);
	}

	@Override
	public void onImageLoaded(Drawable drawable) {
		holder.setBitmap(((BitmapDrawable) drawable).getBitmap());
		image.setImageDrawable(drawable);
		onGlobalLayout();
	}

	/** Fits the image again whenever the view is laid out, as at its first layout. */
	@Override
	public void onGlobalLayout() {
		if (holder.bitmap != null) {
			matrix.set(fitMatrix());
			image.setImageMatrix(matrix);
		}
	}

	private float fitScale() {
		return Math.min((float) image.getWidth() / holder.rotatedWidth, (float) image.getHeight() / holder.rotatedHeight);
	}

	/** The image at its fitted size, centred. */
	private Matrix fitMatrix() {
		final float scale = fitScale();
		final Matrix fit = new Matrix();
		fit.setScale(scale, scale);
		fit.postTranslate((image.getWidth() - holder.width * scale) / 2f, (image.getHeight() - holder.height * scale) / 2f);
		return fit;
	}

	/** Zooms about the focus, or about the centre when there is none. */
	@Override
	public boolean onScale(float scale, float focusX, float focusY) {
		if (focusX < 0 || focusY < 0) {
			focusX = image.getWidth() / 2f;
			focusY = image.getHeight() / 2f;
		}
		matrix.postScale(scale, scale, focusX, focusY);
		image.setImageMatrix(matrix);
		return true;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		detector.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_UP && holder.bitmap != null) {
			final float[] values = new float[9];
			matrix.getValues(values);
			if (values[Matrix.MSCALE_X] < fitScale()) {
				easeBack(values);
			}
		}
		return true;
	}

	/** Moves the image from the given matrix values back to the fit. */
	private void easeBack(final float[] from) {
		final float[] to = new float[9];
		fitMatrix().getValues(to);
		final long start = SystemClock.uptimeMillis();
		handler.post(new Runnable() {
			@Override
			public void run() {
				final float elapsed = Math.min(SystemClock.uptimeMillis() - start, EASE_TIME);
				final float done = EaseOutCubic.interpolate(elapsed, 1f, EASE_TIME);
				final float[] values = new float[9];
				for (int i = 0; i < 9; i++) {
					values[i] = from[i] + (to[i] - from[i]) * done;
				}
				matrix.setValues(values);
				image.setImageMatrix(matrix);
				if (elapsed < EASE_TIME) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}
}
