/*
 * Wraps the app's network endpoints in one access object: each public method asks
 * NetManager.getInstance() for a CommonApi or IndexApi service, forwards its arguments and hands
 * back the Observable<HttpResult> for the caller to subscribe to. Calls that act for the signed-in
 * user read DataInfo.UID at call time instead of taking an id, so that value has to be set before
 * those methods run. Some methods pass values straight through, while others first pack them into
 * a HashMap keyed by request field names. The single instance comes from getCommonModel().
 */
package com.rennonix.talent.mvp.model;

import com.rennonix.talent.api.CommonApi;
import com.rennonix.talent.api.IndexApi;
import com.rennonix.talent.bean.DataInfo;
import com.rennonix.talent.bean.HttpResult;
import com.rennonix.talent.net.NetManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Description :公用mode
 */
public class CommonModel {

    /**
     * Every caller gets the same object, since the instance lives in a static final field of the
     * holder class.
     */
    public static CommonModel getCommonModel(){
        return SingletonHolder.INSTANCE;
    }
    /**
     * 获取 登录
     * @param identity 身份
     * @param phone    手机号
     * @param password 密码
     * @param type 登录方式
     * @param verify    验证码
     * @return Observable
     */
    public Observable<HttpResult> login(int identity, String phone, String password, int type, String verify){
        // The service is requested from NetManager on each call rather than kept in a field, so
        // this class holds no state of its own; the other methods repeat the same pattern.
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.getLogin(identity,phone,password,type,verify);
    }
    
    /**
     * 获取 验证码
     * @param phone 手机号
     * @param type  验证码类型
     * @return Observable
     */
    public Observable<HttpResult> sendVerify(String phone, String type){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // The verify type goes through as a String, unlike most other type arguments here, which
        // are ints.
        return commonApi.sendVerify(phone,type);
    }
    
    /**
     * 注册
     * @param identity 身份
     * @param phone    手机号
     * @param passsword 密码
     * @param repwd  重复密码
     * @param verify    验证码
     * @return Observable
     */
    public Observable<HttpResult> Register(int identity,String phone, String passsword, String repwd,String verify){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // Both the password and its repeat are forwarded; this method does not compare them.
        return commonApi.Register(identity,phone,passsword,repwd,verify);
    }
    
    /**
     * 检验更改密码验证
     * @param phone  手机号
     * @param passsword 密码
     * @param repwd  重复密码
     * @param verify    验证码
     * @return Observable
     */
    public Observable<HttpResult> editPassword( String phone, String passsword,String repwd, String verify){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // The caller supplies only phone, passwords and code; the account id comes from
        // DataInfo.UID at this moment, so it matches whichever user is signed in when the request
        // is built.
        return commonApi.editPassword(DataInfo.UID,phone,passsword,repwd,verify);
    }
    
    /**
     * 切换账号
     * @param phone 手机号
     * @param identity    身份
     * @return Observable
     */
    public Observable<HttpResult> changeAcount( String phone,int identity){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // Only phone and identity are sent; DataInfo.UID is not read here.
        return commonApi.changeAcount(phone,identity);
    }
    
    /**
     * 工作信息列表
     * @param type  类型
     * @param industry  行业id
     * @param workerinfo_name   工种id
     * @param province  省id
     * @param city  市id
     * @param area  县区id
     * @param salary 薪资范围id
     * @param welfare 福利待遇
     * @param page  页码
     * @param recommend 是否推荐
     * @return Observable
     */
    public Observable<HttpResult> JobsInfo(String type,String industry,String workerinfo_name,String province,String city,String area,String salary ,String welfare,int page, int recommend){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // Each filter is stored under a fixed key; a null argument is still stored, since HashMap
        // accepts null values, so the key exists without a value and how that is sent depends on
        // IndexApi.JobsInfo.
        Map<String,String> map = new HashMap<>();
        map.put("type",type);
        map.put("industry",industry);
        map.put("workerinfo_name",workerinfo_name);
        map.put("province",province);
        map.put("city",city);
        map.put("area",area);
        map.put("salary",salary);
        map.put("welfare",welfare);
        // The int fields become text by string concatenation, e.g. page 3 and recommend 1 are
        // stored as "3" and "1", because the map holds only strings.
        map.put("page",""+page);
        map.put("recommend",""+recommend);
        return indexApi.JobsInfo(map);
    }
    
    /**
     *
     * @return Observable
     */
    public Observable<HttpResult> getProvince(){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.getProvince();
    }
    
    /**
     *
     * @return Observable
     */
    public Observable<HttpResult> getCity(String provinceid){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.getCity(provinceid);
    }

