/*
 * Retrofit GET endpoints for the home screen: the default city, banners, paged recommendations,
 * weather, the city data version list, and the user's publish count. The paged calls take
 * pageCurrent and pageSize. Only the publish count sends the access token header.
 */
package com.alrenor.abroad58.api;

import com.alrenor.abroad58.bean.BannerBean;
import com.alrenor.abroad58.bean.BaseCityBean;
import com.alrenor.abroad58.bean.HomeRecommentBean;
import com.alrenor.abroad58.bean.JsonVersionBean;
import com.alrenor.abroad58.bean.MyPushBean;
import com.alrenor.abroad58.bean.WeatherBean;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * getWeather is overloaded: two doubles select the coordinate endpoint and one String selects the
 * city-id endpoint. getJsonVersion expects a JSON array, hence its ArrayList result type.
 */
public interface HomeApiService {


    //获取默认城市
    @GET("index/get_def_city")
    Call<BaseCityBean> getDefCity();

    //获取banner内容
    @GET("index/banner_pic")
    Call<BannerBean> getBanner(@Query("banner_type") int banner_type,
                               @Query("city") String city,
                                @Query("pageCurrent") int pageCurrent,
                                @Query("pageSize") int pageSize);

    //获取首页推荐信息
    @GET("index/recomment")
    Call<HomeRecommentBean> getHomeRec(@Query("city") String city,
                                       @Query("pageCurrent") int pageCurrent,
                                       @Query("pageSize") int pageSize);

    //根据经纬度获取当前位置的天气
    @GET("weather/get_location_weather")
    Call<WeatherBean> getWeather(@Query("lat") double lat,
                                 @Query("lon") double lon);

    //根据cid获取当前城市的天气
    @GET("weather/get_city_weather")
    Call<WeatherBean> getWeather(@Query("cityId") String cityId);

    //获取json数据版本
    @GET("city/version")
    Call<ArrayList<JsonVersionBean>> getJsonVersion();

    /**
     * 获取我的发布数量
     */
    @GET("myIndex/my_publish_count")
    Call<MyPushBean> getMyPushCount(@Header("X-Access-Token") String token,
                                    @Query("userId") String userId);

}
