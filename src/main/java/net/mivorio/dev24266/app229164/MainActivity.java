package net.mivorio.dev24266.app229164;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * The launcher: the module pages in a pager, the ad bar under them.
 */
public final class MainActivity extends SherlockFragmentActivity {
	/** Fragment arguments and service extras. */
	static final String URL = "url", FEED_ID = "feed_id", ITEM_ACTION = "item_action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return page(new RssFragment(), R.string.rss_feed_url, 1, ItemAction.SHOW_RSS_CONTENT);
				case 1:
					return page(new Youtube37409(), R.string.youtube37409_feed_url, 2, ItemAction.OPEN_LINK_IN_BROWSER);
				case 2:
					return page(new Youtube37414(), R.string.youtube37414_feed_url, 3, ItemAction.OPEN_LINK_IN_APP);
				default:
					return page(new Pdf8101(), R.string.pdf8101_url, 0, null);
				}
			}

			@Override
			public int getCount() {
				return 4;
			}
		});

		final ViewGroup adBar = (ViewGroup) findViewById(R.id.ad_bar);
		final AdNetworkManager manager = new AdNetworkManager();
		final AdNetwork network = manager.pickAd();
		if (network == null || !network.show(this, adBar, SlideDirection.UP)) {
			manager.showFallbackAd(adBar);
		}
	}

	/**
	 * Hands the page its URL setting: the string resource, unless the default SharedPreferences
	 * hold another value under the resource's name.
	 */
	private Fragment page(Fragment fragment, int urlId, long feedId, ItemAction action) {
		final Bundle args = new Bundle();
		args.putString(URL, PreferenceManager.getDefaultSharedPreferences(this)
				.getString(getResources().getResourceEntryName(urlId), getString(urlId)));
		args.putLong(FEED_ID, feedId);
		args.putSerializable(ITEM_ACTION, action);
		fragment.setArguments(args);
		return fragment;
	}
}
