/*
 * Hosts one web page under a title bar with a back arrow. onCreate inflates the layout, then
 * initView fills the bar and loads the address from pageUrl into an AgentWeb view that fills
 * ll_detailBase. A subclass picks its page by overriding pageUrl and its heading by setting title
 * in its constructor, which runs before onCreate reads it.
 */
package com.alrenor.abroad58.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.alrenor.abroad58.R;
import com.alrenor.abroad58.api.AndroidInterface;

/**
 * Shows the page a home or shortcut banner points to (extra "url") in AgentWeb. SearchActivity
 * shows its own page the same way.
 */
public class AdDetailActivity extends AppCompatActivity {

    /**
     * Read once, in initView; changing it after onCreate does not update the heading.
     */
    protected String title = "详情";

    /**
     * Null when the starting intent has no "url" extra; the value reaches go unchanged.
     */
    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout llDetailBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_detail);

        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        llDetailBase = findViewById(R.id.ll_detailBase);

        tvTitle.setText(title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = pageUrl();
        AgentWeb mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llDetailBase, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        // Page script reaches this object as "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));
    }
}
