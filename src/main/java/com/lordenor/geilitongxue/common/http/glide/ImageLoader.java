/*
 * Static helpers wrap Glide requests for ImageView, PhotoView and Bitmap targets, chosen by
 * overload from the argument types: resource id or URL, placeholder and error ids, corner radius,
 * blur or video frame time. Each method returns at once when context is null. Most then build the
 * request from BaseApp.getApp() rather than the given context, so the request is bound to the
 * application-level Glide manager. The Bitmap and rounded-corner overloads use the passed context
 * instead. No state is kept between calls.
 */
package com.lordenor.geilitongxue.common.http.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.lordenor.geilitongxue.BaseApp;
import com.lordenor.geilitongxue.common.utils.UiUtils;
import com.luck.picture.lib.photoview.PhotoView;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoader {

    /**
     * 加载本地图片
     *
     * @param imageView
     * @param drawableId id
     */
    public static void with(Context context, int drawableId, ImageView imageView) {
        if (context != null) {
            // The context argument only gates the call; the request itself is built on the
            // application context.
            GlideApp.with(BaseApp.getApp())
                    .load(drawableId)
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * 加载网络图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void with(Context context, String url, ImageView imageView) {
        // Same as the resource-id overload, with the URL as the model.
        if (context != null) {
            GlideApp.with(BaseApp.getApp())
                    .load(url)
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * 加载网络图片为Bitmap
     *
     * @param context
     * @param url
     */
    public static void with(Context context, String url, SimpleTarget<Bitmap> simpleTarget) {
        if (context != null) {
            // Delivers the decoded Bitmap to the caller's target with no crop or other options.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(simpleTarget);
        }
    }

    /**
     * 加载本地图片的时候设置加载不同的动画show ,error图

     * @param placeholderResId 加载ImageView显示的图片
     * @param errorResId 加载失败ImageView显示的图片
     * @param imageView
     */
    @SuppressLint("CheckResult")
    public static void with(final Context context,
                            int drawableId,
                            int placeholderResId,
                            int errorResId,
                            ImageView imageView) {

        if (context == null) {
            return;
        }

        // A 300 ms cross-fade; with cross-fade enabled the placeholder fades out while the image
        // fades in, instead of the image being drawn over it.
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        // The return values are ignored because RequestOptions built with new changes itself in
        // place, which is why CheckResult is suppressed.
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholderResId);
        options.error(errorResId);
        options.centerCrop();
        Glide.with(BaseApp.getApp())
                .load(drawableId)
                .transition(DrawableTransitionOptions.with(factory))
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载网络图片的时候设置加载不同的动画show ,error图
     * @param placeholderResId 加载ImageView显示的图片
     * @param errorResId 加载失败ImageView显示的图片
     * @param imageView
     */
    @SuppressLint("CheckResult")
    public static void with(final Context context,
                            String url,
                            int placeholderResId,
                            int errorResId,
                            ImageView imageView) {

        if (context == null) {
            return;
        }

        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();

        RequestOptions options = new RequestOptions();
        options.placeholder(placeholderResId);
        options.error(errorResId);
        options.centerCrop();
        // Same options and transition as the resource-id overload above, with a URL as the model.
        Glide.with(BaseApp.getApp())
                .load(url)
                .transition(DrawableTransitionOptions.with(factory))
                .apply(options)
                .into(imageView);
    }
    /**
     * 加载网络图片到PhotoView，设置show ,error图
     * @param placeholderResId 加载ImageView显示的图片
     * @param errorResId 加载失败ImageView显示的图片
     * @param imageView
     */
    @SuppressLint("CheckResult")
    public static void with(final Context context,
                            String url,
                            int placeholderResId,
                            int errorResId,
                            PhotoView imageView) {

        if (context == null) {
            return;
        }
        // Unlike the ImageView URL overload, neither centerCrop nor a cross-fade is applied.
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholderResId);
        options.error(errorResId);
        Glide.with(BaseApp.getApp())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载GIF图
     * @param context
     * @param drawableId
     * @param imageView
     */
    @SuppressLint("CheckResult")
    public static void withGif(Context context, int drawableId, ImageView imageView){

        if (context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        // RESOURCE keeps only the decoded result in the disk cache, and PREFER_ARGB_8888 asks for
        // 32-bit ARGB decoding of the frames.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        options.format(DecodeFormat.PREFER_ARGB_8888);

        // asGif must come before load so the resource is decoded as an animated GIF rather than a
        // plain drawable.
        GlideApp.with(BaseApp.getApp())
                .asGif()
                .load(drawableId)
                .apply(options)
                .into(imageView);
    }

    public static void withHeader(final Context context,
                                  String url,
                                  int placeholderResId,
                                  int errorResId,
                                  ImageView imageView) {
        if (context == null) {
            return;
        }

        // dontAnimate drops any transition, so the image appears without a fade; error and
        // placeholder are set directly on the builder.
        GlideApp.with(BaseApp.getApp())
                .load(url)
                .centerCrop()
                .dontAnimate()
                .error(errorResId)
                .placeholder(placeholderResId)
                .into(imageView);
    }

    @SuppressLint("CheckResult")
    public static void with(Context context,
                            String url,
                            ImageView imageView,
                            BlurTransformation blurTransformation) {
        if (context == null) {
            return;
        }
        // The caller's BlurTransformation is the only transform, so no crop is applied.
        RequestOptions requestOptions = new RequestOptions()
                .transform(blurTransformation);
        Glide.with(BaseApp.getApp())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载图片，设置圆角
     */
    @SuppressLint("CheckResult")
    public static void with(final Context context,
                            String url,
                            int placeholderResId,
                            int errorResId,
                            int radius,
                            ImageView imageView) {
        if (context == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholderResId);
        options.error(errorResId);
        // radius goes through UiUtils.getDimension and is truncated to int before
        // GlideRoundTransform receives it.
        options.transform(new GlideRoundTransform(context, (int) UiUtils.getDimension(radius)));
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载视频指定时间的帧，失败时加载errorUrl
     * @param context
     * @param url
     * @param imageView
     */
    public static void with(final Context context,
                                  String url,
                            long frameTimeMs,
                                  String errorUrl,
                                  ImageView imageView) {
        if (context == null) {
            return;
        }
        // frame takes microseconds, so frameTimeMs is multiplied by 1000: 1500 ms becomes
        // 1,500,000.
        RequestOptions options = new RequestOptions()
                .frame(1000L *frameTimeMs).centerCrop();
        Glide.with(BaseApp.getApp())
                .load(url)
                .apply(options)
                .error(Glide.with(BaseApp.getApp()).load(errorUrl).apply(options))
                .into(imageView);
    }


}
