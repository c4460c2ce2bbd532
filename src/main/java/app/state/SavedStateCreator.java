/*
 * Acts as the Parcelable creator for two saved-state types, choosing by kind which type to rebuild
 * from a Parcel and which array type to allocate.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.drawerlayout.widget.DrawerLayout;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {

    // 0 creates the empty AbsSavedState, anything else a DrawerLayout.SavedState
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                // The parcel must hold a null superState; the shared EMPTY_STATE singleton is
                // returned instead of a new object, and any non-null value throws.
                if (parcel.readParcelable(null) == null) {
                    return AbsSavedState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            default:
                // The single-argument form passes a null class loader, leaving class lookup to the
                // parcel's default; the two-argument form below forwards the caller's loader.
                return new DrawerLayout.SavedState(parcel, (ClassLoader) null);
        }
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (this.kind) {
            case 0:
                if (parcel.readParcelable(loader) == null) {
                    return AbsSavedState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            default:
                return new DrawerLayout.SavedState(parcel, loader);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0:
                // Arrays are typed per kind, so callers get an AbsSavedState[] or a
                // DrawerLayout.SavedState[] of the requested size.
                return new AbsSavedState[size];
            default:
                return new DrawerLayout.SavedState[size];
        }
    }
}
