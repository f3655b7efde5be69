/*
 * Runs a touch state machine whose state lives on a PinchDetector (inProgress, tracking, focus
 * point, screen limits, stored event), and TwoFingerGestureListener reads that same detector.
 * Before a pinch starts, a second pointer going down copies the event and checks both raw
 * positions against an edge margin, and later moves repeat the check until both pointers are
 * clear. During a pinch each move updates the spans and may call the callback, while cancel or a
 * pointer going up calls reset. onTouchEvent returns true for every event.
 */
package net.mivorio.dev24266.app229164;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * Drives PinchDetector by hand: waits for a second pointer, tracks while a point lies within
 * the edge margin, and starts the gesture once both are clear.
 */
final class TwoFingerGestureDetector extends GestureDetectorBase
{
    private PinchDetector detector;

    public TwoFingerGestureDetector(Context context)
    {
        this.detector = new PinchDetector(context, new TwoFingerGestureListener(this));
    }

    @Override
    public final boolean isInProgress()
    {
        return this.detector.inProgress;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event)
    {
        final PinchDetector detector = this.detector;
        // Fixed at 0; only pointers 0 and 1 are ever read.
        final int index = 0;

        // getAction() is not masked, so the pointer index stays in the high bits: POINTER_DOWN and
        // POINTER_2_DOWN are pointers 0 and 1 going down, the UP pair going up; a third pointer
        // matches neither.
        final int action = event.getAction();
        if (!detector.inProgress)
        {
            if ((action == MotionEvent.ACTION_POINTER_DOWN
                    || action == MotionEvent.ACTION_POINTER_2_DOWN)
                    && event.getPointerCount() >= 2)
            {

                // The limits are recomputed at every start so they follow the current display
                // size; for example, 1080 px wide with a 20 px margin gives maxX 1060.
                final DisplayMetrics displayMetrics = detector.context.getResources().getDisplayMetrics();
                detector.maxX = displayMetrics.widthPixels - detector.margin;
                detector.maxY = displayMetrics.heightPixels - detector.margin;

                detector.reset();
                // obtain makes a copy, since the event passed in belongs to the caller; during a
                // pinch this copy is recycled and replaced after each handled step.
                detector.lastEvent = MotionEvent.obtain(event);
                detector.eventTime = 0L;

                detector.track(event);

                final float margin = detector.margin;
                final float maxX = detector.maxX;
                final float maxY = detector.maxY;
                final float x0 = event.getRawX();
                final float y0 = event.getRawY();
                // The second pointer's raw coordinates come from PinchDetector helpers, because
                // getRawX and getRawY without an index give the first pointer's position.
                final float x1 = PinchDetector.secondRawX(event);
                final float y1 = PinchDetector.secondRawY(event);
                // A point counts as outside when it is within the margin of any edge; with margin
                // 20 and maxX 1060, x 10 or x 1070 is outside and x 500 is inside.
                final boolean p0_offscreen = x0 < margin || y0 < margin || x0 > maxX || y0 > maxY;
                final boolean p1_offscreen = x1 < margin || y1 < margin || x1 > maxX || y1 > maxY;
                // With both pointers outside, the focus is set to -1, -1 and the detector waits in
                // tracking mode for them to come clear.
                if (p0_offscreen && p1_offscreen)
                {
                    detector.focusX = -1.0f;
                    detector.focusY = -1.0f;
                    detector.tracking = true;
                }
                else if (p0_offscreen)
                {
                    // Only pointer 0 is outside, so the focus moves to pointer 1 in view
                    // coordinates (getX, not raw).
                    detector.focusX = event.getX(1);
                    detector.focusY = event.getY(1);
                    detector.tracking = true;
                }
                else if (p1_offscreen)
                {
                    detector.focusX = event.getX(0);
                    detector.focusY = event.getY(0);
                    detector.tracking = true;
                }
                else
                {
                    // Both pointers are inside at once, so the gesture starts immediately without
                    // tracking.
                    detector.inProgress = true;
                }

            }
            else if (action == MotionEvent.ACTION_MOVE)
            {
                // Moves do nothing here unless a start left the detector tracking.
                if (detector.tracking)
                {
                    final float margin = detector.margin;
                    final float maxX = detector.maxX;
                    final float maxY = detector.maxY;
                    final float x0 = event.getRawX();
                    final float y0 = event.getRawY();
                    final float x1 = PinchDetector.secondRawX(event);
                    final float y1 = PinchDetector.secondRawY(event);
                    // Same test as at the start, using the limits computed when the second pointer
                    // went down.
                    final boolean p0_offscreen = x0 < margin || y0 < margin || x0 > maxX || y0 > maxY;
                    final boolean p1_offscreen = x1 < margin || y1 < margin || x1 > maxX || y1 > maxY;
                    if (p0_offscreen && p1_offscreen)
                    {
                        detector.focusX = -1.0f;
                        detector.focusY = -1.0f;
                    }
                    else if (p0_offscreen)
                    {
                        detector.focusX = event.getX(1);
                        detector.focusY = event.getY(1);
                    }
                    else if (p1_offscreen)
                    {
                        detector.focusX = event.getX(0);
                        detector.focusY = event.getY(0);
                    }
                    else
                    {
                        // Both pointers now clear the margin, so the next move is handled in the
                        // in-progress branch.
                        detector.tracking = false;
                        detector.inProgress = true;
                    }
                }
            }
            else if ((action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_2_UP) && detector.tracking)
            {
                // Pointer index from the high bits: POINTER_UP gives 0 and POINTER_2_UP gives 1.
                // The focus goes to the other pointer, so 0 picks pointer 1 and 1 picks pointer 0,
                // and tracking continues.
                final int idx = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int rawIdx = index;
                if( idx == 0)
                {
                    rawIdx = 1;
                }
                detector.focusX = event.getX( rawIdx );
                detector.focusY = event.getY( rawIdx );
            }

        }
        else
        {
            // The action is not masked here, so events for a third pointer match no case and fall
            // to default.
            switch (action)
            {
            case MotionEvent.ACTION_MOVE:
                detector.track(event);
                // Ratio of current to previous span after tracking; spans 300 to 150 give 0.5 and
                // are skipped, and 300 to 270 give 0.9 and are passed on. In float division a zero
                // previous span gives Infinity, which passes, or NaN for 0/0, which does not.
                final float f = detector.currentSpan / detector.previousSpan;
                if (f > 0.67F)
                {
                    // Only a handled pinch replaces lastEvent, so unhandled moves keep the older
                    // snapshot.
                    if (detector.callback.onPinch(detector))
                    {
                        detector.lastEvent.recycle();
                        detector.lastEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                detector.reset();
                break;
            // A pointer going up during a pinch gets a final track, the focus moves to the
            // remaining pointer, and then reset is called.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                detector.track(event);
                final int idx = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int rawIdx = index;
                if( idx == 0)
                {
                    rawIdx = 1;
                }
                detector.focusX = event.getX( rawIdx );
                detector.focusY = event.getY( rawIdx );

                detector.reset();
                break;
            default:
                break;
            }
        }
        // Every event is reported as consumed, including ones no branch handles.
        return true;

    }
}
