package com.ef.chat.utils;

import com.ef.imageloader.GlideImageLoader;

/**
 * The chat module's name for the app's Glide image loader (a URL or a local file path).
 */
public class LXGlideImageLoader extends GlideImageLoader {

    private static final LXGlideImageLoader INSTANCE = new LXGlideImageLoader();

    public static LXGlideImageLoader getInstance() {
        return INSTANCE;
    }
}
