/*
 * Shows a set of pictures, passed in as one string extra, in an auto-playing banner that closes
 * when the back arrow is tapped.
 */
package com.alrenor.abroad58.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrenor.abroad58.R;
import com.alrenor.abroad58.holder.PictureViewHolder;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

public class PictureViewActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner_pic)
    Banner bannerPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_view);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        List<String> pictures = new ArrayList<>();
        // Strip quotes and brackets from the array-like extra, then split it into entries
        String value = getIntent().getStringExtra("value");
        // For a value of ["a.jpg","b.jpg"], dropping the quotes and then the brackets gives
        // a.jpg,b.jpg, which splits into two entries; the "value" extra must be set before this
        // activity starts.
        String commaSeparated = value.replaceAll("\"", "").replace("[", "").replace("]", "");
        String[] split = commaSeparated.split(",");
        // Entries are kept exactly as split, so spaces after commas stay, and an empty value
        // yields one empty entry.
        for (int i = 0; i < split.length; i++) {
            pictures.add(split[i]);
            Log.i("aaa", split[i]);
        }
        // Each page is built by a new PictureViewHolder, and autoplay starts cycling through the
        // list once start is called.
        bannerPic.setAutoPlay(true)
                .setPages(pictures, new HolderCreator<BannerViewHolder>() {
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new PictureViewHolder();
                    }
                }).start();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
