/*
 * Static helpers that turn a URL or service id plus parameters into a Retrofit call and run it
 * inside a task submitted to ThreadManager's cached pool. Each public method first checks its
 * required string. It then submits a task that asks ApiRequestFactory.INSTANCE for a request
 * object, builds the call and passes it to syncExecute. syncExecute blocks on execute and reports
 * to the supplied Callback. useNewProtocol decides per URL whether parameters go out as a JSON
 * body signed by SignParaUtils.newSignParams or as signed parameters from
 * SignParaUtils.signParams. The string constants join BASE_URL with endpoint paths under api/v1/
 * or index/.
 */
package com.lannofen.dongfnagjian.htpp;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lannofen.dongfnagjian.htpp.encrypt.SignParaUtils;
import com.lannofen.dongfnagjian.htpp.factory.ApiRequestFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no instance state, and every request method returns before the network call runs. A
 * request's result, if any, arrives later as one call to onResponse or onFailure on the passed
 * Callback. When the argument check at the top of a method fails, the method logs and returns, so
 * neither callback method is invoked for that request and a caller waiting on it must not expect a
 * failure callback.
 */
public class Http {
    public static final String SUCCESS = "000000";


    public static final String HOSTD ="" ;
    /**
     * Every URL constant declared after this one is built by concatenation with it. Because these
     * are compile-time constant expressions, classes that use them get the joined values compiled
     * in, so changing BASE_URL needs those classes rebuilt too. It ends with a slash so paths such
     * as api/v1/version join directly. All such URLs start with http and contain no /gfms/
     * segment, so useNewProtocol returns false for them and the legacy branches are taken.
     */
    public static final String BASE_URL = "https://api.example/";

    public static final String HOSTV = BASE_URL+"api/v1/version";//检测版本
    public static final String GOODSINDEX = BASE_URL + "api/v1/goods/list";//商品列表
    public static final String GOODSDETAIL = BASE_URL + "api/v1/goods/specList";//商品详情
    /**
     * The path already ends in a fixed last segment, so nothing more is expected to be appended,
     * unlike the slash-terminated constants such as COMMODITYDETAIL.
     */
    public static final String NEWGOODSDETAIL = BASE_URL + "api/v1/goods/sku/stock/1";//商品详情
    /**
     * Ends with a slash, unlike GOODSDETAIL, so an identifier joined by plain concatenation
     * becomes the last path segment; appending 42 gives BASE_URL + api/v1/goods/detail/42.
     */
    public static final String COMMODITYDETAIL = BASE_URL + "api/v1/goods/detail/";//商品详情
    public static final String GOODSBOTHDETAIL = BASE_URL + "api/v1/goods";//商品详两个详情合一
    /**
     * Paths under index/ and paths under api/v1/ both hang off the same BASE_URL; nothing in this
     * class treats the two families differently when routing.
     */
    public static final String DELCART = BASE_URL + "index/goods/delCart";//购物车删除
    public static final String CART = BASE_URL + "api/v1/cart/list";//购物车列表
    public static final String ADDCART = BASE_URL + "api/v1/cart/save";//加入购物车
    public static final String EDITCART = BASE_URL + "index/goods/editCart";//修改购物车数量
    public static final String POSTADDORDER = BASE_URL + "api/v1/order/save";//提交订单
    /**
     * A separate endpoint from POSTADDORDER: this one submits from the cart, the other from a
     * direct order.
     */
    public static final String SAVEBYCART = BASE_URL + "api/v1/order/save/byCart";//购物车提交订单
    public static final String ALIAPPPAY = BASE_URL + "api/v1/pay/ali/appPay";//支付宝支付
    public static final String WXAPPPAY = BASE_URL + "api/v1/pay/wx/apppay";//微信支付
    public static final String ADDADDRESS = BASE_URL + "api/v1/member/addr/insert";//添加地址
    public static final String EDITADDRESS = BASE_URL + "api/v1/member/addr/update";//编辑地址
    public static final String ADDRESSINDEX = BASE_URL + "api/v1/member/addr/list";//收货地址列表
    public static final String DELADDRESS = BASE_URL + "index/address/deladdress";//收货地址删除
    public static final String CARDINDEX = BASE_URL + "api/v1/coupon/list";//优惠券列表
    public static final String SHOWORDER = BASE_URL + "api/v1/order/list";//订单列表
    public static final String ORDERDETAIL = BASE_URL + "api/v1/order";//订单详情
    public static final String TIMSIGN = BASE_URL+"api/v1/tim/sign";//IM即时通讯签名



    public static final String PHONEAUTH = BASE_URL + "api/v1/login/phoneAuth";//获取手机掩码
    /**
     * ACTIVEINFO on the next line holds the identical address; the two constants are independent,
     * so editing one does not change the other.
     */
    public static final String ACTIVEMOBILE = BASE_URL + "api/v1/member/unique";//验证手机是否注册过
    public static final String ACTIVEINFO = BASE_URL + "api/v1/member/unique";//验证手机是否注册过


    public static final String PPMYTEAM = BASE_URL + "index/user/ppmyteam";//三级代理
    public static final String PAYPASS = BASE_URL + "api/v1/member/account/insurance";//设置提现密码
    public static final String MODIFYPAYPASS = BASE_URL + "api/v1/member/account/magic";//修改提现密码
    public static final String MYMONEY = BASE_URL + "index/user/mymoney";//我的钱包
    public static final String ADDBANK = BASE_URL + "api/v1/member/bankcard/save";//添加银行卡
    public static final String BANKINFO = BASE_URL + "index/user/bank";//已绑定的银行卡信息

