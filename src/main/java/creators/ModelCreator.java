/*
 * Rebuilds MovieItem objects from a Parcel; createFromParcel and newArray ignore kind, so every
 * instance produces MovieItem and MovieItem arrays whatever number it was given.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvevo.app.MovieItem;

/**
 * Parcelable creator built with a kind number. The only kind, 21, is MovieItem's CREATOR.
 */
public final class ModelCreator implements Parcelable.Creator {

    public final int kind;

    public ModelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new MovieItem(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MovieItem[size];
    }
}
