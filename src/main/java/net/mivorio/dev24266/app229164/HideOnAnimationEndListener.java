/*
 * Animation listener that changes a view's visibility when an animation ends; it ignores start and
 * repeat events.
 */
package net.mivorio.dev24266.app229164;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEndListener implements Animation.AnimationListener {
    final WeakReference<View> viewRef;
    final int           hiddenVisibility;
    
    public HideOnAnimationEndListener(View view) {
        // The view is held weakly so the listener does not keep it alive; if the view has been
        // collected by the time the animation ends, onAnimationEnd does nothing.
        this.viewRef = new WeakReference<View>(view);
        // Hidden as GONE, so the view also leaves layout.
        this.hiddenVisibility = View.GONE;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View activeView = this.viewRef.get();
        if (activeView != null)
            activeView.setVisibility( this.hiddenVisibility);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }


}
