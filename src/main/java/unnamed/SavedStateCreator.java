/*
 * Parcelable creator shared by three saved-state types, chosen by the byte type: 0 yields the
 * empty AbsSavedState, 1 an ExtendableSavedState, and anything else a Fragment$SavedState. Both
 * createFromParcel forms follow the same branches and differ only in the class loader passed on.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;
import androidx.fragment.app.Fragment$SavedState;

import com.google.android.material.stateful.ExtendableSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
  public final byte type;

  public SavedStateCreator(byte type) {
    this.type = type;
  }

  @Override
  public final Object createFromParcel(Parcel source) {
    AbsSavedState state = null;
    switch (this.type) {
      case 0:
        // Type 0 accepts only a parcel whose leading parcelable is null; otherwise ErrorUtils.fail
        // is called with the message.
        if (source.readParcelable(null) == null) {
          state = AbsSavedState.EMPTY_STATE;
        } else {
          ErrorUtils.fail("superState must be null");
        }
        // If fail returns, state is still null, so null is the result.
        return state;
      case 1:
        return new ExtendableSavedState(source, null);
      default:
        return new Fragment$SavedState(source, null);
    }
  }

  @Override
  public final Object createFromParcel(Parcel source, ClassLoader loader) {
    switch (this.type) {
      case 0:
        {
          AbsSavedState state;
          if (source.readParcelable(loader) == null) {
            state = AbsSavedState.EMPTY_STATE;
          } else {
            ErrorUtils.fail("superState must be null");
            state = null;
          }
          return state;
        }
      case 1:
        return new ExtendableSavedState(source, loader);
      default:
        return new Fragment$SavedState(source, loader);
    }
  }

  @Override
  public final Object[] newArray(int size) {
    // The array element type follows the same mapping as creation.
    switch (this.type) {
      case 0:
        return new AbsSavedState[size];
      case 1:
        return new ExtendableSavedState[size];
      default:
        return new Fragment$SavedState[size];
    }
  }
}
