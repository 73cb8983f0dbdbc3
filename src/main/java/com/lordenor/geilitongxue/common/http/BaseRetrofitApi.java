/*
 * Declares the app's server endpoints for Retrofit, which builds the implementation at runtime.
 * Each method maps to one HTTP call, and its response is decoded into BaseEntity, either typed
 * with a bean for the data or raw where only code and msg are read, as BaseEmptySubscriber does.
 * @Query arguments go into the URL, on POST calls too, while @Body maps are serialized into the
 * request body by the Retrofit instance's converter. Paged calls take current and pageSize. A
 * returned Flowable sends its request only when subscribed, so each new subscription makes a new
 * call.
 */
package com.lordenor.geilitongxue.common.http;

import com.lordenor.geilitongxue.business.course.bean.CatalogueShare;
import com.lordenor.geilitongxue.business.course.bean.ChapterLecturePpt;
import com.lordenor.geilitongxue.business.course.bean.ChoicenessWork;
import com.lordenor.geilitongxue.business.course.bean.ChoicenessWorkDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseBanner;
import com.lordenor.geilitongxue.business.course.bean.CourseDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseDownload;
import com.lordenor.geilitongxue.business.course.bean.CourseList;
import com.lordenor.geilitongxue.business.course.bean.CourseMessage;
import com.lordenor.geilitongxue.business.course.bean.CourseMessageDetail;
import com.lordenor.geilitongxue.business.course.bean.CourseSearch;
import com.lordenor.geilitongxue.business.course.bean.CourseWork;
import com.lordenor.geilitongxue.business.course.bean.CourseWorkResult;
import com.lordenor.geilitongxue.business.course.bean.DiscountsInfoBean;
import com.lordenor.geilitongxue.business.course.bean.FindSomeCatalogue;
import com.lordenor.geilitongxue.business.course.bean.HomeCourse;
import com.lordenor.geilitongxue.business.course.bean.LordeNorToken;
import com.lordenor.geilitongxue.business.course.bean.LastUpdateCourse;
import com.lordenor.geilitongxue.business.course.bean.Login;
import com.lordenor.geilitongxue.business.course.bean.MessageReply;
import com.lordenor.geilitongxue.business.course.bean.PraiseList;
import com.lordenor.geilitongxue.business.course.bean.PublicBenefitCourse;
import com.lordenor.geilitongxue.business.course.bean.RecommendCourse;
import com.lordenor.geilitongxue.business.course.bean.Rule;
import com.lordenor.geilitongxue.business.course.bean.SemesterCourse;
import com.lordenor.geilitongxue.business.course.bean.UserProtocol;
import com.lordenor.geilitongxue.business.course.bean.VideoCatalogue;
import com.lordenor.geilitongxue.business.course.bean.VideoCourseDetail;
import com.lordenor.geilitongxue.business.course.bean.VideoCourseDetailCatalogue;
import com.lordenor.geilitongxue.business.course.bean.VideoIntroduction;
import com.lordenor.geilitongxue.business.course.bean.VoiceCatalogueDetail;
import com.lordenor.geilitongxue.business.personal.bean.AboutUs;
import com.lordenor.geilitongxue.business.personal.bean.ClassInfoBean;
import com.lordenor.geilitongxue.business.personal.bean.ClassesList;
import com.lordenor.geilitongxue.business.personal.bean.CourseRecord;
import com.lordenor.geilitongxue.business.personal.bean.CustomerServices;
import com.lordenor.geilitongxue.business.personal.bean.HomeWorkDetailBean;
import com.lordenor.geilitongxue.business.personal.bean.HomeWorkList;
import com.lordenor.geilitongxue.business.personal.bean.MyCouponList;
import com.lordenor.geilitongxue.business.personal.bean.Notification;
import com.lordenor.geilitongxue.business.personal.bean.OrderDetailBean;
import com.lordenor.geilitongxue.business.personal.bean.OrderInfoBean;
import com.lordenor.geilitongxue.business.personal.bean.PaySuccessBean;
import com.lordenor.geilitongxue.business.personal.bean.PlaceOrderBean;
import com.lordenor.geilitongxue.business.personal.bean.SelectCouponList;
import com.lordenor.geilitongxue.business.personal.bean.Study;
import com.lordenor.geilitongxue.business.personal.bean.UploadPic;
import com.lordenor.geilitongxue.business.personal.bean.UserInfo;
import com.lordenor.geilitongxue.business.personal.bean.UserOrderListBean;
import com.lordenor.geilitongxue.business.study.bean.ListenRecord;
import com.lordenor.geilitongxue.business.study.bean.StudyWeekBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths that begin with a slash replace any path in the Retrofit base URL, while laiaiapplogin's
 * path has no leading slash and is appended to it. Some paths are shared: deleteLaistListenRecord
 * and deleteCourseHistory call the same endpoint, and getCourseDetail and getSemesterCourseDetail
 * decode the same product-detail reply into different beans. courseMessagePraise is overloaded,
 * with a POST to the /save path that takes one id and a GET to the /page path with paging. Java
 * picks between them by argument count.
 */