    /**
     *
     * @return Observable
     */
    public Observable<HttpResult> getIndex(String id){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.getIndex(id);
    }
    /**
     * 企业列表接口
     * @return Observable
     */
    public Observable<HttpResult> companyList(String scale,String financing,String industry,int page){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // All four filters are passed by position, so their order must match
        // CommonApi.companyList.
        return commonApi.companyList(scale,financing,industry,page);
    }
    /**
     * 云人才
     * @return Observable
     */
    public Observable<HttpResult> rencaiList(int page, Map<String,String> map){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // The caller's map is forwarded as given beside the page number; nothing here adds the
        // user id or checks its keys.
        return commonApi.rencaiList(page,map);
    }
    
    /**
     * 工资范围
     * @return Observable
     */
    public Observable<HttpResult> getSalary(int type){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.getSalary(type);
    }
    
    /**
     * 我的主页
     * @return Observable
     */
    public Observable<HttpResult> getMine(String uid){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // The uid comes from the caller, not from DataInfo.UID.
        return commonApi.getMine(uid);
    }
    
    /**
     * 行业
     * @return Observable
     */
    public Observable<HttpResult> getIndustryList(){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.getIndustryList();
    }
    /**
     * 工种详情
     * @return Observable
     */
    public Observable<HttpResult> getCategoriesDetail(String id){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.getCategoriesDetail(id);
    }
    /**
     *  工作详情
     * @return Observable
     */
    public Observable<HttpResult> jobsDetail(String id){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.jobsDetail(id);
    }
    /**
     * 曝光列表
     * @return Observable
     */
    public Observable<HttpResult> disputeList(int page,String phone){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // Page and phone go straight through; no user id is attached.
        return commonApi.disputeList(page,phone);
    }
    /**
     * 曝光列表投诉
     * @return Observable
     */
    public Observable<HttpResult> disputeComment(String content,int exposure_id,int pclassid){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // The current user id and both int ids are turned into text by concatenation, e.g.
        // exposure_id 12 is stored as "12".
        Map<String,String> map = new HashMap<>();
        map.put("uid",""+ DataInfo.UID);
        map.put("content",content);
        map.put("exposure_id",""+exposure_id);
        map.put("pclassid",""+pclassid);
        return commonApi.disputeComment(map);
    }
    /**
     * 爆料
     * @return Observable
     */
    public Observable<HttpResult> addDispute(String to_name,String to_phone,String content,String location,String img){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // The current user id is added here, so callers supply only the report fields; img is
        // stored as one string value.
        Map<String,String> map = new HashMap<>();
        map.put("to_name",to_name);
        map.put("to_phone",to_phone);
        map.put("content",content);
        map.put("location",location);
        map.put("uid",""+DataInfo.UID);
        map.put("img",img);
        return commonApi.addDispute(map);
    }
    
    /**
     * 政策文章列表
     * @return Observable
     */
    public Observable<HttpResult> getPolicyList(String type,int page){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.getPolicyList(type,page);
    }
    /**
     * 资讯文章列表
     * @return Observable
     */
    public Observable<HttpResult> getInformationList(String type,int page){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.getInformationList(type,page);
    }
    
    /**
     * 创业讲座文章列表
     * @return Observable
     */
    public Observable<HttpResult> getTrainlecture(String type,int page){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.getTrainlecture(type,page);
    }
    
    /**
     * 求职者信息
     * @return Observable
     */
    public Observable<HttpResult> getUserInfo(String uid){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        return indexApi.getUserInfo(uid);
    }

    /**
     *  求职者更改信息
     * @return Observable
     */
    public Observable<HttpResult> editUser(String key,Object value){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // The map is typed Map<String,Object> so value keeps its own type, a number or a string
        // for example, when handed to editUser.
        Map<String,Object> map = new HashMap<>();
        map.put(key,value);
        // The id is put after the caller's key, so if key is "id" the caller's value is
        // overwritten by DataInfo.UID and the map has one entry; any other key gives a two-entry
        // map.
        map.put("id",DataInfo.UID);
        return indexApi.editUser(map);
    }
    
    /**
     * 人才服务首页
     * @return Observable
     */
    public Observable<HttpResult> personneIndex(){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.personneIndex();
    }
    
