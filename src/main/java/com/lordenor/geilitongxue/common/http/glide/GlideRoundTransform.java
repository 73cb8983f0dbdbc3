/*
 * A Glide bitmap transformation that centre-crops to the target size and then rounds the corners.
 * Its identity is the radius alone, and Glide's caches use that identity through equals, hashCode
 * and the disk cache key.
 */
package com.lordenor.geilitongxue.common.http.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Centre-crops the image, then rounds its corners by a radius in pixels.
 */
public class GlideRoundTransform extends BitmapTransformation {

    /**
     * A fixed prefix for the cache key and the hash, so these keys differ from other
     * transformations' keys.
     */
    private static final String ID = "com.lordenor.geilitongxue.common.http.glide.GlideRoundTransform";

    private final int mRadius;

    public GlideRoundTransform(Context context, int radiusPx) {
        mRadius = radiusPx;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the radius apply to the final bitmap of outWidth by outHeight;
        // rounding first would let the crop cut the rounded corners away.
        return TransformationUtils.roundedCorners(pool,
                TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), mRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the key, so the same image with another radius is cached
        // separately.
        messageDigest.update((ID + mRadius).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mRadius;
    }
}
