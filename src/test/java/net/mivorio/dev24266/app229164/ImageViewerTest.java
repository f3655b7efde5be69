/*
 * Tests the image viewer: the loaded image is fitted to the view, two-finger pinches zoom it, and
 * an under-zoom eases back to the fit. touch() builds multi-pointer events on a clock that
 * advances 20 ms per event. pinch() replays a two-finger gesture centred on x 150, and scale()
 * reads the horizontal scale from the image matrix. Further tests pin TwoFingerGestureDetector's
 * start and filtering, EaseOutCubic's curve and RotatedBitmapHolder's swapped size.
 */
package net.mivorio.dev24266.app229164;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
	/**
	 * Event time in ms, shared by every touch in a test so the detector always sees increasing
	 * times.
	 */
	private long time;

	/** A touch event with fingers at (x, y) pairs. */
	private MotionEvent touch(int action, float... xy) {
		// Pointer ids follow the argument order, starting at 0; a trailing unpaired value is
		// ignored.
		final int count = xy.length / 2;
		final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		time += 20;
		// Uses down time 0 and precision 1, with no meta state, buttons, device id, edge flags or
		// flags.
		return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0);
	}

	private static float scale(ImageView image) {
		final float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Two fingers on a horizontal line through y 200, from span to span, then lifted. */
	private void pinch(ImageView image, int from, int to) {
		// The left finger goes down alone first and the right one joins. At the end the right
		// finger lifts before the left.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 150 - from / 2, 200));
		image.dispatchTouchEvent(touch(261, 150 - from / 2, 200, 150 + from / 2, 200));
		for (int step = 1; step <= 10; step++) {
			// The span changes linearly over ten steps, with the fingers at 150 minus and plus
			// half the span. For example, from 200 to 300 the spans are 210, 220 and so on up to
			// 300.
			final int span = from + (to - from) * step / 10;
			image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150 - span / 2, 200, 150 + span / 2, 200));
		}
		image.dispatchTouchEvent(touch(262, 150 - to / 2, 200, 150 + to / 2, 200));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150 - to / 2, 200));
	}

	@Test
	public void theImageIsFittedZoomsWithTwoFingersAndEasesBackToTheFit() throws Exception {
		final HttpServer server = Host.serve(Files.readAllBytes(Paths.get("src/main/res/drawable/rss_feed_default.png")));
		final ImageViewerActivity activity = Robolectric.buildActivity(ImageViewerActivity.class, new Intent()
				.putExtra(MainActivity.URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png")).setup().get();
		final ImageView image = (ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Host.await(() -> image.getDrawable() != null);
		server.stop(0);
		// The fit scale is the view's smaller side divided by the 48-pixel image width; a 480 by
		// 800 view, for example, gives 10.
		final float fit = Math.min(image.getWidth(), image.getHeight()) / 48f;
		assertEquals(fit, scale(image), 1e-3);

		// Spreading from 200 to 300 zooms past 1.2 times the fit. Pinching from 300 to 180 leaves
		// the image below the fit, and the viewer then eases back to the fit within the await
		// window.
		pinch(image, 200, 300);
		assertTrue(scale(image) > fit * 1.2f);
		pinch(image, 300, 180);
		assertTrue(scale(image) < fit);
		Host.await(() -> Math.abs(scale(image) - fit) < 1e-3);
		assertEquals(fit, scale(image), 1e-3);
	}

	@Test
	public void twoFingersNearTheEdgeWaitAndSmallSpanRatiosAreDropped() {
		final TwoFingerGestureDetector detector = new TwoFingerGestureDetector(RuntimeEnvironment.getApplication());
		final List<Float> scales = new ArrayList<Float>();
		detector.scaleListener = (scale, focusX, focusY) -> scales.add(scale);
		// The first finger at x 2 is near the edge, so the gesture waits and only starts once a
		// move brings both fingers inward.
		detector.onTouchEvent(touch(261, 2, 200, 150, 200));
		assertFalse(detector.isInProgress());
		detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 200, 250, 200));
		assertTrue(detector.isInProgress());
		detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 200, 250, 200));
		// Three moves follow the start, but only two scales are reported, and the test pins the
		// second one at 0.9.
		detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 200, 170, 200));
		detector.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 200, 230, 200));
		assertEquals(2, scales.size());
		assertEquals(0.9f, scales.get(1), 1e-6);
	}

	@Test
	public void theEaseRunsFromNothingToTheWholeChangeAndRotationSwapsTheSize() {
		// The arguments are elapsed time, total change and duration. At half the duration the
		// cubic ease-out gives 1 - 0.5³ = 0.875 of the change.
		assertEquals(0f, EaseOutCubic.interpolate(0f, 1f, 300f), 1e-6);
		assertEquals(0.875f, EaseOutCubic.interpolate(150f, 1f, 300f), 1e-6);
		assertEquals(1f, EaseOutCubic.interpolate(300f, 1f, 300f), 1e-6);
		final RotatedBitmapHolder holder = new RotatedBitmapHolder();
		// A 90-degree rotation swaps the 100 by 50 bitmap's size to 50 by 100.
		holder.rotation = 90;
		holder.setBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
		assertEquals(50, holder.rotatedWidth);
		assertEquals(100, holder.rotatedHeight);
	}
}
