/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit generates the calls at
 * runtime, sending each request to a relative path under syjs-sc-gateway/client, resolved against
 * the base URL the Retrofit instance was built with. Every method is a suspend function that
 * returns its decoded payload inside an HttpData wrapper, so callers must run inside a coroutine.
 * With Retrofit's suspend support, a non-2xx status throws an exception instead of returning an
 * HttpData. Methods marked @FormUrlEncoded send their @FieldMap entries as form fields; the others
 * send a single @Body request object through the configured converter, or a raw MultipartBody for
 * the image upload.
 */
package com.ralsarex.syjs.client.net

import com.ralsarex.syjs.client.bean.AccountInfoBean
import com.ralsarex.syjs.client.bean.AppendInfoBeanReq
import com.ralsarex.syjs.client.bean.BannerBean
import com.ralsarex.syjs.client.bean.BannerReq
import com.ralsarex.syjs.client.bean.BindCardBean
import com.ralsarex.syjs.client.bean.BindCardInfoBean
import com.ralsarex.syjs.client.bean.BindCouponBeanReq
import com.ralsarex.syjs.client.bean.BindRealCardBean
import com.ralsarex.syjs.client.bean.CardDetailsBean
import com.ralsarex.syjs.client.bean.CardDetailsBeanReq
import com.ralsarex.syjs.client.bean.CardForActivationBean
import com.ralsarex.syjs.client.bean.CardForActivationBeanReq
import com.ralsarex.syjs.client.bean.CardInfoQRCodeBean
import com.ralsarex.syjs.client.bean.CardInfoSummaryBean
import com.ralsarex.syjs.client.bean.CardListBean
import com.ralsarex.syjs.client.bean.CardListBeanReq
import com.ralsarex.syjs.client.bean.CouponBeanReq
import com.ralsarex.syjs.client.bean.CouponDetailBeanReq
import com.ralsarex.syjs.client.bean.CouponInfoBean
import com.ralsarex.syjs.client.bean.CouponInfoDetailBean
import com.ralsarex.syjs.client.bean.DelUserBeanReq
import com.ralsarex.syjs.client.bean.DigitalTravelCardBeanReq
import com.ralsarex.syjs.client.bean.FacePendingModifyStatusBean
import com.ralsarex.syjs.client.bean.FenxiaoBean
import com.ralsarex.syjs.client.bean.GetQRCodeBeanReq
import com.ralsarex.syjs.client.bean.GifBgBean
import com.ralsarex.syjs.client.bean.HomeFlagByChannelTypeBean
import com.ralsarex.syjs.client.bean.HomeGoodsBean
import com.ralsarex.syjs.client.bean.HomeGoodsListBeanReq
import com.ralsarex.syjs.client.bean.HomeIconBean
import com.ralsarex.syjs.client.bean.HomeJumpBean2Req
import com.ralsarex.syjs.client.bean.HomeJumpBeanReq
import com.ralsarex.syjs.client.bean.HomeTabBeanReq
import com.ralsarex.syjs.client.bean.HttpData
import com.ralsarex.syjs.client.bean.ListPageWrapperBean
import com.ralsarex.syjs.client.bean.ListWrapperBean
import com.ralsarex.syjs.client.bean.LocationResBean
import com.ralsarex.syjs.client.bean.LoginBeanReq
import com.ralsarex.syjs.client.bean.LoginForWXBeanReq
import com.ralsarex.syjs.client.bean.LoginStatusBeanReq
import com.ralsarex.syjs.client.bean.NoticeCenterBeanReq
import com.ralsarex.syjs.client.bean.NoticeResultBean
import com.ralsarex.syjs.client.bean.OnBindCardBeanReq
import com.ralsarex.syjs.client.bean.OrderAddBean
import com.ralsarex.syjs.client.bean.OrderAddResultBean
import com.ralsarex.syjs.client.bean.OtherCardBean
import com.ralsarex.syjs.client.bean.OtherCardInfoBeanReq
import com.ralsarex.syjs.client.bean.PayBeanReq
import com.ralsarex.syjs.client.bean.PayResultBean
import com.ralsarex.syjs.client.bean.PayTypesWarpBean
import com.ralsarex.syjs.client.bean.PushBeanReq
import com.ralsarex.syjs.client.bean.RealNameBeanReq
import com.ralsarex.syjs.client.bean.RedeemCheckBean
import com.ralsarex.syjs.client.bean.RedeemExchangeBeanReq
import com.ralsarex.syjs.client.bean.RegisterBeanReq
import com.ralsarex.syjs.client.bean.RightBeanReq
import com.ralsarex.syjs.client.bean.RightUsedInfoBean
import com.ralsarex.syjs.client.bean.RserRightDetailBean
import com.ralsarex.syjs.client.bean.SYHomeBaseContentBean
import com.ralsarex.syjs.client.bean.SYHomeBaseContentBeanReq
import com.ralsarex.syjs.client.bean.SYHomeQuanYIBean
import com.ralsarex.syjs.client.bean.SYHomeQuanYiBeanReq
import com.ralsarex.syjs.client.bean.SendSMSReq
import com.ralsarex.syjs.client.bean.SuxinyouAuthBean
import com.ralsarex.syjs.client.bean.SuxinyouHomeAuthReq
import com.ralsarex.syjs.client.bean.SuxinyouItemAuthReq
import com.ralsarex.syjs.client.bean.TenantIdBeanReq
import com.ralsarex.syjs.client.bean.TokenBean
import com.ralsarex.syjs.client.bean.UpdataAccountReqBean
import com.ralsarex.syjs.client.bean.UploadFileBean
import com.ralsarex.syjs.client.bean.VIPCommunityInfoBean
import com.ralsarex.syjs.client.bean.VersionBeanReq
import com.ralsarex.syjs.client.bean.VersionResBean
import com.ralsarex.syjs.client.bean.YearCardCouponBean
import com.ralsarex.syjs.client.bean.YearCardCouponBeanReq
import com.ralsarex.syjs.client.bean.YearCardFCodeBeanReq
import com.ralsarex.syjs.client.bean.couponListByCommodityIdReq

