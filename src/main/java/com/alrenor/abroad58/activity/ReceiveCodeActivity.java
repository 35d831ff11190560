/*
 * Second step of an emailed-code flow. It reads "email" and "type" from its Intent, and once every
 * cell of the code view is filled it sends the code and email to checkEmailCode. A true result
 * opens SetPasswordActivity with the code, email and type; a false or unreadable reply shows a
 * toast. The resend label runs a 60-second countdown when the screen opens and again after each
 * successful resend, and stays unclickable until the countdown ends.
 */
package com.alrenor.abroad58.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.gongw.VerifyCodeView;
import com.alrenor.abroad58.R;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.api.LoginApiService;
import com.alrenor.abroad58.bean.CheckCodeBean;
import com.alrenor.abroad58.bean.EmailCodeBean;
import com.alrenor.abroad58.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReceiveCodeActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.vc_code)
    VerifyCodeView vcCode;
    @BindView(R.id.tv_resend)
    TextView tvResend;
    /**
     * Address the code was sent to. It is used both for checking the code and for resending it.
     */
    private String email;
    /**
     * Passed unchanged to SetPasswordActivity.
     */
    private String type;
    /**
     * Latest countdown, replaced on each restart; onDestroy cancels whichever one is current.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_code);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        type = intent.getStringExtra("type");

        initView();
    }

    private void initView() {
        // Fires once the last cell is filled, so each completed code sends one check request.
        vcCode.setOnAllFilledListener(new VerifyCodeView.OnAllFilledListener() {
            @Override
            public void onAllFilled(String s) {
                //检查验证码
                checkCode(s);
            }
        });

        // Locks the resend label for 60 seconds from the moment the screen opens.
        startResendCountdown();
    }

    private void checkCode(final String code) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoginApiService loginApiService = retrofit.create(LoginApiService.class);
        Call<CheckCodeBean> call = loginApiService.checkEmailCode(email, code);
        call.enqueue(new Callback<CheckCodeBean>() {
            @Override
            public void onResponse(Call<CheckCodeBean> call, Response<CheckCodeBean> response) {
                CheckCodeBean checkCodeBean = response.body();
                // A null body, which Retrofit returns for non-2xx or unparsable replies, is
                // reported as a network error, the same as a transport failure.
                if (checkCodeBean == null) {
                    ToastUtil.showToast(getApplicationContext(), "网络异常");
                } else if (checkCodeBean.isData()) {
                    Intent intent = new Intent(getApplicationContext(), SetPasswordActivity.class);
                    intent.putExtra("verCode", code);
                    intent.putExtra("email", email);
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "验证码错误，请重新输入！");
                }
            }

            @Override
            public void onFailure(Call<CheckCodeBean> call, Throwable t) {
                ToastUtil.showToast(getApplicationContext(), "网络异常");
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_resend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_resend://重新获取验证码
                // Reachable only while the label is clickable, which is after a countdown has
                // finished.
                getRegisterCode();
                break;
        }
    }

    private void getRegisterCode() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoginApiService loginApiService = retrofit.create(LoginApiService.class);
        Call<EmailCodeBean> call = loginApiService.getEmailCode(email);
        call.enqueue(new Callback<EmailCodeBean>() {
            @Override
            public void onResponse(Call<EmailCodeBean> call, Response<EmailCodeBean> response) {
                EmailCodeBean emailCodeBean = response.body();
                // Status "1" means the mail was sent, and only then does the countdown restart.
                // Any other status, or a null body, shows a send-failed toast.
                if (emailCodeBean != null && emailCodeBean.getStatus().equals("1")) {
                    startResendCountdown();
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

    private void startResendCountdown() {
        tvResend.setClickable(false);
        tvResend.setBackgroundResource(R.drawable.before_push_background2);
        // Runs 60000 ms in total with a tick every 1000 ms. The label shows whole seconds left
        // because the division truncates; for example, 59990 ms left shows 59s.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvResend.setText("重新获取(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Restores the clickable state, the default text and the normal background.
                tvResend.setClickable(true);
                tvResend.setText("获取验证码");
                tvResend.setBackgroundResource(R.drawable.before_push_background);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks from touching views after destruction. initView always creates the timer
        // during onCreate, so it is not null here.
        countDownTimer.cancel();
    }
}
