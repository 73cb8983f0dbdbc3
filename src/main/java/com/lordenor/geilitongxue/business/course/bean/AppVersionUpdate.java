/*
 * Holds an app version update record and makes it Parcelable so it can be passed in a Bundle or
 * Intent. The Parcel constructor reads the fields in the same order that writeToParcel writes
 * them.
 */
package com.lordenor.geilitongxue.business.course.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AppVersionUpdate implements Parcelable {
    public int id;
    public String type;
    public String fuction;
    public String versionName;
    public int newNumber;
    public String updateTime;
    public String downloadUrl;
    public int isForce;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all eight fields; a new field must be added here and at the matching position in
        // the Parcel constructor, or every later value is read into the wrong field.
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.fuction);
        dest.writeString(this.versionName);
        dest.writeInt(this.newNumber);
        dest.writeString(this.updateTime);
        dest.writeString(this.downloadUrl);
        dest.writeInt(this.isForce);
    }

    public AppVersionUpdate() {
    }

    protected AppVersionUpdate(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.fuction = in.readString();
        this.versionName = in.readString();
        this.newNumber = in.readInt();
        this.updateTime = in.readString();
        this.downloadUrl = in.readString();
        this.isForce = in.readInt();
    }

    /**
     * Required by Parcelable so Android can rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<AppVersionUpdate> CREATOR = new Parcelable.Creator<AppVersionUpdate>() {
        @Override
        public AppVersionUpdate createFromParcel(Parcel source) {
            return new AppVersionUpdate(source);
        }

        @Override
        public AppVersionUpdate[] newArray(int size) {
            return new AppVersionUpdate[size];
        }
    };
}
