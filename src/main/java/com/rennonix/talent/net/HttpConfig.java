/*
 * Central table of server addresses: one base URL, two absolute page URLs and many relative
 * endpoint paths grouped by area (user, company management, common functions and shared helper
 * functions). The class holds only public static final String constants and no logic. Every value
 * is therefore a compile-time constant that callers inline where they use it. The endpoint paths
 * start without a slash and BASEURL ends with one, so joining them gives exactly one separator.
 * Changing a value changes the request target for every caller of that constant.
 */
package com.rennonix.talent.net;

/**
 * Banner comments split the constants into sections. A number in parentheses after a description
 * matches the numbering of the isUse legend above the user section, for example (12). Paths keep
 * their exact casing: the company section uses index/User while other paths use index/user. Copy a
 * path verbatim rather than normalising its case.
 */
public class HttpConfig {
    /**
     * A complete absolute address on the same host as BASEURL rather than a relative path, so it
     * is used as it stands and must not be joined to BASEURL. USER_AGREEMENT at the end of the
     * class has the same form.
     */
    public static final String ADD_RESUME = "https://www.talent-portal.example/index/index/resume";

    /**
     * Root that the relative paths below are joined to. It ends with a slash, and none of the
     * relative paths begins with one. Keep both conventions when changing the host or adding a
     * path, otherwise joined addresses gain a double slash or lose their separator.
     */
    public static final String BASEURL = "https://www.talent-portal.example/";

    /**
     * LOGIN and INDEX are bare leading segments ending in a slash. No other constant here is
     * composed from them, since every path is written out as a full literal.
     */
    public static final String LOGIN = "login/";

    public static final String INDEX = "index/";



    //isUse:状态 0 不使用 1 首页 2 招聘 3 专家 4 服务 5 政策信息 6 创业 7 热点资讯 8 讲座 9 交易记录 10 公司列表 11 厕所文化 12 普通用户 13 公司设置

    /*===========================================user==========================================*/
    //普通用户首页接口(12)
    public static final String MINE = "index/user/index";
    //修改用户是否见习（12）
    public static final String EDITUSER = "index/user/EditUser";
    //编辑普通用户信息(12)
    public static final String EDITUSER_CONFIRM = "index/user/EditUserConfirm";
    //普通用户获取职业分类详情(12)
    public static final String CATEGORIES_DETAIL = "index/user/CategoriesDetail";
    //添加编辑分类数据(12)
    public static final String EDIT_CATEGORIES = "index/user/EditCategories";
    //获取当前用户足迹(12)
    public static final String MY_CATEGORIES = "index/user/MyCategories";
    //删除用户足迹(12)
    public static final String DELETWORK = "index/user/DeleteWorkHistory";
    //普通用户修改自我介绍(12)
    public static final String INTRODUCE = "index/user/editDetail";
    //普通用户添加职称、任职资格(12)
    public static final String ADDWORKHISTORY = "index/user/AddWorkHistory";
    //普通用户切换身份（12）
    public static final String CHANGEACOUNT = "index/login/switchAccount";
    //普通用户编辑简历（12）
    public static final String EDIT_JOBS = "index/user/EditJobs";
    //普通用户添加意见反馈
    public static final String ADDIDEA = "index/user/AddIdea";
    //用户获取简历列表接口
    public static final String JIANLI_LIST = "index/user/JianliList";
    //删除简历
    public static final String DELETE_JIANLI = "index/user/deleteJianli";
    // 获取二维码
    public static final String MY_CODE = "index/user/MyCode";
    // 获取工作详情
    public static final String JOBSINFO = "index/index//JobsInfo";
    // 普通用户收藏--搜索使用该接口也可以使用（12）
    public static final String MY_COLLECTION = "index/user/MyCollection";
    // 追加工作历史
    public static final String WORKHISTORY = "index/user/WorkHistory";
    /**
     * A user-section path with no description; its value sits under index/user like its
     * neighbours, and it carries no isUse tag.
     */
    public static final String OBTAIN_RESUME = "index/user/ObtainResume";
    // 我的投递
    public static final String MY_DELIVERY = "index/user/MyDelivery";


