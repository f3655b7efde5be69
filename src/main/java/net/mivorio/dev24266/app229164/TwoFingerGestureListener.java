/*
 * Passes pinch steps from PinchDetector to the owner's scaleListener, with the scale factor and
 * the focus point kept on the detector.
 */
package net.mivorio.dev24266.app229164;

final class TwoFingerGestureListener extends PinchCallbackAdapter
{

    final TwoFingerGestureDetector owner;

    TwoFingerGestureListener(final TwoFingerGestureDetector twoFingerGestureDetector)
    {
        this.owner = twoFingerGestureDetector;
    }

    @Override
    public final boolean onPinch(PinchDetector detector)
    {
        final ScaleCallback listener = this.owner.scaleListener;
        // -1 means the factor has not been set; it is then computed as current over previous span,
        // for example 240 / 200 = 1.2, and stored on the detector for later steps.
        if (detector.scaleFactor == -1.0F)
        {
            detector.scaleFactor = detector.getCurrentSpan() / detector.getPreviousSpan();
        }
        // scaleListener must be non-null here; its result becomes the return value of onPinch.
        return listener.onScale( detector.scaleFactor, detector.focusX, detector.focusY);
    }
}