public interface BaseRetrofitApi {

    /**
     * 课程banner图
     *
     * @param type
     * @return
     */
    @GET("/lordenor-cms/api/banner/list")
    Flowable<BaseEntity<CourseBanner>> bannerList(@Query("categoryId") int type);

    /**
     * 发送短信验证码
     *
     * @param params
     * @return
     */
    @POST("/lordenor-member/api/lordenor/passport/verificationCode")
    Flowable<BaseEntity> verificationCode(@Body Map<String, String> params);

    /**
     * 根据手机号登录
     *
     * @return
     */
    @POST("/lordenor-member/api/lordenor/passport/userLoginByMobile")
    Flowable<BaseEntity<Login>> userLoginByMobile(@Body Map<String, String> params);

    /**
     * 用户登录（账号、密码）
     *
     * @return
     */
    @POST("/lordenor-member/api/lordenor/passport/userLogin")
    Flowable<BaseEntity<Login>> userLogin(@Body Map<String, String> params);

    /**
     * 获取短信验证码
     */
    @POST("/lordenor-member/api/lordenor/passport/getVerificationCode")
    Flowable<BaseEntity> getVerifyCode(@Body Map<String, String> params);

    /**
     * 通过token登录
     *
     * @return
     */
    @POST("lordenor-member/api/lordenor/passport/laiaiapplogin")
    Flowable<BaseEntity<LordeNorToken>> laiaiapplogin(@Body Map<String, String> params);

    /**
     * 根据消息id来修改消息为已读状态
     *
     * @param params
     * @return
     */
    @POST("/lordenor-member/api/lordenor/message/saveMessageRead")
    Flowable<BaseEntity> saveMessageRead(@Body Map<String, Integer> params);

    /**
     * 重置密码
     *
     * @param params
     * @return
     */
    @POST("/lordenor-member/api/lordenor/passport/resetPassword")
    Flowable<BaseEntity> codeChangePassword(@Body Map<String, String> params);

    /**
     * 修改密码
     *
     * @param params
     * @return
     */
    @POST("/lordenor-member/api/lordenor/passport/modifyPassword")
    Flowable<BaseEntity> oldPasswordChange(@Body Map<String, String> params);

    /**
     * 最近更新--查看更多
     *
     * @param page
     * @param row
     * @return
     */
    @GET("/lordenor-product/api/lordenor/index/indexRecentUpdatesCourseMore")
    Flowable<BaseEntity<LastUpdateCourse>> indexRecentUpdatesCourseMore(@Query("current") int page, @Query("pageSize") int row);

    /**
     * 公益课
     *
     * @param page
     * @param row
     * @return
     */
    @GET("/lordenor-product/api/lordenor/index/publicIndexProductVoPageList")
    Flowable<BaseEntity<CourseList>> publicIndexProductVoPageList(@Query("current") int page, @Query("pageSize") int row, @Query("productCategoryId") int type);

    /**
     * 公益课程分类列表
     *
     * @return
     */
    @GET("/lordenor-product/api/lordenor/index/publicProductCategoryList")
    Flowable<BaseEntity<PublicBenefitCourse>> publicProductCategoryList();

    /**
     * 公益课程list
     *
     * @param page
     * @param row
     * @return
     */
    @GET("/lordenor-product/api/lordenor/index/publicProductPage")
    Flowable<BaseEntity<PublicBenefitCourse>> publicProductPage(@Query("current") int page, @Query("pageSize") int row);

