/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each annotated method is a GET with
 * query parameters or a form-encoded POST with fields, and each returns an RxJava 1 Observable
 * that emits the raw response body as a String for the caller to parse. Every parameter, including
 * paging values such as limit and page, is passed as a String. Alongside the methods sit String
 * constants holding host roots and relative endpoint paths, most of which repeat a path used in an
 * annotation.
 */
package com.cs.soutian.base;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * Root for API calls; every relative path in this interface ends up under the api/ segment
     * when this is used as the base URL.
     */
    String HOST = "https://api.app-backend.example/api/";
    /**
     * Same root without the api/ segment, so paths joined to it do not pass through the API
     * prefix.
     */
    String HOST_IMG = "https://api.app-backend.example/";

    //验证码登录
    @FormUrlEncoded
    @POST("auth/login")
    Observable<String> codeLogin(@Field("mobile") String mobile,
                                 @Field("type") String type,
                                 @Field("verify_code") String verify_code);

    //密码登录
    @FormUrlEncoded
    @POST("auth/login")
    Observable<String> passwordLogin(@Field("mobile") String mobile,
                                     @Field("type") String type,
                                     @Field("password") String password);

    //qq登录
    @FormUrlEncoded
    @POST("auth/qqLogin")
    Observable<String> qqLogin(@Field("openid") String openid,
                               @Field("access_token") String access_token);

    //绑定手机号
    @FormUrlEncoded
    @POST("Auth/check")
    Observable<String> bindPhone(@Field("openid") String openid,
                                 @Field("mobile") String mobile,
                                 @Field("code") String code);

    /**
     * Posts to the path held in PHONE_VERIFY, sending only the phone number and a code.
     */
    @FormUrlEncoded
    @POST("Auth/verify")
    Observable<String> phoneVerify(@Field("mobile") String mobile,
                                   @Field("code") String code);

    //注册
    @FormUrlEncoded
    @POST("auth/register")
    Observable<String> register(@Field("mobile") String mobile,
                                @Field("verify_code") String verify_code,
                                @Field("password") String password,
                                @Field("password_confirm") String password_confirm,
                                @Field("scene") String scene,
                                @Field("is_agree") String is_agree);

    //第三方注册
    @FormUrlEncoded
    @POST("auth/register")
    Observable<String> register(@Field("mobile") String mobile,
                                @Field("code") String code,
                                @Field("openid") String openid,
                                @Field("avatar") String avatar,
                                @Field("nickname") String nickname,
                                @Field("sex") String sex,
                                @Field("invcode") String invcode);

    /**
     * Same path that getRegisterProtocol requests, kept as a constant so it can be used without
     * going through the Observable method.
     */
    String REGISTER_PROTOCOL = "auth/agreement";//注册协议

    /**
     * Takes no parameters; the agreement content is whatever the String body holds.
     */
    @GET("auth/agreement")
    Observable<String> getRegisterProtocol();

    //发送验证码
    @FormUrlEncoded
    @POST("auth/sendMsg")
    Observable<String> sendCode(@Field("mobile") String mobile);

    //重置密码
    @FormUrlEncoded
    @POST("auth/retrievePass")
    Observable<String> resetPassword(@Field("password") String password,
                                     @Field("password_confirm") String password_confirm,
                                     @Field("mobile") String mobile,
                                     @Field("verify_code") String verify_code);

    /**
     * Relative endpoint paths; several of them match GET methods further down, for example
     * HOMEPAGE and the two getHomepage overloads.
     */
    String BANNER_LIST = "Index/banner_list"; //首页顶部滚动广告列表
    String HOMEPAGE = "index/label"; //首页标签写法
    String ARTICLE_LABEL = "article/post";
    String ARTICLE_HINT = "article/releasePage";
    String ARTICLE_LIST = "index/index";
    String SUBSCRIBE_LABLE = "index/addLabel";
    String DELETE_SUBSCRIBE_LABLE = "index/delLabel";

    String COMMON = "Index/artice";//网站通用页面

    //首页搜索
    String SEARCH = "index/search";

    /**
     * Matches the SEARCH path; module selects the content area searched, while limit and page set
     * the page size and the page index as strings.
     */
    @FormUrlEncoded
    @POST("index/search")
    Observable<String> search(@Field("module") String module,
                              @Field("keywords") String keywords,
                              @Field("limit") String limit,
                              @Field("page") String page);

    /**
     * Fetches one of the general site pages from the COMMON path, chosen by id.
     */
    @FormUrlEncoded
    @POST("Index/artice")
    Observable<String> common(@Field("id") String id);

    //发送文章
    @FormUrlEncoded
    @POST("article/release")
    Observable<String> sendArticle(@Field("module") String module,
                                   @Field("cate_id") String cate_id,
                                   @Field("address") String address,
                                   @Field("pic") String pic,
                                   @Field("title") String title,
                                   @Field("content") String content);

    //上传图片
    String UPLOAD_PHOTO = "index/uploads";

    //文章详情的评论
    @GET("article/review")
    Observable<String> getArticleComment(@Query("article_id") String article_id,
                                         @Query("limit") String limit,
                                         @Query("page") String page);

    //发表文章评论
    @FormUrlEncoded
    @POST("article/comment")
    Observable<String> commentArticle(@Field("article_id") String article_id,
                                      @Field("content") String content);

    /**
     * Same path as ARTICLE_DETAIL; the article is picked by the article_id query value.
     */
    @GET("article/detail")
    Observable<String> getArticleDetail(@Query("article_id") String article_id);

    /**
     * No parameters are sent, so whatever identifies the user must travel outside this call.
     */
    @GET("person/myInfo")
    Observable<String> getMyInfo();

    //修改用户信息
    @FormUrlEncoded
    @POST("person/modify")
    Observable<String> updateUserInfo(@Field("nickname") String nickname);

    //修改用户信息
    @FormUrlEncoded
    @POST("person/modify")
    Observable<String> updateUserOpenid(@Field("token") String token,
                                        @Field("openid") String openid);

    //修改密码
    @FormUrlEncoded
    @POST("person/modifyPass")
    Observable<String> updateUserPassword(@Field("pass") String pass,
                                          @Field("password") String password,
                                          @Field("password_confirm") String password_confirm);

    //修改手机号
    @FormUrlEncoded
    @POST("person/modifyMobile")
    Observable<String> updateUserInfo(@Field("mobile") String mobile,
                                      @Field("verify_code") String verify_code);

    /**
     * Same path that contactUs requests with GET.
     */
    String CONTACT_US = "person/service";

    /**
     * Form post to FEEDBACK; pic is a single String, so any images go in that one field value.
     */
    @FormUrlEncoded
    @POST("person/feedback")
    Observable<String> feedback(@Field("content") String content,
                                @Field("contact") String contact,
                                @Field("pic") String pic);

    /**
     * GET on MY_RELEASE; type filters the user's published items, and limit with page do the
     * paging.
     */
    @GET("person/myRelease")
    Observable<String> getMyRelease(@Query("type") String type,
                                    @Query("limit") String limit,
                                    @Query("page") String page);


    /**
     * GET on LOOKOVER_REASON, returning the reason for one article by article_id.
     */
    @GET("person/noPass")
    Observable<String> lookoverReason(@Query("article_id") String article_id);

    /**
     * Same path as editSendArticle.
     */
    String EDIT_ARTICLE = "article/editArticle";

    /**
     * Takes the same fields as sendArticle except that article_id replaces module, so it targets
     * an existing article.
     */
    @FormUrlEncoded
    @POST("article/editArticle")
    Observable<String> editSendArticle(@Field("article_id") String article_id,
                                       @Field("cate_id") String cate_id,
                                       @Field("address") String address,
                                       @Field("pic") String pic,
                                       @Field("title") String title,
                                       @Field("content") String content);

    /**
     * GET on ARTICLE_DELETE_WITHDRAW; the type value picks the action to apply to the article.
     */
    @GET("person/withdraw")
    Observable<String> articleDeleteWithdraw(@Query("article_id") String article_id,
                                             @Query("type") String type);

    /**
     * GET on ARTICLE_OPERATING; type chooses the operation applied to the article.
     */
    @GET("article/praise")
    Observable<String> articleOperating(@Query("article_id") String article_id,
                                        @Query("type") String type);

    /**
     * No parameters; the path is also kept as GET_ALL_MESSAGE.
     */
    @GET("person/notice")
    Observable<String> getAllMessage();

    /**
     * GET with no parameters on the CONTACT_US path.
     */
    @GET("person/service")
    Observable<String> contactUs();

    /**
     * GET on DELETE_OPERATING; ids is one String, so several ids must be joined into a single
     * value by the caller.
     */
    @GET("person/clear")
    Observable<String> deleteOperating(@Query("type") String type,
                                       @Query("mode") String mode,
                                       @Query("ids") String ids);

    /**
     * Form post to CHECK_PHONE pairing a phone number with its verification code.
     */
    @FormUrlEncoded
    @POST("person/verifyMobile")
    Observable<String> checkPhone(@Field("mobile") String mobile,
                                  @Field("verify_code") String verify_code);

    /**
     * Form post to WX_LOGIN; openid, nickname and avatar are sent as received from the caller.
     */
    @FormUrlEncoded
    @POST("auth/weChatLogin")
    Observable<String> wxLogin(@Field("openid") String openid,
                               @Field("nickname") String nickname,
                               @Field("avatar") String avatar);

    /**
     * GET on AGAIN_SEND for one article_id.
     */
    @GET("person/reissue")
    Observable<String> againSend(@Query("article_id") String article_id);

    /**
     * Overload without address; Retrofit leaves the address query out entirely instead of sending
     * it empty.
     */
    @GET("index/label")
    Observable<String> getHomepage(@Query("module") String module);

    /**
     * Same path as the one-argument overload, plus an address query parameter.
     */
    @GET("index/label")
    Observable<String> getHomepage(@Query("module") String module,
                                   @Query("address") String address);

    /**
     * GET on ARTICLE_HINT for one module.
     */
    @GET("article/releasePage")
    Observable<String> getArticleHint(@Query("module") String module);

    /**
     * GET on ARTICLE_LABEL for one module.
     */
    @GET("article/post")
    Observable<String> getArticleLabel(@Query("module") String module);

    /**
     * Adds the label cate_id to a module; deleteSubscribeLable below takes the same two parameters
     * on the delete path.
     */
    @GET("index/addLabel")
    Observable<String> subscribeLable(@Query("module") String module,
                                      @Query("cate_id") String cate_id);

    /**
     * Mirror of subscribeLable on DELETE_SUBSCRIBE_LABLE.
     */
    @GET("index/delLabel")
    Observable<String> deleteSubscribeLable(@Query("module") String module,
                                            @Query("cate_id") String cate_id);

    /**
     * GET on ARTICLE_LIST; cate_id, module and address filter the list, and limit with page select
     * the slice.
     */
    @GET("index/index")
    Observable<String> getArticleList(@Query("cate_id") String cate_id,
                                      @Query("module") String module,
                                      @Query("address") String address,
                                      @Query("limit") String limit,
                                      @Query("page") String page);


    /**
     * Paths with no annotated method in this interface except MY_FAVORITE and CANCEL_FAVORITE,
     * which getMyFavotite and cancelFavotite post to.
     */
    String GET_COMMODITY_DETAIL = "Index/product_dateil"; //商品详情
    String HOMEPAGE_BOTTOM = "Index/product_list"; //首页底部商品列表
    String COMMODITY_FAVORITE = "Index/product_collect"; //商品收藏
    String MY_FAVORITE = "User/collection"; //我的收藏
    String CANCEL_FAVORITE = "User/collection_del"; //取消收藏

    //我的收藏
    @FormUrlEncoded
    @POST("User/collection")
    Observable<String> getMyFavotite(@Field("token") String token,
                                     @Field("p") String p);

    //取消收藏
    @FormUrlEncoded
    @POST("User/collection_del")
    Observable<String> cancelFavotite(@Field("token") String token,
                                      @Field("id") String id);

    //消息列表
    @FormUrlEncoded
    @POST("Index/notice_list")
    Observable<String> getMessageList(@Field("token") String token,
                                      @Field("p") String p,
                                      @Field("type") String type);

    /**
     * Constants for the person/ endpoints; each equals a path used by one of the annotated methods
     * above.
     */
    String GET_MY_INFO = "person/myInfo";
    String UPDATE_USER_PASSWORD = "person/modifyPass";
    String UPDATE_USER_MOBILE = "person/modifyMobile";

    String UPDATE_USER_INFO = "person/modify";

    /**
     * Same path that myOperating requests.
     */
    String MY_OPERATING = "person/myArticle";

    String DELETE_OPERATING = "person/clear";

    String ARTICLE_DELETE_WITHDRAW = "person/withdraw";
    String ARTICLE_OPERATING = "article/praise";
    String GET_ALL_MESSAGE = "person/notice";
    String CHECK_PHONE = "person/verifyMobile";

    /**
     * GET on MY_OPERATING with a type filter and string paging values.
     */
    @GET("person/myArticle")
    Observable<String> myOperating(@Query("type") String type,
                                   @Query("limit") String limit,
                                   @Query("page") String page);


    /**
     * Paths of getArticleComment and commentArticle respectively.
     */
    String ARTICLE_COMMENT_LIST = "article/review";
    String ARTICLE_COMMENT = "article/comment";

    /**
     * The constant and the method below share the aboutUs path.
     */
    String ABOUT_US = "person/aboutUs";
    @GET("person/aboutUs")
    Observable<String> aboutUs();

    /**
     * Path of getArticleDetail.
     */
    String ARTICLE_DETAIL = "article/detail";

    /**
     * Path that getMessageList posts to.
     */
    String GET_MESSAGE_TYPE_LIST = "Index/notice_list";//消息详情列表

    /**
     * Paths of feedback, getMyRelease and sendArticle, in that order.
     */
    String FEEDBACK = "person/feedback";
    String MY_RELEASE = "person/myRelease";
    String SEND_ARTICLE = "article/release";

    /**
     * Path of lookoverReason.
     */
    String LOOKOVER_REASON = "person/noPass";

    /**
     * Both codeLogin and passwordLogin post here; the server tells the two apart by the type field
     * and by which of verify_code or password is sent.
     */
    String LOGIN = "auth/login";
    /**
     * Both register overloads post here with different field sets.
     */
    String REGISTER = "auth/register";
    /**
     * Paths are sent exactly as written, so the capitalised Auth/ prefix here and on the next line
     * stays different from the lowercase auth/ ones.
     */
    String PHONE_VERIFY = "Auth/verify";
    String BIND_PHONE = "Auth/check";
    String QQ_LOGIN = "auth/qqLogin";
    String WX_LOGIN = "auth/weChatLogin";
    String SEND_CODE = "auth/sendMsg";
    String AGAIN_SEND = "person/reissue";
    String RESET_PASSWORD = "auth/retrievePass";
}
