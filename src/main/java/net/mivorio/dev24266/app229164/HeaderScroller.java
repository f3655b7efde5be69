/*
 * Animates a PullToRefreshBase header scroll from fromY to toY over about 190 ms, using
 * accelerate-decelerate easing. It posts itself to the Handler every 16 ms until it reaches toY or
 * stop() is called. The first run only records the start time.
 */
package net.mivorio.dev24266.app229164;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScroller implements Runnable {
	private final Handler handler;
	private final int fromY;
	private final int toY;
	private final Interpolator interpolator;
	private boolean running;
	private long startTime;
	private int currentY;
	final PullToRefreshBase target;
	
	public HeaderScroller(final PullToRefreshBase target, final Handler handler, final int from, final int to) {
		this.target = target;
		this.running = true;
		this.startTime = -1L;
		this.currentY = -1;		
		this.handler = handler;
		this.fromY = from;
		this.toY = to;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}
	
	public final void stop() {
		this.running = false;
		handler.removeCallbacks(this);
	}
	
	public final void run() {
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {
			// Maps elapsed time to a 0–1000 scale. For example, 95 ms gives 1000 * 95 / 190 = 500,
			// which becomes a fraction of 0.5.
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / 190;
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
			int deltaY = Math.round((fromY - toY)
					* interpolator.getInterpolation(normalizedTime / 1000f));
			// For example, moving from 0 to -100 with an interpolated value of 0.5 gives deltaY =
			// round(100 * 0.5) = 50, so currentY = -50.
			currentY = fromY - deltaY;
			target.setHeaderScroll(currentY);
		}
		// Once the fraction reaches 1000, the interpolator returns 1, so currentY equals toY and
		// posting stops.
		if (running && (toY != currentY)) {
			handler.postDelayed(this, 16L);
		}
	}
}
