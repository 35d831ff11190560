/*
 * The server addresses the app uses: the Retrofit base URL, city data download and version
 * addresses, and many H5 page addresses loaded into web views. Most H5 addresses end with an open
 * query parameter such as city= or userId=, so callers must append a value; a few are complete as
 * they stand. The fields are static but not final, so any code can reassign them at runtime.
 */
package com.alrenor.abroad58.api;

public class ConstantUrl {

    /**
     * The base URL for Retrofit services. Relative paths such as "index/recomment" resolve against
     * it, and Retrofit requires its trailing slash.
     */
    public static String baseUrl = "https://api.cityapp.example/";

    /**
     * City data files for three regions; getJsonVersion names the same "city/version" path that
     * HomeApiService calls relative to baseUrl.
     */
    public static String getChinaJson = "https://api.cityapp.example/city/download/china ";
    public static String getAmericaJson = "https://api.cityapp.example/city/download/america ";
    public static String getAbroadJson = "https://api.cityapp.example/city/download/abroad";
    public static String getJsonVersion = "https://api.cityapp.example/city/version";

    /**
     * Category list pages numbered 0 to 10, each expecting a city appended; url3 plus "Paris" ends
     * in city=Paris.
     */
    public static String url0 = "https://h5.cityapp.example/#/list/hr?city=";
    public static String url1 = "https://h5.cityapp.example/#/list/lifeClassify?city=";
    public static String url2 = "https://h5.cityapp.example/#/list/join?city=";
    public static String url3 = "https://h5.cityapp.example/#/list/rent?city=";
    public static String url4 = "https://h5.cityapp.example/#/list/education?city=";
    public static String url5 = "https://h5.cityapp.example/#/list/food?city=";
    public static String url6 = "https://h5.cityapp.example/#/list/abroad?city=";
    public static String url7 = "https://h5.cityapp.example/#/list/old?city=";
    public static String url8 = "https://h5.cityapp.example/#/list/houseSell?city=";
    public static String url9 = "https://h5.cityapp.example/#/list/carService?city=";
    public static String url10 = "https://h5.cityapp.example/#/list/friend?city=";
    /**
     * Settings page, used without a parameter.
     */
    public static String user_setting = "https://h5.cityapp.example/#/user/setting";
    /**
     * User-keyed pages: the feedback page, the user home page and the per-category "my list"
     * pages, each expecting a user id appended.
     */
    public static String suggestion = "https://h5.cityapp.example/#/complaint/propose?userId=";
    public static String user_home = "https://h5.cityapp.example/#/user/home?userId=";
    public static String myList_friend = "https://h5.cityapp.example/#/myList/friend?userId=";
    public static String myList_rent = "https://h5.cityapp.example/#/myList/rent?userId=";
    public static String myList_hr = "https://h5.cityapp.example/#/myList/hr?userId=";
    public static String myList_food = "https://h5.cityapp.example/#/myList/food?userId=";
    public static String myList_carService = "https://h5.cityapp.example/#/myList/carService?userId=";
    public static String myList_life = "https://h5.cityapp.example/#/myList/life?userId=";
    public static String myList_join = "https://h5.cityapp.example/#/myList/join?userId=";
    public static String myList_houseSell = "https://h5.cityapp.example/#/myList/houseSell?userId=";
    public static String myList_old = "https://h5.cityapp.example/#/myList/old?userId=";
    public static String myList_abroad = "https://h5.cityapp.example/#/myList/abroad?userId=";
    public static String myList_education = "https://h5.cityapp.example/#/myList/education?userId=";
    /**
     * Contact page and the per-category publish forms, used as complete addresses.
     */
    public static String other_contact = "https://h5.cityapp.example/#/other/contact";
    public static String publish_friend = "https://h5.cityapp.example/#/publish/friend";
    public static String publish_rent = "https://h5.cityapp.example/#/publish/rent";
    public static String publish_hr = "https://h5.cityapp.example/#/publish/hr";
    public static String publish_food = "https://h5.cityapp.example/#/publish/food";
    public static String publish_carService = "https://h5.cityapp.example/#/publish/carService";
    public static String publish_life = "https://h5.cityapp.example/#/publish/life";
    public static String publish_join = "https://h5.cityapp.example/#/publish/join";
    public static String publish_houseSell = "https://h5.cityapp.example/#/publish/houseSell";
    public static String publish_old = "https://h5.cityapp.example/#/publish/old";
    public static String publish_abroad = "https://h5.cityapp.example/#/publish/abroad";
    public static String publish_education = "https://h5.cityapp.example/#/publish/education";
    /**
     * Search expects a city appended.
     */
    public static String search = "https://h5.cityapp.example/#/other/search?city=";
    /**
     * The shop certification address already fixes publishType=2 and takes the user id as its last
     * parameter.
     */
    public static String urlshopcert = "https://h5.cityapp.example/#/cert/shop/home?publishType=2&userId=";
    public static String urlpersonalcert = "https://h5.cityapp.example/#/cert/personal/home?userId=";
    public static String urlenterprisecert = "https://h5.cityapp.example/#/cert/enterprise/home?userId=";
    public static String url_found = "https://h5.cityapp.example/#/live/home?userId=";
    /**
     * Already carries userId=0, so it is used as it stands.
     */
    public static String url_writeLive = "https://h5.cityapp.example/#/live/write?userId=0";
    public static String found_message = "https://h5.cityapp.example/#/news/discover?userId=";
    public static String url_myWallet = "https://h5.cityapp.example/#/wallet/home?userId=";
    /**
     * A plain http address for the image that AndroidInterface.toSaveQRImage downloads and saves.
     */
    public static String kefu = "http://qrcode.cityapp.example/kefu_img.jpeg";

}
