/*
 * Stand-in for PictureSelector's picking screens (com.luck.picture.lib), which no registry serves.
 * A screen without views of its own: it opens the system gallery or camera, copies the chosen image
 * into the app's cache, crops it about its centre to the asked aspect ratio and writes a smaller,
 * compressed JPEG when asked, and returns it as a LocalMedia with RESULT_OK (RESULT_CANCELED when
 * nothing was chosen). Declared in the app's manifest.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Starts the system picker or camera once; a restored instance only takes back the camera's output
 * Uri. In onActivityResult it copies the chosen image into the cache. It decodes the copy with
 * power-of-two sampling until the longest side is near 1280 pixels, then saves the cut and
 * compressed JPEGs from that bitmap. The camera's MediaStore entry is then deleted. Both steps are
 * done in code with no screen of their own, unlike the library's picking grid and crop editor.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_CROP = "crop";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_ASPECT_X = "aspectX";
    static final String EXTRA_ASPECT_Y = "aspectY";
    private static final String STATE_OUTPUT = "output";
    /** Longest side of the cropped and compressed copies. */
    private static final int MAX_SIDE = 1280;

    /** Where the camera writes its picture. */
    private Uri mOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mOutput = savedInstanceState.getParcelable(STATE_OUTPUT);
            return;
        }
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            mOutput = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mOutput)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_OUTPUT, mOutput);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri source = mOutput != null ? mOutput : data == null ? null : data.getData();
        if (resultCode == RESULT_OK && source != null) {
            try {
                setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, pick(source)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mOutput != null) {
            getContentResolver().delete(mOutput, null, null);
        }
        finish();
    }

    private ArrayList<LocalMedia> pick(Uri source) throws IOException {
        File dir = new File(getCacheDir(), "pictures");
        dir.mkdirs();
        String name = String.valueOf(System.currentTimeMillis());
        File original = new File(dir, name);
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new FileNotFoundException(source.toString());
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(original)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        LocalMedia media = new LocalMedia(original.getPath());
        Intent options = getIntent();
        boolean crop = options.getBooleanExtra(EXTRA_CROP, false);
        if (crop || options.getBooleanExtra(EXTRA_COMPRESS, false)) {
            Bitmap bitmap = decode(original);
            if (crop) {
                bitmap = cropToRatio(bitmap, options.getIntExtra(EXTRA_ASPECT_X, 0), options.getIntExtra(EXTRA_ASPECT_Y, 0));
                media.setCutPath(save(bitmap, new File(dir, name + "_cut.jpg"), 95));
            }
            if (options.getBooleanExtra(EXTRA_COMPRESS, false)) {
                media.setCompressPath(save(bitmap, new File(dir, name + "_compress.jpg"), 60));
            }
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        return result;
    }

    private static Bitmap decode(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        read(file, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = read(file, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        return bitmap;
    }

    private static Bitmap read(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** The largest part about the centre with the ratio x:y (the whole image when none is given). */
    private static Bitmap cropToRatio(Bitmap bitmap, int x, int y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (x <= 0 || y <= 0) {
            return bitmap;
        }
        int cropWidth = Math.min(width, height * x / y);
        int cropHeight = Math.min(height, width * y / x);
        return Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    private static String save(Bitmap bitmap, File file, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file.getPath();
    }
}
