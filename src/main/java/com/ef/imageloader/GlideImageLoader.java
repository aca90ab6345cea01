package com.ef.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into views through Glide. A null or empty url shows the error image, or else the
 * placeholder.
 */
public class GlideImageLoader {

    private static final GlideImageLoader INSTANCE = new GlideImageLoader();

    public static GlideImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(Context context, ImageView imageView, String url) {
        display(context, imageView, url, new RequestOptions());
    }

    public void displayImage(Context context, ImageView imageView, String url, int placeholder) {
        display(context, imageView, url, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    public void displayImage(Context context, ImageView imageView, String url, int placeholder, int error) {
        display(context, imageView, url, new RequestOptions().placeholder(placeholder).error(error));
    }

    /**
     * With useCache false the image is fetched again rather than taken from Glide's caches.
     */
    public void displayImage(Context context, ImageView imageView, String url, int placeholder, int error,
                             boolean useCache) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(error);
        if (!useCache) {
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        display(context, imageView, url, options);
    }

    /**
     * The image is cropped to the view and its corners rounded by radius pixels.
     */
    public void displayRoundCornerImage(Context context, ImageView imageView, String url, int placeholder,
                                        int error, int radius) {
        display(context, imageView, url, new RequestOptions().placeholder(placeholder).error(error)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))));
    }

    private static void display(Context context, ImageView imageView, String url, RequestOptions options) {
        Glide.with(context).load(url == null || url.isEmpty() ? null : url).apply(options).into(imageView);
    }
}
