/*
 * Shows a settings web page inside the activity and lets that page call back into native code.
 * initView loads ConstantUrl.user_setting into an AgentWeb view placed in llSetting. It then
 * registers an AndroidInterface object under the JavaScript name "android". The cancel and
 * complete buttons both just close the screen.
 */
package com.alrenor.abroad58.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.just.agentweb.AgentWeb;
import com.alrenor.abroad58.R;
import com.alrenor.abroad58.api.AndroidInterface;
import com.alrenor.abroad58.api.ConstantUrl;

public class SettingActivity extends AppCompatActivity {


    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        String url = ConstantUrl.user_setting;
        // MATCH_PARENT for width and height, so the web view fills llSetting.
        AgentWeb mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llSetting, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        // The interface object is given both the AgentWeb instance and this activity. It is
        // registered after go(url) has already been called.
        AndroidInterface androidInterface = new AndroidInterface(mAgentWeb, this);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", androidInterface);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            // This behaves the same as cancel: both taps only finish the activity, and no result
            // is set.
            case R.id.tv_complete:
                finish();
                break;
        }
    }
}