    public static final String REALLYINDEX = BASE_URL + "index/really/index";//实名认证首页
    /**
     * Same address as VIPUSERINF below, and VIPUSERINFO differs from both only by its trailing
     * slash.
     */
    public static final String USERHEAD = BASE_URL + "api/v1/member";//获取用户头像
    public static final String MYTEAM = BASE_URL + "index/user/myteam";//我的团队
    public static final String PMYTEAM = BASE_URL + "index/user/pmyteam";//我的两个队员
    public static final String HEALTHYUPLOAD = BASE_URL + "index/healthy/upload";//健康分享，视频上传
    public static final String ADDHEALTHY = BASE_URL + "api/v1/health/save";//健康分享，插入健康分享
    public static final String ADDRECIPE = BASE_URL + "api/v1/recipe/share/save";//插入分享作品
    public static final String CHOICEHEAL = BASE_URL + "index/healthy/choiceheal";//选择分享类型
    public static final String SHOWHEALTHY = BASE_URL + "api/v1/health/list";//参与记录
    public static final String HEALDETAIL = BASE_URL + "api/v1/health/cmt/list";//分享详情
    public static final String ADDCOMMENT = BASE_URL + "index/healthy/addcomment";//健康分享，添加评论
    public static final String ADDNUM = BASE_URL + "api/v1/health/point/save";//添加点赞
    public static final String QUERYZAN = BASE_URL + "api/v1/health/point";//查询是否点赞
    public static final String ANSWERCOMM1 = BASE_URL + "api/v1/health/cmt/save";//回复评论
    public static final String ANSWERCOMM = BASE_URL + "index/healthy/answercomm";//回复评论
    /**
     * Trailing slash, so the next path segment is appended by concatenation; compare DINNER2,
     * which has a full path of its own.
     */
    public static final String DINNER1 = BASE_URL + "api/v1/recipe/";//精选列表
    public static final String DINNER2 = BASE_URL + "api/v1/recipe/info";//查看详情
    public static final String HISHEAL = BASE_URL + "index/healthy/hisheal";//健康分享，个人记录分享
    public static final String DELHEAL = BASE_URL + "index/healthy/delheal";//健康分享，删除我的记录
    public static final String QUERYEXP = BASE_URL + "index/userorder/queryExp";//查看物流信息
    public static final String UPLOAD = BASE_URL + "index/userorder/upload";//上传评价图
    public static final String CANCELORDER = BASE_URL + "index/userorder/cancelorder";//取消订单
    public static final String NEWASSESS = BASE_URL + "index/userorder/newassess";//上传评价
    public static final String RANDGOODS = BASE_URL + "index/userorder/randgoods";//猜你喜欢随机列表
    public static final String SHAREDETAIL = BASE_URL + "api/v1/recipe/share/detail";//分享详情
    public static final String SHAREDETAIL1 = BASE_URL + "api/v1/recipe/share";//分享详情
    public static final String ADDREFUND = BASE_URL + "index/refund/addrefund";//申请退款
    public static final String REFUNDUPLOAD = BASE_URL + "index/refund/upload";//申请退款上传凭证
    public static final String REFUNDDETAIL = BASE_URL + "api/v1/refund/applyreinfo";//退款详情信息
    public static final String CANCEL = BASE_URL + "index/refund/cancel";//取消退款
    public static final String ADDEXP = BASE_URL + "index/refund/addexp";//添加快递信息退款中
    public static final String USERMONEY = BASE_URL + "index/user/usermoney";//用户余额
    public static final String MAKEMONEY = BASE_URL + "index/user/makemoney";//步数兑换余额文本
    public static final String USERSTEP = BASE_URL + "index/user/userstep";//用户步数
    public static final String GETSTEP = BASE_URL + "index/user/getstep";//用户步数兑换
    public static final String STEPEXCHANGE = BASE_URL + "index/user/stepexchange";//步数兑换
    public static final String SENDOIL = BASE_URL + "index/user/sendoil";


    public static final String ORDERADDORDER = BASE_URL + "api/v1/member/addr/default";//订单 获取默认收货地址
    public static final String BREAKFAST = BASE_URL + "api/v1/recipe/list";//獲取食谱列表
    public static final String DINNER = BASE_URL + "api/v1/recipe/detial";//获取食谱详情
    public static final String VIDEOSOURCE = BASE_URL + "api/v1/goods/video/source";//商品详情页视频资源获取

    public static final String STEPRANK = BASE_URL+"api/v1/star/today/rank"; //今日步数排行
    public static final String TEAMRANKLIST = BASE_URL+"api/v1/star/today/rank/team"; //队伍排名列表
    public static final String SEARCH = BASE_URL + "index/index/search";//搜索功能
    public static final String USERSIGN = BASE_URL + "index/user/usersign";
    public static final String USERSIGN1 = BASE_URL + "api/v1/star/signIn/record";//星球-签到记录

    /**
     * Ends with a slash so a following value joins as a path segment; USERSIGN1 above is the
     * record endpoint without one.
     */
    public static final String USERSIGNNOW = BASE_URL + "api/v1/star/signIn/immediately/";//签到操作

