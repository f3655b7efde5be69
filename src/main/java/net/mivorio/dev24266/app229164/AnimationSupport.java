package net.mivorio.dev24266.app229164;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

final class AnimationSupport {
	/** False when the system's animations are off (their scale set to 0). */
	static boolean isSupported(Activity activity) {
		final ContentResolver resolver = activity.getContentResolver();
		final float scale = Build.VERSION.SDK_INT >= 17
				? Settings.Global.getFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
				: Settings.System.getFloat(resolver, Settings.System.TRANSITION_ANIMATION_SCALE, 1f);
		return scale != 0f;
	}
}
