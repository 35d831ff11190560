/*
 * Retrofit GET endpoints for user messages: the new-message dot status, per-type counts, paged
 * system messages, and resetting one type's count. Every call sends the access token header and a
 * numeric user id. Here userId is an int, unlike the String used by HomeApiService.getMyPushCount.
 */
package com.alrenor.abroad58.api;

import com.alrenor.abroad58.bean.MsgCountBean;
import com.alrenor.abroad58.bean.MsgStatusBean;
import com.alrenor.abroad58.bean.ResetMsgCountBean;
import com.alrenor.abroad58.bean.SysMessageBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * getSysMsg pages with pageCurrent and pageSize like the home list; resetBlogMsgCount is a GET
 * whose msg_type chooses which count to reset.
 */
public interface MessageApiService {

    //获取小红点状态
    @GET("message/new_msg_status")
    Call<MsgStatusBean> getNewMsgStatus(@Header("X-Access-Token") String token,
                                        @Query("userId") int userId);

    //获取每一种消息的个数
    @GET("message/my_blog_msg_count")
    Call<MsgCountBean> getMsgCount(@Header("X-Access-Token") String token,
                                        @Query("userId") int userId);

    //获取系统消息
    @GET("message/sys_msg")
    Call<SysMessageBean> getSysMsg(@Header("X-Access-Token") String token,
                                   @Query("userId") int userId,
                                   @Query("pageCurrent") int pageCurrent,
                                   @Query("pageSize") int pageSize);

    //重置消息个数的值
    @GET("message/reset_blog_msg_count")
    Call<ResetMsgCountBean> resetBlogMsgCount(@Header("X-Access-Token") String token,
                                              @Query("userId") int userId,
                                              @Query("msg_type") int msg_type);

}
