package com.alrenor.abroad58.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * One page of the full-screen picture viewer: the whole picture at the page's URL, fitted.
 */
public class PictureViewHolder extends CustomViewHolder {

    @Override
    public View createView(Context context) {
        ImageView imageView = (ImageView) super.createView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }
}
