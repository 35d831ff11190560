package com.alrenor.abroad58.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Draws a picture (a URL or a file path) into an ImageView with Glide. The image picker uses it
 * for its rows, and the home screen for the weather icon.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext())
                .load(imagePath)
                .into(imageView);
    }
}
