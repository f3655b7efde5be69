/*
 * Inflates an ad panel from a layout chosen by the subclass, binds it and adds it to a container,
 * but only when the subclass's canShow allows it. For UP or DOWN, and only when AnimationSupport
 * reports support, it schedules a half-second slide of the panel by its own height. The slide
 * starts after a 20-second delay and carries a HideOnAnimationEndListener for the panel.
 * Subclasses supply the layout id, the show condition and the view binding.
 */
package net.mivorio.dev24266.app229164;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class AdNetwork {
	
	AdNetworkListener host;
	boolean shown = false;
	
	public View inflate(LayoutInflater inflater) {
		View retVal = null;
		final int layoutId = getLayoutId();

		
		// Returns null when canShow is false or there is no inflater; the result of bindView is
		// ignored.
		if ((canShow()) && (inflater != null)) {
			// Inflating with a null parent means the root's layout params are not resolved against
			// the container.
			retVal = inflater.inflate(layoutId, null);
			if (retVal != null) {
				bindView(retVal);
			}
		}
		
		return retVal;
	}
	
	public boolean show(Activity activity, ViewGroup container, SlideDirection direction) {
		if ((activity == null) || (container == null)) return false;
	
		final View panel = inflate(activity.getLayoutInflater());
		if (panel == null) return false;
		// The panel is added before the direction is checked, so it stays visible even when
		// animation is unsupported.
		container.addView(panel);
		// A null direction throws NullPointerException here, after the panel is already added.
		switch (direction) {
		case UP:
			if (AnimationSupport.isSupported(activity)) {
				// new Handler() binds to the calling thread's Looper, so show must run on a Looper
				// thread such as the main thread.
				Handler handler = new Handler();
	
			    // The Y offset goes from 0 to -1.0 of the panel's own height, moving it up by its
			    // full height.
			    TranslateAnimation anim1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);		 
				
			    anim1.setDuration(500);				
			    anim1.setInterpolator(new AccelerateInterpolator(1.0f));
			    anim1.setAnimationListener(new HideOnAnimationEndListener(panel));
				handler.postDelayed(new StartAnimationRunnable(panel, anim1), 20000);
	
			}
			break;
		case DOWN:
			if (AnimationSupport.isSupported(activity)) {
				Handler handler = new Handler();
				// The Y offset goes to +1.0 of its own height, moving it down by its full height.
				TranslateAnimation anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f , Animation.RELATIVE_TO_SELF, 
						0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
				anim2.setDuration(500);
				anim2.setInterpolator(new AccelerateInterpolator(1.0f));
				anim2.setAnimationListener(new HideOnAnimationEndListener(panel));
				handler.postDelayed(new StartAnimationRunnable(panel, anim2), 20000);
				return true;
				}
			break;
		}
		
		return true;
	}
	
	protected abstract boolean bindView(View panel);                             
	
	protected abstract int getLayoutId();       
	
	protected abstract boolean canShow();

                                                                                                    	
}
