package com.alrenor.abroad58.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;

/**
 * One page of the home and shortcut banners: the picture at the page's URL, cropped to fill.
 */
public class CustomViewHolder implements BannerViewHolder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        Glide.with(context)
                .load(data)
                .into(imageView);
    }
}