    public static final String RANDVIDEO = BASE_URL + "index/healthy/randvideo";//随机视频
    public static final String TODAYSTEP = BASE_URL + "index/user/todaystep";//今日步数
    public static final String USERLEVEL = BASE_URL + "index/user/userlevel";//会员等级
    public static final String USABLESTEP = BASE_URL + "index/user/usablestep";//可用步数
    public static final String NAVIGATELIST = BASE_URL + "api/v1/navigate/list";//导航模块列表
    public static final String LOGINAPPUSER = BASE_URL + "api/v1/login/appuser";//会员登录
    public static final String MEMBERSAVE = BASE_URL + "api/v1/member/save";//会员注册
    public static final String NEWSDETAIL = BASE_URL + "api/v1/news";//文章详情
    public static final String ADVERTINDEX = BASE_URL + "api/v1/adv/list";//广告列表
    public static final String LIVELIST = BASE_URL + "api/v1/live/list";//直播列表
    public static final String NOTICEINDEX = BASE_URL + "api/v1/news/list";//文章列表
    public static final String LIVEGOODSLIST = BASE_URL + "api/v1/live/goods/list";//直播商品列表
    public static final String ANCHORBINDGOODS = BASE_URL + "api/v1/live/anchor/bindgoods";//主播绑定商品
    public static final String ANCHORGETINFO = BASE_URL + "api/v1/live/anchor/getInfo";//主播信息
    public static final String INTEREST = BASE_URL + "api/v1/member/interest/list";//获取关注列表
    public static final String ADDASSESS = BASE_URL + "api/v1/goods/cmt/save";//添加商品评论
    public static final String SHOWASSESS = BASE_URL + "api/v1/goods/cmt/list";//商品评论接口
    public static final String COUPONRECEIVE = BASE_URL + "api/v1/coupon/receive";//领取优惠券
    public static final String TREELIST = BASE_URL + "api/v1/cate/treelist";//获取所欲树形分类列表
    public static final String ALLSTOCKAVAILABLE = BASE_URL + "api/v1/goods/sku/stockAvailable";//获取指定商品所有规格和可用库存
    public static final String USERCARD = BASE_URL + "api/v1/coupon/mylist";//我的优惠券
    public static final String SHARELIST = BASE_URL + "api/v1/recipe/share/list";//获取分享列表
    public static final String VIDEOLIST = BASE_URL + "api/v1/video/list";//获取视频列表
    public static final String USERINFO = BASE_URL + "api/v1/sms/verify";//验证短信验证码
    public static final String SENDCODE = BASE_URL + "api/v1/sms/qcloud/send";//发送短信验证码

    public static final String USERUPLOAD = BASE_URL + "api/v1/upload/file";//头像上传服务器
    public static final String ADDREALLY = BASE_URL + "api/v1/member/realname";//实名认证
    //申请直播
    public static final String LIVEOPEN = BASE_URL + "api/v1/live/open";//申请直播
    //关闭直播
    public static final String LIVECLOSE = BASE_URL + "api/v1/live/close";//关闭直播

    public static final String FEEDBACKNORMALQUEST = BASE_URL + "api/v1/issue/list";//常见问题
    public static final String FEEDBACKQUESTTYPE = BASE_URL + "api/v1/issue/type";//问题类型
    public static final String FEEDBACKADD = BASE_URL + "api/v1/issue/save";//添加反馈提

    public static final String COINSTEPNUM =  BASE_URL + "api/v1/star/step";//兑换比例以及目前系统步数
    /**
     * Slash-terminated like USERSIGNNOW, so the value concatenated after it forms the final
     * segment of the URL.
     */
    public static final String UPSTEPNUM = BASE_URL + "api/v1/star/changeNum/";//兑换比例修改
    /**
     * UNCLAIMEDFRIEND further down holds exactly this address; they are two separate constants.
     */
    public static final String UNCLAIMEDSTEP = BASE_URL + "api/v1/star/unreceived";//未领取步数
    public static final String BATCHSTEP = BASE_URL + "api/v1/star/gain/batch";//批量领取步数
    public static final String RECORDSTEP = BASE_URL + "api/v1/star/dynamic/top";//步数动态排行
    public static final String RECORDSTEPLIST = BASE_URL + "api/v1/star/dynamic/record";//步数商城兑换排行榜

    public static final String GOODSTYPE = BASE_URL + "api/v1/cate/toplist";//获取商品分类

    public static final String SERVICELIST = BASE_URL + "api/v1/tim/servicer/list";//获取服务人员列表
    /**
     * Ends with a slash so an identifier appended to it lands as its own segment, whereas
     * SERVICELIST is a complete path.
     */
    public static final String SERVICEINFO = BASE_URL + "api/v1/tim/servicer/";//服务人员信息


    public static final String DIETARYNUM =  BASE_URL + "api/v1/recipe/count";//食谱统计


    /**
     * ZUOPINSHIPUCOMMENT below points at the same recipe comment list; a change to one constant
     * does not carry over to the other.
     */
    public static final String DIETARYCOMMENTNUM = BASE_URL + "api/v1/recipe/cmt/list";//食谱点赞评论个数

    public static final String VIPUSERINF = BASE_URL + "api/v1/member";  //VIP用户信息


    public static final String MYINTERESLIST = BASE_URL + "api/v1/member/myInterest";  //我的关注


    public static final String UPUSERINFO = BASE_URL + "api/v1/member/update";/** 更新用户信息  */
    /**
     * Slash-terminated address shared in shape with ADDRESSINDEX's parent path member/addr; an
     * identifier appended here forms the last segment.
     */
    public static final String  DELETEADDRESS = BASE_URL + "api/v1/member/addr/";/** 删除用户地址 */


