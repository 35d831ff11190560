/*
 * Retrofit endpoints for account flows: email and password login, WeChat code login, registration,
 * password reset, token check, email registration check, and sending and checking email
 * verification codes. Login, registration, reset and the code calls send form fields. checkEmail
 * uses a query string, and checkToken sends only the token header.
 */
package com.alrenor.abroad58.api;

import com.alrenor.abroad58.bean.CheckCodeBean;
import com.alrenor.abroad58.bean.CheckEmailBean;
import com.alrenor.abroad58.bean.CheckTokenBean;
import com.alrenor.abroad58.bean.EmailCodeBean;
import com.alrenor.abroad58.bean.LoginBean;
import com.alrenor.abroad58.bean.RegisterBean;
import com.alrenor.abroad58.bean.ResetPwdBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApiService {

    //邮箱密码登录
    @FormUrlEncoded
    @POST("login/email_pwd_login")
    Call<LoginBean> login(@Field("username") String email, @Field("password") String password);

    //邮箱注册
    @FormUrlEncoded
    @POST("register/reg")
    Call<RegisterBean> register(@Field("email") String email,
                                @Field("jpushId") String jpushId,
                                @Field("city") String city,
                                @Field("passowrd") String password,
                                @Field("registerPlatform") int registerPlatform,
                                @Field("verCode") String verCode);
    //重置密码
    @FormUrlEncoded
    @POST("login/reset_pwd")
    Call<ResetPwdBean> resetPwd(@Field("email") String email,
                                @Field("passowrd") String password,
                                @Field("verCode") String verCode);

    //检验token
    @POST("login/check_token")
    Call<CheckTokenBean> checkToken(@Header("X-Access-Token") String token);

    /**
     * 检查邮箱是否注册过
     */
    @GET("register/check_email")
    Call<CheckEmailBean> checkEmail(@Query("email") String email);

    /**
     * 获取邮箱校验码
     */
    @FormUrlEncoded
    @POST("register/reg_send_email_code")
    Call<EmailCodeBean> getEmailCode(@Field("email") String email);


    /**
     * 检验邮箱验证码是否成功
     */
    @FormUrlEncoded
    @POST("my_setting/fp_check_code")
    Call<CheckCodeBean> checkEmailCode(@Field("email") String email, @Field("verCode") String verCode);

    /**
     * Exchanges a WeChat authorization code for a LoginBean, the same result type as email login.
     */
    @FormUrlEncoded
    @POST("login/wechat_login")
    Call<LoginBean> wechat_login(@Field("code") String code);


}