import java.util.ArrayList

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface Api {
    //用户-微信登录
    @FormUrlEncoded
    @POST("syjs-sc-gateway/client/login/wxAppAuthorize")
    suspend fun wxAppAuthorize(@FieldMap map: Map<String, String>?): HttpData<TokenBean>

    //用户-验证码登录
    @POST("syjs-sc-gateway/client/login/loginBySmsCode")
    suspend fun loginBySmsCode(@Body req: LoginBeanReq): HttpData<TokenBean>

    //用户-刷新令牌
    @POST("syjs-sc-gateway/client/login/refreshToken")
    suspend fun refreshToken(@Body req: TokenBean): HttpData<TokenBean>

    //用户-用户-修改用户信息
    @POST("syjs-sc-gateway/client/userInfo/updateUserInfoById")
    suspend fun updateUserInfoById(@Body req: UpdataAccountReqBean): HttpData<Any>

    //用户-用户-删除消息
    @FormUrlEncoded
    @POST("syjs-sc-gateway/client/userInfo/delMessage")
    suspend fun delMessage(@FieldMap map: Map<String, Int>?): HttpData<Any>

    //用户-用户-根据用户ID查询所有卡信息
    @POST("syjs-sc-gateway/client/userInfo/selectCardInfoByUserId")
    suspend fun selectCardInfoByUserId(@Body req: CardListBeanReq): HttpData<List<CardListBean>>

    //用户-用户-查询未读消息数量
    @POST("syjs-sc-gateway/client/userInfo/getPushMessageNum")
    suspend fun userUnreadMessageNum(@Body req: LoginStatusBeanReq): HttpData<Int>

    //用户-用户-分页查询用户消息中心列表
    @POST("syjs-sc-gateway/client/userInfo/getPushMessagePage")
    suspend fun getPushMessagePage(@Body req: NoticeCenterBeanReq): HttpData<ListPageWrapperBean<ListWrapperBean<NoticeResultBean>>>

    //用户-用户-查询用户是否为会员
    @FormUrlEncoded
    @POST("syjs-sc-gateway/client/login/getUserRightDetail")
    suspend fun getUserIsVip(@FieldMap map: Map<String, String>): HttpData<RserRightDetailBean>

    //用户-用户-查询用户登录用户信息
    @POST("syjs-sc-gateway/client/login/getLoginUserDetail")
    suspend fun getLoginUserDetail(): HttpData<AccountInfoBean>

    //用户-用户-查询用户登录状态
    @POST("syjs-sc-gateway/client/login/getUserLoginStatus")
    suspend fun getUserLoginStatus(@Body req: LoginStatusBeanReq): HttpData<String>

    //用户-用户-前置注册
    @POST("syjs-sc-gateway/client/login/register")
    suspend fun register(@Body req: RegisterBeanReq): HttpData<TokenBean>

    //用户-用户-发送登陆验证码
    @POST("syjs-sc-gateway/client/login/sendSmsCode")
    suspend fun sendSmsCode(@Body req: SendSMSReq): HttpData<Any>

    //用户-用户-已读消息
    @FormUrlEncoded
    @POST("syjs-sc-gateway/client/userInfo/readMessage")
    suspend fun readMessage(@FieldMap map: Map<String, Int>): HttpData<Any>

    //用户-用户-退出登录
    @POST("syjs-sc-gateway/client/login/loginOut")
    suspend fun loginOut(): HttpData<ListWrapperBean<HomeGoodsBean>>

    //用户-消息推送-绑定设备信息
    @POST("syjs-sc-gateway/client/login/bindDevice")
    suspend fun bindDevice(@Body req: PushBeanReq): HttpData<VersionResBean>

    //首页-商品-卡列表
    @POST("syjs-sc-gateway/client/commodityInfo/queryCardInfoList")
    suspend fun queryCardInfoList(@Body req: CardDetailsBeanReq): HttpData<List<CardDetailsBean>>

    //首页-权益-分页查询资源库关联优惠券
    @POST("syjs-sc-gateway/client/couponInfo/commodityListByCouponId")
    suspend fun commodityListByCouponId(@Body req: CouponDetailBeanReq): HttpData<List<CouponInfoDetailBean>>

    //首页-商品-权益商品列表
    @POST("syjs-sc-gateway/client/commodityInfo/listPageCommodityInfoBySpecialInfo")
    suspend fun listPageCommodityInfoBySpecialInfo(@Body req: HomeGoodsListBeanReq): HttpData<ListWrapperBean<HomeGoodsBean>>

    //首页-标签-首页标签查询
    @POST("syjs-sc-gateway/client/homeFlag/listPageMarketFlag")
    suspend fun listPageMarketFlag(@Body req: HomeTabBeanReq): HttpData<List<CouponInfoBean>>

    //首页-标签-获取客户红利来源标签
    @POST("syjs-sc-gateway/client/homeFlag/selectHomeFlagByChannelType")
    suspend fun selectHomeFlagByChannelType(@Body req: HomeJumpBeanReq): HttpData<List<HomeFlagByChannelTypeBean>>

    //首页-标签-获取首页宫格
    @POST("syjs-sc-gateway/client/homeFlag/selectHomeFlagByChannelType")
    suspend fun selectHomeFlagByChannelTypeHomeIcon(@Body req: HomeJumpBeanReq): HttpData<List<HomeIconBean>>

    //首页-标签-查询楼层下使用标签
    @POST("syjs-sc-gateway/client/homeFlag/selectHomeFlagByChannelType")
    suspend fun selectHomeUsedByFloorId(@Body req: HomeJumpBeanReq): HttpData<List<HomeIconBean>>

    //首页-轮播-查询轮播图列表
    @POST("syjs-sc-gateway/client/baseBanner/listPage")
    suspend fun getBanner(@Body bannerReq: BannerReq): HttpData<ListWrapperBean<BannerBean>>

    //首页-广告-查询广告信息列表
    @POST("syjs-sc-gateway/client/baseAdvertise/selectAdvertiseInfoList")
    suspend fun selectAdvertiseInfoList(@Body req: HomeJumpBean2Req): HttpData<List<BannerBean>>

    //首页-广告-查询开屏广告列表
    @FormUrlEncoded
    @POST("syjs-sc-gateway/client/baseAdvertisePoweron/selectAdvertisePoweronList")
    suspend fun selectAdvertisePoweronList(@FieldMap map: Map<String, String>): HttpData<List<BannerBean>>

    //资源库-资源-根据楼层获取资源
    @FormUrlEncoded
    @POST("syjs-sc-gateway/client/resourceFegin/getAndroidResImgsByLocation")
    suspend fun getAndroidResImgsByLocation(@FieldMap map: Map<String, String>): HttpData<List<SYHomeQuanYIBean>>

    //资源库-资源-获取资源
    @FormUrlEncoded
    @POST("syjs-sc-gateway/client/resourceFegin/selectResListImgsByLocation")
    suspend fun selectLocationResList(@FieldMap map: Map<String, String>): HttpData<ArrayList<LocationResBean>>

    //首页-权益-资源列表
    @POST("syjs-sc-gateway/client/resourceFegin/resInfoTJ")
    suspend fun resInfoTJ(@Body req: SYHomeQuanYiBeanReq): HttpData<ListWrapperBean<SYHomeQuanYIBean>>

    //首页-会员-通过小区地址获取小区信息或绑定地址
    @POST("syjs-sc-gateway/client/commodityInfo/getvipCommunityInfo")
    suspend fun getvipCommunityInfo(@Body req: CardDetailsBeanReq): HttpData<VIPCommunityInfoBean>

    //首页-基础-查询基础内容列表
    @POST("syjs-sc-gateway/client/baseContent/listPage")
    suspend fun getBaseContent(@Body req: SYHomeBaseContentBeanReq): HttpData<ListWrapperBean<SYHomeBaseContentBean>>

    //首页-基础-发送绑卡手机校验码
    @POST("syjs-sc-gateway/client/userFegin/sendBindCardSmsCode")
    suspend fun sendBindCardSmsCode(@Body req: SendSMSReq): HttpData<Any>

    //首页-基础-查询皮肤
    @FormUrlEncoded
    @POST("syjs-sc-gateway/client/baseSkin/selectSkinInfo")
    suspend fun selectSkinInfo(@FieldMap map: Map<String, String>): HttpData<List<GifBgBean>>

    //首页-权益-查询用户所有红利资源
    @POST("syjs-sc-gateway/client/userRightUsed/getAllUserBindCardInfo")
    suspend fun getAllUserBindCardInfo(@Body req: DigitalTravelCardBeanReq): HttpData<List<BindCardBean>>

    //首页-权益-查询非福卡券信息
    @POST("syjs-sc-gateway/client/userRightUsed/getOtherCardInfo")
    suspend fun getOtherCardInfo(@Body req: OtherCardInfoBeanReq): HttpData<List<OtherCardBean>>

    //首页-权益-删除用户绑定权益
    @POST("syjs-sc-gateway/client/userRightUsed/userBindRightDelete")
    suspend fun userBindRightDelete(@Body req: DelUserBeanReq): HttpData<Any>

    //首页-权益-绑定非复卡券
    @POST("syjs-sc-gateway/client/cardActivity/card")
    suspend fun bindcard(@Body req: BindCardInfoBean): HttpData<OrderAddResultBean>

    //首页-权益-绑定兑换卡
    @POST("syjs-sc-gateway/client/cardActivity/card")
    suspend fun bindcard(@Body req: RedeemExchangeBeanReq): HttpData<OrderAddResultBean>

    //首页-权益-查询可续费权益
    @FormUrlEncoded
    @POST("syjs-sc-gateway/client/right/selectRenewalRight")
    suspend fun selectRenewalRight(@FieldMap map: Map<String, String>): HttpData<ArrayList<BindCardInfoBean>>

    //首页-权益-电子卡片二维码
    @POST("syjs-sc-gateway/client/userRightUsed/loadQrCode")
    suspend fun loadQrCode(@Body req: GetQRCodeBeanReq): HttpData<List<CardInfoQRCodeBean>>

    //首页-权益-查询卡补充信息
    @POST("syjs-sc-gateway/client/cardActivity/listPage")
    suspend fun listPage(@Body req: CardForActivationBeanReq): HttpData<ListWrapperBean<CardForActivationBean>>

    //首页-权益-查询用户权益使用情况
    @POST("syjs-sc-gateway/client/userRightUsed/rightUsedInfo")
    suspend fun rightUsedInfo(@Body req: RightBeanReq): HttpData<List<RightUsedInfoBean>>

    //首页-权益-查询未过期优惠券
    @POST("syjs-sc-gateway/client/couponInfo/couponListByCommodityId")
    suspend fun couponListByCommodityId(@Body req: couponListByCommodityIdReq): HttpData<List<YearCardCouponBean>>

    //首页-权益-补充卡信息
    @POST("syjs-sc-gateway/client/cardActivity/updateOrderCodeInfo")
    suspend fun updateOrderCodeInfo(@Body req: AppendInfoBeanReq): HttpData<OrderAddResultBean>

    //首页-权益-按商品领取优惠券
    @POST("syjs-sc-gateway/client/couponInfo/receiveByCommodity")
    suspend fun receiveByCommodity(@Body req: YearCardCouponBeanReq): HttpData<Any>

    //首页-权益-绑定券码到用户
    @POST("syjs-sc-gateway/client/couponInfo/bindCodesToUser")
    suspend fun bindCodesToUser(@Body req: BindCouponBeanReq): HttpData<Any>

    //首页-权益-校验兑换码
    @POST("syjs-sc-gateway/client/order/redeemCheck")
    suspend fun redeemCheck(@Body req: YearCardFCodeBeanReq): HttpData<RedeemCheckBean>

    //首页-权益-兑换码兑换
    @POST("syjs-sc-gateway/client/order/redeemExchange")
    suspend fun redeemExchange(@Body req: RedeemExchangeBeanReq): HttpData<OrderAddResultBean>

    //首页-权益-查询自己绑定的卡券信息
    @POST("syjs-sc-gateway/client/couponInfo/queryCouponInfosByUserId")
    suspend fun queryCouponInfosByUserId(@Body req: CouponBeanReq): HttpData<List<CouponInfoBean>>

    //首页-权益-用户手动创建正式分销商
    @POST("syjs-sc-gateway/client/salePartner/checkPersonPartner")
    suspend fun checkPersonPartner(@Body req: TenantIdBeanReq): HttpData<FenxiaoBean>

    //首页-用户-实名认证
    @POST("syjs-sc-gateway/client/login/realNameAuth")
    suspend fun realNameAuth(@Body req: RealNameBeanReq): HttpData<FenxiaoBean>

    //首页-用户-查询分销协议与分销商关系
    @POST("syjs-sc-gateway/client/saleProtocol/checkReSignSaleProtocol")
    suspend fun checkReSignSaleProtocol(@Body req: TenantIdBeanReq): HttpData<FenxiaoBean>

    //首页-用户-校验用户白名单
    @FormUrlEncoded
    @POST("syjs-sc-gateway/client/order/checkUserWhite")
    suspend fun checkUserWhite(@FieldMap map: Map<String, String>): HttpData<Any>

    //首页-用户-资源查询
    @POST("syjs-sc-gateway/client/userInfo/selectCardInfoSummaryAppUpdate")
    suspend fun selectCardInfoSummary(@Body req: CardListBeanReq): HttpData<CardInfoSummaryBean>

    //首页-用户-查询用户资源列表
    @POST("syjs-sc-gateway/client/userInfo/selectTicketInfoByUserId")
    suspend fun selectTicketInfoByUserId(@Body req: CardListBeanReq): HttpData<List<CardListBean>>

    //首页-分销-绑定手机号
    @POST("syjs-sc-gateway/client/login/bindMobile")
    suspend fun bindMobile(@Body req: LoginForWXBeanReq): HttpData<TokenBean>

    //首页-分销-发送绑定手机验证码
    @POST("syjs-sc-gateway/client/login/bindSendSmsCode")
    suspend fun bindSendSmsCode(@Body req: SendSMSReq): HttpData<Any>

    //首页-分销-取消授权
    @FormUrlEncoded
    @POST("syjs-sc-gateway/client/login/deleteAppAuthorize")
    suspend fun deleteAppAuthorize(@FieldMap map: Map<String, String>): HttpData<TokenBean>

    //支付-支付-查询订单支付方式
    @FormUrlEncoded
    @POST("syjs-sc-gateway/client/order/getOrderPayTypesNew")
    suspend fun getOrderPayTypes(@FieldMap map: Map<String, String>): HttpData<PayTypesWarpBean>

    //支付-支付-下单
    @POST("syjs-sc-gateway/client/order/add")
    suspend fun orderAdd(@Body req: OrderAddBean): HttpData<OrderAddResultBean>

    //支付-支付-绑卡
    @POST("syjs-sc-gateway/client/userRightUsed/onBindCard")
    suspend fun onBindCard(@Body req: OnBindCardBeanReq): HttpData<OrderAddResultBean>

    //支付-支付-支付订单
    @POST("syjs-sc-gateway/client/order/pay")
    suspend fun orderPay(@Body req: PayBeanReq): HttpData<PayResultBean>

    //支付-支付-线下绑卡
    @POST("syjs-sc-gateway/client/userRightUsed/onEntityBindCard")
    suspend fun onBindRealCard(@Body req: BindRealCardBean): HttpData<Any>

    //版本-版本-查询
    @POST("syjs-sc-gateway/client/appSysVersion/versionUpdate")
    suspend fun versionUpdate(@Body req: VersionBeanReq): HttpData<VersionResBean>

    //其他-图片-上传
    @POST("syjs-sc-gateway/client/file/upload/card")
    suspend fun uploadImage(@Body imgs: MultipartBody): HttpData<UploadFileBean>

    //苏新游-授权-查询用户授权
    @GET("syjs-sc-gateway/client/sxyAuth/getAuthInfo")
    suspend fun querySuxinyouAuth(): HttpData<SuxinyouAuthBean>

    //苏新游-授权-登陆苏新游
    @GET("syjs-sc-gateway/client/sxyAuth/getSxyToken")
    suspend fun getSuxinyouToken(): HttpData<SuxinyouAuthBean>

    //苏新游-授权-保存授权记录
    @POST("syjs-sc-gateway/client/sxyAuth/saveAuthRecord")
    suspend fun sendItemSuxinyouAuth(@Body req: SuxinyouItemAuthReq): HttpData<Any>

    //苏新游-授权-首页苏新优点击授权
    @POST("syjs-sc-gateway/client/sxyAuth/collectAgreeRecord")
    suspend fun sendHomeSuxinyouAuth(@Body req: SuxinyouHomeAuthReq): HttpData<Any>

    //用户-人脸变更状态
    @POST("syjs-sc-gateway/client/face/pendingModify/status")
    suspend fun getFacePendingModifyStatus(@Body body: TenantIdBeanReq): HttpData<FacePendingModifyStatusBean>
}
