/*
 * Shows the user's own home page in a web view under a 我的主页 title bar. ButterKnife fills the three
 * view fields and links the back arrow to onViewClicked, after which initView builds the address
 * and loads it.
 */
package com.alrenor.abroad58.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.alrenor.abroad58.R;
import com.alrenor.abroad58.api.AndroidInterface;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.utils.BaseSp;

/**
 * Shows the logged-in user's home page (user_home + user id) in AgentWeb.
 */
public class MyhomeActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_detailBase)
    LinearLayout llDetailBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myhome);
        // Must follow setContentView, since binding looks the ids up in the inflated layout, and
        // precede initView, which uses the fields.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText("我的主页");
        // The stored user id is appended as text; an id of 42 gives user_home followed by "42".
        String url = ConstantUrl.user_home + BaseSp.getInstance().getUserId();
        AgentWeb mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llDetailBase, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        // Page script reaches this object as "android".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mAgentWeb, this));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
