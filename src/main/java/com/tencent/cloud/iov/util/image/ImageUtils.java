/*
 * Static helpers that load images with Glide into views, backgrounds or file callbacks. init must
 * run first, because every method except loadCover builds its request from sContext, the
 * application context. Those loads therefore follow the application's lifecycle rather than an
 * activity's. Most methods pass Glide a URL or File and let the target view show the result. The
 * download variants fetch the file and decode it themselves, and loadCover takes a still frame
 * from a video with caching turned off.
 */
package com.tencent.cloud.iov.util.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class ImageUtils {

    private static Context sContext;

    private ImageUtils() {
    }

    public static void init(@NonNull Context context) {
        // Keeping only the application context avoids holding an activity in a static field; until
        // this runs, sContext is null.
        sContext = context.getApplicationContext();
    }

    public static void bindImageView(ImageView view, String url) {
        bindImageView(view, url, null);
    }

    public static void bindImageView(ImageView view, String url, Drawable placeholder) {
        GlideApp.with(sContext)
                .load(url)
                .placeholder(placeholder)
                .into(view);
    }

    public static void bindCarImageView(ImageView view, String url, LoadCarImgListener listener) {
        GlideApp.with(sContext)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // listener must be non-null, but it is only used once a load ends; each
                        // load calls at most one of the two callbacks.
                        listener.loadFailed();
                        // Returning false lets Glide still put the error drawable or the image
                        // into the view; true would skip that.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.loadSuccess();
                        return false;
                    }
                })
                .into(view);
    }

    public static void downloadAndBindImage(ImageView view, String url, Drawable placeholder, ImageUtils.ImageListener imageListener) {
        GlideApp.with(sContext).asFile()
                .load(url)
                .placeholder(placeholder)
                .into(new ImageViewTarget<File>(view) {
                    @Override
                    protected void setResource(@Nullable File resource) {
                        // setResource also receives null, e.g. when a load starts or is cleared,
                        // so this check passes only real files to the listener. The file is
                        // decoded whole, with no downsampling to the view's size.
                        if (resource != null) {
                            view.setImageBitmap(BitmapFactory.decodeFile(resource.getAbsolutePath()));
                            imageListener.onResourceReady(resource);
                        }
                    }
                });
    }

    /**
     * Same as the variant above, without a placeholder.
     */
    public static void downloadAndBindImage(ImageView view, String url, ImageUtils.ImageListener imageListener) {
        GlideApp.with(sContext).asFile()
                .load(url)
                .into(new ImageViewTarget<File>(view) {
                    @Override
                    protected void setResource(@Nullable File resource) {
                        if (resource != null) {
                            view.setImageBitmap(BitmapFactory.decodeFile(resource.getAbsolutePath()));
                            imageListener.onResourceReady(resource);
                        }
                    }
                });
    }

    public static void bindImageView(ImageView view, String url, Drawable placeholder, int width, int height) {
        // override fixes the decoded size at width by height pixels instead of measuring the view.
        GlideApp.with(sContext)
                .load(url)
                .placeholder(placeholder)
                .override(width, height)
                .into(view);
    }

    public static void bindImageViewUseCacheFile(ImageView view, String fileName, Drawable placeholder) {
        // getExternalCacheDir can return null when external storage is unavailable; the File
        // constructor then treats fileName as a plain relative path.
        GlideApp.with(sContext)
                .load(new File(sContext.getExternalCacheDir(), fileName))
                .placeholder(placeholder)
                .into(view);
    }

    public static void bindImageViewUseCacheFile(ImageView view, File file, Drawable placeholder) {
        GlideApp.with(sContext)
                .load(file)
                .placeholder(placeholder)
                .into(view);
    }

    public static void bindLinearLayoutBg(final LinearLayout linearLayout, String url) {
        // SimpleTarget created without a size loads at the original size, and because no view
        // holds this target, clear cannot cancel it.
        GlideApp.with(sContext)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        linearLayout.setBackground(resource);
                    }
                });
    }

    /**
     * 加载视频的第一帧
     *
     * @param imageView         显示第一帧图片的ImageView
     * @param coverPath         第一帧获取路径
     * @param context           上下文
     * @param defaultBackground 默认背景
     */
    public static void loadCover(ImageView imageView, String coverPath, Context context, int defaultBackground) {
        // The scale type is set before the null check, so it applies even when nothing is loaded.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (context == null) {
            return;
        }
        try {
            // frame takes microseconds, so 1000000 picks the frame at one second.
            // setDefaultRequestOptions replaces the defaults of the manager for this context, not
            // only the options for this load. Both caches are skipped, so every call decodes the
            // video again.
            Glide.with(context)
                    .setDefaultRequestOptions(
                            new RequestOptions()
                                    .frame(1000000)
                                    .centerCrop()
                                    .error(defaultBackground)
                                    .placeholder(defaultBackground)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .load(coverPath)
                    .into(imageView);
        } catch (Exception e) {
            // Exceptions thrown while starting the load are only printed, and the view keeps
            // everything but the new scale type.
            e.printStackTrace();
        }
    }

    /**
     * 清除
     *
     * @param view 要清除加载的视图
     */
    public static void clear(View view) {
        // Cancels any pending load for the view and releases its resource, using the same
        // application-level manager as the bind methods.
        GlideApp.with(sContext).clear(view);
    }

    public interface LoadCarImgListener {
        void loadSuccess();

        void loadFailed();
    }

    public interface ImageListener {
        void onResourceReady(File resource);
    }
}
