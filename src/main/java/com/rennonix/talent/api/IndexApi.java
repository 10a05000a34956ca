/*
 * Declares the Retrofit calls behind profile data, work history, collections, detail pages,
 * resumes, search, deliveries and chat messages, each mapped to a relative path from HttpConfig
 * and returning an RxJava Observable of the raw HttpResult. GET methods carry their arguments in
 * the query string, and @FormUrlEncoded POST methods send them as form fields. @FieldMap and
 * @QueryMap spread a caller-built map into separate parameters, one per entry. Several detail
 * calls pass both an item id and a uid as separate query parameters. The interface holds no state,
 * and a request is only made when the returned Observable is subscribed.
 */
package com.rennonix.talent.api;

import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.net.HttpConfig;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IndexApi {
    /*个人资料*/
    @GET(HttpConfig.USERINFO)
    Observable<HttpResult> getUserInfo(@Query("id") String id);

    /*收藏*/
    @FormUrlEncoded
    @POST(HttpConfig.COLLECTION)
    Observable<HttpResult> Collection(@Field("type") int type, @Field("base_type") int base_type, @Field("id") String id, @Field("collection") int collection, @Field("uid") String uid);

    /*添加工作经历*/
    @FormUrlEncoded
    @POST(HttpConfig.ADDWORKHISTORY)
    Observable<HttpResult> addWork(@Field("id") String id, @FieldMap Map<String, String> options);

    /*删除工作经历*/
    @FormUrlEncoded
    @POST(HttpConfig.DELETWORK)
    Observable<HttpResult> deletWork(@Field("id") String id);

    /*获取工作经历*/
    @GET(HttpConfig.WORKHISTORY)
    Observable<HttpResult> getWorkHistory(@Query("id") String id);

    /*编辑基本信息*/
    @FormUrlEncoded
    @POST(HttpConfig.EDITUSER)
    Observable<HttpResult> editUser(@FieldMap Map<String, Object> map);

    //编辑自我简介
    @FormUrlEncoded
    @POST(HttpConfig.INTRODUCE)
    Observable<HttpResult> editIntroduce(@Field("id") String id, @Field("content") String content);

    /*职位信息*/
    @GET(HttpConfig.JOBSINFO)
    Observable<HttpResult> JobsInfo(@QueryMap Map<String, String> map);

    /*服务首页*/
    @GET(HttpConfig.SERVICE)
    Observable<HttpResult> Service();

    /*本地服务*/
    @GET(HttpConfig.LOCAL_SERVICE)
    Observable<HttpResult> localService();

    /*我的收藏*/
    @FormUrlEncoded
    @POST(HttpConfig.MY_COLLECTION)
    Observable<HttpResult> myCollection(@Field("type") int type, @Field("id") String id, @Field("page") int page);

    /*新闻详情*/
    @GET(HttpConfig.NEWS_DETAIL2)
    Observable<HttpResult> newsDetail(@Query("id") String id, @Query("base_type") String base_type, @Query("uid") String uid);

    /*公司详情信息*/
    @GET(HttpConfig.COMPANY_DETAIL2)
    Observable<HttpResult> companyDetail2(@Query("id") String id, @Query("uid") String uid);

    /*职位详情信息*/
    @GET(HttpConfig.JOBS_DETAIL2)
    Observable<HttpResult> jobsDetail2(@Query("id") String id, @Query("uid") String uid);

    //分类人员详情
    @GET(HttpConfig.CATEGORIES_DETAIL2)
    Observable<HttpResult> categoriesDetail2(@Query("id") String id, @Query("uid") String uid);

    /*二维码详情*/
    @GET(HttpConfig.CODEDETAIL)
    Observable<HttpResult> codeDetail(@Query("id") String id);

    //保障权益
    @GET(HttpConfig.EQUITY_PROTECT)
    Observable<HttpResult> equityProtect();

    /*获取经纪人*/
    @FormUrlEncoded
    @POST(HttpConfig.EXPERT_LIST)
    Observable<HttpResult> expertList(@Field("page") int page, @Field("recommend") String recommend, @Field("industry") String industry, @Field("star_rank") String star_rank);

    /*我的二维码*/
    @FormUrlEncoded
    @POST(HttpConfig.MY_CODE)
    Observable<HttpResult> getMyCode(@Field("id") String id);

    /*求职进度*/
    @FormUrlEncoded
    @POST(HttpConfig.ADDIDEA)
    Observable<HttpResult> addIdea(@Field("id") String id, @Field("type") int type, @Field("content") String content);

    /*搜索*/
    @GET(HttpConfig.SEARCH)
    Observable<HttpResult> getSearch(@Query("content") String content, @Query("page") int page);

    /*find页面：切换*/
    @GET(HttpConfig.SCREEN)
    Observable<HttpResult> getScreen(@Query("type") int type);

    //获取简历
    @GET(HttpConfig.JIANLI_LIST)
    Observable<HttpResult> jianliList(@Query("id") String id, @Query("page") int page);

    //删除简历
    @FormUrlEncoded
    @POST(HttpConfig.DELETE_JIANLI)
    Observable<HttpResult> deleteJianli(@Field("id") int id);

    /*启动页*/
    @GET(HttpConfig.SPLASH)
    Observable<HttpResult> getSplash();

    /*我的投递*/
    @GET(HttpConfig.MY_DELIVERY)
    Observable<HttpResult> myDelivery(@Query("id") String id, @Query("page") int page);

    /*发送聊天消息*/
    @FormUrlEncoded
    @POST(HttpConfig.SENDMSG)
    Observable<HttpResult> sendMsg(@Field("set_user_id") String set_user_id, @Field("get_user_id") String get_user_id, @Field("content") String content);

    /*获取招聘简历*/
    @GET(HttpConfig.OBTAIN_RESUME)
    Observable<HttpResult> obtainResume(@Query("uid") String uid, @Query("jid") String jid, @Query("page") int page);

    //根据个人ID拿离最近的文职人员
    @GET(HttpConfig.WORKERINFO_NAME)
    Observable<HttpResult> workerinfoName(@Query("id") String id);
}
