/*
 * Carries one picked item inside a result Intent as a Parcelable, with far fewer fields than the
 * library's LocalMedia: five path strings, a duration and four flags.
 */
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for PictureSelector 2.5's LocalMedia: one picked picture or video, with its original,
 * compressed and cropped paths.
 */
public class LocalMedia implements Parcelable {
    private String path;
    private String compressPath;
    private String cutPath;
    private String originalPath;
    private String androidQToPath;
    private long duration;
    private boolean compressed;
    private boolean isCut;
    private boolean isOriginal;
    /** A picture much taller than wide. */
    public boolean isLongImage;

    public LocalMedia() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (five strings, a long, four
     * bytes), so adding a field means adding it at the same place in both methods.
     */
    protected LocalMedia(Parcel in) {
        path = in.readString();
        compressPath = in.readString();
        cutPath = in.readString();
        originalPath = in.readString();
        androidQToPath = in.readString();
        duration = in.readLong();
        compressed = in.readByte() != 0;
        isCut = in.readByte() != 0;
        isOriginal = in.readByte() != 0;
        isLongImage = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
        dest.writeString(cutPath);
        dest.writeString(originalPath);
        dest.writeString(androidQToPath);
        dest.writeLong(duration);
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeByte((byte) (isCut ? 1 : 0));
        dest.writeByte((byte) (isOriginal ? 1 : 0));
        dest.writeByte((byte) (isLongImage ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    /** A video's length in milliseconds; 0 for a picture. */
    public long getDuration() {
        return duration;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCut() {
        return isCut;
    }

    public boolean isOriginal() {
        return isOriginal;
    }
}
