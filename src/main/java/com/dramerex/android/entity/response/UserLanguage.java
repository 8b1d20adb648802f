/*
 * Holds one language entry with an id, a name and a pitchOn flag, and parcels it so User can carry
 * a list of these; the Parcel constructor reads the three values in the same order writeToParcel
 * writes them.
 */
package com.dramerex.android.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLanguage implements Parcelable {

    public int languageId;
    public String languageName;
    public boolean pitchOn;

    public UserLanguage() {
    }

    public UserLanguage(Parcel in) {
        languageId = in.readInt();
        languageName = in.readString();
        // pitchOn travels as a byte, and any nonzero byte reads as true.
        pitchOn = in.readByte() != 0;
    }

    public static final Creator<UserLanguage> CREATOR = new Creator<UserLanguage>() {
        @Override
        public UserLanguage createFromParcel(Parcel in) {
            return new UserLanguage(in);
        }

        @Override
        public UserLanguage[] newArray(int size) {
            return new UserLanguage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(languageId);
        dest.writeString(languageName);
        dest.writeByte((byte) (pitchOn ? 1 : 0));
    }
}
