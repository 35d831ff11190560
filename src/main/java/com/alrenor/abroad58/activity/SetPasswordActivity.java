/*
 * Final step of two email flows, chosen by the "type" intent extra: "1" registers a new account
 * and "2" resets a forgotten password, both using the "email" and "verCode" extras passed in.
 * onCreate reads the extras and sets the save button's label, and a tap on that button is routed
 * by onViewClicked to regist or setPassword. Both methods run the same local checks on the two
 * password fields, then send one asynchronous Retrofit request. Each reply is handled on the main
 * thread with a toast and, on success, by opening the next screen.
 */
package com.alrenor.abroad58.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrenor.abroad58.R;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.api.LoginApiService;
import com.alrenor.abroad58.bean.RegisterBean;
import com.alrenor.abroad58.bean.ResetPwdBean;
import com.alrenor.abroad58.utils.BaseSp;
import com.alrenor.abroad58.utils.MD5Util;
import com.alrenor.abroad58.utils.ToastUtil;
import com.alrenor.abroad58.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import scut.carson_ho.diy_view.SuperEditText;

public class SetPasswordActivity extends AppCompatActivity {

    /**
     * Flow selector read once in onCreate. Only "1" and "2" lead to any action; any other value
     * leaves the button label unchanged, and the save tap then does nothing.
     */
    private String type;
    /**
     * Verification code received from the previous screen and forwarded unchanged to whichever
     * server call runs.
     */
    private String verCode;
    private String email;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_password)
    SuperEditText etPassword;
    @BindView(R.id.tv_save_password)
    TextView tvSavePassword;
    @BindView(R.id.et_password2)
    SuperEditText etPassword2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);

        // All three extras are read here, and type is compared straight away, so the caller must
        // supply "type". email and verCode are used only later, when a request is sent.
        email = getIntent().getStringExtra("email");
        verCode = getIntent().getStringExtra("verCode");
        type = getIntent().getStringExtra("type");

        if (type.equals("1")) {

            tvSavePassword.setText("保存密码");
        } else if (type.equals("2")) {
            tvSavePassword.setText("保存新密码");
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save_password:
                if (type.equals("1")) {
                    regist();
                } else if (type.equals("2")) {
                    setPassword();
                }
                break;
        }
    }

    /**
     * Reset flow. It stops with a toast at the first failed check: either field is empty, the two
     * entries differ, or Utils.isPassword returns a non-empty message (an empty return means the
     * password is accepted). Example: "abc1" and "abc2" are both non-empty, so they fail at the
     * equality check.
     */
    private void setPassword() {
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtil.showToast(getApplicationContext(), "密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(etPassword2.getText().toString())) {
            ToastUtil.showToast(getApplicationContext(), "密码不能为空");
            return;
        }
        if (!etPassword.getText().toString().equals(etPassword2.getText().toString())) {
            ToastUtil.showToast(getApplicationContext(), "两次密码输入不一致，请确认后输入");
            return;
        }

        String passwordLegal = Utils.isPassword(etPassword.getText().toString());
        if (!TextUtils.isEmpty(passwordLegal)) {
            ToastUtil.showToast(getApplicationContext(), passwordLegal);
            return;
        }

        // A new Retrofit instance and service proxy are built on every tap, and Gson maps the JSON
        // reply onto ResetPwdBean.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoginApiService loginApiService = retrofit.create(LoginApiService.class);
        loginApiService.resetPwd(email, etPassword.getText().toString(), verCode).enqueue(new Callback<ResetPwdBean>() {
            @Override
            public void onResponse(Call<ResetPwdBean> call, Response<ResetPwdBean> response) {
                // Retrofit gives a null body for a non-2xx reply, and this code reports that case
                // with the same toast as a transport failure.
                ResetPwdBean resetPwdBean = response.body();
                if (resetPwdBean == null) {
                    ToastUtil.showToast(getApplicationContext(), "网络异常");
                    return;
                }
                Log.i("aaa", "onResponse: " + resetPwdBean.getData());
                // Only the literal data value "succ" counts as success; any other value shows the
                // server's msg text.
                if (resetPwdBean.getData().equals("succ")) {
                    ToastUtil.showToast(getApplicationContext(), "新密码设置成功！");
                    // The email and the new password are passed to LoginActivity as extras. This
                    // screen is not finished here.
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("pwd", etPassword.getText().toString());
                    startActivity(intent);

                } else {
                    ToastUtil.showToast(getApplicationContext(), resetPwdBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResetPwdBean> call, Throwable t) {
                ToastUtil.showToast(getApplicationContext(), "网络异常");
            }
        });

    }

    /**
     * Registration flow. It runs the same four checks as setPassword, then sends a register call
     * that also carries the MD5 digest of the email, a city code and the number 2.
     */
    private void regist() {
        // The digest is computed before validation, so it runs even when a check later fails; the
        // value is used only in the register request.
        String email_md5 = MD5Util.getMD5(email);
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtil.showToast(getApplicationContext(), "密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(etPassword2.getText().toString())) {
            ToastUtil.showToast(getApplicationContext(), "密码不能为空");
            return;
        }
        if (!etPassword.getText().toString().equals(etPassword2.getText().toString())) {
            ToastUtil.showToast(getApplicationContext(), "两次密码输入不一致，请确认后输入");
            return;
        }

        String passwordLegal = Utils.isPassword(etPassword.getText().toString());
        if (!TextUtils.isEmpty(passwordLegal)) {
            ToastUtil.showToast(getApplicationContext(), passwordLegal);
            return;
        }

        Retrofit retrofit = new Retrofit.Builder().baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoginApiService loginApiService = retrofit.create(LoginApiService.class);

        // When the stored city code is null or empty, a fixed code is used instead, so the request
        // always carries a non-empty value.
        String code = BaseSp.getInstance().getCityCode();
        String cityCode;
        if (TextUtils.isEmpty(code)) {
            cityCode = "61119";
        } else {
            cityCode = code;
        }
        loginApiService.register(email, email_md5, cityCode, etPassword.getText().toString(), 2, verCode).enqueue(new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                RegisterBean bean = response.body();
                if (bean == null) {
                    ToastUtil.showToast(getApplicationContext(), "网络异常");
                    return;
                }
                Log.i("aaa", "onResponse: " + bean.toString());
                // The data field carries a status. "1" and "2" each show a specific error toast,
                // and "succ" opens MainActivity and finishes this screen so Back does not return
                // to it. Any other value shows nothing.
                if (bean.getData().equals("1")) {
                    ToastUtil.showToast(getApplicationContext(), "验证码错误");
                } else if (bean.getData().equals("2")) {
                    ToastUtil.showToast(getApplicationContext(), "邮箱已被注册");
                } else if (bean.getData().equals("succ")) {
                    ToastUtil.showToast(getApplicationContext(), "注册成功!");
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    SetPasswordActivity.this.finish();
                }
            }

            @Override
            public void onFailure(Call<RegisterBean> call, Throwable t) {
                ToastUtil.showToast(getApplicationContext(), "网络异常");
            }
        });
    }
}
