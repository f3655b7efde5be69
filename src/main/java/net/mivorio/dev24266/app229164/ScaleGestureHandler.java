/*
 * Adapts the platform ScaleGestureDetector to GestureDetectorBase: touch events and progress
 * queries go straight to it, and scale steps reach scaleListener through ScaleGestureListener.
 */
package net.mivorio.dev24266.app229164;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

final class ScaleGestureHandler extends GestureDetectorBase {
    private ScaleGestureDetector    detector;

    public ScaleGestureHandler(Context context) {
        this.detector = new ScaleGestureDetector( context, new ScaleGestureListener( this ) );
    }

    @Override
    public final boolean isInProgress() {
        return detector.isInProgress();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent( event );
    }

}
