package com.ralsarex.syjs.client.bean

/**
 * Most fields are non-null, so a missing key only fails here if the parser enforces Kotlin
 * nullability. Fields typed Any take whatever value arrives and must be cast before use.
 * marketFlags, priceVipQuan and plusPriceVipQuan may be null. imgH, imgW, layoutW and
 * showVipPrice are mutable, and the first three start at zero. showVipPrice has no default, so
 * every constructor call must pass it.
 */
data class HomeGoodsBean(
    val applyBy: String,
    val applyName: String,
    val applyTime: String,

    val auditBy: String,
    val auditDesc: String,
    val auditName: String,

    val auditTime: String,
    val briefIntroduction: String,
    val buyLimit: Int,

    val channelSort: Any,
    val cityId: Any,
    val cityName: Any,

    val code: Any,
    val comSort: Int,

    val createBy: String,
    val createName: String,
    val createTime: String,

    val delFlag: Int,
    val deliveryAddress: Any,
    val deliveryType: Int,

    val description: String,
    val endTime: String,

    val id: Int,
    val isAnnualUser: Int,
    val isMember: Int,
    val isMemberUser: Int,
    val isRefund: Int,
    val isTopHome: Int,
    val isTopRec: Int,
    val isTopTime: String,
    val limitNum: Int,
    val limitType: Int,
    val marketCommodityFormats: Any,

    val marketFlags: List<MarketFlag>?,
    val mchId: String,
    val mchName: Any,

    val name: String,
    val noticeForUse: String,
    val parentFormatRules: Any,

    val price: String,
    val priceVipQuan: String?,
    val priceVip: String,

    val productId: String,
    val provinceId: Any,
    val provinceName: Any,

    val publishState: Int,
    val publishTime: String,
    val qrcodeOrigin: Int,
    val realNameMark: Any,
    val recSort: Any,
    val remainingInventory: Any,
    val rightDateVo: Any,
    val saleAfter: Any,
    val saleNum: Int,

    val showImg: String,
    val showImg1: String,
    val showImg2: String,
    val showImg3: String,
    val showImg4: String,
    val showImg5: String,
    val showMark: Int,

    val showVideo: Any,
    val specialInfo: Any,
    val startTime: String,
    val status: Int,

    val type: Int,
    val typeValue: String,
    val updateBy: String,
    val updateName: String,
    val updateTime: String,
    val useGovernmentCoupons: Any,
    val useMerchantCoupons: Any,
    val viceName: Any,
    val smallImg: String,

    val plusPriceVip: String,
    val plusPriceVipQuan: String?,

    var imgH: Int = 0,
    var imgW: Int = 0,
    var layoutW: Int = 0,
    var showVipPrice: String,
)
