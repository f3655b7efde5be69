/*
 * Animation listener tied to one SlidingPanel, which it holds strongly, unlike the weak reference
 * in HideOnAnimationEndListener. Only the end of an animation changes the panel; start and repeat
 * events are ignored.
 */
package net.mivorio.dev24266.app229164;

import android.view.View;
import android.view.animation.Animation;

final class PanelHideListener implements Animation.AnimationListener {
	
    final SlidingPanel panel;
    
    PanelHideListener(SlidingPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // The panel leaves layout once its hide animation ends.
        panel.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }
}
