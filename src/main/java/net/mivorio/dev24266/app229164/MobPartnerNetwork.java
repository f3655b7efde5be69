/*
 * AdNetwork whose hooks all refuse. canShow and show return false, inflate returns null, the
 * layout id is 0, and bindView returns false, so this network never displays an ad.
 */
package net.mivorio.dev24266.app229164;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class MobPartnerNetwork extends AdNetwork {
	
	@Override
	protected final boolean canShow() {
		return false;
	}

	@Override
	public final View inflate(LayoutInflater inflater) {
		return null;
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	protected final boolean bindView(View view) {
		return false;
	}

	@Override
	public final boolean show(Activity activity, ViewGroup container, SlideDirection direction) {
		return false;
	}

}
