/*
 * Rebuilds SubtypePreference.SavedState objects from a Parcel, and allocates typed arrays of them,
 * for the Parcelable framework.
 */
package com.android.inputmethod.latin.settings;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel p) { 
        return new AdditionalSubtypeSettings.SubtypePreference.SavedState(p);
    }

    @Override
    public final Object[] newArray(final int size) { 
        return new AdditionalSubtypeSettings.SubtypePreference.SavedState[size];
    }
}
