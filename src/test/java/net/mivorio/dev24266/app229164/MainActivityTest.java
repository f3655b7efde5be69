/*
 * Checks that the main activity starts with four pager pages, an RssFragment at position 0 under
 * the pager adapter's fragment tag, and exactly one child in the ad bar.
 */
package net.mivorio.dev24266.app229164;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void startsWithItsPagesAndAnAd() {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0") instanceof RssFragment);
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_bar)).getChildCount());
	}
}
