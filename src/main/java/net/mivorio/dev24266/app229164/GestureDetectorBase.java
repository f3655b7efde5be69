/*
 * Common base for gesture detectors: subclasses take touch events, and their listeners report
 * scale changes to scaleListener.
 */
package net.mivorio.dev24266.app229164;

import android.view.MotionEvent;

public abstract class GestureDetectorBase {
    ScaleCallback   scaleListener;
    
    
    
    public abstract boolean isInProgress();
    
    public abstract boolean onTouchEvent(MotionEvent event);

  }
