package net.mivorio.dev24266.app229164;

final class TwoFingerGestureListener extends RotationCallbackAdapter
{

    final TwoFingerGestureDetector owner;

    TwoFingerGestureListener(final TwoFingerGestureDetector twoFingerGestureDetector)
    {
        this.owner = twoFingerGestureDetector;
    }

    @Override
    public final boolean onRotate(RotationDetector detector)
    {
        final ScaleCallback listener = this.owner.scaleListener;
        // -1 marks the scale factor as not yet computed; once set, later calls reuse it.
        if (detector.scaleFactor == -1.0F)
        {
            detector.scaleFactor = detector.computeSpan() / detector.updateSpan();
        }
        // scaleListener must be non-null here; its result becomes the return value of onRotate.
        return listener.onScale( detector.scaleFactor, detector.focusX, detector.focusY);
    }
}
