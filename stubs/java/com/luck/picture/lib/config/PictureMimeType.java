/*
 * Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib), which no registry serves.
 * The stand-in picker only picks images.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
