/*
 * Rebuilds SchemaData through its Parcel constructor and makes SchemaData arrays for Parcelable
 * unmarshalling.
 */
package com.quavalio.edgebook2;

import android.os.Parcel;
import android.os.Parcelable;

final class SchemaDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new SchemaData(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new SchemaData[size];
    }
}
