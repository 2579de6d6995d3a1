/*
 * Holds app-wide keys, status codes and sizes, plus two values built from SharedPreferences
 * through SPUtils: an upload address computed once when the class initialises, and a
 * customer-service address rebuilt on each call. The static final literals are compile-time
 * constants inlined into callers, so reading them does not initialise the class, while touching
 * upLoadImage, SERVICE_VERSION or getCustomerService does.
 */
package com.lanvevio.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

public class Constants {

    public static final String MAIN = "main";
    public static final String MAIN_MSG = "MAIN_MSG";

    public static final String URL_H5 = "url";

    public static final int API_SUCCESS_CODE = 200;
    //msg_info错误
    public static final int MEG_INFO_ERROR = 5001;
    //token失效
    public static final int LOGIN_OVERDUE = 600001;

    //商品已支付
    public static final int GOODS_PAY_ERROR= 110001;

 


    public static final String USER_TOKEN = "token";

    public static final String HOME_RECOMMEND = "home_recommend";
    public static final String PLATFORM_HOT = "platform_hot";

    public static final String REVIEWS_RANK = "reviews_rank";
    public static final String COMMUNITY_HOT = "community_hot";
    public static final String DOMAIN = "domain";
    public static final String INVITE_CODE = "invite_code";
    public static final String DOMAIN_NOAPI = "domain_noapi";
    public static final String DOWNLOAD_FLAG = "download_flag";
    public static final String PUSH_ID = "push_id";
    /**
     * Not final, so it is not inlined and can be reassigned at run time, unlike the keys around
     * it.
     */
    public static String SERVICE_VERSION = "service_version";

    public static final String TOKEN_KEY = "tokenKey";

    public static final String PING_SUCCESS = "ping_success";

    public static final int REQUEST_CODE_CHOOSE = 23;
    public static final int MAX_IMAGE_COUNT = 9;


    public static final String UUID = "uuid";
    /**
     * 第一次登陆
     */
    public static final String FIRSTRUN = "first_run";
    public static final String OSS_ID = "oss_id";
    public static final String OSS_SECRET = "oss_serect";
    public static final String OSS_URL = "oss_url";
    public static final String OSS_BUCKET_NAME = "oss_bucket_name";
    /**
     * Evaluated once during class initialisation, so it reflects the domain_noapi value stored at
     * that moment; later changes to that preference are not picked up.
     */
    static final String upLoadImage = upLoadImage();


    private static String upLoadImage() {
        String api = SPUtils.getInstance().getString(DOMAIN_NOAPI);
        StringBuilder uploadUrl = new StringBuilder(api);
        if (api.contains("https")) {
            LogUtils.e("https");
            // Index 8 falls just after https plus the colon and two slashes (index 7 for http), so
            // oss. becomes the host prefix. The check looks for https anywhere in the value, and a
            // stored value shorter than the index makes insert throw
            // StringIndexOutOfBoundsException.
            uploadUrl.insert(8, "oss.");
        } else {
            LogUtils.e("http");
            uploadUrl.insert(7, "oss.");
        }
        uploadUrl.append("/bobo/upload");
        LogUtils.e(uploadUrl.toString());
        return uploadUrl.toString();
    }


    //客服
    public static final String CUSTOMERSERVICE = "customerService";


    public static final int PAGE_SIZE = 8;
    public static final String NO_DATE_IMAGE = "noDataImage";
    public static final String NO_NEW_IMAGE = "noNetImage";
    public static final String NO_NETWORK_TEXT = "无法连接网络，请稍后重试";
    public static final int BLACK_LIST = 300;
    /**
     * 前往H5客服页面地址，每次按当前登录的用户读取
     */
    public static String getCustomerService() {
        return SPUtils.getInstance().getString(CUSTOMERSERVICE) + "?uid=" + (SPUtils.getInstance().getString("userId"));
    }


    public static final String EMPTY_IMAGE = "emptyImage";


    public static final int REGIS_IS_FALSE = 600002;
}
