package com.rennonix.talent.api;

import com.rennonix.talent.bean.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CommonApi {
    /*登录接口*/
    @FormUrlEncoded
    @POST("index/login/login")
    Observable<HttpResult> getLogin(@Field("identity") int identity, @Field("phone") String phone, @Field("password") String password, @Field("type") int type, @Field("verify") String verify);

    /*注册接口*/
    @FormUrlEncoded
    @POST("index/login/register")
    Observable<HttpResult> Register(@Field("identity") int identity, @Field("phone") String phone, @Field("password") String password, @Field("again_password") String again_password, @Field("verify") String verify);

    /*首页轮播*/
    @GET("index/index/index")
    Observable<HttpResult> getIndex(@Query("id") String id);

    /*我的*/
    @GET("index/user/index")
    Observable<HttpResult> getMine(@Query("id") String id);

    /*获取省份*/
    @GET("commons/my_function/province")
    Observable<HttpResult> getProvince();

    /*获取二级城市*/
    @GET("commons/my_function/city")
    Observable<HttpResult> getCity(@Query("provinceid") String provinceid);

    /*获取招工*/
    @FormUrlEncoded
    @POST("index/index/CompanyList")
    Observable<HttpResult> companyList(@Field("scale") String scale, @Field("financing") String financing, @Field("industry") String industry, @Field("page") int page);

    //获取资讯类型
    @FormUrlEncoded
    @POST("index/index/InformationList")
    Observable<HttpResult> getInformationList(@Field("type") String type, @Field("page") int page);

    /*政策与培训*/
    @FormUrlEncoded
    @POST("index/index/PolicyList")
    Observable<HttpResult> getPolicyList(@Field("type") String type, @Field("page") int page);

    /*培训讲座*/
    @FormUrlEncoded
    @POST("index/index/TrainLecture")
    Observable<HttpResult> getTrainlecture(@Field("type") String type, @Field("page") int page);

    //国际猎聘
    @GET("index/index/internationalJobs")
    Observable<HttpResult> internationaJobs(@QueryMap Map<String, String> map);

    //国际培训
    @GET("index/index/InternationalTrain")
    Observable<HttpResult> internationalTrain(@Query("page") int page);

    /*服务首页*/
    @GET("index/Service/index")
    Observable<HttpResult> getServer();

    /*服务标题*/
    @GET("index/Service/ServiceList")
    Observable<HttpResult> getServerChildList(@Query("id") int id, @Query("page") int page);

    /*本地服务-分类*/
    @GET("index/index/LocalServiceList")
    Observable<HttpResult> localServicelist(@Query("type") String type, @Query("page") int page);

    /*人才首页*/
    @GET("index/index/personnelIndex")
    Observable<HttpResult> personneIndex();

    /*人才列表*/
    @GET("index/index/CategoriesInfo")
    Observable<HttpResult> rencaiList(@Query("page") int page, @QueryMap Map<String, String> map);

    /*获取行业列表*/
    @GET("commons/my_function/industryList")
    Observable<HttpResult> getIndustryList();

    //获取薪资
    @GET("commons/my_function/salary")
    Observable<HttpResult> getSalary(@Query("type") int type);

    /**
     * Read side of company confirmation. editcompanyConfirm below sends whatever keys the caller
     * puts in its map, and nothing here checks them against what this call returns.
     */
    @GET("index/User/CompanyConfirm")
    Observable<HttpResult> companyConfirm(@Query("id") String id);

    /*修改公司详情*/
    @FormUrlEncoded
    @POST("index/User/EditCompanyConfirm")
    Observable<HttpResult> editcompanyConfirm(@FieldMap Map<String, String> map);

    /*修改用户认证*/
    @FormUrlEncoded
    @POST("index/user/EditUserConfirm")
    Observable<HttpResult> edituserConfirm(@FieldMap Map<String, String> map);

    /*获取用户认证及状态信息*/
    @GET("index/User/UserConfirm")
    Observable<HttpResult> userConfirm(@Query("id") String id);

    /*职位详情*/
    @GET("index/User/JobsDetail")
    Observable<HttpResult> jobsDetail(@Query("id") String id);

    /*我的职位列表*/
    @GET("index/User/MyJobs")
    Observable<HttpResult> myJobs(@Query("id") String id, @Query("page") int page);

    /*修改职位*/
    @FormUrlEncoded
    @POST("index/user/EditJobs")
    Observable<HttpResult> editJobs(@FieldMap Map<String, String> map);

    /*我的委托*/
    @GET("index/user/MyCategories")
    Observable<HttpResult> myCategories(@Query("id") String id, @Query("page") int page);

    /*委托详情*/
    @GET("index/user/CategoriesDetail")
    Observable<HttpResult> getCategoriesDetail(@Query("id") String id);

    /*获取验证码*/
    @FormUrlEncoded
    @POST("index/login/sendVerify")
    Observable<HttpResult> sendVerify(@Field("phone") String phone, @Field("type") String type);

    /*纠纷*/
    @FormUrlEncoded
    @POST("index/index/addDispute")
    Observable<HttpResult> addDispute(@FieldMap Map<String, String> map);

    /*纠纷list*/
    @GET("index/index/DisputeList")
    Observable<HttpResult> disputeList(@Query("page") int page, @Query("phone") String phone);

    /*切换账号*/
    @FormUrlEncoded
    @POST("index/login/switchAccount")
    Observable<HttpResult> changeAcount(@Field("phone") String phone, @Field("identity") int identity);

    /*编辑经纪*/
    @FormUrlEncoded
    @POST("index/user/EditCategories")
    Observable<HttpResult> editCategories(@FieldMap Map<String, String> map);

    /*修改密码*/
    @FormUrlEncoded
    @POST("index/login/editPassword")
    Observable<HttpResult> editPassword(@Field("id") String id, @Field("phone") String phone, @Field("password") String password, @Field("again_password") String again_password, @Field("verify") String verify);

    /*纠纷 点评*/
    @FormUrlEncoded
    @POST("index/index/exposure_comment")
    Observable<HttpResult> disputeComment(@FieldMap Map<String, String> map);
}
