/*
 * Declares the Retrofit endpoints for login, registration, verification codes, provinces and
 * cities, several paged listings, confirmation records, disputes, account switching and password
 * changes. Retrofit turns each abstract method into an HTTP call to the relative path held in an
 * HttpConfig constant. Methods marked @FormUrlEncoded send their @Field or @FieldMap arguments as
 * a form body, while the GET methods put @Query or @QueryMap arguments into the URL. Every method
 * returns an RxJava Observable of the raw HttpResult, so callers subscribe to start the request
 * and read the response envelope themselves. No state is kept here; the base URL, converters and
 * call adapter come from the Retrofit instance that creates the interface.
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

public interface CommonApi {
    /*登录接口*/
    @FormUrlEncoded
    @POST(HttpConfig.GET_LOGIN)
    Observable<HttpResult> getLogin(@Field("identity") int identity, @Field("phone") String phone, @Field("password") String password, @Field("type") int type, @Field("verify") String verify);

    /*注册接口*/
    @FormUrlEncoded
    @POST(HttpConfig.REGISTER)
    Observable<HttpResult> Register(@Field("identity") int identity, @Field("phone") String phone, @Field("password") String password, @Field("again_password") String again_password, @Field("verify") String verify);

    /*首页轮播*/
    @GET(HttpConfig.GET_INDEX)
    Observable<HttpResult> getIndex(@Query("id") String id);

    /*我的*/
    @GET(HttpConfig.MINE)
    Observable<HttpResult> getMine(@Query("id") String id);

    /*获取省份*/
    @GET(HttpConfig.PROVINCE)
    Observable<HttpResult> getProvince();

    /*获取二级城市*/
    @GET(HttpConfig.CITY)
    Observable<HttpResult> getCity(@Query("provinceid") String provinceid);

    /*获取招工*/
    @FormUrlEncoded
    @POST(HttpConfig.COMPANY_LIST)
    Observable<HttpResult> companyList(@Field("scale") String scale, @Field("financing") String financing, @Field("industry") String industry, @Field("page") int page);

    //获取资讯类型
    @FormUrlEncoded
    @POST(HttpConfig.INFORMATION_LIST)
    Observable<HttpResult> getInformationList(@Field("type") String type, @Field("page") int page);

    /*政策与培训*/
    @FormUrlEncoded
    @POST(HttpConfig.POLICY_LIST)
    Observable<HttpResult> getPolicyList(@Field("type") String type, @Field("page") int page);

    /*培训讲座*/
    @FormUrlEncoded
    @POST(HttpConfig.TRAINLECTURE)
    Observable<HttpResult> getTrainlecture(@Field("type") String type, @Field("page") int page);

    //国际猎聘
    @GET(HttpConfig.INTERNATIONA_JOBS)
    Observable<HttpResult> internationaJobs(@QueryMap Map<String, String> map);

    //国际培训
    @GET(HttpConfig.INTERNATIONAL_TRAIN)
    Observable<HttpResult> internationalTrain(@Query("page") int page);

    /*服务首页*/
    @GET(HttpConfig.SERVER)
    Observable<HttpResult> getServer();

    /*服务标题*/
    @GET(HttpConfig.SERVERCHILDLIST)
    Observable<HttpResult> getServerChildList(@Query("id") int id, @Query("page") int page);

    /*本地服务-分类*/
    @GET(HttpConfig.LOCAL_SERVICELIST)
    Observable<HttpResult> localServicelist(@Query("type") String type, @Query("page") int page);

    /*人才首页*/
    @GET(HttpConfig.PERSONNEL_INDEX)
    Observable<HttpResult> personneIndex();

    /*人才列表*/
    @GET(HttpConfig.RENCAILIST)
    Observable<HttpResult> rencaiList(@Query("page") int page, @QueryMap Map<String, String> map);

    /*获取行业列表*/
    @GET(HttpConfig.INDUSTRY_LIST)
    Observable<HttpResult> getIndustryList();

    //获取薪资
    @GET(HttpConfig.SALARY)
    Observable<HttpResult> getSalary(@Query("type") int type);

    /**
     * Fetches the confirmation record for one id with a plain GET that appends ?id=... to the
     * path; a null id leaves the parameter out entirely.
     */
    @GET(HttpConfig.COMPANY_CONFIRM)
    Observable<HttpResult> companyConfirm(@Query("id") String id);

    /*修改公司详情*/
    @FormUrlEncoded
    @POST(HttpConfig.EDITCOMPANY_CONFIRM)
    Observable<HttpResult> editcompanyConfirm(@FieldMap Map<String, String> map);

    /*修改用户认证*/
    @FormUrlEncoded
    @POST(HttpConfig.EDITUSER_CONFIRM)
    Observable<HttpResult> edituserConfirm(@FieldMap Map<String, String> map);

    /*获取用户认证及状态信息*/
    @GET(HttpConfig.USER_CONFIRM)
    Observable<HttpResult> userConfirm(@Query("id") String id);

    /*职位详情*/
    @GET(HttpConfig.JOBS_DETAIL)
    Observable<HttpResult> jobsDetail(@Query("id") String id);

    /*我的职位列表*/
    @GET(HttpConfig.MY_JOBS)
    Observable<HttpResult> myJobs(@Query("id") String id, @Query("page") int page);

    /*修改职位*/
    @FormUrlEncoded
    @POST(HttpConfig.EDIT_JOBS)
    Observable<HttpResult> editJobs(@FieldMap Map<String, String> map);

    /*我的委托*/
    @GET(HttpConfig.MY_CATEGORIES)
    Observable<HttpResult> myCategories(@Query("id") String id, @Query("page") int page);

    /*委托详情*/
    @GET(HttpConfig.CATEGORIES_DETAIL)
    Observable<HttpResult> getCategoriesDetail(@Query("id") String id);

    /*获取验证码*/
    @FormUrlEncoded
    @POST(HttpConfig.SEND_LOGIN_VERIFY)
    Observable<HttpResult> sendVerify(@Field("phone") String phone, @Field("type") String type);

    /*纠纷*/
    @FormUrlEncoded
    @POST(HttpConfig.ADDDISPUTE)
    Observable<HttpResult> addDispute(@FieldMap Map<String, String> map);

    /*纠纷list*/
    @GET(HttpConfig.DISPUTELIST)
    Observable<HttpResult> disputeList(@Query("page") int page, @Query("phone") String phone);

    /*切换账号*/
    @FormUrlEncoded
    @POST(HttpConfig.CHANGEACOUNT)
    Observable<HttpResult> changeAcount(@Field("phone") String phone, @Field("identity") int identity);

    /*编辑经纪*/
    @FormUrlEncoded
    @POST(HttpConfig.EDIT_CATEGORIES)
    Observable<HttpResult> editCategories(@FieldMap Map<String, String> map);

    /*修改密码*/
    @FormUrlEncoded
    @POST(HttpConfig.SETPASSWORD)
    Observable<HttpResult> editPassword(@Field("id") String id, @Field("phone") String phone, @Field("password") String password, @Field("again_password") String again_password, @Field("verify") String verify);

    /*纠纷 点评*/
    @FormUrlEncoded
    @POST(HttpConfig.DISPUTECOMMENT)
    Observable<HttpResult> disputeComment(@FieldMap Map<String, String> map);
}
