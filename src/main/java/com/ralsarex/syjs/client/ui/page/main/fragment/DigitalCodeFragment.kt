/*
 * Shows the user's digital park-entry card: the holder's details, a QR code that refreshes itself,
 * a clock that ticks every second, a banner, and an optional face-photo notice. Data comes from
 * DigitalTravelCardViewModel LiveData. The bound card drives the layout, the QR string drives the
 * image and the timers, and the face-pending flag can mask the code. Two CountDownTimers run side
 * by side: a 10-second one reloads the QR, and a 5-second one turns the refresh-status text back
 * into a manual refresh button. onResume starts the clock and timers indirectly, and onPause stops
 * all of them.
 */
package com.ralsarex.syjs.client.ui.page.main.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.hmsscankit.WriterException
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.databinding.ActivityDigitalCodeBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.INVISIBLE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.main.AppendInfoActivity
import com.ralsarex.syjs.client.ui.page.main.adapter.HomeTopBannerAdapter
import com.ralsarex.syjs.client.ui.page.main.dialog.AppendInfoDialogFragment
import com.ralsarex.syjs.client.ui.page.me.CardListActivity
import com.ralsarex.syjs.client.ui.page.qr.AddUserActivity
import com.ralsarex.syjs.client.ui.page.qr.adapter.QrRightAdapter
import com.ralsarex.syjs.client.ui.page.qr.fragment.BindRealCardFragment
import com.ralsarex.syjs.client.ui.page.qr.fragment.DigitalCodeTopTipFragment
import com.ralsarex.syjs.client.ui.page.qr.fragment.UserChangeFragment
import com.ralsarex.syjs.client.ui.page.qr.viewmodel.DigitalTravelCardViewModel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class DigitalCodeFragment : Fragment() {

    lateinit var mViewBinding: ActivityDigitalCodeBinding
    val viewModel = DigitalTravelCardViewModel()
    val adapter = QrRightAdapter()

    /**
     * Bound to the main looper, so getClock always touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val updateInterval: Long = 1000
    // Refreshes the clock once per interval
    private val timeUpdater = object : Runnable {
        override fun run() {
            getClock()
            handler.postDelayed(this, updateInterval)
        }
    }
    /**
     * Chooses how a new QR code is shown. While true, the next code shows the manual refresh
     * button. After that, codes show the refreshed text with a check icon. It is reset in onResume
     * and when the user switches cards.
     */
    var firstQRflag = true

    /**
     * Auto-refresh timer: 10000 ms total with 1000 ms ticks that do nothing. The QR observer
     * cancels and restarts it for every non-empty code, so each new code lives about 10 s before
     * onFinish asks for another.
     */
    var mCountDownTimer = object : CountDownTimer(10000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            // With no bound card there is nothing to reload, so the timer simply ends and the
            // chain of refreshes stops.
            viewModel.bindCardBean.value?.let { card ->
                mCountDownTimerTxt.cancel()
                mViewBinding.tvShuaxin.GONE()
                mViewBinding.ivTxtStatus.VISIBLE()
                mViewBinding.tvTxtStatus.VISIBLE()
                mViewBinding.tvTxtStatus.text = "刷新中"
                mViewBinding.ivTxtStatus.setImageResource(R.mipmap.icon_qr_shuaxin)
                viewModel.loadQrCodeInActivity(card.id)
            }
        }
    }
    /**
     * Runs for 5 s after a QR code is shown, then replaces the status text with the tappable
     * refresh button.
     */
    var mCountDownTimerTxt = object : CountDownTimer(5000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            // While the face photo is pending change, the refresh controls stay hidden instead of
            // coming back.
            if (viewModel.facePendingModifyStatus.value == true) {
                hideQrRefreshStatus()
                return
            }
            mViewBinding.tvShuaxin.VISIBLE()
            mViewBinding.ivTxtStatus.setImageResource(R.mipmap.icon_qr_shuaxin)
            mViewBinding.ivTxtStatus.VISIBLE()
            mViewBinding.tvTxtStatus.GONE()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = ActivityDigitalCodeBinding.inflate(layoutInflater)
        // Fills the clock at once, so it isn't blank during the second before timeUpdater's first
        // run.
        getClock()
        return mViewBinding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onResume() {
        super.onResume()
        firstQRflag = true
        // Asks for the card info again on every resume. The bindCardBean observer then rebuilds
        // the layout and the QR flow from the result.
        viewModel.getUserCardInfoInActivity(null)
        // The first tick is delayed by one interval, because onCreateView has already set the
        // current time.
        handler.postDelayed(timeUpdater, updateInterval)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizes the spacer view to the system status bar height so content starts below the status
        // bar.
        var layoutParams = mViewBinding.viewStatusBar.layoutParams
        layoutParams.height = ImmersionBar.getStatusBarHeight(requireContext())
        mViewBinding.viewStatusBar.layoutParams = layoutParams
        // The banner has no indicator and no looping. Its lifecycle registry lets the view follow
        // the fragment's lifecycle.
        mViewBinding.bvpMidBanner.setAdapter(HomeTopBannerAdapter())
            .setLifecycleRegistry(lifecycle)
            .setIndicatorVisibility(View.GONE)
            .setCanLoop(false).create()
        viewModel.selectAdvertiseInfoListForMidBanner()
        initQRCode()
        initFacePendingModifyMask()
        viewModel.bannerMidList.observe(viewLifecycleOwner) {
            it?.let {
                mViewBinding.bvpMidBanner.refreshData(it)
            }
        }
        viewModel.bindCardBean.observe(viewLifecycleOwner) {
            if (it != null) {
                mViewBinding.tvName.text = it.ownUserName
                mViewBinding.tvCardNumber.text = "入园卡号:" + it.cardNo
                // Cards with no productType, or type "2", always show the default avatar. Other
                // types load ownHeadUrl, and a failed or null URL falls back to the same default
                // image.
                if (it.productType == null || it.productType == "2") {
                    Glide.with(this).asBitmap()
                        .load(R.mipmap.icon_default_head)
                        .placeholder(R.mipmap.icon_default_head)
                        .error(R.mipmap.icon_default_head)
                        .fallback(R.mipmap.icon_default_head)
                        .into(mViewBinding.ivHead)
                } else {
                    Glide.with(this).asBitmap()
                        .load(it.ownHeadUrl)
                        .placeholder(R.mipmap.icon_default_head)
                        .error(R.mipmap.icon_default_head)
                        .fallback(R.mipmap.icon_default_head)
                        .into(mViewBinding.ivHead)
                }
                if (it.renewalFlag != null && it.renewalFlag == 1) {
                    mViewBinding.ivXuqi.VISIBLE()
                } else {
                    mViewBinding.ivXuqi.GONE()
                }
                mViewBinding.ivXuqi.INVISIBLE()
                mViewBinding.tvLastData.text = "套餐有效期" + it.endDate
                mViewBinding.rlOtherQR.VISIBLE()
                mViewBinding.ivHead.visibility = View.VISIBLE
                mViewBinding.llNoCard.visibility = View.GONE
                mViewBinding.llOpenCard.visibility = View.VISIBLE
                // When the card needs more information, a dialog opens, and confirming it starts
                // AppendInfoActivity with the card's orderCode.
                if (it.isReplenishInfo == true) {
                    AppendInfoDialogFragment.newInstance {
                        val intent = Intent(requireContext(), AppendInfoActivity::class.java)
                        intent.putExtra("orderCode", it.orderCode)
                        startActivity(intent)
                    }.show(childFragmentManager, "tip")

                }
                if (it.productType == "2") {
                    mViewBinding.tvOtherEnter.GONE()

                } else {

                    mViewBinding.tvOtherEnter.VISIBLE()
                }
                // Only type "1" cards check the face-photo status. Every other type clears the
                // mask right away, so a mask left from an earlier card is removed.
                if (it.productType == "1") {
                    viewModel.getFacePendingModifyStatus()
                } else {
                    updateFacePendingModifyMask(false)
                }
            } else {
                mViewBinding.rlOtherQR.INVISIBLE()
                mViewBinding.ivHead.visibility = View.INVISIBLE
                mViewBinding.llNoCard.visibility = View.VISIBLE
                mViewBinding.llOpenCard.visibility = View.GONE
                updateFacePendingModifyMask(false)
            }

        }

        mViewBinding.tvQiehuan.setOnClickListener {
            // The picker calls back with the chosen card id. Both timers stop first, so a refresh
            // for the old card can't fire after the switch.
            UserChangeFragment(viewModel.bindCardBeanList.value!!) {
                mCountDownTimer.cancel()
                mCountDownTimerTxt.cancel()
                viewModel.bindCardBeanList.value!!.forEach { bean ->
                    if (bean.id == it) {
                        firstQRflag = true
                        // postValue delivers the new card to the observer later, on the main
                        // thread. The QR request for type "1" is sent right after it.
                        viewModel.bindCardBean.postValue(bean)
                        if (bean.productType == "1") {
                            viewModel.loadQrCodeInActivity(it)
                        } else if (bean.productType == "2") {
                            // Type "2" has no dynamic code. Posting "2" makes the productType
                            // observer in initQRCode show the static picture and stop the timers.
                            viewModel.productType.postValue("2")
                        }
                        if (bean.productType == "2") {
                            mViewBinding.tvOtherEnter.GONE()
                        } else {
                            mViewBinding.tvOtherEnter.VISIBLE()

                        }
                    }
                }
            }.show(childFragmentManager, "")
        }

        mViewBinding.rlOtherQR.setOnClickListener {
            val intent = Intent(requireContext(), CardListActivity::class.java)
            intent.putExtra("type", "-1")
            startActivity(intent)
        }

        mViewBinding.tvByNow.setOnClickListener {
            val intent = Intent(requireContext(), BrowserActivity::class.java)
            intent.putExtra("url", "${URL_H5}/yearCardBuy")
            startActivity(intent)
        }

        mViewBinding.tvAddCard.setOnClickListener {
            startActivity(Intent(requireContext(), AddUserActivity::class.java))
        }

        mViewBinding.tvTip.setOnClickListener {
            DigitalCodeTopTipFragment().show(childFragmentManager, "")
        }

        mViewBinding.ivXuqi.setOnClickListener {
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("url", URL_H5 + "/cardRenewal")
            startActivity(intent)

        }
        mViewBinding.tvOtherEnter.setOnClickListener {
            // Acts only when the bound card has a card number. The view model supplies the two
            // titles shown in BindRealCardFragment.
            if (viewModel.bindCardBean.value?.cardNo != null) {
                viewModel.getOtherCardInfo { title1, title2 ->
                    BindRealCardFragment(
                        title1,
                        title2,
                        viewModel.bindCardBean.value?.cardNo!!
                    ).show(childFragmentManager, "")
                }
            }


        }
        // Manual refresh: does the same as the auto-refresh timer's onFinish. It shows the
        // in-progress status and reloads the QR for the current card.
        mViewBinding.tvShuaxin.setOnClickListener {
            viewModel.bindCardBean.value?.let { card ->
                mCountDownTimerTxt.cancel()
                mViewBinding.tvShuaxin.GONE()
                mViewBinding.ivTxtStatus.VISIBLE()
                mViewBinding.tvTxtStatus.VISIBLE()
                mViewBinding.tvTxtStatus.text = "刷新中"
                mViewBinding.ivTxtStatus.setImageResource(R.mipmap.icon_qr_shuaxin)
                viewModel.loadQrCodeInActivity(card.id)
            }
        }
    }

    private fun getClock() {
        val currentDateTime = LocalDateTime.now()
        // 24-hour pattern with seconds, year first, using the device's local time.
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val formattedDateTime = currentDateTime.format(formatter)
        mViewBinding.tvClock.text = formattedDateTime
    }

    private fun initQRCode() {
        viewModel.productType.observe(viewLifecycleOwner, Observer {
            // Type "2" cards get a static picture instead of a QR code. The logo, the refresh
            // controls and both timers are turned off.
            if (it == "2") {
                mCountDownTimer.cancel()
                mCountDownTimerTxt.cancel()
                mViewBinding.ivCenterLogo.GONE()
                Glide.with(this)
                    .load(R.mipmap.pic_digitalcode_normal)
                    .into(mViewBinding.ivImageQR)

                mViewBinding.tvShuaxin.GONE()
                mViewBinding.ivTxtStatus.GONE()
                mViewBinding.tvTxtStatus.GONE()
            }
        })
        viewModel.qrCodeString.observe(viewLifecycleOwner, Observer { code ->
            val type = HmsScan.QRCODE_SCAN_TYPE
            try {
                // Uses the highest error-correction level, H. The extra redundancy lets the code
                // still scan with the centre logo drawn over part of it.
                val options = HmsBuildBitmapOption.Creator()
                    .setQRErrorCorrection(HmsBuildBitmapOption.ErrorCorrectionLevel.H)
                    .create()
                //生成二维码图片
                if (code.length > 0) {
                    // Builds a 400×400 pixel bitmap of the QR type.
                    val bitmap =
                        ScanUtil.buildBitmap(
                            code,
                            type,
                            400,
                            400,
                            options
                        )
                    // Restarts the 10 s countdown from zero for each new code, so refreshes don't
                    // stack up.
                    mCountDownTimer.cancel()
                    mCountDownTimer.start()
                    Glide.with(this).load(bitmap).into(mViewBinding.ivImageQR)
                    // If the face photo is pending change, the new code is still drawn, but the
                    // logo and refresh controls stay hidden. The early return also skips the 5 s
                    // status timer.
                    if (viewModel.facePendingModifyStatus.value == true) {
                        hideQrRefreshStatus()
                        mViewBinding.ivCenterLogo.GONE()
                        return@Observer
                    }
                    mViewBinding.ivCenterLogo.VISIBLE()
                    if (firstQRflag) {
                        mViewBinding.tvShuaxin.VISIBLE()
                        mViewBinding.ivTxtStatus.VISIBLE()
                        firstQRflag = false
                    } else {
                        mViewBinding.tvShuaxin.GONE()
                        mViewBinding.tvTxtStatus.text = "已刷新"
                        mViewBinding.ivTxtStatus.setImageResource(R.mipmap.icon_qr_gou)

                    }
                    mCountDownTimerTxt.start()
                }
            } catch (e: WriterException) {
                e.printStackTrace()
            }

        })
    }

    private fun initFacePendingModifyMask() {
        mViewBinding.tvFacePendingModifyMaskContent.text = SpannableString("部分景区已启用刷脸入园。为确保顺利核验入园，请提前核对年卡头像。如照片模糊、非正面、有遮挡，将影响刷脸通行，您可在【我的 - 入园头像管理】中及时更换。").apply {
            // Looks up the menu path inside the notice so it can be coloured. If indexOf returns
            // -1, the colour is skipped.
            val startIndex = toString().indexOf("我的 - 入园头像管理")
            if (startIndex >= 0) {
                // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text added at either edge
                // of the span.
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#4CA7F8")),
                    startIndex,
                    startIndex + "我的 - 入园头像管理".length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        viewModel.facePendingModifyStatus.observe(viewLifecycleOwner) {
            // A null status counts as false, so the mask appears only when the status is exactly
            // true.
            updateFacePendingModifyMask(it == true)
        }
    }

    private fun updateFacePendingModifyMask(show: Boolean) {
        if (show) {
            // Replaces the QR image with a static picture under the mask and hides the logo and
            // refresh controls. Hiding the mask changes nothing else, so the next QR code restores
            // the image.
            Glide.with(this)
                .load(R.mipmap.pic_digitalcode_normal2)
                .into(mViewBinding.ivImageQR)
            mViewBinding.rlFacePendingModifyMask.VISIBLE()
            mViewBinding.ivCenterLogo.GONE()
            hideQrRefreshStatus()
        } else {
            mViewBinding.rlFacePendingModifyMask.GONE()
        }
    }

    private fun hideQrRefreshStatus() {
        // Also cancels the 5 s timer, so it can't show the refresh button again while the controls
        // are meant to stay hidden.
        mCountDownTimerTxt.cancel()
        mViewBinding.tvShuaxin.GONE()
        mViewBinding.ivTxtStatus.GONE()
        mViewBinding.tvTxtStatus.GONE()
    }

    override fun onPause() {
        super.onPause()
        // Stops the auto-refresh and the status timer, and removes the clock callback, so nothing
        // runs while the fragment is paused. onResume starts the clock again and asks for the card
        // once more.
        mCountDownTimer.cancel()
        mCountDownTimerTxt.cancel()
        handler.removeCallbacks(timeUpdater)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
