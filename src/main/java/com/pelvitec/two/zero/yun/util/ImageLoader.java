package com.pelvitec.two.zero.yun.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image (http or file:// url) into an ImageView.
 */
public class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    private ImageLoader() {
    }

    public void displayImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(ApiClient.serverUrl(url)).into(imageView);
    }
}