    /**
     * 零散课程-直播课/微课
     *
     * @param productCategory 课程类型
     * @param page
     * @param row
     * @return
     */
    @POST("/lordenor-product/api/lordenor/index/productList")
    Flowable<BaseEntity<RecommendCourse>> productList(@Query("current") int page, @Query("pageSize") int row, @Query("type") int productCategory);

    /**
     * 猜你喜欢列表数据源
     *
     * @param page
     * @param row
     * @return
     */
    @GET("/lordenor-product/api/lordenor/index/indexProductVoPageList")
    Flowable<BaseEntity<RecommendCourse>> indexProductVoPageList(@Query("current") int page, @Query("pageSize") int row, @Query("productCategoryId") int id);

    /**
     * 视频介绍
     *
     * @param productId
     * @return
     */
    @POST("/lordenor-product/api/lordenor/product/productDetailIntroduce")
    Flowable<BaseEntity<VideoIntroduction>> productDetailIntroduce(@Body Map<String, String> productId);

    /**
     * 视频目录列表
     *
     * @param productId
     * @return
     */
    @POST("/lordenor-product/api/lordenor/product/productDetailCatalogueItem")
    Flowable<BaseEntity<VideoCatalogue>> productDetailCatalogueItem(@Body Map<String, String> productId);

    /**
     * 根据父目录获取章节信息
     *
     * @param productId
     * @return
     */
    @POST("/lordenor-product/api/lordenor/product/productDetailCatalogueItemByParentId")
    Flowable<BaseEntity<VideoCourseDetailCatalogue>> productDetailCatalogueItemByParentId(@Body Map<String, String> productId);

    /**
     * 视频播放信息
     *
     * @param productId
     * @return
     */
    @POST("/lordenor-product/api/lordenor/product/productDetailVideoPlayerInfo")
    Flowable<BaseEntity<VideoCourseDetail>> productDetailVideoPlayerInfo(@Body Map<String, String> productId);

    /**
     * 搜索课程列表
     *
     * @param page
     * @param row
     * @return
     */
    @POST("/lordenor-product/api/lordenor/index/productSearchPageList")
    Flowable<BaseEntity<CourseSearch>> productSearch(@Query("current") int page, @Query("pageSize") int row, @Query("keywords") String key);

    /**
     * 个人中心基础信息
     *
     * @return
     */
    @GET("/lordenor-member/api/lordenor/user/get-my-info")
    Flowable<BaseEntity<UserInfo>> getUserInfo(@Query("source") int resources);

    /**
     * 我的班级
     *
     * @return
     */
    @GET("/lordenor-cms/api/classes/getUserClassesList")
    Flowable<BaseEntity<ClassesList>> getUserClassesList(@Query("current") int current, @Query("pageSize") int row);

    /**
     * 班级信息
     *
     * @return
     */
    @GET("/lordenor-cms/api/classes/getUserClassesInfoVo")
    Flowable<BaseEntity<ClassInfoBean>> getClassInfo(@Query("productId") int productId);


    /**
     * 今日听课时长
     *
     * @return
     */
    @GET("/lordenor-member/api/lordenor/last-listen-record/getUserListenRecordToDay")
    Flowable<BaseEntity<CourseRecord>> getUserListenRecordToDay(@Query("source") int resources);

    /**
     * 最近7日听课时长
     *
     * @return
     */
    @GET("/lordenor-member/api/lordenor/last-listen-record/getRecentlySevenDay")
    Flowable<BaseEntity<CourseRecord>> getRecentlySevenDay(@Query("source") int resources);

    /**
     * 历史听课记录
     *
     * @return
     */
    @GET("/lordenor-member/api/lordenor/last-listen-record/getHistoryLaistListenRecordList")
    Flowable<BaseEntity<CourseRecord>> getHistoryLaistListenRecordList(@Query("current") int current, @Query("pageSize") int pageSize, @Query("source") int resources);

    /**
     * 学习首页信息
     *
     * @return
     */
    @GET("/lordenor-member/api/lordenor/last-listen-record/getListenHomeInfo")
    Flowable<BaseEntity<Study>> getListenHomeInfo();

    /**
     * 最近听课记录
     *
     * @param current
     * @param pageSize
     * @return
     */
    @GET("/lordenor-member/api/lordenor/last-listen-record/getListenRecordList")
    Flowable<BaseEntity<ListenRecord>> getListenRecordList(@Query("current") int current, @Query("pageSize") int pageSize, @Query("orderByType") int orderType);

