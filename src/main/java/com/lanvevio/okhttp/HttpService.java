/*
 * Declares the client's HTTP API as a single Retrofit service interface. Each method pairs a
 * relative endpoint path with a response type, and together they cover login and registration,
 * user profiles, communities and their managers, posts and comments, welfare listings, points,
 * payout accounts, messages and settings. Every call returns an RxJava Observable, so nothing goes
 * over the network until something subscribes. Most list endpoints page by cursor, with a String
 * lastId plus an int pageSize, while a few take page numbers instead. Several paths are shared by
 * more than one method: "search", "announcement/list", "integral/info" and "userStatistic/update"
 * each parse the same endpoint into different beans or send different field sets.
 */
package com.lanvevio.okhttp;

import com.lanvevio.entity.ActivityTypeBean;
import com.lanvevio.entity.AmountBean;
import com.lanvevio.entity.AnnouncementBean;
import com.lanvevio.entity.CollectListBean;
import com.lanvevio.entity.CommFunAttBean;
import com.lanvevio.entity.CountryCodeBean;
import com.lanvevio.entity.DeviceBean;
import com.lanvevio.entity.DomainBean;
import com.lanvevio.entity.FunAttenTionBean;
import com.lanvevio.entity.HomeBannerBean;
import com.lanvevio.entity.InvertUserCodeBean;
import com.lanvevio.entity.InvitationRecordBean;
import com.lanvevio.entity.MainRecommendBean;
import com.lanvevio.entity.Respond;
import com.lanvevio.entity.SettingInfoBean;
import com.lanvevio.entity.TaskSignBean;
import com.lanvevio.entity.UpdateVersionInfoBean;
import com.lanvevio.entity.UserAccountListBean;
import com.lanvevio.entity.ViewHisListBean;
import com.lanvevio.entity.community.ApplyCommTypeBean;
import com.lanvevio.entity.community.ApplyManageListBean;
import com.lanvevio.entity.community.ComFollowListBean;
import com.lanvevio.entity.community.ComHomeListBean;
import com.lanvevio.entity.community.ComInfoDetailBean;
import com.lanvevio.entity.community.CommDetailTyepListBean;
import com.lanvevio.entity.community.CommFunAttUserBean;
import com.lanvevio.entity.community.CommHistoryBean;
import com.lanvevio.entity.community.CommIsManagerBean;
import com.lanvevio.entity.community.CommManageBean;
import com.lanvevio.entity.community.CommentInfoBean;
import com.lanvevio.entity.community.CommentListbean;
import com.lanvevio.entity.community.CommentTopListBean;
import com.lanvevio.entity.community.CommunityGiftBean;
import com.lanvevio.entity.community.ComplainTypeBean;
import com.lanvevio.entity.community.EmojListBean;
import com.lanvevio.entity.community.GameTypeListBean;
import com.lanvevio.entity.community.HouseBean;
import com.lanvevio.entity.community.LockTypeBean;
import com.lanvevio.entity.community.ManageApplyBean;
import com.lanvevio.entity.community.ManageListBean;
import com.lanvevio.entity.community.ManagerSubApplyListBean;
import com.lanvevio.entity.community.QainniuTokenbean;
import com.lanvevio.entity.community.SignBean;
import com.lanvevio.entity.community.SignInfoBean;
import com.lanvevio.entity.community.SpeakListBean;
import com.lanvevio.entity.community.SpeakPublishBean;
import com.lanvevio.entity.community.SpeakTopBean;
import com.lanvevio.entity.community.SubApplyCheckBean;
import com.lanvevio.entity.community.SubApplyInfoBean;
import com.lanvevio.entity.community.WebGameListBean;
import com.lanvevio.entity.community.ZhongqiuBean;
import com.lanvevio.entity.game.CommGameBean;
import com.lanvevio.entity.game.FocusBean;
import com.lanvevio.entity.game.SearchGameBean;
import com.lanvevio.entity.login.CheckMobileBean;
import com.lanvevio.entity.login.LoginMobBean;
import com.lanvevio.entity.message.AppealBean;
import com.lanvevio.entity.message.CaiJinBean;
import com.lanvevio.entity.message.SystemMsgBean;
import com.lanvevio.entity.message.SystemMsgList;
import com.lanvevio.entity.message.UserMsgLike;
import com.lanvevio.entity.message.UserMsgSpeakBean;
import com.lanvevio.entity.msg.AppealDisInfoBean;
import com.lanvevio.entity.msg.AppealInfoBean;
import com.lanvevio.entity.msg.AppealLockDetailBean;
import com.lanvevio.entity.msg.AtListBean;
import com.lanvevio.entity.msg.HomeMsgCountBean;
import com.lanvevio.entity.my.HistoryCommBean;
import com.lanvevio.entity.my.HomeTabBean;
import com.lanvevio.entity.my.HotWelfareBean;
import com.lanvevio.entity.my.IntegralInfoBean;
import com.lanvevio.entity.my.MallGoodsBean;
import com.lanvevio.entity.my.MallIntegralBean;
import com.lanvevio.entity.my.PlayHsitoryBean;
import com.lanvevio.entity.my.SearchCommBean;
import com.lanvevio.entity.my.ShareAppBean;
import com.lanvevio.entity.my.SystemGroupBean;
import com.lanvevio.entity.my.UserDetailOtherFocusBean;
import com.lanvevio.entity.my.WelfareTypeBean;
import com.lanvevio.entity.search.SearchCommunityBean;
import com.lanvevio.entity.search.SearchHomeBean;
import com.lanvevio.entity.search.SearchHomeHotBean;
import com.lanvevio.entity.search.SearchSpeakBean;
import com.lanvevio.entity.search.SearchUserBean;
import com.lanvevio.entity.setting.UserSettingBean;
import com.lanvevio.entity.speak.SpeakInfoBean;
import com.lanvevio.entity.user.UserByOtherFollowBean;
import com.lanvevio.entity.user.UserExperienceBean;
import com.lanvevio.entity.user.UserFullInfoBean;
import com.lanvevio.entity.user.UserGameFunList;
import com.lanvevio.entity.user.UserInfoBean;
import com.lanvevio.entity.user.UserRegisterBean;
import com.lanvevio.ui.data.ScoreTaskBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpService {

    /************************************************************************
     * 登录模块 start
     ************************************************************************/
    /**
     * 查询apiDomains
     */
    @FormUrlEncoded
    @POST("domain/get")
    Observable<DomainBean> getApiDomains( @Field("name") String name);
    /**
     *获取国家区号列表
     */
    @POST("countryCode/list")
    Observable<CountryCodeBean> requestCountrCode();

    /**
     * 获取手机验证码
     */
    @FormUrlEncoded
    @POST("sms/create")
    Observable<Respond> getVcode( @Field("mobile") String mobile,  @Field("phoneCode") String phoneCode,
                                   @Field("type") int type,  @Field("capCode") String capCode,  @Field("key") String key);

    /**
     * 注册接口第一个
     */
    @FormUrlEncoded
    @POST("register/checkMobile")
    Observable<CheckMobileBean> checkMobile( @Field("mobile") String mobile,
                                               @Field("phoneCode") String phoneCode,  @Field("code") String code);

    /**
     * 注册接口第二个
     */

    @FormUrlEncoded
    @POST("register/mobileAccount")
    Observable<Respond> regisMobileAccount( @Field("mobile") String mobile,
                                              @Field("password") String password
            ,  @Field("phoneCode") String phoneCode,  @Field("inviteCode") String inviteCode,
                                              @Field("deviceUuid") String deviceUuid,  @Field("code") String code);
    /**
     *手机密码登录
     */
    @FormUrlEncoded
    @POST("login/mobileAndPassword")
    Observable<LoginMobBean> mobileAndPassword( @Field("mobile") String mobile,
                                                  @Field("phoneCode") String phoneCode,  @Field("password") String password);

    /**
     *手机验证码登录
     */
    @FormUrlEncoded
    @POST("login/mobile")
    Observable<LoginMobBean> loginMob( @Field("mobile") String mobile,@Field("code") String code,
                                         @Field("phoneCode") String phoneCode,  @Field("deviceUuid") String deviceUuid);
    /**
     * 注册邀请码
     */
    @POST("get/inviteCode")
    Observable<UserRegisterBean> accountRegis();

    /**
     * 获取用户邀请码
     */
    @POST("user/getInvertUserCode")
    Observable<InvertUserCodeBean> getInvertUserCode();

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("password/find")
    Observable<Respond> pwdFind( @Field("mobile") String mobile,  @Field("code") String code,
                                  @Field("phoneCode") String phoneCode,
                                  @Field("password") String password);

    /**
     * 注销登录
     */
    @POST("logout")
    Observable<Respond> logout();
    /**
     * 用户注册设备上报
     */
    @FormUrlEncoded
    @POST("firstRun")
    Observable<DeviceBean> registDevice( @Field("os") String os,@Field("deviceUuid") String deviceUuid);
    /************************************************************************
     * 登录模块 end
     ************************************************************************/

    /************************************************************************
     * 公用接口 start
     ************************************************************************/

    /**
     * 获取App更新最新版本信息
     */
    @FormUrlEncoded
    @POST("version/info")
    Observable<UpdateVersionInfoBean> appVersionInfo( @Field("appType") String appType);
    /**
     * 获取游戏社区分类列表
     */
    @GET("gameType/list")
    Observable<GameTypeListBean> gameTypeList();
    /**
     * 活动通知
     */
    @FormUrlEncoded
    @POST("activity/notice")
    Observable<ZhongqiuBean> activityNotice( @Field("userId")String userId);

    /**
     * app下载地址
     */
    @GET("get/appUrl")
    Observable<ShareAppBean> shareApp();

    /**
     *首页游戏列表
     */
    @POST("communityRecommend/list")
    Observable<HomeTabBean> homeTabList();

    /**
     * 系统消息
     */
    @GET("system/message")
    Observable<SystemMsgBean> systemMsg();

    /**
     * 申诉公共模块，获取申诉记录
     */
    @FormUrlEncoded
    @POST("appeal/info")
    Observable<AppealInfoBean> appealInfo( @Field("objectId")long commentId,
                                             @Field("type")int type);
    /**
     * @列表
     */
    @GET("at/list")
    Observable<AtListBean> atList();

    /**
     * 获取任务列表
     */
    @FormUrlEncoded
    @POST("user/task/list")
    Observable<ScoreTaskBean> requestTaskList(@Field("token")String token);
    /**任务签到
     */

    @FormUrlEncoded
    @POST("user/task/sign")
    Observable<TaskSignBean> requestSign(@Field("token")String token);
    /**
     * 获取新任务列表
     */
    @FormUrlEncoded
    @POST("user/task/newList")
    Observable<ScoreTaskBean> userTaskNewList(@Field("token")String token);

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("user/sign")
    Observable<SignBean> userSign( @Field("communityId")long communityId);
    
    /************************************************************************
     * 公用接口  end
     ************************************************************************/

    /************************************************************************
     * 用户模块 start
     ************************************************************************/

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("bind/mobile")
    Observable<Respond> bindMobile( @Field("mobile") String mobile,  @Field("code") String code);

    /**
     *  更新手机号验证
     */
    @FormUrlEncoded
    @POST("changeMobile/verify")
    Observable<Respond> bindMobileNew( @Field("mobile") String mobile,  @Field("code") String code);
    /**
     * 获取用户设置信息
     */
    @FormUrlEncoded
    @POST("personSetting/get/userInfo")
    Observable<UserSettingBean> getSettingUser( @Field("userId") String userId);

    /**
     * 获取个人信息
     */
    @FormUrlEncoded
    @POST("user/fullInfo")
    Observable<UserFullInfoBean> userFullInfo( @Field("userId") String userId);
    /**
     * 用户游戏关注列表
     */
    @POST("user/gameFunList")
    Observable<UserGameFunList> userGameFunList();

    /**
     * 被他人关注列表
     */
    @POST("user/byOtherFollowList")
    Observable<UserByOtherFollowBean> accountByOtherFollowList();

    /**
     * 用户消息数量统计
     */
    @POST("userStatistic/count")
    Observable<HomeMsgCountBean> userStatisticCount();

    /**
     * 用户活跃记录
     */
    @POST("userActiveDayLog/create")
    Observable<Respond> userActiveCreate();
    /**
     * 更新用户消息数量统计
     */
    @FormUrlEncoded
    @POST("userStatistic/update")
    Observable<Respond> userStatisticUpdate(@Field("currentReplyCount")int currentReplyCount,
                                              @Field("currentSystemCount")int currentSystemCount,
                                               @Field("currentLikeCount")int currentLikeCount,
                                              @Field("currentAtCount")int currentAtCount,
                                              @Field("currentAppealCount")int currentAppealCount,
                                              @Field("currentSpeakReplyCount")int currentSpeakReplyCount,
                                              @Field("currentEvaluationReplyCount")int currentEvaluationReplyCount);

    /**
     * 我的历史浏览社区
     */
    @FormUrlEncoded
    @POST("viewHistoryCommunity/simpleList")
    Observable<HistoryCommBean> commSimpleList( @Field("pageSize")int pageSize,@Field("lastId")String lastId);
    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<Respond> userUpdate(@Field("nickname")String nickname, @Field("sex") int sex,@Field("avatar")String avatar,@Field("gameTypeIds")String gameTypeIds,
                                     @Field("subscribe")String subscribe );

    /**
     * 发表评论
     */

    @FormUrlEncoded
    @POST("speak/comment/publish")
    Observable<SpeakPublishBean> speakCommentPublish(@Field("speakId")long speakId,
                                                     @Field("content")String content,
                                                     @Field("communityId")long communityId,
                                                     @Field("userId") String userId,
                                                     @Field("commentId")String commentId,
                                                     @Field("atUserIdList")String atUserIdList,
                                                     @Field("resourceList")String resourceList);

    /**
     * 锁用户
     */
    @FormUrlEncoded
    @POST("user/communityLock")
    Observable<Respond> userCommunityLock(@Field("lockUserId")long lockUserId,
                                    @Field("day")int day,
                                    @Field("isNever") int isNever,
                                    @Field("communityId") long communityId);

    /**
     * 搜索游戏
     */
    @FormUrlEncoded
    @POST("game/search")
    Observable<SearchGameBean> searchGameList(@Field("keyword")String keyword);
    /**
     * 锁定用户
     */
    @FormUrlEncoded
    @POST("user/lock")
    Observable<Respond> userLock(@Field("lockUserId")long lockUserId,
                                    @Field("day")int day);
    /**
     * 锁定类型
     */
    @POST("lock/type")
    Observable<LockTypeBean> lockType();

    /**
     * 锁定用户申诉信息
     */
    @FormUrlEncoded
    @POST("appeal/lock/user/info")
    Observable<AppealLockDetailBean> appealLockDetail(@Field("communityId")long communityId);

    /**
     * 申诉提交
     */

    @FormUrlEncoded
    @POST("appeal/create")
    Observable<Respond> appealCreate(@Field("objectId")long objectId,@Field("type") int type,
                                      @Field("systemMessageId") long systemMessageId,@Field("content") String content);
    /**
     * 申诉管理列表
     */

    @FormUrlEncoded
    @POST("appeal/list")
    Observable<AppealBean> appealList(@Field("lastId")String lastId,@Field("pageSize") int pageSize);
    /**
     * 系统消息列表
     */
    @FormUrlEncoded
    @POST("system/message/list")
    Observable<SystemMsgList> systemMsgList(@Field("lastId")String lastId,
                                              @Field("pageSize")int pageSize);

    /**
     *申诉回复展示
     */

    @FormUrlEncoded
    @POST("appeal/dispose/info")
    Observable<AppealDisInfoBean> appealDisInfo(@Field("appealId")long appealId);

    /**
     * 申诉处理提交
     */

    @FormUrlEncoded
    @POST("appeal/dispose")
    Observable<Respond> appealDispose(@Field("appealId")long appealId, @Field("status") int status,
                                        @Field("acceptanceContent") String acceptanceContent);

    /**
     * 用户经验
     */
    @FormUrlEncoded
    @POST("user/experience")
    Observable<UserExperienceBean> userExperience(@Field("userId")String userId,@Field("communityId")long communityId);

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("collect/create")
    Observable<Respond> collectCreate(@Field("objectId")long objectId, @Field("type")int type);

    /**
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("collect/delete")
    Observable<Respond> collectDel(@Field("objectId")long objectId, @Field("type")int type);

    /**
     * 收藏记录
     */
    @FormUrlEncoded
    @POST("collect/list")
    Observable<CollectListBean> collectList(@Field("lastId")String lastId, @Field("pageSize")int pageSize);

    /**
     * 添加游玩记录
     */
    @FormUrlEncoded
    @POST("playHistory/create")
    Observable<Respond> playHistoryCreate(@Field("objectId")String objectId, @Field("objectType")int objectType);

    /**
     * 历史记录
     */
    @FormUrlEncoded
    @POST("playHistory/list")
    Observable<PlayHsitoryBean> playHistoryList(@Field("lastId")String lastId, @Field("pageSize")int pageSize);
    /**
     * 上报访问日志
     */

    @FormUrlEncoded
    @POST("user/log")
    Observable<Respond> userLog(@Field("operationTime")int operationTime, @Field("equipmentId")long equipmentId,
                                      @Field("operation")String operation, @Field("time")long time,
                                      @Field("method")String method, @Field("params") String params,
                                      @Field("ip")String ip, @Field("phoneType") String phoneType,
                                      @Field("deviceVersion")String deviceVersion);

    /**
     * 解封申请
     */
    @FormUrlEncoded
    @POST("userBlack/insertOrUpdate")
    Observable<Respond> applyUnblock(@Field("reason")String reason);

    /**
     *用户信息
     */
    @FormUrlEncoded
    @POST("user/info")
    Observable<UserInfoBean> userInfo(@Field("userId")String userId);

    /**
     * 用户发言列表
     */
    @FormUrlEncoded
    @POST("speak/user/list")
    Observable<SpeakListBean> speakUserList(@Field("otherUserId") String otherUserId,
                                             @Field("lastId") String lastId,
                                             @Field("pageSize")int pageSize,
                                             @Field("type") String type);

    /**
     * 获取签到信息
     */
    @FormUrlEncoded
    @POST("user/sign/info")
    Observable<SignInfoBean> userSignInfo( @Field("communityId")long communityId);

    /**
     * 首页公告
     */
    @POST("announcement/list")
    Observable<MainRecommendBean> mainAnnouncement();

    /**
     * 按社区获取发言
     */

    @FormUrlEncoded
    @POST("speak/community/list")
    Observable<SpeakListBean> getCommunityList(@Field("communityId") String communityId,
                                                @Field("speakTypeId") String speakTypeId,
                                                @Field("sortType") int type,
                                                @Field("lastId") String lastId,
                                                @Field("pageSize")int pageSize,
                                                @Field("type") String speakType);

    /**
     * 公告列表
     */
    @POST("announcement/list")
    Observable<AnnouncementBean> announcementList();
    
    /**
     * 热门发言列表
     */
    @FormUrlEncoded
    @POST("speak/hotList")
    Observable<SpeakListBean> speakHotList(@Field("page") int page,
                                                   @Field("pageSize")int pageSize,
                                                   @Field("type") String speakType);
    /**
     * 关注列表
     */
    @FormUrlEncoded
    @POST("fun/get/attentionList")
    Observable<FunAttenTionBean> getFunAttList(@Field("funType") int funType,
                                               @Field("pageSize") int pageSize,
                                               @Field("lastId") String lastId,
                                               @Field("likeNickname") String likeNickname);
    /**
     * 用户详情关注接口
     */
    @FormUrlEncoded
    @POST("fun/get/otherUsers/attention/list")
    Observable<UserDetailOtherFocusBean> getFunAttOtherList(@Field("lastId") String lastId,
                                               @Field("funType") int funType,
                                               @Field("targetUserId") String targetUserId,
                                               @Field("pageSize") int pageSize);



    /************************************************************************
     * 用户模块 end
     ************************************************************************/

    /************************************************************************
     * 计金模块 start
     ************************************************************************/

    /**
     * 邀请记录
     */
    @FormUrlEncoded
    @POST("statistics/userChild")
    Observable<InvitationRecordBean> invitationRecordList(@Field("userId") String userId,
                                                          @Field("pageNumber") int pageNumber,
                                                          @Field("pageSize") int pageSize);
    /**
     * 账户列表
     */
    @FormUrlEncoded
    @POST("userAccount/list")
    Observable<UserAccountListBean> userAccountList(@Field("userId") String userId);

    /************************************************************************
     * 计金模块 end
     ************************************************************************/

    /************************************************************************
     * 福利模块 start
     ************************************************************************/

    /**
     * 获取主页面banner
     */
    @GET("advertisement/getHomeAdvertisingList")
    Observable<HomeBannerBean> getHomeAdvertisingList(@Query("type") int type);

    /**
     * 福利类型
     */
    @POST("welfare/type")
    Observable<WelfareTypeBean> welfareType();

    /**
     * 福利首页list
     */
    @FormUrlEncoded
    @POST("hotWelfare/list")
    Observable<HotWelfareBean> hotWelfareList(@Field("welfareTypeId") String welfareTypeId,@Field("lastId") String lastId,@Field("lastNo") String lastNo,
                                              @Field("pageSize") int pageSize,@Field("userId") String userId,@Field("hdType") String hdType);
    /**
     * 福利首页listChild 子项
     */
    @FormUrlEncoded
    @POST("hotWelfareChild/list")
    Observable<HotWelfareBean> hotWelfareChildList(@Field("welfareTypeId") String welfareTypeId,@Field("lastId") String lastId,@Field("lastNo") String lastNo,
                                                   @Field("pageSize") int pageSize,@Field("userId") String userId,@Field("hdType") String hdType);

    /**
     * 福利跳转
     */
    @FormUrlEncoded
    @POST("hotWelfare/jump")
    Observable<CaiJinBean> hotWelfareJump(@Field("welfareId") long welfareId);
    /**
     * 福利收藏点赞
     */
    @FormUrlEncoded
    @POST("hotWelfareLike/update")
    Observable<Respond> updateFavorites(@Field("welfareId") long welfareId, @Field("status") int status);
    /**
     * 福利收藏点赞收藏列表
     */
    @FormUrlEncoded
    @POST("hotWelfareLike/list")
    Observable<HotWelfareBean> favoritesList(@Field("pageSize") int pageSize, @Field("lastId") String lastId);

    /************************************************************************
     * 福利模块 end
     ************************************************************************/


    /************************************************************************
     * 首页模块 start
     ************************************************************************/
    /**
     * 七牛云上传token
     */
    @POST("file/getUploadToken")
    Observable<QainniuTokenbean> fileGetUploadToken();

    /**
     * 发表帖子
     */
    @FormUrlEncoded
    @POST("speak/publish")
    Observable<SpeakPublishBean> speakPublish( @Field("communityId")long communityId,
                                                @Field("speakTypeId")String speakTypeId,
                                                @Field("content")String content,
                                                @Field("resourceList") String resourceList,
                                                @Field("atUserIdList")String atUserIdList,
                                               @Field("title")String title);
    /**
     * 首页关注用户发言列表
     */
    @FormUrlEncoded
    @POST("index/attentionUser/speakList")
    Observable<SpeakListBean> getMainSpeakList( @Field("lastId") String lastId,
                                              @Field("pageSize")int pageSize);

    /**
     * 发言列表
     */
    @FormUrlEncoded
    @POST("speak/list")
    Observable<SpeakListBean> getSpeakList( @Field("lastId") String lastId,
                                              @Field("pageSize")int pageSize);

    /**
     * 官方表情列表
     */
    @POST("emoj/list")
    Observable<EmojListBean> emojList();
    /**
     * 社区首页列表
     */
    @FormUrlEncoded
    @POST("community/home/list")
    Observable<ComHomeListBean> communityHomeList( @Field("communtiyId")String communtiyId,
                                                    @Field("gameTypeId")String gameTypeId,
                                                    @Field("lastId")String lastId,
                                                    @Field("pageSize")int pageSize);

    /**
     *全站搜索
     */

    @FormUrlEncoded
    @POST("search")
    Observable<SearchHomeBean> searchHome(@Field("lastId") String lastId, @Field("pageSize") int pageSize,
                                              @Field("type") int type, @Field("keyword") String keyword);

    /**
     *全站搜索热门关键词
     */
    @POST("hotKeyword/list")
    Observable<SearchHomeHotBean> searchHotList();

    /**
     *社区搜索
     */

    @FormUrlEncoded
    @POST("search")
    Observable<SearchCommunityBean> searchCommunity(@Field("lastId") String lastId, @Field("pageSize") int pageSize,
                                          @Field("type") int type, @Field("keyword") String keyword);

    /**
     *用户搜索
     */
    @FormUrlEncoded
    @POST("search")
    Observable<SearchUserBean> searchUser(@Field("lastId") String lastId, @Field("pageSize") int pageSize,
                                               @Field("type") int type, @Field("keyword") String keyword);


    /**
     *发言搜索
     */
    @FormUrlEncoded
    @POST("search")
    Observable<SearchSpeakBean> searchSpeak(@Field("lastId") String lastId, @Field("pageSize") int pageSize,
                                               @Field("type") int type, @Field("keyword") String keyword,
                                           @Field("sort") int sort);

    /**
     *浏览历史社区列表
     */
    @FormUrlEncoded
    @POST("viewHistoryCommunity/list")
    Observable<CommHistoryBean> viewHisComm(@Field("page") int page,@Field("pageSize") int pageSize);

    @POST("viewHistory/flush")
    Observable<Respond> viewHisFlush();

    /**
     * This method pages the same "viewHistory" resource by cursor. On the first request lastId can
     * be passed as null, and Retrofit then leaves it out of the form body entirely instead of
     * sending an empty value. pageSize is a primitive, so it is always present. For example, a
     * call with lastId null and pageSize 20 sends only pageSize=20, and a later call with lastId
     * "57" sends both fields.
     */
    @FormUrlEncoded
    @POST("viewHistory/list")
    Observable<ViewHisListBean> viewHisList(@Field("lastId")String lastId, @Field("pageSize")int pageSize);

    /**
     * This deletes a single view-history entry by id through a form-encoded POST. viewHistoryId is
     * a primitive long, so it is always written to the body and has no null case, unlike the
     * String cursor in the list call. Passing 0 still sends viewHistoryId=0. The result is a plain
     * Respond, so a caller that also shows the list has to update or reload that list itself after
     * this call succeeds.
     */
    @FormUrlEncoded
    @POST("viewHistory/delete")
    Observable<Respond> viewHistoryDel( @Field("viewHistoryId") long viewHistoryId);
    /************************************************************************
     * 首页模块 end
     ************************************************************************/

    /************************************************************************
     * 福利导航模块 start
     ************************************************************************/
    /**
     * H5游戏列表
     */
    @FormUrlEncoded
    @POST("h5game/list")
    Observable<WebGameListBean> webGameList( @Field("lastId")String lastId, @Field("pageSize")int pageSize,
                                             @Field("isHot") int isHot);
    /**
     * 管家信息
     */
    @POST("housekeeper/info")
    Observable<HouseBean> housekeeperInfo();

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("speak/like")
    Observable<Respond> speakLike( @Field("speakId") long speakId,
                                         @Field("likeId") String likeId);

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("speak/comment/like")
    Observable<Respond> speakComLike( @Field("commentId") String commentId,
                                    @Field("likeId") String likeId);

    /**
     * 发言详情
     */
    @FormUrlEncoded
    @POST("speak/info")
    Observable<CommentInfoBean> speakInfo(@Field("speakId") long speakId);
    /**
     * 评论列表
     */
    @FormUrlEncoded
    @POST("speak/comment/list")
    Observable<CommentListbean> speakCommentList(@Field("speakId") long speakId,
                                             @Field("parentCommentId") String parentCommentId,
                                                 @Field("lastId") String lastId,
                                                 @Field("needLastValue") int needLastValue,
                                                 @Field("pageSize") int pageSize,
                                                 @Field("master") String master,
                                               @Field("sortType") String sortType,
                                             @Field("lastIsMy") String lastIsMy);
/**
 *删除发言
 */
    @FormUrlEncoded
    @POST("speak/delete")
    Observable<Respond> speakDelete( @Field("speakId") long speakId,
                                         @Field("delReason") String delReason);

    /**
     *删除评论
     */
    @FormUrlEncoded
    @POST("speak/comment/delete")
    Observable<Respond> speakCommDel( @Field("commentId") long commentId,
                                         @Field("delReason") String delReason);
/************************************************************************
 * 福利导航模块 end
 ************************************************************************/

    /************************************************************************
     * 评论模块 start
     ************************************************************************/

    /**
     * 管理员列表
     */
    @FormUrlEncoded
    @POST("manager/list")
    Observable<ManageListBean> managerList(@Field("communityId")long communityId);
    /************************************************************************
     * 评论模块 end
     ************************************************************************/
    /**
     * 上报错误日志
     */
    @FormUrlEncoded
    @POST("errorLog/insert")
    Observable<Respond> submitErrorLog( @Field("operation") String operation);

    /**
     *申请社区管理
     */
    @FormUrlEncoded
    @POST("community/managerApply")
    Observable<Respond> communityManageApply( @Field("communtiyId") long communtiyId);
    /**
     *关注用户
     */
    @FormUrlEncoded
    @POST("fun/attention/user")
    Observable<FocusBean> funAttUser(@Field("attentionUserId") String attentionUserId,@Field("type") int type);
    /**
     *搜索社区
     */
    @FormUrlEncoded
    @POST("community/search")
    Observable<SearchCommBean> communitySearch(@Field("keyword") String keyword);

    /**
     * 活动类型
     */
    @FormUrlEncoded
    @POST("common/list")
    Observable<ActivityTypeBean> activityType(@Field("name") String name);


    /************************************************************************
     * 公会模块 start
     ************************************************************************/
    /**
     * 社区详情
     */
    @FormUrlEncoded
    @POST("community/info")
    Observable<ComInfoDetailBean> communityInfo(@Field("communityId") long communityId);
    /**
     * 获取申请条件
     */
    @FormUrlEncoded
    @POST("managerApply/conditionList")
    Observable<ManageApplyBean> manageApplyType(@Field("communityId") long communityId);
    /**
     * 申请管理员
     */
    @FormUrlEncoded
    @POST("manager/apply/manager")
    Observable<Respond> managerApply(@Field("managerType") int managerType,@Field("communityId") long communityId);

    /**
     * 取消管理员
     */
    @FormUrlEncoded
    @POST("manager/revocation")
    Observable<Respond> managerRevocation(@Field("managerId") long managerId,
                                            @Field("communityId") long communityId,@Field("userId") long userId);
    /**
     * 申请子管理员
     */

    @FormUrlEncoded
    @POST("managerSub/apply")
    Observable<Respond> managerSubApply(@Field("settingId") long settingId,
                                          @Field("communityId") long communityId);
    /**
     * 社区管理审核
     */

    @FormUrlEncoded
    @POST("managerSubApply/audit")
    Observable<Respond> managerSubApplyAudit(@Field("auditId") long auditId,
                                               @Field("communityId") long communityId,
                                               @Field("userId") long userId,
                                             @Field("status") int status);

    /**
     * 审核管理
     */
    @FormUrlEncoded
    @POST("managerSubApply/audit/list")
    Observable<ManagerSubApplyListBean> managerSubApplyList(@Field("communityId") long communityId,
                                                             @Field("lastId") String lastId,
                                                             @Field("pageSize") int pageSize);


    /**
     * 子管理员申请检查
     */
    @FormUrlEncoded
    @POST("managerSubApply/check")
    Observable<SubApplyCheckBean> managerSubApplyCheck(@Field("communityId") long communityId);
    /**
     * 子管理员申请条件列表
     */
    @FormUrlEncoded
    @POST("managerSubApply/conditionList")
    Observable<ApplyManageListBean> managerSubApplyConditionList(@Field("communityId") long communityId);
    /**
     * 关闭申请报名
     */
    @FormUrlEncoded
    @POST("managerSubApply/close")
    Observable<Respond> managerSubApplyClose(@Field("settingId") long settingId,
                                               @Field("communityId") long communityId);
    /**
     * 打开申请报名
     */
    @FormUrlEncoded
    @POST("managerSubApply/enable")
    Observable<Respond> managerSubApplyEnable( @Field("communityId") long communityId,
                                                 @Field("attentionDayCount") int attentionDayCount,
                                                 @Field("speakCount") int speakCount,
                                                 @Field("commentCount") int commentCount);
    /**
     * 子管理员申请设置
     */
    @FormUrlEncoded
    @POST("managerSubApply/setting")
    Observable<SubApplyInfoBean> managerSubApplyInfo(@Field("communityId") long communityId);



    /**
     *申请管理结果
     */

    @FormUrlEncoded
    @POST("managerSubApply/audit/message")
    Observable<Respond> managerSubAuditResult(@Field("communityId") long communityId);

    /**
     * 关注的游戏列表
     */
    @FormUrlEncoded
    @POST("community/fun/attention/game/list")
    Observable<CommGameBean> commGameList(@Field("pageSize") int pageSize,@Field("lastId") long lastId);


    /**
     * 修改子管理员申请设置
     */
    @FormUrlEncoded
    @POST("managerSubApply/update")
    Observable<Respond> managerSubApplyUpdate(@Field("settingId") long settingId,
                                                @Field("communityId") long communityId,
                                                @Field("attentionDayCount") int attentionDayCount,
                                                @Field("speakCount") int speakCount,
                                              @Field("commentCount") int commentCount);


    /**
     * 取消关注用户
     */

    @FormUrlEncoded
    @POST("fun/cancel/attention/user")
    Observable<Respond> funCancelAttUser(@Field("attentionUserId") String attentionUserId);

    /**
     * 我关注的玩家
     */
    @FormUrlEncoded
    @POST("community/fun/attention/user/list")
    Observable<CommFunAttUserBean> commFunAttUser( @Field("page")int page,@Field("pageSize")int pageSize);

    /**
     *我关注的社区
     */
    @FormUrlEncoded
    @POST("community/fun/attention/list")
    Observable<CommFunAttBean> commFunAttList( @Field("lastId")String lastId,@Field("pageSize")int pageSize);

    /**
     * 关注社区
     */
    @FormUrlEncoded
    @POST("community/fun/attention")
    Observable<Respond> commFunAtt( @Field("communityId") long communityId);

    /**
     * 取消关注社区
     */
    @FormUrlEncoded
    @POST("community/fun/cancel/attention")
    Observable<Respond> commCancelFunAtt( @Field("communityId") long communityId);

    /**
     * 关注的社区列表
     */
    @GET("community/followList")
    Observable<ComFollowListBean> commFollowList();

    /**
     * 判断社区是否是自己管理的
     */
    @FormUrlEncoded
    @POST("community/isManager")
    Observable<CommIsManagerBean> commisManager( @Field("communityId") String communityId);

    /**
     *修改公会信息
     */
    @FormUrlEncoded
    @POST("community/update")
    Observable<Respond> communityUpdate(@Field("communityId") long communityId, @Field("name") String name,
                                          @Field("avatar") String avatar, @Field("description") String description);

    /**
     * 社区信息简要
     */
    @FormUrlEncoded
    @POST("community/simpleInfo")
    Observable<SpeakInfoBean> communitySimpleInfo(@Field("communityId") long communityId);
    /**
     * 社区礼包列表
     */
    @FormUrlEncoded
    @POST("community/gift/list")
    Observable<CommunityGiftBean> communityGiftList(@Field("communityId") long communityId,
                                                      @Field("page") int page,@Field("pageSize") int pageSize);

    /**
     * 公会详情页发表中选择主题
     */
    @FormUrlEncoded
    @POST("speak/type/list")
    Observable<CommDetailTyepListBean> speakTypeList(@Field("communityId") long communityId);

    /**
     * 添加帖子类型
     */
    @FormUrlEncoded
    @POST("speak/type/add")
    Observable<Respond> speakTypeAdd(@Field("communityId") long communityId, @Field("name") String name);

    /**
     * 帖子分区
     */
    @FormUrlEncoded
    @POST("speak/subarea")
    Observable<Respond> subarea(@Field("speakId") long speakId, @Field("typeId") long typeId);

    /**
     * 帖子置顶
     */
    @FormUrlEncoded
    @POST("speak/top")
    Observable<Respond> speakTop(@Field("communityId") long communityId, @Field("speakId") long speakId,
                                   @Field("status") int status, @Field("sort") int sort);

    /**
     * 置顶帖子列表
     */
    @FormUrlEncoded
    @POST("speak/topList")
    Observable<CommentTopListBean> speakTopList(@Field("communityId") long communityId);
    /**
     * 认证礼包申请
     */
    @FormUrlEncoded
    @POST("certification/gift/add")
    Observable<Respond> certificationCreate(@Field("communityId") long communityId, @Field("resourceList") String resourceList,
                                              @Field("contact") String contact);
    /**
     *管理投诉类型
     */
    @POST("manager/complain/type")
    Observable<CommManageBean> manageType();

    /**
     * 申请开通社区条件
     */
    @POST("communityApply/conditionList")
    Observable<ApplyCommTypeBean> applyCommType();

    /**
     * 申请开通主题
     */
    @FormUrlEncoded
    @POST("community/apply")
    Observable<Respond> communityApply(@Field("name") String name, @Field("avatar") String avatar,
                                         @Field("description") String description,
                                         @Field("applyReason") String applyReason);

    /*********************积分模块start*********************/
    /**
     * 积分信息
     */
    @POST("integral/info")
    Observable<IntegralInfoBean> getIntegralInfo();
    /**
     * 积分消费记录
     */
    @FormUrlEncoded
    @POST("integral/record/list")
    Observable<MallIntegralBean> mallIntegralList(@Field("lastId") String lastId, @Field("pageSize") int pageSize);
    /**
     * 积分商品列表
     */
    @FormUrlEncoded
    @POST("integral/goods/list")
    Observable<MallGoodsBean> mallGoodsList(@Field("lastId") String lastId, @Field("pageSize") int pageSize);
    /*********************积分模块end*********************/

    /**
     * 积分兑换商品
     */
    @FormUrlEncoded
    @POST("integral/good/buy")
    Observable<Respond> integralPay( @Field("goodId") long goodId);

    /*********************绑定账户start*********************/
    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("sms/change")
    Observable<Respond> smsChange( @Field("type") int type);

    /**
     * 新增收款账户
     */
    @FormUrlEncoded
    @POST("userAccount/add")
    Observable<Respond> addAccount( @Field("type")int type, @Field("card")String card,
                                      @Field("name")String name, @Field("userId")String userId,
                                      @Field("address") String address);

    /**
     * 更新收款账户
     */
    @FormUrlEncoded
    @POST("userAccount/update")
    Observable<Respond> bindAccount( @Field("type")int type, @Field("card")String card,
                                       @Field("name")String name,  @Field("address") String address,
                                       @Field(value="id") String id, @Field("code") String code,
                                       @Field("apiVersion") String apiVersion);

    /**
     * 账户金额
     */
    @POST("integral/info")
    Observable<AmountBean> userAccountMoney();
    /**
     * @消息
     */
    @FormUrlEncoded
    @POST("user/message/at")
    Observable<AtListBean> userMsgAt(  @Field("lastId") String lastId,  @Field("pageSize") int pageSize );
    /**
     * 点赞消息
     */
    @FormUrlEncoded
    @POST("user/message/like")
    Observable<UserMsgLike> userMsgLike(  @Field("lastId") String lastId,  @Field("pageSize") int pageSize);

    /**
     * 评论消息
     */
    @FormUrlEncoded
    @POST("user/message/speakComment")
    Observable<UserMsgSpeakBean> userMsgSpeakCom(@Field("lastId") String lastId,  @Field("pageSize") int pageSize);

    /**
     *点赞更新
     */
    @FormUrlEncoded
    @POST("user/message/likeMessageUpdate")
    Observable<Respond> likeMessageUpdate( @Field("messageIds") String messageIds);

    /**
     *评论更新
     */
    @FormUrlEncoded
    @POST("user/message/speakCommentUpdate")
    Observable<Respond> speakCommentUpdate( @Field("commentIds") String commentIds );

    /**
     *@消息更新
     */
    @FormUrlEncoded
    @POST("user/message/atLogUpdate")
    Observable<Respond> atLogUpdate( @Field("atLogIds") String atLogIds );

    /**
     *更新评论+-1
     */
    @FormUrlEncoded
    @POST("userStatistic/update")
    Observable<Respond> userReplyEvaUpdate(  @Field("currentSpeakReplyCount")int currentSpeakReplyCount,  @Field("currentEvaluationReplyCount")int currentEvaluationReplyCount);

    /**
     *评论详情
     */
    @FormUrlEncoded
    @POST("speak/comment/info")
    Observable<SpeakTopBean> speakTopInfo(@Field("commentId") String commentId);

    /**
     *投诉
     */
    @FormUrlEncoded
    @POST("complain/publish")
    Observable<Respond> complainPublish(@Field("objectId") String objectId,@Field("objectType") int objectType,
                                          @Field("acceptanceUserId") String acceptanceUserId,@Field("type") int type,
                                          @Field("content") String content,@Field("communityId") String communityId);
    /**
     *投诉类型
     */
    @POST("complain/type")
    Observable<ComplainTypeBean> complainType();

    /*********************设置模块start*********************/

    /**
     * 获取设置信息
     */
    @POST("setting/info")
    Observable<SettingInfoBean> settingInfo();

    /**
     * 更新用户设置
     *
     * @param messageNotice    消息推送
     * @param infoCloseSetting 信息屏蔽
     * @param replyRemind      回复提醒
     * @param chatRemind       聊天提醒
     * @param systemRemind     系统提醒
     * @param atRemind         @提醒
     */
    @FormUrlEncoded
    @POST("personSetting/update/userInfo")
    Observable<Respond> updateUserInfo(@Field("messageNotice")int messageNotice,@Field("infoCloseSetting")int infoCloseSetting,
                                         @Field("replyRemind") int replyRemind,@Field("chatRemind") int chatRemind,
                                         @Field("systemRemind") int systemRemind,@Field("atRemind") int atRemind);
    /**
     * 系统设置分组列表
     */
    @POST("systemSetting/getGroupList")
    Observable<SystemGroupBean> getGroupList();
    
    /*********************设置模块end*********************/
}
