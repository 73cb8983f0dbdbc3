/*
 * Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib), which no registry serves: a
 * picked image's file, and its cropped and compressed copies when they were asked for.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private final String mPath;
    private String mCutPath;
    private String mCompressPath;

    public LocalMedia(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public boolean isCut() {
        return mCutPath != null;
    }

    public String getCutPath() {
        return mCutPath;
    }

    public void setCutPath(String cutPath) {
        mCutPath = cutPath;
    }

    public boolean isCompressed() {
        return mCompressPath != null;
    }

    public String getCompressPath() {
        return mCompressPath;
    }

    public void setCompressPath(String compressPath) {
        mCompressPath = compressPath;
    }
}
