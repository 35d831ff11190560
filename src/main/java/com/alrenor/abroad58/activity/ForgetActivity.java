package com.alrenor.abroad58.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alrenor.abroad58.R;

/**
 * Forgotten password: a registered email gets a code mailed to it, then ReceiveCodeActivity
 * opens with type "2" (password reset).
 */
public class ForgetActivity extends RegisteredActivity {

    public ForgetActivity() {
        type = "2";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
    }

    @Override
    protected String refusal(boolean registered) {
        return registered ? null : "该邮箱未注册";
    }
}
