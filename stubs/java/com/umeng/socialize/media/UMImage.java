/*
 * Stand-in for Umeng share's image (com.umeng.socialize.media.UMImage), which no registry serves.
 * A bitmap is written to the app's cache as PNG and shared through the app's FileProvider
 * (authority "<package>.fileprovider", declared in the manifest with the cache directory in its paths).
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UMImage {
    private final Context mContext;
    private final String mUrl;
    private final Bitmap mBitmap;

    public UMImage(Context context, String url) {
        mContext = context;
        mUrl = url;
        mBitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        mContext = context;
        mUrl = null;
        mBitmap = bitmap;
    }

    /** Only the image itself is shared; a thumbnail is not sent. */
    public void setThumb(UMImage thumb) {
    }

    public String getUrl() {
        return mUrl;
    }

    /** The bitmap as a content URI that the share target may read; null for an image given by URL. */
    public Uri toUri() throws IOException {
        if (mBitmap == null) {
            return null;
        }
        File file = new File(mContext.getCacheDir(), "umeng/share.png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
    }
}
