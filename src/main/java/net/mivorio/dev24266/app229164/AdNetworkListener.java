package net.mivorio.dev24266.app229164;

import android.view.View;

/** The host of the ad networks: shows a fallback ad when a network can't. */
public interface AdNetworkListener {
	void resetFallback();

	void showFallbackAd(View view);
}