    /**
     * 国际合作工作列表
     * @return Observable
     */
    public Observable<HttpResult> internationaJobs(String type,String industry,String workerinfo_name,String province,String city,String area,String salary ,String welfare,int page, int recommend){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // Builds the same ten keys as JobsInfo but sends them through CommonApi.internationaJobs
        // instead of IndexApi, so a change to one key set is not carried into the other.
        Map<String,String> map = new HashMap<>();
        map.put("type",type);
        map.put("industry",industry);
        map.put("workerinfo_name",workerinfo_name);
        map.put("province",province);
        map.put("city",city);
        map.put("area",area);
        map.put("salary",salary);
        map.put("welfare",welfare);
        map.put("page",""+page);
        map.put("recommend",""+recommend);
        return commonApi.internationaJobs(map);
    }
    
    /**
     * 国际合作首页人才培训
     * @return Observable
     */
    public Observable<HttpResult> internationalTrain(int page){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.internationalTrain(page);
    }
    
    /**
     * 本地服务子列表
     * @return Observable
     */
    public Observable<HttpResult> getServerChildList(int id,int page){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // The parent id comes first and the page second, matching CommonApi.getServerChildList by
        // position.
        return commonApi.getServerChildList(id,page);
    }
    
    /**
     * 本地服务列表
     * @return Observable
     */
    public Observable<HttpResult> getServer(){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.getServer();
    }
    
    /**
     * 筛选
     * @return Observable
     */
    public Observable<HttpResult> getScreen(int type){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // Goes through IndexApi, not CommonApi, unlike the salary and industry lookups above.
        return indexApi.getScreen(type);
    }

    /**
     * 我的工作
     * @return Observable
     */
    public Observable<HttpResult> myJobs(int page){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // Only the page is chosen by the caller; the jobs listed belong to DataInfo.UID.
        return commonApi.myJobs(DataInfo.UID,page);
    }

    /**
     * 编辑工作
     * @return Observable
     */
    public Observable<HttpResult> editJobs(Map<String,String> map){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // The caller's map is forwarded unchanged; no user id is added here, so it has to be in
        // the map if the endpoint needs it.
        return commonApi.editJobs(map);
    }

    /**
     * 编辑工种
     * @return Observable
     */
    public Observable<HttpResult> editCategories(Map<String,String> map){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.editCategories(map);
    }
    /**
     * 我的工种
     * @return Observable
     */
    public Observable<HttpResult> myCategories(int page){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // As with myJobs, the owner is DataInfo.UID and only the page varies.
        return commonApi.myCategories(DataInfo.UID,page);
    }

    /**
     * 编辑简介介绍
     * @return Observable
     */
    public Observable<HttpResult> editIntroduce(String content){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // The user id goes first, before the caller's content.
        return indexApi.editIntroduce(DataInfo.UID,content);
    }

    /**
     * 添加意见
     * @return Observable
     */
    public Observable<HttpResult> addIdea( int type,String content){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // The argument order sent is user id, type, content, not the (type, content) order of this
        // method.
        return indexApi.addIdea(DataInfo.UID,type,content);
    }
    /**
     * 人才专员编辑用户
     * @return Observable
     */
    public Observable<HttpResult> edituserConfirm(Map<String,String> map){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.edituserConfirm(map);
    }
    /**
     * 人才专员用户认证信息
     * @return Observable
     */
    public Observable<HttpResult> userConfirm(){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // Takes no arguments; the record requested is always that of DataInfo.UID.
        return commonApi.userConfirm(DataInfo.UID);
    }
    /**
     * 地方服务接口
     * @return Observable
     */
    public Observable<HttpResult> localServicelist(String type,int page){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        return commonApi.localServicelist(type,page);
    }
    
    /**
     * 雇主编辑
     * @return Observable
     */
    public Observable<HttpResult> editcompanyConfirm(Map<String,String> map){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // Like edituserConfirm, the map is forwarded unchanged, with no user id added.
        return commonApi.editcompanyConfirm(map);
    }
    
    /**
     * 雇主认证信息
     * @return Observable
     */
    public Observable<HttpResult> companyConfirm(){
        CommonApi commonApi = NetManager.getInstance().create(CommonApi.class);
        // Mirrors userConfirm but reads the employer record for DataInfo.UID.
        return commonApi.companyConfirm(DataInfo.UID);
    }

    /**
     * 工作经历
     * @return Observable
     */
    public Observable<HttpResult> workHistory(){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        return indexApi.getWorkHistory(DataInfo.UID);
    }
    /**
     * 添加工作经历
     */
    public Observable<HttpResult> addWork(Map<String,String> map){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // The user id travels as its own argument beside the caller's map, so the map needs no uid
        // entry.
        return indexApi.addWork(DataInfo.UID,map);
    }
    /**
     * 删除工作经历
     */
    public Observable<HttpResult> deletWork(String id){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // Only the entry id is sent; the user id is not attached.
        return indexApi.deletWork(id);
    }

