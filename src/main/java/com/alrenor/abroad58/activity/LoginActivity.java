/*
 * Handles sign-in by email and password or by WeChat authorization, and links to password reset,
 * registration and two policy pages. Both sign-in paths send a request through LoginApiService. On
 * an accepted response they copy the returned user data field by field into BaseSp and also store
 * it as one JSON string. They then post LoginBusBean("1") on the default EventBus, open
 * MainActivity and finish. The WeChat path is split: wxLogin only sends the authorization request,
 * and onResume later picks up a code found in BaseSp and exchanges it in loginByWx.
 */
package com.alrenor.abroad58.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.alrenor.abroad58.R;
import com.alrenor.abroad58.api.ConstantUrl;
import com.alrenor.abroad58.api.LoginApiService;
import com.alrenor.abroad58.app.MyApplication;
import com.alrenor.abroad58.bean.LoginBean;
import com.alrenor.abroad58.eventbusbean.LoginBusBean;
import com.alrenor.abroad58.utils.BaseSp;
import com.alrenor.abroad58.utils.ToastUtil;
import com.alrenor.abroad58.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import scut.carson_ho.diy_view.SuperEditText;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_email)
    SuperEditText etEmail;
    @BindView(R.id.et_password)
    SuperEditText etPassword;
    @BindView(R.id.tv_forgetPassword)
    TextView tvForgetPassword;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.iv_login_wexin)
    ImageView ivLoginWexin;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Email and password can be prefilled from intent extras; absent extras leave the fields
        // empty.
        String email = getIntent().getStringExtra("email");
        etEmail.setText(email);
        String pwd = getIntent().getStringExtra("pwd");
        etPassword.setText(pwd);

        TextView tv_textClick = (TextView) findViewById(R.id.tv_privacyPolicy);
        // Both link ranges below are character offsets into this string. Offsets 9 to 19 cover the
        // first bracketed title with both brackets, and 20 to 30 cover the second, ending at the
        // last character, so changing the text means recomputing them.
        SpannableString spannableString = new SpannableString("*已阅读并同意协议《华人同城隐私政策》和《华人同城用户协议》");
        ForegroundColorSpan privacyPolicyColorSpan = new ForegroundColorSpan(Color.parseColor("#55ACEE"));
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(Color.parseColor("#55ACEE"));
        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        };
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getApplicationContext(), AgreementActivity.class);
                startActivity(intent);
            }
        };
        // The same ranges get both a click handler and a colour, so each title opens its own page
        // and is drawn in the link colour.
        spannableString.setSpan(privacyPolicySpan, 9, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(agreementSpan, 20, 30, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacyPolicyColorSpan, 9, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(agreementColorSpan, 20, 30, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_textClick.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        tv_textClick.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * One handler serves all five clickable views and dispatches on the view ID.
     */
    @OnClick({R.id.iv_close, R.id.tv_forgetPassword, R.id.iv_login, R.id.iv_login_wexin, R.id.tv_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_forgetPassword:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.iv_login:
                login();
                break;
            case R.id.iv_login_wexin:
                // WeChat login is only attempted when the WeChat app is reported as installed;
                // otherwise a toast says it is missing.
                if (Utils.isWeixinAvilible(this)) {
                    wxLogin();
                } else {
                    ToastUtil.showToast(this,"您还未安装微信客户端");
                }
                break;
            case R.id.tv_registered:
                startActivity(new Intent(this, RegisteredActivity.class));
                break;
        }
    }

    public void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; the state string is sent with the request and comes back
        // with the authorization result.
        req.scope = "snsapi_userinfo";
        req.state = "abroad_wx_login";
        // MyApplication.mWxApi must already be set up; the authorization result does not come back
        // to this method.
        MyApplication.mWxApi.sendReq(req);//向微信发起授权请求


    }

    @Override
    protected void onResume() {
        super.onResume();
       // A non-empty WeChat code waiting in BaseSp is used only once: it is cleared before the
       // request, so a later resume does not send it again.
       String wxCode= BaseSp.getInstance().getWxCode();
        if (!TextUtils.isEmpty(wxCode)){
            BaseSp.getInstance().setWxCode("");
            loginByWx(wxCode);

        }
    }

    /**
     * Exchanges a WeChat authorization code for a login. Unlike login, it accepts any response
     * with status "1" without checking data.msg, and it does not set a JPush alias.
     */
    private void loginByWx(String wxCode) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoginApiService loginApiService = retrofit.create(LoginApiService.class);
        Call<LoginBean> call = loginApiService.wechat_login(wxCode);
        call.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                LoginBean userBean = response.body();
                // A null body, which Retrofit gives for unsuccessful HTTP codes or an empty body,
                // is reported as a network error.
                if (userBean == null) {
                    ToastUtil.showToast(getApplicationContext(), "网络异常");
                    return;
                }
                if (userBean.getStatus().equals("1")) {
                    userBean.getData().getMsg().equals("1");
                    Log.i("aaa", userBean.toString());
                    ToastUtil.showToast(getApplicationContext(), "登录成功");
                    BaseSp.getInstance().setToken(userBean.getData().getToken());
                    BaseSp.getInstance().setEmail(userBean.getData().getEmail());
                    BaseSp.getInstance().setHeadUrl(userBean.getData().getHeadUrl());
                    BaseSp.getInstance().setMobile(userBean.getData().getMobile());
                    BaseSp.getInstance().setMsg(userBean.getData().getMsg());
                    BaseSp.getInstance().setNickname(userBean.getData().getNickname());
                    BaseSp.getInstance().setSignature(userBean.getData().getSignature());
                    BaseSp.getInstance().setWeixin(userBean.getData().getWeixin());
                    BaseSp.getInstance().setSex(userBean.getData().getSex());
                    BaseSp.getInstance().setUserId(userBean.getData().getUserId());
                    BaseSp.getInstance().setJpushId(userBean.getData().getJpushId());
                    String json = new Gson().toJson(userBean.getData());
                    // The whole data object is also saved as JSON so it can be read back in one
                    // piece.
                    BaseSp.getInstance().setLoginInfo(json);
                    LoginBusBean loginBusBean = new LoginBusBean("1");
                    // Subscribers on the default EventBus are told a login happened before this
                    // activity finishes.
                    EventBus.getDefault().post(loginBusBean);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // For any other status the server's message is shown and the user stays on
                    // this screen.
                    ToastUtil.showToast(getApplicationContext(), userBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // Transport failures, such as having no connection, end here with a network error
                // toast.
                ToastUtil.showToast(getApplicationContext(), "网络异常");
            }
        });
    }

    /**
     * Checks the input before any request is sent; the password is checked first, so when both
     * fields are empty the user sees the password prompt.
     */
    private void login() {
        if (TextUtils.isEmpty(etPassword.getText().toString())){
            ToastUtil.showToast(getApplicationContext(),"请输入密码");
            return;
        }else if (TextUtils.isEmpty(etEmail.getText().toString())){
            ToastUtil.showToast(getApplicationContext(),"请输入邮箱");
            return;
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ConstantUrl.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        LoginApiService loginApiService = retrofit.create(LoginApiService.class);
        Call<LoginBean> call = loginApiService.login(etEmail.getText().toString(), etPassword.getText().toString());
        call.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                LoginBean userBean = response.body();
                if (userBean == null) {
                    ToastUtil.showToast(getApplicationContext(), "网络异常");
                    return;
                }
                if (userBean.getStatus().equals("1")) {
                    // An accepted login needs status "1" and data.msg "0". Status "1" with any
                    // other msg shows a login failure toast and stores nothing.
                    if (userBean.getData().getMsg().equals("0")) {
                        Log.i("aaa", userBean.toString());
                        ToastUtil.showToast(getApplicationContext(), "登录成功");
                        BaseSp.getInstance().setToken(userBean.getData().getToken());
                        BaseSp.getInstance().setEmail(userBean.getData().getEmail());
                        BaseSp.getInstance().setHeadUrl(userBean.getData().getHeadUrl());
                        BaseSp.getInstance().setMobile(userBean.getData().getMobile());
                        BaseSp.getInstance().setMsg(userBean.getData().getMsg());
                        BaseSp.getInstance().setNickname(userBean.getData().getNickname());
                        BaseSp.getInstance().setSignature(userBean.getData().getSignature());
                        BaseSp.getInstance().setWeixin(userBean.getData().getWeixin());
                        BaseSp.getInstance().setSex(userBean.getData().getSex());
                        BaseSp.getInstance().setUserId(userBean.getData().getUserId());
                        BaseSp.getInstance().setJpushId(userBean.getData().getJpushId());
                        // Registers the returned JPush ID as this device's alias, with 1 as the
                        // sequence number of the call.
                        JPushInterface.setAlias(LoginActivity.this.getApplicationContext(),1,userBean.getData().getJpushId());
                        String json = new Gson().toJson(userBean.getData());
                        BaseSp.getInstance().setLoginInfo(json);
                        LoginBusBean loginBusBean = new LoginBusBean("1");
                        EventBus.getDefault().post(loginBusBean);
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "登录失败");
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), userBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                ToastUtil.showToast(getApplicationContext(), "网络异常");
            }
        });
    }
}
