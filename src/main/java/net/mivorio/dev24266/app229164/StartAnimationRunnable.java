/*
 * Starts a given animation on a given view when run, so the start can be posted to a handler or a
 * view and happen later.
 */
package net.mivorio.dev24266.app229164;

import android.view.View;
import android.view.animation.Animation;

final class StartAnimationRunnable implements Runnable {
	final View view;
	final Animation animation;

	StartAnimationRunnable(View view, Animation animation) {
		this.view = view;
		this.animation = animation;
	}

	@Override
	public final void run() {
		view.startAnimation(animation);
	}
}