    public static final String UNCLAIMEDFRIEND =BASE_URL+ "api/v1/star/unreceived";/** 好友未领取步数  */
    /**
     * Ends with a slash, so the value concatenated after it is the last path segment.
     */
    public static final String STEALBUSHU =BASE_URL+ "api/v1/star/steal/";/** 偷步数  */
    public static final String STEPTYEPZHULI =BASE_URL+ "api/v1/star/refuel/reward/option";/** 助力类型  */
    public static final String ZHULIFRIEND =BASE_URL+ "api/v1/star/refuel";/** 助力好友  */
    /**
     * Differs from USERHEAD and VIPUSERINF only by the trailing slash, which lets a value be
     * appended as a segment.
     */
    public static final String VIPUSERINFO =BASE_URL+ "api/v1/member/";/** 会员信息  */





    /**
     * Slash-terminated, so a value concatenated to it becomes the final segment.
     */
    public static final String FLOATINGBALLSIGN =BASE_URL+ "api/v1/star/gain/";/** 悬浮球点击签到  */

    /**
     * Ends with a slash; the value appended to it becomes the final path segment.
     */
    public static final String STEPTEXCHANGE =BASE_URL+ "api/v1/star/exchange/";/** 步数兑换  */
    public static final String EXCHANGEYUE =BASE_URL+ "api/v1/star/resistance/balance";/** 兑换抵抗力等值余额  */
    public static final String SHIPUZAN =BASE_URL+ "api/v1/recipe/point";/** 食谱点赞  */
    public static final String  DUIORDERPAY = BASE_URL +"api/v1/star/resistance/exchange";/** 抵抗力兑换  */
    public static final String ZUOPINSHIPUCOMMENT =BASE_URL+ "api/v1/recipe/cmt/list";/** 作品评论列表  */
    public static final String  ADDCOMMENTSHIPU = BASE_URL +"api/v1/recipe/cmt/save";/** 用户添加评论  */

    public static final String RECORDLIST=BASE_URL+ "api/v1/order/record/type";/** 兑换明细  */

    public static final String ORDERCANCLE=BASE_URL+ "api/v1/order/update/status";/** 订单取消兑换  */

    public static final String  TUIMONEYREASON = BASE_URL +"api/v1/refund/reason/list";/** 用户退款原因  */
    public static final String  APPLYREASONAL = BASE_URL +"api/v1/refund/apply/insert";/** 退款插入数据  */

    public static final String SEARCHKUAIDIINFO=BASE_URL+ "api/v1/express/track";/** 查询快递信息  */

    public static final String SHARETUIGUANG=BASE_URL+ "api/v1/star/referrerCode";/** 推广码  */

    public static final String MYTEAMINFO=BASE_URL+ "api/v1/member/team";/** 我的团队  */
    public static final String MYTEAMLIST=BASE_URL+ "api/v1/member/team/list";/** 我的团队列表  */
    public static final String  MYWALLETINFO = BASE_URL +"api/v1/member/account/balance";/** 我的钱包  */
    public static final String DARENLEVEL = BASE_URL + "api/v1/star/level/bar";
    public static final String  BILLLIST = BASE_URL +"api/v1/member/balancelog/bill/list";/** 账单列表  */
    public static final String BANKLISTINFO=BASE_URL+ "api/v1/member/bankcard/column";/** 返回银行卡列表  */
    /**
     * Ends with a slash, whereas ADDREALLY names the same member/realname path without one.
     */
    public static final String VIPREALINFO = BASE_URL + "api/v1/member/realname/";
    public static final String  REMOVEBANKCARD= BASE_URL +"api/v1/member/bankcard/disappear";/** 删除绑定的银行卡  */
    public static final String  BANGCARD = BASE_URL +"api/v1/member/bankcard/change/default";/** 绑定银行卡  */

    public static final String  FEEDBACKCONTENT = BASE_URL +"api/v1/issue";/** 用户反馈效果  */
    public static final String  ORDERNUM = BASE_URL +"api/v1/order/count";/** 小角标数字  */
    public static final String  PAYURL = BASE_URL +"api/v1/pay/apppay";/** 支付请求地址  */
    /**
     * Slash-terminated, so an identifier joined by concatenation forms the final segment of the
     * receipt-confirmation address.
     */
    public static final String  SUREORDER = BASE_URL +"api/v1/order/receive/";/** 确认收货  */
    public static final String  HEALTHPINGBI = BASE_URL +"api/v1/health/saveshield";/** 屏蔽  */

    public static final String  NEWREGISTER = BASE_URL +"api/v1/login/reg";/** 新用户注册  */
    public static final String  NEWLOGIN = BASE_URL +"api/v1/login/app";/** 新用户登录  */
    public static final String  SHOUHUOLIST = BASE_URL +"api/v1/refund/applyre/list";/** 售后列表  */
    public static final String  JIAOYANPAYPWD = BASE_URL +"api/v1/member/account/compared";/** 校验提现密码  */
    public static final String  ZUOPINDEATIL = BASE_URL +"api/v1/recipe/share/shareidinfo";/** 根据Id获取作品详情信息  */
    public static final String  GOODSSEARCH = BASE_URL +"api/v1/goods/search";/** 商品搜索  */


    private static String TEMPURL = BASE_URL;

