package net.mivorio.dev24266.app229164;

import android.view.View;

/**
 * Stand-in for the AdMob ad service, which is not rebuilt here: it shows a plain placeholder
 * banner.
 */
class AdMobNetwork extends AdNetwork {

	@Override
	protected boolean canShow() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ad_banner;
	}

	@Override
	protected boolean bindView(View panel) {
		return true;
	}
}
