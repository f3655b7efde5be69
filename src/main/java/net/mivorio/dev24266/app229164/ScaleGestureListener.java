/*
 * Forwards each scale step from ScaleGestureDetector to the owner's scaleListener, with the factor
 * and the focus point. scaleListener must be set before scaling begins, and its result is returned
 * to the detector.
 */
package net.mivorio.dev24266.app229164;

import android.view.ScaleGestureDetector;

final class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ScaleGestureHandler owner;

    ScaleGestureListener(ScaleGestureHandler owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector)
    {
        final ScaleCallback listener = this.owner.scaleListener;
        return listener.onScale( detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY() );
    }
}