    /**
     * 一周学习记录
     *
     * @return
     */
    @GET("/lordenor-member/api/lordenor/last-listen-record/getListenRecordDateList")
    Flowable<BaseEntity<StudyWeekBean>> getListenRecordDateList(@Query("recordType") int recordType);

    /**
     * 删除留言
     *
     * @param courseMessageId
     * @return
     */
    @POST("/lordenor-product/api/lordenor/course/deleteCourseMessage")
    Flowable<BaseEntity> deleteCourseMessage(@Query("courseMessageId") int courseMessageId);

    /**
     * 删除回复
     *
     * @param courseMessageReplyId
     * @return
     */
    @POST("/lordenor-product/api/lordenor/course/deleteCourseMessageReply")
    Flowable<BaseEntity> deleteCourseMessageReply(@Query("courseMessageReplyId") int courseMessageReplyId);

    /**
     * 删除所有记录
     *
     * @return
     */
    @GET("/lordenor-member/api/lordenor/user-task/delete-all")
    Flowable<BaseEntity> deleteAll();

    /**
     * 用户学习进度保存
     *
     * @param params
     * @return
     */
    @POST("/lordenor-product/api/lordenor/course/catalogueListen/save")
    Flowable<BaseEntity> catalogueListenSave(@Body Map<String, Integer> params);

    /**
     * 课件评价保存
     *
     * @param params
     * @return
     */
    @POST("/lordenor-product/api/lordenor/course/catalogueEvaluate/save")
    Flowable<BaseEntity> saveCatalogueEvaluate(@Body Map<String, Integer> params);

    /**
     * 历史记录删除
     *
     * @param params
     * @return
     */
    @POST("/lordenor-member/api/lordenor/last-listen-record/deleteLaistListenRecord")
    Flowable<BaseEntity> deleteLaistListenRecord(@Body Map<String, String> params);

    /**
     * 删除最近的课程记录
     *
     * @param params
     * @return
     */
    @POST("/lordenor-member/api/lordenor/last-listen-record/deleteLaistListenRecord")
    Flowable<BaseEntity> deleteCourseHistory(@Body Map<String, String> params);

    /**
     * 获取当前目录的上一个和下一个目录
     *
     * @param params
     * @return
     */
    @POST("/lordenor-product/api/lordenor/product/findCourseCatalogueChildrenVoNextAndPreList")
    Flowable<BaseEntity<FindSomeCatalogue>> findCourseCatalogueChildrenVoNextAndPreList(@Body Map<String, String> params);

    /**
     * 消息列表
     *
     * @param page
     * @param row
     * @return
     */
    @GET("/lordenor-member/api/lordenor/message/getMessageList")
    Flowable<BaseEntity<Notification>> getMessageList(@Query("current") int page, @Query("pageSize") int row, @Query("source") int resources);

    /**
     * 协议
     *
     * @return
     */
    @GET("/lordenor-cms/api/rule/getRuleList")
    Flowable<BaseEntity<Rule>> getRuleList();

    /**
     * 订单下单
     *
     * @return
     */
    @POST("/lordenor-order/api/lordenor/orders/product/unified")
    Flowable<BaseEntity<PlaceOrderBean>> coursePlaceOrder(@Body Map<String, String> map);

    /**
     * 支付
     *
     * @return
     */
    @POST("/lordenor-order/api/pay/order")
    Flowable<BaseEntity<PaySuccessBean>> doPay(@Query("orderNo") String orderNo, @Query("channel") String channel, @Query("sourceType") String sourceType);

    /**
     * 提交课件分享信息
     *
     * @param params
     * @return
     */
    @POST("/lordenor-member/api/lordenor/catalogueShare/add")
    Flowable<BaseEntity<CatalogueShare>> catalogueShare(@Body Map<String, Integer> params);

    /**
     * 课件分享成功后，触发
     *
     * @return
     */
    @GET("/lordenor-member/api/lordenor/catalogueShare/shareSucceed")
    Flowable<BaseEntity> shareSucceed();

    /**
     * 关于我们
     *
     * @return
     */
    @GET("/lordenor-cms/api/aboutus/info")
    Flowable<BaseEntity<AboutUs>> aboutUs();

