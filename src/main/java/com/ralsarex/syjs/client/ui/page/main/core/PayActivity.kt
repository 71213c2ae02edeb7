/*
 * Runs checkout for one order identified by the "payId" extra. It shows the passed total and name,
 * counts down thirty minutes, and loads the order's payment types through PayViewModel into
 * PayTypeAdapter, with the first one preselected. On submit, the checked type goes to
 * PayViewModel.pay, and the response is handed to the WeChat SDK, UPPayAssistEx or BrowserActivity
 * depending on the request source type. Outcomes return through DataStoreUtil.weChatCode or the
 * "pay_result" extra in onActivityResult, and success opens PayScuccessActivity and closes this
 * screen.
 */
package com.ralsarex.syjs.client.ui.page.main.core

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.Target
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.OSS_URL
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.bean.PayBeanReq
import com.ralsarex.syjs.client.bean.PayResultBean
import com.ralsarex.syjs.client.bean.PayTypeCheckModelBean
import com.ralsarex.syjs.client.databinding.ActivityPayBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.main.core.adapter.PayTypeAdapter
import com.ralsarex.syjs.client.ui.page.main.core.viewmodel.PayViewModel
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import java.util.Locale
import java.util.concurrent.TimeUnit

class PayActivity : BaseActivity()
{
    /**
     * Kept so onDestroy can cancel it; otherwise ticks would keep writing into the views of a
     * finished activity.
     */
    private var mCountDownTimer: CountDownTimer? = null
    lateinit var mViewBinding: ActivityPayBinding
    val adapter: PayTypeAdapter = PayTypeAdapter()
    val viewmodel: PayViewModel = PayViewModel()
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityPayBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            showStatusBar()
        }.init()
        mViewBinding.ivBack.setOnClickListener { finish() }

        // Only payId is required; payName and lastTotal are put into the views exactly as
        // received.
        val payId = intent.getStringExtra("payId")
        val payName = intent.getStringExtra("payName")
        val lastTotal = intent.getStringExtra("lastTotal")
        if (payId == null)
        {
            showToast("参数异常")
            finish()
            return
        }
        mViewBinding.tvTotal.text = lastTotal
        mViewBinding.tvName.text = payName

        // Thirty minutes at one-second ticks; the timer only updates the label, and onFinish does
        // not stop payment.
        mCountDownTimer = object : CountDownTimer(30 * 60 * 1000L, 1000)
        {
            override fun onTick(millisUntilFinished: Long)
            {
                // Example: with 125000 ms left, minutes is 2 and seconds is 125 - 120 = 5, shown
                // as "02:05".
                val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                val seconds: Long =
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
                        minutes
                    )
                mViewBinding.tvTimeEnd.text =
                    String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
            }

            override fun onFinish()
            {
                mViewBinding.tvTimeEnd.text = "00:00"
            }
        }
        mCountDownTimer!!.start()

        // If several items were checked, the last one in the list wins; if none is checked, a
        // toast asks for a payment method.
        mViewBinding.llSubmit.setOnClickListener {
            var checked: PayTypeCheckModelBean? = null
            adapter.datas.forEach { if (it.isChecked) checked = it }
            if (checked != null) realPay(checked!!) else showToast("请选择支付方式")
        }
        mViewBinding.rvContent.adapter = adapter
        // The types arrive asynchronously through payTypeList, which initSub observes.
        viewmodel.getOrderPayTypes(payId)
        initSub()

        Glide.with(this)
            .load("https://cdn.example/static/images/pay/pay_adv.jpg")
            .transforms(RoundedCorners(8))
            .override(Target.SIZE_ORIGINAL)
            .into(mViewBinding.ivImg)

    }

    /**
     * Builds a request for this payId with fixed values in the middle, sends it through the view
     * model, and routes a non-null response by the source type it sent; error messages are
     * toasted.
     */
    private fun realPay(bean: PayTypeCheckModelBean)
    {
        // pay type "1" (WeChat) is requested with source type "1002"
        val req = PayBeanReq(
            "",
            "",
            intent.getStringExtra("payId"),
            1,
            if (bean.requestSourceType == "1") {
                "1002"
            } else {
                bean.requestSourceType
            }
        )


        viewmodel.pay(
            req,
            {
                if (it == null) return@pay

                // Switches on the rewritten value, so type "1" from the list reaches the "1002"
                // branch.
                when (req.requestSourceType) {
                    "1002" -> {
                        forWeChatReuslt(it)
                    }
                    "8004" -> {

                        // The attach value goes to UPPayAssistEx.startPay, and the outcome is read
                        // later in onActivityResult.
                        UPPayAssistEx.startPay(this, null, null, it.attach, "00");
                    }
                    "7005" -> {
                        // For this type, attach is used as a URL in BrowserActivity, and this
                        // screen stays open.
                        val intent = Intent(this, BrowserActivity::class.java)
                        intent.putExtra("url", it.attach)
                        startActivity(intent)
                    }
                    else -> {
                    }
                }

            },
            {
                showToast(it)
            }
        )
    }

    private fun initSub()
    {
        // Only types "1", "7005" and "8004" are kept, matching the branches realPay can launch;
        // each icon path is prefixed with OSS_URL.
        viewmodel.payTypeList.observe(this) {
            if (it == null) return@observe
            val list = mutableListOf<PayTypeCheckModelBean>()
            it.forEach {
                if (it.payType == "1" || it.payType == "7005" || it.payType == "8004")
                list.add(
                    PayTypeCheckModelBean(
                        "${OSS_URL}${it.icon}",
                        it.payTypeName,
                        it.payType
                    )
                )
            }
            // Preselects the first kept entry; an empty list leaves nothing checked.
            list.getOrNull(0)?.isChecked = true
            // New items are appended to whatever the adapter already holds.
            adapter.datas.addAll(list)
            adapter.notifyDataSetChanged()
        }

        // A value of 0 opens the success screen and -2 shows a failure toast. Resetting the code
        // to -100 stops the same value from being acted on again, since LiveData replays its last
        // value to new observers.
        DataStoreUtil.weChatCode.observe(this) {
            when (it) {
                0 -> {
                    startActivity(Intent(this, PayScuccessActivity::class.java))
                    DataStoreUtil.weChatCode.postValue(-100)
                    finish()
                }
                -2 -> {
                    showToast("支付失败")
                    DataStoreUtil.weChatCode.postValue(-100)
                }
                else -> {
                }
            }
        }
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer touch this activity's views.
        mCountDownTimer?.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data)

        // Compares the "pay_result" extra case-insensitively; success, fail and cancel are
        // handled, and other values or a null intent are ignored.
        data?.let {
            if (it.hasExtra("pay_result")) {
                val payResult = it.extras!!.getString("pay_result")
                if (payResult.equals("success", ignoreCase = true)) {
                    startActivity(
                        Intent(
                            this,
                            PayScuccessActivity::class.java
                        )
                    )
                    finish()
                } else if (payResult.equals("fail", ignoreCase = true)) {
                    showToast("支付失败")
                } else if (payResult.equals("cancel", ignoreCase = true)) {
                    showToast("取消支付")
                }
            }
        }


    }

    /**
     * Copies the response fields into a WeChat PayReq with the fixed package value, registers the
     * app id and sends the request. initSub reacts to DataStoreUtil.weChatCode for the outcome.
     */
    internal fun forWeChatReuslt(payResultBean: PayResultBean)
    {
        val req = PayReq()
        req.appId = payResultBean.wxAppId
        req.partnerId = payResultBean.wxPartnerId
        req.prepayId = payResultBean.prepayId
        req.nonceStr = payResultBean.nonceStr
        req.timeStamp = payResultBean.timeStamp
        req.packageValue = "Sign=WXPay"
        req.sign = payResultBean.sign

        val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(this, payResultBean.wxAppId)
        iwxapi.registerApp(payResultBean.wxAppId)
        iwxapi.sendReq(req)
    }
}
