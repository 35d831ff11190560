/*
 * Holds the shared WeChat API handle, its app id, and the type flags that tell the detail page
 * whether it was opened normally or for sharing.
 */
package com.alrenor.abroad58.api;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constant {
    public static IWXAPI wx_api;
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    //进入详情页的type：普通
    public static int NORMALYPE = 0;
    //进入详情页的type：分享
    public static int SHARETYPE = 1;
}