    /**
     * 用户协议
     *
     * @return
     */
    @GET("/lordenor-cms/api/aboutus/protocolContent")
    Flowable<BaseEntity<UserProtocol>> protocolContent();

    /**
     * 我的优惠券
     *
     * @return
     */
    @GET("/lordenor-marketing/api/lordenor/coupon/get-coupon-list")
    Flowable<BaseEntity<MyCouponList>> getCouponList(@Query("status") int status, @Query("current") int current, @Query("pageSize") int row);

    /**
     * 可用优惠券
     *
     * @return
     */
    @GET("/lordenor-marketing/api/lordenor/coupon/get-product-coupon-list")
    Flowable<BaseEntity<SelectCouponList>> getSelectCouponList(@Query("productIds") String productIds);

    /**
     * 订单详情
     *
     * @param orderNo 订单id
     * @return
     */
    @POST("/lordenor-order/api/lordenor/orders/getUserOrderInfo")
    Flowable<BaseEntity<OrderDetailBean>> getOrderDetail(@Body Map<String, String> orderNo);

    /**
     * 更新购物车，获取订单信息
     *
     * @param params
     * @return
     */
    @POST("/lordenor-order/api/lordenor/orders/updateShoppingCart")
    Flowable<BaseEntity<OrderInfoBean>> getOrderInfo(@Body Map<String, String> params);

    /**
     * 订单列表
     *
     * @param params
     * @param current
     * @return
     */
    @POST("/lordenor-order/api/lordenor/orders/getUserOrderList")
    Flowable<BaseEntity<UserOrderListBean>> getUserOrderList(@Body Map<String, String> params, @Query("current") int current, @Query("pageSize") int row);

    /**
     * 订单取消
     *
     * @return
     */
    @GET("/lordenor-order/api/lordenor/orders/cancellationOrder")
    Flowable<BaseEntity> cancelOrder(@Query("orderNo") String orderNo);

    /**
     * 删除单个订单
     *
     * @return
     */
    @GET("/lordenor-order/api/lordenor/orders/deleteOrder")
    Flowable<BaseEntity> deleteOrder(@Query("orderNo") String orderNo);

    /**
     * 提交作业
     *
     * @param params
     * @return
     */
    @POST("/lordenor-member/api/lordenor/user-task/save")
    Flowable<BaseEntity<CourseWorkResult>> userTask(@Body Map<String, String> params);

    /**
     * 保存作业草稿
     *
     * @param params
     * @return
     */
    @POST("/lordenor-member/api/lordenor/user-task/draft")
    Flowable<BaseEntity> userTaskDraft(@Body Map<String, String> params);

    /**
     * 作业习题
     * courseCatalogueId:课件ID
     */
    @GET("/lordenor-product/api/lordenor/subject/catalogue-subject/list")
    Flowable<BaseEntity<CourseWork>> catalogueSubject(@Query("courseCatalogueId") int courseCatalogueId);

    /**
     * 精选作业
     *
     * @param courseId
     * @param page
     * @param row
     * @return
     */
    @POST("/lordenor-member/api/lordenor/user-task/excellent-task-page")
    Flowable<BaseEntity<ChoicenessWork>> excellentTast(@Query("courseId") int courseId, @Query("current") int page, @Query("pageSize") int row);

    /**
     * 精选作业详情
     *
     * @param courseId
     * @param id
     * @return
     */
    @GET("/lordenor-member/api/lordenor/user-task/excellentTaskDetail")
    Flowable<BaseEntity<ChoicenessWorkDetail>> excellentTaskDetail(@Query("courseId") int courseId, @Query("userTaskId") int id);

    /**
     * 留言输入
     *
     * @param params
     * @return
     */
    @POST("/lordenor-product/api/lordenor/course/course-message/save")
    Flowable<BaseEntity> courseMessage(@Body Map<String, String> params);

    /**
     * 留言列表
     *
     * @return
     */
    @POST("/lordenor-product/api/lordenor/course/getCourseMessageList")
    Flowable<BaseEntity<CourseMessage>> courseMessageList(@Query("current") int page, @Query("pageSize") int row, @Query("courseId") int courseId);

    /**
     * 留言回复
     *
     * @return
     */
    @POST("/lordenor-product/api/lordenor/course/course-message-reply/save")
    Flowable<BaseEntity<MessageReply>> courseMessageReply(@Body Map<String, String> params);

