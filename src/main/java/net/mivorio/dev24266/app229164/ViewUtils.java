/*
 * Holds a helper that inflates a layout into a view group and attaches it.
 */
package net.mivorio.dev24266.app229164;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class ViewUtils {
	/** Inflates the layout into view and returns it; null when view holds no children or there is no layout. */
	static View inflateLayout(View view, int layoutId) {
		if (!(view instanceof ViewGroup) || layoutId == 0) {
			return null;
		}
		// Inflated with the group as parent but not attached, so the layout params are built for
		// that group; addView then attaches it.
		final View inflated = LayoutInflater.from(view.getContext()).inflate(layoutId, (ViewGroup) view, false);
		((ViewGroup) view).addView(inflated);
		return inflated;
	}
}
