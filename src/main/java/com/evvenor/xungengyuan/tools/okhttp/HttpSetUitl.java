/*
 * Holds the server addresses the app calls as string constants and has no behavior of its own.
 * Most endpoints are built by appending a path to BASE_IP, while WEB_BASE_URL, FORGOT_PASSWORD and
 * UPLOAD_FILE are written out in full. Constants ending in '=' or '/' are prefixes that callers
 * finish by appending an id, code or path segment. Those that already contain '?' need any further
 * parameters joined with '&'. Because the final fields are compile-time constants, Java copies
 * their values into every class that reads them, so edits here take effect only after those
 * classes are recompiled.
 */
package com.evvenor.xungengyuan.tools.okhttp;

/**
 * Every member is static, so callers read the values through the class name and never need an
 * instance.
 */
public class HttpSetUitl {
    /**
     * Uses a different host and port from BASE_IP and ends inside a '#' fragment, so anything
     * appended becomes part of the fragment, which browsers do not send to the server.
     */
    public static final String WEB_BASE_URL = "https://203.0.113.20:8883/dist/#/";
    /**
     * Unlike the other constants this field is not final, so any code can reassign it at runtime,
     * and readers see its current value rather than an inlined copy. It spells out the same host
     * and port as BASE_IP instead of building on it, so changing BASE_IP leaves it unchanged.
     */
    public static String FORGOT_PASSWORD = "https://203.0.113.10:9095/member/home/forgetPassword";
    /**
     * Also written out in full rather than built from BASE_IP, so it has to be edited separately
     * if the server moves.
     */
    public static final String UPLOAD_FILE = "https://203.0.113.10:9095/member/itUser/upload";
    /**
     * Scheme, host and port with no trailing slash; each path concatenated below begins with '/'
     * so the pieces join correctly.
     */
    public static final String BASE_IP = "https://203.0.113.10:9095";
    public static final String LOGIN_URL = BASE_IP + "/smartparking/patrolmen/patrolmenLogin";    //登录
    /**
     * Same value as BASE_IP under another name; each is inlined separately, so editing one does
     * not change the other.
     */
    public static final String Host = BASE_IP;
    public static final String GET_LANGAGE_PACKAGE = BASE_IP + "/metadata/class/tree";  //获取语言包  get请求
    public static final String GET_PARKING = BASE_IP + "/smartparking/parkinglotCustom/nearByParkingLot";  //获取车场数据 post请求
    /**
     * Ends with 'id=' so the caller appends the id directly; appending 42 gives the
     * getPatrolmenLot path with query id=42, and appending a null reference gives 'id=null',
     * because Java string concatenation turns null into that text.
     */
    public static final String GET_CAR_PARK_INFO = BASE_IP + "/smartparking/patrolmen/getPatrolmenLot?id=";  //获取车场信息
    public static final String ORDER_SPACE = BASE_IP + "/smartparking/patrolmen/orderspace";  //巡检人员订空间
    public static final String CANCEL_ORDER_SPACE = BASE_IP + "/smartparking/patrolmen/cancleorder";  //取消订空间
    /**
     * The parking code is appended straight after 'parkingCode='; a code containing '&', '#' or
     * spaces would have to be URL-encoded first or it would break the query.
     */
    public static final String GET_DENGGAN_INFO = BASE_IP + "/smartparking/patrolmen/checkSpace?parkingCode=";  //查询车位
    public static final String GET_SIGNIN_LIST = BASE_IP + "/smartparking/attendance/listing";  //签到记录列表
    public static final String GET_SIGN_HISTORY_LIST = BASE_IP + "/smartparking/attendance/getCurClock";  //获取签到历史
    public static final String GET_XUN_CHA_LIST = BASE_IP + "/smartparking/inspectionrecord/listing";  //获取巡查记录
    public static final String XUN_CHA_ORDER_LIST = BASE_IP + "/smartparking/jmetapatrolparkinglist/listing";  //巡查工单列表
    public static final String POLICE_RECORD_LIST = BASE_IP + "/anbao/policeinfo/list";  //获取报警记录
    public static final String ADD_SIGIN_URL = BASE_IP + "/smartparking/attendance/add";  //签到
    public static final String PAY_ORDER = BASE_IP + "/smartparking/wxpay/doAppPay";  //支付
    /**
     * The trailing slash means an identifier is appended as the last path segment, so appending 7
     * gives a path ending in update/7.
     */
    public static final String POLICE_CHULI = BASE_IP + "/smartparking/abnormal/update/";  //处理报警
    public static final String ADD_XUN_CHA_INFO = BASE_IP + "/smartparking/inspectionrecord";  //添加巡查记录
    public static final String ADD_CAR_NUMBER = BASE_IP + "/smartparking/license/bindingLicense";  //添加车牌号
    /**
     * Finished by appending the order id after 'orderId=', the same prefix pattern as
     * GET_CAR_PARK_INFO.
     */
    public static final String CHECK_ORDER_TYPE = BASE_IP + "/smartparking/wxpay/checkOrderStatus?orderId=";  //查询支付状态
    public static final String GET_COUPON_HISTTORY_URL = BASE_IP + "/smartparking/jmetausercoup/listing";  //优惠券
    public static final String GET_CAR_LIST = BASE_IP + "/smartparking/jmetauserlicense/listing";  //车牌号列表
    public static final String GET_PAY_HISTORY = BASE_IP + "/smartparking/jmetaparkingmanage/listing";  //停车缴费记录
    public static final String ADD_XUN_CHA_FUZHU = BASE_IP + "/smartparking/auxrecord";  //添加巡查辅助记录
    public static final String GET_POLICE_LIST = BASE_IP + "/smartparking/jmetaabnormal/listing";  //获得报警信息列表
    public static final String GET_PARK_BILL_LIST = BASE_IP + "/smartparking/jmetaparkingbill/listing";  //获得停车账单
    public static final String GET_MESSAGE_LIST = BASE_IP + "/smartparking/systemmessage/listing";  //获得系统信息列表
    public static final String USER_REGISTER = BASE_IP + "/member/home/registByPhone";  //注册页面
    public static final String SEND_MSG_CODE = BASE_IP + "/message/phoneMessage/sendPhoneVerifyCode";  //发送验证码
    public static final String UPDATE_MSG_STATE = BASE_IP + "/anbao/notifymsg/readUpdate";  //读取消息
    public static final String VERIFICATION_PASSWORD = BASE_IP + "/member/user/verificationPassword";  //密码验证
    /**
     * Holds the same string as GET_USER_INFO, including the trailing slash that callers complete
     * with a path segment; the two are separate constants, so changing one leaves the other as it
     * was.
     */
    public static final String MODIFY_USER_INFO = BASE_IP + "/member/user/";  //修改用户信息
    public static final String UPLOAD_HEADER = BASE_IP + "/member/user/importHead";  //修改用户头像
    public static final String ADD_POLICE_RECORD = BASE_IP + "/anbao/policeinfo";  //上传报警记录
    public static final String SHUJU_TONGJI_LIST = BASE_IP + "/smartparking/jmetaapprevenue/listing";  //数据统计
    public static final String YONGHU_TONGJI_LIST = BASE_IP + "/smartparking/jmetaappusercondition/listing";  //用户统计
    public static final String GET_TRAIN_APPLY_LIST = BASE_IP + "/anbao/trainmanage/listing"; // 培训申请列表
    public static final String GET_PAY_SLIP = BASE_IP + "/anbao/payslipinfo/list"; // 工资条
    public static final String GET_TRAIN_LIST = BASE_IP + "/anbao/entrytraining/listing"; // 培训列表
    /**
     * MODIFY_EDUCATION and DELETE_EDUCATION share this slash-terminated path for appending a
     * record segment, while ADD_EDUCATION uses the same path without the slash.
     */
    public static final String MODIFY_EDUCATION = BASE_IP + "/anbao/educationid/"; //修改学历信息
    public static final String GET_EDUCATION = BASE_IP + "/anbao/educationid/list"; // 获取学历信息
    public static final String ADD_EDUCATION = BASE_IP + "/anbao/educationid"; // 添加学历信息
    public static final String MSG_LIST = BASE_IP + "/message/msg/list1";
    public static final String GET_LEAVE_LIST = BASE_IP + "/anbao/leavemanage/list";
    public static final String GET_WAI_CHU = BASE_IP + "/anbao/gooutmanage/listing";// 外出申请列表
    public static final String DELETE_EDUCATION = BASE_IP + "/anbao/educationid/";  //删除学历信息
    public static final String GET_USER_INFO = BASE_IP + "/member/user/";  //获取用户信息
    public static final String LOGIN_OUT = BASE_IP + "/member/home/ajaxLeave";  //退出登录
    public static final String GET_PERSONAL_PERFORMANCE = BASE_IP + "/anbao/psweeklyachievements/list";  //周业绩
    public static final String GET_PROJECT_PROFIT_LOSS = BASE_IP + "/anbao/pjwkachievements/list";//项目损益列表
    public static final String GET_PROJECT_TASK_INFO = BASE_IP + "/anbao/projectswbs/listing";//获取项目任务信息
    public static final String DELETE_XIASHU = BASE_IP + "//user/delLeader";//删除下属
    /**
     * Already carries reportrel=02 and ends with 'userid=', so the caller appends only the user
     * id. The delete and add constants below also fix reportrel=02 but stop after it, so any
     * parameter added to them must begin with '&'.
     */
    public static final String GET_XUNIHUIBAO_URL = BASE_IP + "/anbao/workreportrel/list?reportrel=02&userid=";//获取虚拟汇报人
    public static final String DELETE_XUNIHUIBAO_URL = BASE_IP + "/anbao/workreportrel/deleteLeader?reportrel=02";//删除虚拟汇报人
    public static final String ADD_XUNIHUIBAO_URL = BASE_IP + "/anbao/workreportrel/addRelations?reportrel=02";
    /**
     * Same endpoint and the same reportrel=03 as GET_XIAJI_URL; the two differ only in whether the
     * appended value is sent as partyid or as userid.
     */
    public static final String GET_SHANGJI_URL = BASE_IP + "/anbao/workreportrel/list?reportrel=03&partyid=";//获取汇报上级
    public static final String GET_XIAJI_URL = BASE_IP + "/anbao/workreportrel/list?reportrel=03&userid=";//获取汇报下级
    /**
     * Ends with 'ids='; how several ids are joined into the appended value is left to the caller.
     */
    public static final String GET_USER_INFO_URL = BASE_IP + "/anbao/workreportrel/getLowers?ids=";//获取汇报下级
    public static final String GET_WEEKLY_FILE_LIST = BASE_IP + "/anbao/weekreport/listing";//周报列表
    public static final String GET_WBS_FILE_LIST = BASE_IP + "/anbao/wbsdocs/listing";//任务列表
    public static final String GET_PROJECT_FILE_LIST = BASE_IP + "/anbao/projectsfiles/listing";//项目地图列表
    public static final String GET_PROBLEM_LIST = BASE_IP + "/anbao/question/listing";//上线反馈列表
    public static final String GET_LOWERS = BASE_IP + "/member/user/getLowers";//获取下属
    public static final String GET_REIMBURSEMANAGE_INFO = BASE_IP + "/anbao/reimbursemanage/list"; // 报销申请列表
    /**
     * The constants for levels two to six differ only in the level word inside the path; level one
     * uses GET_FIRST_TASK_LIST, a different path that takes a project number.
     */
    public static final String GET_TWO_TASK_LIST = BASE_IP + "/anbao/jmetatwoleveltaskslist/list"; // 二级任务列表
    public static final String GET_THREE_TASK_LIST = BASE_IP + "/anbao/jmetathreeleveltaskslist/list"; // 三级任务列表
    public static final String GET_FOUR_TASK_LIST = BASE_IP + "/anbao/jmetafourleveltaskslist/list"; // 四级任务列表
    public static final String GET_FIVE_TASK_LIST = BASE_IP + "/anbao/jmetafiveleveltaskslist/list"; // 五级任务列表
    public static final String GET_SIX_TASK_LIST = BASE_IP + "/anbao/jmetasixleveltaskslist/list"; // 六级任务列表
    public static final String GET_DAILY_INFO = BASE_IP + "/anbao/attereportinfo/list";//日报确认
    public static final String GET_OVERTIME_LIST = BASE_IP + "/anbao/overtimemanage/list";//加班申请
    public static final String GET_LEARN_PROJECT_FILE = BASE_IP + "/anbao/jobknowledge/listing";// 项目知识文档
    public static final String GET_LEARN_FILE = BASE_IP + "/resources/picture/list";  //学习
    /**
     * Ends with 'projectno=' so the project number is appended directly, as with GET_HETONG_LIST.
     */
    public static final String GET_FIRST_TASK_LIST = BASE_IP + "/anbao/projectswbs/getTaskList?projectno=";  //项目一级任务列表
    public static final String GET_TODAY_PROJECT_LIST = BASE_IP + "/anbao/jmetaprojectinfo/list";  //今日项目
    public static final String GET_MEETTING_LIST = BASE_IP + "/anbao/meeting/list";  //会议列表
    public static final String GET_ANSWER_KEY = BASE_IP + "/anbao/answertable/getRightKey";  //答案列表
    public static final String GET_ANSWER_RESULT = BASE_IP + "/anbao/answertable/getUserAnswer";  //试题结果
    public static final String COMMIT_SUBJECT_LIST = BASE_IP + "/anbao/answertable/addAnswerRecords";  //提交测试列表
    public static final String GET_SUBJECT_LIST = BASE_IP + "/anbao/entrycheckvo/listing";  //试题列表
    public static final String GET_TEST_LIST = BASE_IP + "/anbao/testing/list";  //考试列表
    public static final String GET_USER_DAILY = BASE_IP + "/anbao/userdaily/getByMonth";  //用户日常记录
    public static final String GET_ADDRESS_BOOK_LIST = BASE_IP + "/member/group/getGroupTree";  //通信录
    public static final String GET_GROUP_MEMBER_LIST = BASE_IP + "/member/grpUser/getUser";  //群组成员
    public static final String GET_MSG_LIST = BASE_IP + "/anbao/notifymsg/getInfos";  //消息通知
    public static final String GET_PUNCH_IN = BASE_IP + "/anbao/punchin/list";  //会议签到
    public static final String GET_TITA_PROJECT = BASE_IP + "/anbao/titaprojectinfo/list";
    public static final String GET_GIT_PROJECT_INFO = BASE_IP + "/anbao/gitprojectinfo/list";
    public static final String GET_TASK_HOUR = BASE_IP + "/anbao/taskhourinfo/list";  //任务工时
    public static final String ADD_FEED_BACK = BASE_IP + "/anbao/feedback";  //添加反馈
    public static final String ADD_XUNING_SHANGBAO_REN = BASE_IP + "/member/userRelation";  //添加汇报人
    public static final String GET_VIRTUAL_REPORTER_LIST = BASE_IP + "/member/userRelation/list";  //获取汇报人列表
    /**
     * With a project number appended, this is GET_CRM_PROJECT_INFO's path with a query added;
     * GET_TITA_PROJECT_URL uses the same path prefix with getList.
     */
    public static final String GET_HETONG_LIST = BASE_IP + "/anbao/crmcontractinfo/list?projectno=";  //获取合同信息
    public static final String GET_TITA_PROJECT_URL = BASE_IP + "/anbao/crmcontractinfo/getList";  //获取tita项目
    public static final String GET_JIE_KUAN_LIST = BASE_IP + "/anbao/loanmanage/listing";  //获取借款列表
    public static final String GET_WU_PIN_SHENLIANG = BASE_IP + "/anbao/itemclaimmanage/listing";  //获取物品申领列表
    public static final String GET_YONG_ZHANG_LIST = BASE_IP + "/anbao/sealmanage/listing";  //获取用章列表列表
    /**
     * Ends with 'id=' for appending an id, following the same pattern as GET_CAR_PARK_INFO on the
     * same patrolmen path.
     */
    public static final String GET_XUNJIAN_RENYUAN_LIST = BASE_IP + "/smartparking/patrolmen/getPatrols?id=";  //获取巡检人员列表
    public static final String GET_ACCOUNT_LIST = BASE_IP + "/anbao/accountmanager/list";  //获取科目列表
    /**
     * The same path as GET_COLUMN_ID with the parentid value already filled in, so callers append
     * nothing; GET_COLUMN_ID leaves parentid open.
     */
    public static final String GET_CHECK_FILE = BASE_IP + "/anbao/jmetaappsiteinfo/list?parentid=1291214890745069570"; //获取审批栏目id
    public static final String GET_COLUMN_ID = BASE_IP + "/anbao/jmetaappsiteinfo/list?parentid=";  //获取栏目id
    public static final String GET_CRM_PROJECT_INFO = BASE_IP + "/anbao/crmcontractinfo/list";  //获取合同信息
    public static final String GET_CRM_BUSINESS_OPPOINFO_LIST = BASE_IP + "/anbao/crmbusioppoinfo/list";  //获取商机信息
    public static final String GET_PRODUCT_LIST = BASE_IP + "/anbao/product/list";  //获取产品
    public static final String GET_PRODUCT_TYPE_LIST = BASE_IP + "/anbao/producttype/list";  //获取产品类型
    public static final String GET_OVERTIME_DUE = BASE_IP + "/anbao/projecttasksinfo/list1";  //获取任务加时
    /**
     * GET_TINGCHE_JILU_LIST and GET_PARK_CAR_HISTORY hold the same string under two names, so a
     * request built from either reaches the same address.
     */
    public static final String GET_TINGCHE_JILU_LIST = BASE_IP + "/smartparking/jmetaparkinginfor/listing";  //获取停车记录
    public static final String GET_PARK_CAR_HISTORY = BASE_IP + "/smartparking/jmetaparkinginfor/listing";  //停车记录
    public static final String SIGN_IN_HISTORY_URL = BASE_IP + "/anbao/signin/listing";  //签到历史
    public static final String SIGN_IN_URL = BASE_IP + "/anbao/signin/addentity";  //签到
    public static final String GET_ACCOUNT_ID = BASE_IP + "/anbao/jmetasiteinfo/list";   //获取科目id
    public static final String GET_USER_LIST = BASE_IP + "/member/user/list";   //获取全部员工
    public static final String GET_TITA_PROJECT_NEW = BASE_IP + "/anbao/jmetaprojectlist/list";   //获取tita项目
    public static final String GET_MONEY_TYPE = BASE_IP + "/config/route/list";   //币种
    public static final String GET_DAILY_REPORT_LIST = BASE_IP + "/anbao/dailyinfo/list";   //日报列表
    /**
     * The trailing slash lets the caller append the car record segment to form the full path.
     */
    public static final String DELETE_CAR_INFO1 = BASE_IP + "/smartparking/userboundcar/";   //删除车牌
    public static final String GET_LEADER = BASE_IP + "//user/getParentIds";   //获取上级
    public static final String ADD_LOWERLEVEL = BASE_IP + "//user/setLowerLv";   //添加下级
}
