package com.ef.imageloader;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options, which GlideRequests stores in place of plain RequestOptions.
 */
public class GlideOptions extends RequestOptions {
}
