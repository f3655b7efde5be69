/*
 * Receives a scale factor with the focus point of a pinch; the boolean result is passed back to
 * the detector.
 */
package net.mivorio.dev24266.app229164;

public interface ScaleCallback {
    boolean onScale( float scale, float focusX, float focusY );
}