    /**
     * 留言点赞
     *
     * @return
     */
    @POST("/lordenor-product/api/lordenor/course/course-message-praise/save")
    Flowable<BaseEntity> courseMessagePraise(@Query("courseMessageId") int courseMessageId);

    /**
     * 留言点赞记录列表
     *
     * @param courseMessageId
     * @return
     */
    @GET("/lordenor-product/api/lordenor/course/course-message-praise/page")
    Flowable<BaseEntity<PraiseList>> courseMessagePraise(@Query("current") int page, @Query("pageSize") int row, @Query("courseMessageId") int courseMessageId);

    /**
     * 留言详情
     *
     * @return
     */
    @GET("/lordenor-product/api/lordenor/course/course-message/detail")
    Flowable<BaseEntity<CourseMessageDetail>> courseMessageDetail(@Query("courseMessageId") int courseMessageId, @Query("current") int page, @Query("pageSize") int row);

    /**
     * 修改昵称
     *
     * @return
     */
    @POST("/lordenor-member/api/lordenor/user/updateNickName")
    Flowable<BaseEntity> setNickName(@Query("nickName") String nickName);

    /**
     * 客服信息
     *
     * @return
     */
    @GET("/lordenor-cms/api/customer/info")
    Flowable<BaseEntity<CustomerServices>> customerServer();

    /**
     * 课程详情
     *
     * @param params
     * @return
     */
    @POST("/lordenor-product/api/lordenor/product/product-detail")
    Flowable<BaseEntity<CourseDetail>> getCourseDetail(@Body Map<String, Integer> params);

    /**
     * 阶段课程详情
     *
     * @param params
     * @return
     */
    @POST("/lordenor-product/api/lordenor/product/product-detail")
    Flowable<BaseEntity<SemesterCourse>> getSemesterCourseDetail(@Body Map<String, Integer> params);

    /**
     * 课件下载
     *
     * @return
     */
    @GET("/lordenor-product/api/lordenor/course/courseDownload")
    Flowable<BaseEntity<CourseDownload>> courseDownload(@Query("productId") int productId, @Query("courseId") int courseId, @Query("current") int current, @Query("pageSize") int row);

    /**
     * 优惠信息
     *
     * @return
     */
    @GET("/lordenor-marketing/api/lordenor/marketing/getMarkeingInfoByProductId")
    Flowable<BaseEntity<DiscountsInfoBean>> getDiscountsInfo(@Query("productId") int productId);

    /**
     * 首页
     *
     * @return
     */
    @GET("/lordenor-product/api/lordenor/index/indexBlockVoList")
    Flowable<BaseEntity<HomeCourse>> indexBlockVoList();


    /**
     * 课件讲义
     *
     * @return
     */
    @GET("/lordenor-product/api/lordenor/course/catalogueInfo")
    Flowable<BaseEntity<ChapterLecturePpt>> catalogueInfo(@Query("courseCatalogueId") int courseCatalogueId, @Query("type") int catalogueType);

    /**
     * 课件详情
     *
     * @return
     */
    @GET("/lordenor-product/api/lordenor/course/catalogue-detail")
    Flowable<BaseEntity<VoiceCatalogueDetail>> getCatalogueDetail(@Query("courseCatalogueId") int courseCatalogueId);

    /**
     * 作业列表
     *
     * @param page
     * @param row
     * @return
     */
    @GET("/lordenor-member/api/lordenor/user-task/findUserTaskByUserId")
    Flowable<BaseEntity<HomeWorkList>> getHomeWorkList(@Query("current") int page, @Query("pageSize") int row, @Query("source") int resources);

    /**
     * 作业详情
     *
     * @return
     */
    @GET("/lordenor-member/api/lordenor/user-task/findUserTaskDetailByCourseCatalogueId")
    Flowable<BaseEntity<HomeWorkDetailBean>> getHomeWorkDetail(@Query("courseCatalogueId") int courseCatalogueId);

    /**
     * 上传图片
     *
     * @param multipartBody
     * @return
     */
    @Multipart
    @POST("/lordenor-member/api/lordenor/user/uploadPic")
    Flowable<BaseEntity<UploadPic>> uploadPic(@Part MultipartBody.Part multipartBody);
}
