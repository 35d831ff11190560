/*
 * Retrofit declaration of a form-encoded POST to blog/blog_common that sends a post id and comment
 * text along with the access token header.
 */
package com.alrenor.abroad58.api;

import com.alrenor.abroad58.bean.BlogCommonBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface BlogService {
    @FormUrlEncoded
    @POST("blog/blog_common")
    Call<BlogCommonBean> common(@Header("X-Access-Token") String token, @Field("id") int id, @Field("content") String content);
}
