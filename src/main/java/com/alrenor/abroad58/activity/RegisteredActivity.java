/*
 * Runs one tap of 下一步 through two requests in sequence: checkEmail asks whether the typed email
 * has an account, and only when refusal returns null does getEmailCode ask the server to mail a
 * code. A subclass changes the outcome by overriding refusal and the next screen's mode by setting
 * type in its constructor. Every failure ends in a toast with the user left on this screen.
 */
package com.alrenor.abroad58.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.alrenor.abroad58.R;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.api.LoginApiService;
import com.alrenor.abroad58.bean.CheckEmailBean;
import com.alrenor.abroad58.bean.EmailCodeBean;
import com.alrenor.abroad58.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import scut.carson_ho.diy_view.SuperEditText;

/**
 * First step of email sign-up: an email not yet registered gets a code mailed to it, then
 * ReceiveCodeActivity opens with type "1" (registration). ForgetActivity runs the same steps
 * with type "2" (password reset) for a registered email.
 */
public class RegisteredActivity extends AppCompatActivity implements View.OnClickListener {

    private SuperEditText etEmail;
    /**
     * Passed on as the "type" extra; a subclass sets it in its constructor, before any click can
     * read it.
     */
    protected String type = "1";

    /**
     * The message refusing the email, or null to go on; registered tells whether it has an account.
     */
    protected String refusal(boolean registered) {
        // Here a registered email (true) is refused with "邮箱已被注册" and a new one (false) goes on.
        return registered ? "邮箱已被注册" : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        etEmail = (SuperEditText) findViewById(R.id.et_email);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                checkEmail();
                break;
        }
    }

    private void checkEmail() {
        // Trimmed, so spaces alone count as empty and the email sent on carries no outer spaces.
        final String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(getApplicationContext(), "请输入邮箱");
            return;
        }
        // A new Retrofit client is built for each request; both requests use the same base URL and
        // Gson converter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoginApiService loginApiService = retrofit.create(LoginApiService.class);
        // enqueue returns at once; Retrofit on Android delivers the callback on the main thread,
        // so the toasts and startActivity below run there.
        loginApiService.checkEmail(email).enqueue(new Callback<CheckEmailBean>() {
            @Override
            public void onResponse(Call<CheckEmailBean> call, Response<CheckEmailBean> response) {
                CheckEmailBean checkEmailBean = response.body();
                // body is null when the server answers with an error code, which is reported like
                // a network failure.
                if (checkEmailBean == null) {
                    ToastUtil.showToast(getApplicationContext(), "网络异常");
                    return;
                }
                // data true means the email already has an account.
                String refusal = refusal(checkEmailBean.isData());
                // Example: ForgetActivity with an unregistered email gets "该邮箱未注册" and stops here;
                // with a registered one it gets null and goes on.
                if (refusal != null) {
                    ToastUtil.showToast(getApplicationContext(), refusal);
                } else {
                    getEmailCode(email);
                }
            }

            @Override
            public void onFailure(Call<CheckEmailBean> call, Throwable t) {
                ToastUtil.showToast(getApplicationContext(), "网络异常");
            }
        });
    }

    private void getEmailCode(final String email) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoginApiService loginApiService = retrofit.create(LoginApiService.class);
        loginApiService.getEmailCode(email).enqueue(new Callback<EmailCodeBean>() {
            @Override
            public void onResponse(Call<EmailCodeBean> call, Response<EmailCodeBean> response) {
                EmailCodeBean emailCodeBean = response.body();
                // Only status "1" counts as sent; any other status or a missing body shows 发送失败.
                if (emailCodeBean != null && emailCodeBean.getStatus().equals("1")) {
                    Intent intent = new Intent(getApplicationContext(), ReceiveCodeActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "发送失败");
                }
            }

            @Override
            public void onFailure(Call<EmailCodeBean> call, Throwable t) {
                ToastUtil.showToast(getApplicationContext(), "网络异常");
            }
        });
    }
}
