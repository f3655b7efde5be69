/*
 * Starts shown. hide runs a 300 ms downward translate animation and hands its end to a
 * PanelHideListener, while show makes the panel visible at once. The shown flag is kept through
 * SavedState, so a hidden panel comes back gone after recreation.
 */
package net.mivorio.dev24266.app229164;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/** A bar that slides out of view when hidden, and remembers whether it is shown. */
public final class SlidingPanel extends FrameLayout {
	private boolean shown = true;

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void show() {
		shown = true;
		setVisibility(VISIBLE);
	}

	/** Slides down by its own height, then is gone. */
	void hide() {
		// Guarded so that a hide while already hidden or sliding does not restart the animation.
		if (shown) {
			shown = false;
			final Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
			slide.setDuration(300);
			slide.setAnimationListener(new PanelHideListener(this));
			startAnimation(slide);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		final SavedState state = new SavedState(super.onSaveInstanceState());
		state.shown = shown;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		final SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		shown = saved.shown;
		// Sets the visibility directly, so no animation runs on restore.
		setVisibility(shown ? VISIBLE : GONE);
	}

	static final class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SlidingPanelStateCreator();

		boolean shown;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads in the order writeToParcel writes: the parent's state first, then the flag as an
		 * int.
		 */
		SavedState(Parcel in) {
			super(in);
			shown = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(shown ? 1 : 0);
		}
	}
}