    /**
     * 我的爆料记录
     */
    public Observable<HttpResult> getMyCode(){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        return indexApi.getMyCode(DataInfo.UID);
    }

    /**
     * 名家（专家）
     */
    public Observable<HttpResult> expertList(int page,String recommend,String industry,String star_rank){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        return indexApi.expertList(page,recommend,industry,star_rank);
    }

    /**
     * 我的收藏
     */
    public Observable<HttpResult> myCollection(int type,int page){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // The order sent is type, user id, page, while this method takes (type, page), so the two
        // cannot be matched by position alone.
        return indexApi.myCollection(type,DataInfo.UID,page);
    }

    /**
     * 简历列表
     */
    public Observable<HttpResult> jianliList(int page){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        return indexApi.jianliList(DataInfo.UID,page);
    }
    /**
     * 删除简历
     */
    public Observable<HttpResult> deleteJianli(int id){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        return indexApi.deleteJianli(id);
    }

    /**
     * 我的投递记录
     */
    public Observable<HttpResult> myDelivery(int page){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // The page varies; the records listed are those of DataInfo.UID.
        return indexApi.myDelivery(DataInfo.UID,page);
    }
    /**
     * 查看简历
     */
    public Observable<HttpResult> obtainResume(String jid, int page){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // DataInfo.UID goes first, ahead of the caller's jid and page.
        return indexApi.obtainResume(DataInfo.UID,jid,page);
    }

    /**
     * 搜索
     */
    public Observable<HttpResult> getSearch(String content,int page){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // Content and page go through unchanged; no user id is attached to searches.
        return indexApi.getSearch(content,page);
    }

    /**
     * 创新创业列表
     */
    public Observable<HttpResult> Service(){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        return indexApi.Service();
    }

    /**
     * 地方人才服务
     */
    public Observable<HttpResult> localService(){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        return indexApi.localService();
    }
    /**
     * 获取闪屏
     */
    public Observable<HttpResult> getSplash(){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        return indexApi.getSplash();
    }

    /**
     * 权益保障
     */
    public Observable<HttpResult> equityProtect(){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        return indexApi.equityProtect();
    }

    /**
     * 工种列表
     */
    public Observable<HttpResult> workerinfoName(String id){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        return indexApi.workerinfoName(id);
    }

    /**
     * 资讯详情
     */
    public Observable<HttpResult> newsDetail(String id,String type){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // The caller's id and type are followed by DataInfo.UID, so the request also names the
        // current user.
        return indexApi.newsDetail(id,type,DataInfo.UID);
    }
    
    /**
     * 工作详情
     */
    public Observable<HttpResult> jobsDetail2(String id){
        // Unlike jobsDetail, which sends only the id through CommonApi, this variant goes through
        // IndexApi and also sends DataInfo.UID.
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        return indexApi.jobsDetail2(id,DataInfo.UID);
    }
    /**
     * 分类详情
     */
    public Observable<HttpResult> categoriesDetail2(String id){
        // Same split as jobsDetail2: getCategoriesDetail sends only the id, this one adds
        // DataInfo.UID.
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        return indexApi.categoriesDetail2(id,DataInfo.UID);
    }
    /**
     * 企业详情
     */
    public Observable<HttpResult> companyDetail2(String id){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // The company id is followed by DataInfo.UID, the same pattern as the other detail calls
        // in this group.
        return indexApi.companyDetail2(id,DataInfo.UID);
    }

    /**
     * 收藏、取消收藏
     */
    public Observable<HttpResult> Collection(int type, int base_type,String id, int collection){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // The caller's four values pass straight through with DataInfo.UID appended last; nothing
        // else is added or checked.
        return indexApi.Collection(type,base_type,id,collection,DataInfo.UID);
    }
    
    /**
     * 发送私聊
     */
    public Observable<HttpResult> sendMsg(String set_user_id,String get_user_id,String content){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // Both sender and receiver ids come from the caller; DataInfo.UID is not read here, so the
        // sender need not be the signed-in user.
        return indexApi.sendMsg(set_user_id,get_user_id,content);
    }
    
    /**
     * 曝光，爆料记录详情
     */
    public Observable<HttpResult> codeDetail(String id){
        IndexApi indexApi = NetManager.getInstance().create(IndexApi.class);
        // Only the record id is sent; no user id is attached.
        return indexApi.codeDetail(id);
    }

    /**
     * Keeps the instance in a nested class so it is created only when getCommonModel first touches
     * SingletonHolder, not when CommonModel itself is loaded; the JVM runs that initialization
     * once.
     */
    private static class SingletonHolder{
        private static final CommonModel INSTANCE = new CommonModel();
    }
}
