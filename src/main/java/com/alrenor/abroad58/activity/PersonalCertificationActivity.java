/*
 * Shows a web page inside the certification container using AgentWeb, and closes when the back
 * arrow is tapped.
 */
package com.alrenor.abroad58.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.alrenor.abroad58.R;

public class PersonalCertificationActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_person_certification)
    LinearLayout llPersonCertification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_certification);
        ButterKnife.bind(this);

        initView();

    }

    /**
     * The builder steps run in order: attach to this activity, place the web view in
     * llPersonCertification, add the default progress bar, build it, then load the fixed address.
     */
    private void initView() {
        // MATCH_PARENT for width and height, so the web view fills its container.
        AgentWeb.with(this)//传入Activity
                .setAgentWebParent(llPersonCertification, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .createAgentWeb()
                .ready()
                .go("http://www.baidu.com");

    }

    /**
     * Wired to iv_back taps by the view binding; finishing returns to the previous screen.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
