/*
 * Collects the string tags that eventBus messages carry, so senders and receivers can match on the
 * same value; the class holds only constants. All values are currently distinct, and reusing a
 * value would make two constants indistinguishable, so a new tag needs a value that no other
 * constant uses.
 */
package com.lanvevio.utils;

/**
 * 局部缓存 eventBus正向传值
 *
 */
public class EventTag {

    /**
     * 评论详情-关注结果
     */
    public static final String EVA_DETAIL_FOCUE_SECCUESS = "eva_detail_focus_success";

    /**
     * 登录成功
     */
    public static final String LOGIN_RESULTS = "login_results";

    /**
     * 登录退出
     */
    public static final String LOGIN_EXIT = "login_exit";

    /**
     * 游戏详情绑定手机成功 进入游戏
     */
    public static final String BIND = "bind";

    public static final String UPDATE_USER_INFO = "update_user_info";

    public static final String UPDATE_MY_USER_INFO = "update_my_user_info";

    public static final String SELECT_COUNTRY = "select_country";

    public static final String UPDATE_NAME = "update_name";

    /**
     * 删除BIss-评论
     */
    public static final String DELETE_COMMEND = "delete_commend";
    /**
     * Kept distinct from delete_commend so the two deletion events can be told apart.
     */
    public static final String DELETE_COMMEND_TWO = "delete_commend_two";


    public static final String COMMUNITY_DETAIL = "community_detail";

    public static final String MAIN_FOCUS_TAB = "main_focus_tab";

    /**
     * The value is result_community_bean, which does not follow the spelling of the constant name.
     */
    public static final String RELUST_COMMUNITY_BEAN = "result_community_bean";

    public static final String DEL_EVS_SUCCESS = "del_eva_success"; //评论详情-删除结果

    public static final String REPLY_SPEAK_EVA_SUCCESS = "reply_speak_eva_success";//发言详情-回复评论结果

    public static final String HAS_READ = "has_read";   //已读消息

    public static final String SPEAK_TOP_SUCCESS = "speak_top_success";   //发言置顶删除变更

    public static final String APPLY_MANAGE_USER = "apply_manage_user"; //申请版主


    public static final String AT_USER_LIST = "at_user_list";//@ 用户列表

    public static final String AT_USER_LIST_REPLY = "at_user_list_reply";//@ 用户列表回复
    public static final String RELEASE_SPEAK_TAB = "release_speak_tab";//发言发布成功回调
    public static final String RELEASE_GAME_TEST = "release_game_test";//游戏找测试发布成功回调
    /**
     * The value is banner_event, which does not match the constant name.
     */
    public static final String MAIN_EVENT = "banner_event";//推荐页面项目代币 跟游戏详情代币列表传递

    public static final String APPEAL_SECCESS = "appeal_success";//发言 评论 申诉提交成功
    public static final String COMM_DETAIL_ADD_TAB = "comm_detail_add_tab";
    public static final String COMM_UPDATE_TAB = "comm_update_tab";
    public static final String COMM_DETAIL_REFRESH_DATA = "comm_detail_refresh_data";

    public static final String SPEAK_DETAIL= "speak_detail";  //发言详情刷新

    public static final String MSG_INFO_ERROR= "msg_info_error";

    //首页消息角标更新
    public static final String HOME_MSG_TAG_COUNT = "home_msg_tab_count";

    public static final String SEARCH_TAB_COMM = "search_tab_comm";  //社区搜索刷新ui
    public static final String MAIN_BOMM_BTN = "main_bomm_btn";

    public static final String FAVORITES_LIST = "favorites_list"; //收藏列表

}
