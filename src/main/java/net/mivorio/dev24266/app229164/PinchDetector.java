package net.mivorio.dev24266.app229164;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The state of a two-finger gesture that TwoFingerGestureDetector drives: the spans between the
 * fingers now and at the last taken event, and the focus between them.
 */
final class PinchDetector {
	final Context context;
	final PinchCallback callback;
	/** Within this distance of a screen edge, a finger counts as off the screen. */
	final float margin;
	float maxX;
	float maxY;
	boolean inProgress;
	boolean tracking;
	/** The last event the callback took. */
	MotionEvent lastEvent;
	long eventTime;
	float focusX = -1f;
	float focusY = -1f;
	float currentSpan = -1f;
	float previousSpan = -1f;
	/** -1 until computed for the current event. */
	float scaleFactor = -1f;

	PinchDetector(Context context, PinchCallback callback) {
		this.context = context;
		this.callback = callback;
		this.margin = ViewConfiguration.get(context).getScaledEdgeSlop();
	}

	/** The second pointer's raw screen x; -1 with one pointer. */
	static float secondRawX(MotionEvent event) {
		return event.getPointerCount() > 1 ? event.getX(1) + event.getRawX() - event.getX() : -1f;
	}

	/** The second pointer's raw screen y; -1 with one pointer. */
	static float secondRawY(MotionEvent event) {
		return event.getPointerCount() > 1 ? event.getY(1) + event.getRawY() - event.getY() : -1f;
	}

	private static float span(MotionEvent event) {
		if (event.getPointerCount() < 2) {
			return 0f;
		}
		final float dx = event.getX(1) - event.getX(0);
		final float dy = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	/** Measures event against the last taken one; the focus goes between the fingers. */
	void track(MotionEvent event) {
		currentSpan = span(event);
		previousSpan = span(lastEvent);
		scaleFactor = -1f;
		if (event.getPointerCount() > 1) {
			focusX = (event.getX(0) + event.getX(1)) / 2f;
			focusY = (event.getY(0) + event.getY(1)) / 2f;
		}
	}

	/** The current span. */
	float getCurrentSpan() {
		return currentSpan;
	}

	/** The span at the last taken event. */
	float getPreviousSpan() {
		return previousSpan;
	}

	/** Ends the gesture. */
	void reset() {
		if (lastEvent != null) {
			lastEvent.recycle();
			lastEvent = null;
		}
		inProgress = false;
		tracking = false;
		scaleFactor = -1f;
	}
}