    /*===========================================companyManage==========================================*/
    //招聘详情
    public static final String JOBS_DETAIL = "index/User/JobsDetail";
    //我的招聘
    public static final String MY_JOBS = "index/User/MyJobs";
    // 企业认证
    public static final String COMPANY_CONFIRM = "index/User/CompanyConfirm";
    // 修改企业认证资料
    public static final String EDITCOMPANY_CONFIRM = "index/User/EditCompanyConfirm";
    // 用户认证
    public static final String USER_CONFIRM = "index/User/UserConfirm";
    //保存消息
    public static final String SENDMSG = "index/Message/addMessage";
    //企业详情
    public static final String USERINFO = "index/user/UserInfo";



    /*===========================================commonFunction==========================================*/
    //首页
    public static final String GET_INDEX = "index/index/index";
    //登录
    public static final String GET_LOGIN = "index/login/login";
    //注册
    public static final String REGISTER = "index/login/register";
    //修改密码
    public static final String SETPASSWORD = "index/login/editPassword";
    //登录，注册、发送验证码
    public static final String SEND_LOGIN_VERIFY = "index/login/sendVerify";
    //搜索
    public static final String SEARCH = "index/index/search";
    //权益保护
    public static final String EQUITY_PROTECT = "index/index/EquityProtect";
    //投诉框交易记录
    public static final String DISPUTELIST = "index/index/DisputeList";
    //添加投诉
    public static final String ADDDISPUTE = "index/index/addDispute";
    //地方服务 cityList
    public static final String LOCAL_SERVICE = "index/index/LocalService";
    //地方服务Childlist
    public static final String LOCAL_SERVICELIST = "index/index/LocalServiceList";
    //服务首页
    public static final String SERVER = "index/Service/index";
    //Service子集
    public static final String SERVERCHILDLIST = "index/Service/ServiceList";
    //服务
    public static final String SERVICE = "index/Service/Service";
    //搜索条件人才状态
    public static final String SCREEN = "index/index/screen";
    //专家列表
    public static final String EXPERT_LIST = "index/index/expertList";
    //政策资讯列表
    public static final String POLICY_LIST = "index/index/PolicyList";
    //国际劳务培训
    public static final String INTERNATIONAL_TRAIN = "index/index/InternationalTrain";
    //培训讲座
    public static final String TRAINLECTURE = "index/index/TrainLecture";
    //国际劳务工作岗位
    public static final String INTERNATIONA_JOBS = "index/index/internationalJobs";
    //公告列表接口
    public static final String INFORMATION_LIST = "index/index/InformationList";
    //App启动接口
    public static final String SPLASH = "index/index/startPage ";
    //公司详情（11，12）
    public static final String COMPANY_DETAIL2 = "index/index/company_detail2";
    //职业详情2
    public static final String CATEGORIES_DETAIL2 = "index/index/categories_detail2";
    //公司列表
    public static final String COMPANY_LIST = "index/index/CompanyList";
    //职业分类
    public static final String RENCAILIST = "index/index/CategoriesInfo";
    //二维码
    public static final String CODEDETAIL = "index/index/user_code_detail2";
    //收藏
    public static final String COLLECTION = "index/index/collection";
    //招聘
    public static final String JOBS_DETAIL2 = "index/index/jobs_detail2";
    //热点资讯（6）
    public static final String NEWS_DETAIL2 = "index/index/news_detail2";
    //专家人才（3）
    public static final String PERSONNEL_INDEX = "index/index/personnelIndex";
    //用户使用评论
    public static final String DISPUTECOMMENT = "index/index/exposure_comment";


    /*=============================================my_function===========================================*/
    //图片上传
    public static final String UPLOADIMG = "commons/my_function/a_upload_file";
    /**
     * Differs from UPLOADIMG only in its last segment, upload_file instead of a_upload_file, both
     * under commons/my_function. The two names differ by a single trailing S, so check which one a
     * caller needs before swapping them.
     */
    public static final String UPLOADIMGS = "commons/my_function/upload_file";
    // 工种名称
    public static final String WORKERINFO_NAME = "commons/my_function/workerinfo_name";
    // 专业技术
    public static final String INDUSTRY_LIST = "commons/my_function/industryList";
    //省
    public static final String PROVINCE = "commons/my_function/province";
    //市
    public static final String CITY = "commons/my_function/city";
    //工资
    public static final String SALARY = "commons/my_function/salary";


    //用户协议
    public static final String USER_AGREEMENT = "https://www.talent-portal.example/index/index/user_agreement";


}