    /**
     * Despite the name, the HTTP method is picked by useNewProtocol. A URL it accepts is POSTed
     * with a JSON body; any other URL is sent through getDataByGet with parameters from
     * signParams. For example, BASE_URL + api/v1/cart/list goes the GET way, while the bare path
     * api/v1/cart/list is POSTed as JSON.
     */
    public static void get(final String url, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        // An empty or null url is logged and dropped here before any task is submitted, so
        // responseHandler is never called for it.
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        if (Http.useNewProtocol(url)) {
            ThreadManager.getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Signing and Gson serialisation happen inside the task when it runs, so
                    // params is read then rather than at the call. A caller should not change
                    // params after handing it over. The content type is fixed to JSON in UTF-8.
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(params)));
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostJson(url, body), responseHandler);
                }
            });
        } else {
            ThreadManager.getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // The legacy branch hands the signed parameter set to getDataByGet. Where
                    // those parameters are placed on the request is decided by the request
                    // interface that the factory returns.
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiGetRequest().getDataByGet(url, SignParaUtils.signParams(params)), responseHandler);
                }
            });
        }

    }

    /**
     * With isHotel true, this simply forwards to the three-argument get, which signs its
     * parameters. With isHotel false, the JSON branch is the same. The legacy branch, however,
     * calls getDataByGetTem with params as given, without passing them through signParams.
     */
    public static void get(final String url, final RequestParams params, final boolean isHotel, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        if (isHotel) {
            get(url, params, responseHandler);
        } else {
            if (Http.useNewProtocol(url)) {
                ThreadManager.getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(params)));
                        executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostJson(url, body), responseHandler);
                    }
                });
            } else {
                ThreadManager.getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // params goes out unsigned here, which is the only difference from the
                        // path that isHotel true forwards to.
                        executeInthreadPool(ApiRequestFactory.INSTANCE.getiGetRequest().getDataByGetTem(url, params), responseHandler);
                    }
                });
            }
        }
    }

    /**
     * Mirrors the isHotel get with the branches swapped. With isHotel true, it forwards to
     * getTemp(url, params, handler), which signs params and uses getDataByGetTem. With isHotel
     * false, the legacy branch uses getDataByGet with unsigned params.
     */
    public static void getTemp(final String url, final RequestParams params, final boolean isHotel, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        if (isHotel) {
            getTemp(url, params, responseHandler);
        } else {
            if (Http.useNewProtocol(url)) {
                ThreadManager.getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(params)));
                        executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostJson(url, body), responseHandler);
                    }
                });
            } else {
                ThreadManager.getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Unsigned params through getDataByGet, the reverse of the get overload
                        // above, which signs for getDataByGet and not for getDataByGetTem.
                        executeInthreadPool(ApiRequestFactory.INSTANCE.getiGetRequest().getDataByGet(url, params), responseHandler);
                    }
                });
            }
        }
    }

    /**
     * Same routing as the three-argument get, but both branches take their request object from the
     * factory's timeout variants, built with readTimeout and connTimeout in that order. Their
     * units are whatever the factory applies.
     */
    public static void get(final String url, final RequestParams params, final Callback<ResponseBody> responseHandler, final int readTimeout, final int connTimeout) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        if (Http.useNewProtocol(url)) {
            ThreadManager.getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(params)));
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequestTimeout(readTimeout, connTimeout).getDataByPostJson(url, body), responseHandler);
                }
            });
        } else {
            ThreadManager.getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiGetRequestTimeout(readTimeout, connTimeout).getDataByGet(url, SignParaUtils.signParams(params)), responseHandler);
                }
            });
        }

    }

    /**
     * There is no protocol check and no signing: params go to getDataByPostTem exactly as given,
     * whatever the URL.
     */
    public static void postTemp1(final String url, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostTem(url, params), responseHandler);
            }
        });
    }

    /**
     * Always a GET through getDataByGetTem with signed params. Unlike get, a bare path is not
     * turned into a JSON POST here.
     */
    public static void getTemp(final String url, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiGetRequest().getDataByGetTem(url, SignParaUtils.signParams(params)), responseHandler);
            }
        });
    }

    /**
     * Builds a path from the parameter values and sends a GET with no further parameters and no
     * signing. For example, BASE_URL + api/v1/order with the single value 12 becomes BASE_URL +
     * api/v1/order/12, and values 3 and 7 give …/order/3/7. Keys are ignored, and the segments
     * follow the iteration order of params.values(). params must be non-null, because size() is
     * called on it directly once url has passed the empty check.
     */
    public static void getTemp(String url, final RequestParams params, final Callback<ResponseBody> responseHandler, final int readTimeout, final int connTimeout) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        // The separating slash is added only when there is at least one value, so an empty params
        // leaves url untouched.
        if (params.size() > 0) {
            url += "/";
        }
        // parameter values are appended as path segments
        for (Object key : params.values()) {
            // Each value is joined in its string form without any encoding in this method; a null
            // value would put the text null into the path.
            url += key + "/";
        }
        // url is reassigned above, so the Runnable cannot capture it; Murl is the effectively
        // final copy with any appended trailing slash cut off.
        String Murl = params.size() > 0 ? url.substring(0, url.length() - 1) : url;
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                executeInthreadPool(
                        ApiRequestFactory.INSTANCE.getiGetRequestTimeout(readTimeout, connTimeout).getDataByGetTem(Murl), responseHandler);
            }
        });
    }

    /**
     * List form of the path builder above: each string becomes one segment, in list order. For
     * example, BASE_URL + api/v1/order with the list 12 becomes BASE_URL + api/v1/order/12. The
     * timeouts go to getiGetRequestTimeout, and nothing is signed. A null list throws on size()
     * before any task is submitted.
     */
    public static void getTemp(String url, final List<String> params, final Callback<ResponseBody> responseHandler, final int readTimeout, final int connTimeout) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        if (params.size() > 0) {
            url += "/";
        }
        // Strings are appended as they are, so a value that itself contains a slash adds more than
        // one segment.
        for (String object : params) {
            url += object + "/";
        }
        // This cut removes the trailing slash appended above. With an empty list nothing was
        // appended, so the URL is kept as it is: "a/b" stays "a/b".
        String Murl = params.size() > 0 ? url.substring(0, url.length() - 1) : url;
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                executeInthreadPool(
                        ApiRequestFactory.INSTANCE.getiGetRequestTimeout(readTimeout, connTimeout).getDataByGetTem(Murl), responseHandler);
            }
        });
    }


    /**
     * Same routing as get, except that the legacy branch uses getDataByPost with signed params
     * instead of a GET.
     */
    public static void post(final String url, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        if (Http.useNewProtocol(url)) {
            ThreadManager.getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Writes the target URL at error level on every JSON-branch call, so it
                    // appears even when only error logs are kept.
                    Log.e("Http", "请求地址 url：" + url);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(params)));
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostJson(url, body), responseHandler);
                }
            });
        } else {
            ThreadManager.getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPost(url, SignParaUtils.signParams(params)), responseHandler);
                }
            });
        }

    }

    /**
     * Timeout-aware form of post. The branch choice and the signing match the three-argument
     * version; only the request objects come from the timeout factory methods.
     */
    public static void post(final String url, final RequestParams params, final Callback<ResponseBody> responseHandler, final int readTimeout, final int connTimeout) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        if (Http.useNewProtocol(url)) {
            ThreadManager.getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(params)));
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequestTimeout(readTimeout, connTimeout).getDataByPostJson(url, body), responseHandler);
                }
            });
        } else {
            ThreadManager.getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequestTimeout(readTimeout, connTimeout).getDataByPost(url, SignParaUtils.signParams(params)), responseHandler);
                }
            });
        }

    }

    /**
     * Takes no URL. The JSON body is always POSTed to the fixed relative path
     * front/ge/general!execute, so the final address depends on how the factory's request object
     * resolves relative paths. busOperId is the checked value, and an empty one drops the request
     * without a callback.
     */
    @Deprecated
    public static void getNewApi(final String busOperId, final String busServiceName, final RequestParams params
            , final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(busOperId)) {
            Log.e("Http", "服务端具体服务对象不能为空");
            return;
        }

        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // This newSignParams overload takes params first, followed by busOperId and
                // busServiceName.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(params, busOperId, busServiceName)));
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostJson("front/ge/general!execute", body), responseHandler);
            }
        });
    }

    /**
     * Adds moduleId. This newSignParams overload takes busOperId, moduleId, params and
     * busServiceName in that order, which differs from the order used by the three-value form
     * above.
     */
    public static void getNewApi(final String busOperId, final String busServiceName, final String moduleId, final RequestParams params
            , final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(busOperId)) {
            Log.e("Http", "服务端具体服务对象不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(busOperId, moduleId, params, busServiceName)));
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostJson("front/ge/general!execute", body), responseHandler);
            }
        });
    }

    /**
     * Builds exactly the same POST as the deprecated getNewApi; in this family the get and post
     * prefixes do not change the HTTP method.
     */
    @Deprecated
    public static void postNewApi(final String busOperId, final String busServiceName, final RequestParams params
            , final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(busOperId)) {
            Log.e("Http", "服务端具体服务对象不能为空");
            return;
        }

        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(params, busOperId, busServiceName)));
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostJson("front/ge/general!execute", body), responseHandler);
            }
        });
    }

    /**
     * Sends the same request as the four-value getNewApi: a JSON POST to the fixed general!execute
     * path.
     */
    public static void postNewApi(final String busOperId, final String busServiceName, final String moduleId, final RequestParams params
            , final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(busOperId)) {
            Log.e("Http", "服务端具体服务对象不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(busOperId, moduleId, params, busServiceName)));
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostJson("front/ge/general!execute", body), responseHandler);
            }
        });
    }

    /**
     * Same as the previous overload, with the POST request object built by
     * getiPostRequestTimeout(readTimeout, connTimeout).
     */
    public static void postNewApi(final String busOperId, final String busServiceName, final String moduleId, final RequestParams params
            , final Callback<ResponseBody> responseHandler, final int readTimeout, final int connTimeout) {
        if (TextUtils.isEmpty(busOperId)) {
            Log.e("Http", "服务端具体服务对象不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(busOperId, moduleId, params, busServiceName)));
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequestTimeout(readTimeout, connTimeout).getDataByPostJson("front/ge/general!execute", body), responseHandler);
            }
        });
    }


    /**
     * Always a JSON POST with newSignParams, bypassing useNewProtocol. Absolute URLs without
     * /gfms/ are therefore sent as JSON here, while post would send them as signed parameters
     * through getDataByPost.
     */
    public static void postTemp(final String url, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(params)));
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostJson(url, body), responseHandler);
            }
        });
    }

    /**
     * The JSON body and its signing are the same in both branches. In the legacy branch, however,
     * url is not passed on: the body goes to getDataByPostTemNew, whose address is fixed by the
     * request interface. For absolute URLs without /gfms/, the argument therefore matters only for
     * the empty check and the branch choice.
     */
    public static void postTempNew(final String url, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        if (Http.useNewProtocol(url)) {
            ThreadManager.getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(params)));
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostJson(url, body), responseHandler);
                }
            });
        } else {
            ThreadManager.getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(params)));
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostTemNew(body), responseHandler);
                }
            });
        }

    }

    /**
     * type is a label, not a URL: it is compared with equals against fixed strings to choose the
     * request method. Tests run top to bottom and the first equal label wins. A label that matches
     * none sends nothing and never calls responseHandler. Some labels send the body built from
     * paramsjson, while others pass paramsjson itself, as a string, to handleInterview.
     */
    public static void putTempJson(final String type, final String paramsjson, final Callback<ResponseBody> responseHandler) {
        HashMap<String, String> head = new HashMap<>();
        if (TextUtils.isEmpty(type)) {
            Log.e("Http", "请求类型不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                // The body is the caller's JSON text as given; nothing here signs it or checks
                // that it parses.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramsjson);
                if (type.equals("更新会员收货地址")) {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().putModify(body), responseHandler);
                } else if (type.equals("更新会员信息")) {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().userUpdate(body), responseHandler);
                } else if (type.equals("更新视频播放量")) {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().handleInterview(paramsjson), responseHandler);
                } else if (type.equals("确认收货")) {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().delivery(body), responseHandler);
                }else if (type.equals("更新食谱点赞")) {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().handleInterview(paramsjson), responseHandler);
                }else if (type.equals("更新作品点赞数")) {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().sharePointNum(body), responseHandler);
                }else if (type.equals("关闭直播")) {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().closeLive(body), responseHandler);
                }else if (type.equals("上传当前步数")) {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().handleInterview(paramsjson), responseHandler);
                }else if (type.equals("更新会员信息")) {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().upUserInfo(body), responseHandler);
                }else if (type.equals("更新订单状态")) {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().cancleOrder(body), responseHandler);
                }else if (type.equals("确认收货")) {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().sureOrder(body), responseHandler);
                }else if(type.equals("设置默认地址")){
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().handleInterview(paramsjson), responseHandler);

                }
            }
        });
    }

    /**
     * The request is made from url and params through getDataByPostTem, the same call that
     * postTempNotSign makes. Only url is checked before the task is submitted.
     */
    public static void postTempJson(final String url, final String paramsjson, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        HashMap<String, String> head = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramsjson);

                executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostTem(url, params), responseHandler);
            }
        });
    }
    /**
     * url is checked for emptiness, but the request itself is deleteHouse with the raw paramsjson
     * string, so the address is whatever that interface method fixes.
     */
    public static void delete(final String url, final String paramsjson, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        HashMap<String, String> head = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramsjson);
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().deleteHouse(paramsjson), responseHandler);
            }
        });
    }

    /**
     * Same shape as delete, but the raw paramsjson string is sent to deleteAddress instead.
     */
    public static void delete1(final String url, final String paramsjson, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        HashMap<String, String> head = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), paramsjson);
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().deleteAddress(paramsjson), responseHandler);
            }
        });
    }

    /**
     * Sends the same request as postTempJson, built from url and params through getDataByPostTem.
     */
    public static void postTempJsonStream(final String url, final String paramsjson, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        HashMap<String, String> head = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream;charset=utf-8"), paramsjson);
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostTem(url, params), responseHandler);
            }
        });
    }

    public static void postNewApiTemp(final String url, final String paramsjson, final String busOperId
            , final String busServiceName, final RequestParams params, final Callback<ResponseBody> callback) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Routes by useNewProtocol with module-aware signing. Accepted URLs get a JSON POST of
     * newSignParams(busOperId, moduleId, params, busServiceName). Other URLs get a GET through
     * getDataByGetTem, with signParams over the same four values in the same order.
     */
    public static void getNewApiTemp(final String url, final String busOperId
            , final String busServiceName, final String moduleId, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        if (Http.useNewProtocol(url)) {
            ThreadManager.getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(SignParaUtils.newSignParams(busOperId, moduleId, params, busServiceName)));
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostJson(url, body), responseHandler);
                }
            });
        } else {
            ThreadManager.getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    executeInthreadPool(ApiRequestFactory.INSTANCE.getiGetRequest().getDataByGetTem(url, SignParaUtils.signParams(busOperId, moduleId, params, busServiceName)), responseHandler);
                }
            });
        }

    }

    /**
     * Always a GET via getDataByGetTem, with no protocol check. Here signParams takes params,
     * busOperId and busServiceName, in that order.
     */
    @Deprecated
    public static void getNewApiTemp(final String url, final String busOperId, final String busServiceName, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiGetRequest().getDataByGetTem(url, SignParaUtils.signParams(params, busOperId, busServiceName)), responseHandler);
            }
        });
    }

    /**
     * Identical request to postTemp1: getDataByPostTem with params left unsigned.
     */
    public static void postTempNotSign(final String url, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequest().getDataByPostTem(url, params), responseHandler);
            }
        });
    }

    /**
     * Unlike the three-argument postTemp, which POSTs a JSON body, this overload sends signParams
     * output through getDataByPostTem, using the timeout-aware request object.
     */
    public static void postTemp(final String url, final RequestParams params, final Callback<ResponseBody> responseHandler, final int readTimeout, final int connTimeout) {
        if (TextUtils.isEmpty(url)) {
            Log.e("Http", "请求地址不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiPostRequestTimeout(readTimeout, connTimeout).getDataByPostTem(url, (Map) SignParaUtils.signParams(params)), responseHandler);
            }
        });

    }

    /**
     * Sends one file as a multipart part named files[], with parameters signed by newSignH5Params.
     * Both url and filePath must be non-empty; otherwise the call is logged and dropped with no
     * callback.
     */
    public static void uploadFile(final String url, final String filePath, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            Log.e("Http", "请求地址和文件路径不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Only a path object is made here. The file is read when OkHttp writes the request
                // body, so a missing or unreadable file surfaces as an IOException from execute
                // and reaches onFailure through syncExecute.
                File file = new File(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The part's filename is the last path element, so dir/photo.jpg is sent as
                // photo.jpg. The field name files[] differs from the files used by the other
                // upload methods.
                MultipartBody.Part part = MultipartBody.Part.createFormData("files[]", file.getName(), requestFile);
                syncExecute(ApiRequestFactory.INSTANCE.getiUploadFileRequest().uploadFile(url, part, SignParaUtils.newSignH5Params(params)), responseHandler);
            }
        });
    }

    /**
     * The caller chooses the multipart field name through fileParaName, and para goes to
     * uploadFileTemp as given, without signing.
     */
    public static void uploadFileNoSign(final String url, final String filePath, final String fileParaName, final RequestParams para, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            Log.e("Http", "请求地址和文件路径不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData(fileParaName, file.getName(), requestFile);
                syncExecute(ApiRequestFactory.INSTANCE.getiUploadFileRequest().uploadFileTemp(url, part, para), responseHandler);
            }
        });
    }

    /**
     * The only entry point that returns on an empty url without logging. The response body is
     * handed to onResponse on the task's thread, before that task ends.
     */
    public static void downloadFile(final String url, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                executeInthreadPool(ApiRequestFactory.INSTANCE.getiGetRequest().downloadFile(url), responseHandler);
            }
        });
    }

    /**
     * Timeout variant of uploadFile that differs in more than timeouts: the field is named files,
     * and the parameters go through signParams instead of newSignH5Params.
     */
    public static void uploadFile(final String url, final String filePath, final RequestParams params, final Callback<ResponseBody> responseHandler, final int readTimeout, final int connTimeout) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            Log.e("Http", "请求地址和文件路径不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                syncExecute(ApiRequestFactory.INSTANCE.getiUploadFileRequestTimeout(readTimeout, connTimeout).uploadFile(url, part, SignParaUtils.signParams(params)), responseHandler);
            }
        });
    }

    /**
     * Uploads through uploadFileTemp on the request object, under the field files, with params
     * signed by signParams.
     */
    public static void uploadFileTemp(final String url, final String filePath, final RequestParams params, final Callback<ResponseBody> responseHandler) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            Log.e("Http", "请求地址和文件路径不能为空");
            return;
        }

        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                syncExecute(ApiRequestFactory.INSTANCE.getiUploadFileRequest().uploadFileTemp(url, part, SignParaUtils.signParams(params)), responseHandler);
            }
        });
    }

    /**
     * Same as the four-argument uploadFileTemp, with the upload request object built by
     * getiUploadFileRequestTimeout(readTimeout, connTimeout).
     */
    public static void uploadFileTemp(final String url, final String filePath, final RequestParams params, final Callback<ResponseBody> responseHandler, final int readTimeout, final int connTimeout) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            Log.e("Http", "请求地址和文件路径不能为空");
            return;
        }
        ThreadManager.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                File file = new File(filePath);
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
                syncExecute(ApiRequestFactory.INSTANCE.getiUploadFileRequestTimeout(readTimeout, connTimeout).uploadFileTemp(url, part, SignParaUtils.signParams(params)), responseHandler);
            }
        });
    }


    /**
     * Despite its name, it submits nothing. Every caller already runs inside a pool task, and this
     * method only forwards to syncExecute, so the call blocks that task's thread until a response
     * or an I/O error arrives.
     */
    private static void executeInthreadPool(final Call<ResponseBody> call, final Callback<ResponseBody> responseHandler) {
        syncExecute(call, responseHandler);

    }

    /**
     * Runs the call synchronously on the current thread and reports the outcome to responseHandler
     * on that same thread. Retrofit returns a Response for any HTTP status, so 4xx and 5xx replies
     * also arrive in onResponse, and the handler must check the status itself. Only IOException
     * leads to onFailure; other exceptions are not caught here.
     */
    private static void syncExecute(final Call<ResponseBody> call, final Callback<ResponseBody> responseHandler) {
        try {
            Response<ResponseBody> response = call.execute();
            // A null handler is allowed: the call still runs, and its outcome is dropped.
            if (null != responseHandler) {
                responseHandler.onResponse(call, response);
            }
        } catch (IOException e) {
            Log.e("Http", "executeInthreadPool ", e);
            if (null != responseHandler) {
                responseHandler.onFailure(call, e);
            }
        }
    }

    /**
     * 是否使用新协议
     */
    private static boolean useNewProtocol(String url) {
        // Worked cases: an empty url gives false. BASE_URL + api/v1/cart/list starts with http and
        // has no /gfms/ segment, so it gives false as well. BASE_URL + gfms/x gives true, and a
        // bare path such as api/v1/cart/list also gives true.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only URLs starting with http get the /gfms/ test, and that test is a plain substring
        // search anywhere in the string, including any query part.
        if (url.startsWith("http") || url.startsWith("https")) {
            if (url.contains("/gfms/")) {
                return true;
            }
            return false;
        }
        // Anything not starting with http, such as a relative path, counts as the new protocol and
        // is sent as a JSON POST by the routing methods.
        return true;
    }
}
