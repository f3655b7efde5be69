/*
 * Robolectric tests for the launcher's ad bar and the ad network manager. Each launch builds and
 * sets up a fresh MainActivity, takes the first view in the ad bar and advances the main looper's
 * clock. The tests check that the ad slides away after twenty seconds unless animations are off,
 * that pickAd always yields AdMobNetwork, and that the fallback ad is added once until it is
 * reset.
 */
package net.mivorio.dev24266.app229164;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	private static View launchAndWait(int seconds) {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The banner is taken before the clock moves, so the same view is checked after it hides.
		final View banner = ((ViewGroup) activity.findViewById(R.id.ad_bar)).getChildAt(0);
		shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
		return banner;
	}

	@Test
	public void theLauncherShowsAnAdThatSlidesAwayAfterTwentySeconds() {
		// Two separate launches bracket the time: still visible after 19 seconds, gone after 21.
		assertEquals(View.VISIBLE, launchAndWait(19).getVisibility());
		assertEquals(View.GONE, launchAndWait(21).getVisibility());
	}

	@Test
	public void withAnimationsOffTheAdStays() {
		// An animator duration scale of 0 turns animations off.
		Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
		assertEquals(View.VISIBLE, launchAndWait(30).getVisibility());
	}

	@Test
	public void pickAdTakesAdMobAndTheFallbackStartsThereAgainAfterAReset() {
		final AdNetworkManager manager = new AdNetworkManager();
		for (int i = 0; i < 50; i++) {
			final AdNetwork network = manager.pickAd();
			assertTrue(network instanceof AdMobNetwork);
			assertSame(manager, network.host);
		}
		final FrameLayout bar = new FrameLayout(RuntimeEnvironment.getApplication());
		manager.showFallbackAd(bar);
		assertEquals(1, bar.getChildCount());
		// A second fallback call without a reset adds nothing, and after resetFallback the next
		// call adds a second child.
		manager.showFallbackAd(bar);
		assertEquals(1, bar.getChildCount());
		manager.resetFallback();
		manager.showFallbackAd(bar);
		assertEquals(2, bar.getChildCount());
	}

	@Test
	public void showRefusesWithoutAnActivityOrAContainer() {
		final FrameLayout bar = new FrameLayout(RuntimeEnvironment.getApplication());
		// Each call passes one null argument, and neither adds a view to the bar.
		assertFalse(new AdMobNetwork().show(null, bar, SlideDirection.UP));
		assertFalse(new AdMobNetwork().show(Robolectric.buildActivity(MainActivity.class).get(), null,
				SlideDirection.UP));
		assertEquals(0, bar.getChildCount());
	}
}
