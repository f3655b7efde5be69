/*
 * Parcelable creator that rebuilds SlidingPanel.SavedState from a Parcel and makes arrays of that
 * type, so the panel's saved state can be restored.
 */
package net.mivorio.dev24266.app229164;

import android.os.Parcel;
import android.os.Parcelable;

final class SlidingPanelStateCreator implements Parcelable.Creator {
    SlidingPanelStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SlidingPanel.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SlidingPanel.SavedState[size];
    }
}
