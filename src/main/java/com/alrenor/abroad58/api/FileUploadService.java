/*
 * Multipart image upload endpoints. One sends a single file part; the other sends a list of parts
 * with the access token header. Both tag the upload with a publishType part.
 */
package com.alrenor.abroad58.api;

import com.alrenor.abroad58.bean.UploadImgBean;
import com.alrenor.abroad58.bean.UploadImgsBean;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Only uploadArr sends the token header. publishType is a RequestBody in both calls, so callers
 * must wrap the type value before calling.
 */
public interface FileUploadService {

    //文件上传
    @Multipart
    @POST("sys/img_upload")
    Call<UploadImgBean> upload(@Part("publishType") RequestBody publishType,
                                   @Part MultipartBody.Part file);

    //多文件上传
    @Multipart
    @POST("sys/img_upload_arr")
    Call<UploadImgsBean> uploadArr(@Header("X-Access-Token") String token,
                                          @Part("publishType") RequestBody publishType,
                                          @Part ArrayList<MultipartBody.Part> partList);

}
