/*
 * Shows one voucher from the serializable "bean" intent extra: it fills the title, voucher number,
 * format, notes and picture at once, then asks CardListViewModel for a QR record when the bean has
 * a qrCodeId. The cardInfoQRCodeBean observer then sets the end date and either a fixed image for
 * rightStatus 7 or a 400×400 QR bitmap built with HMS ScanUtil. Copying puts the voucher number on
 * the clipboard.
 */
package com.ralsarex.syjs.client.ui.page.me

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.hmsscankit.WriterException
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.bean.CardListBean
import com.ralsarex.syjs.client.databinding.ActivityOnlyOneQRCodeBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.ui.page.me.viewmodel.CardListViewModel

class OnlyOnceQRCodeActivity : BaseActivity() {
    lateinit var mViewBinding: ActivityOnlyOneQRCodeBinding
    var mViewModel = CardListViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityOnlyOneQRCodeBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            showStatusBar()
            init()
        }
        mViewBinding.ivBack.setOnClickListener {
            finish()
        }
        // The extra is cast to a non-null CardListBean, so the screen can only open with a "bean"
        // extra present.
        val bean = intent.extras?.getSerializable("bean") as CardListBean
        mViewBinding.tvTitle.text = bean.productName
        mViewBinding.tvQuanhao.text = "券号：${bean.cardNo}"
        mViewBinding.tvCommodityFormat.text = bean.commodityFormat
        mViewBinding.tvTip.text = bean.attention

        mViewBinding.tvCopy.setOnClickListener {
            // The clip label is null; only the voucher number is copied.
            val clipData = ClipData.newPlainText(null, bean.cardNo)
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                clipData
            )
            Toast.makeText(this, "已复制", Toast.LENGTH_SHORT).show()
        }
        Glide.with(this)
            .load(bean.commodityPic)
            .transforms(RoundedCorners(8))
            .into(mViewBinding.ivImage)
        // With no qrCodeId nothing is requested, so the observer below never runs and the end date
        // and QR image stay as laid out.
        bean.qrCodeId?.let {
            mViewModel.loadQrCodeInActivity(it)
        }
        // The observer is added after the request starts; LiveData still hands the latest value to
        // a new active observer, so a quick response is not lost.
        mViewModel.cardInfoQRCodeBean.observe(this) {
            mViewBinding.tvEndTime.text = "使用截止时间： ${it?.endDate}"
            // A rightStatus of 7 shows a fixed image with an overlay instead of a QR code, hides
            // the centre logo and dims both texts with alpha 0x4D.
            if (it?.rightStatus == 7) {
                mViewBinding.ivQrcode.setImageResource(R.mipmap.pic_onlyonceqrcode_status7)
                mViewBinding.ivQrcodeStatus7.VISIBLE()
                mViewBinding.ivQrCenterLogo.GONE()
                mViewBinding.tvQuanhao.setTextColor(Color.parseColor("#4D3D494F"))
                mViewBinding.tvEndTime.setTextColor(Color.parseColor("#4D637077"))
            } else {
                val width = 400
                val height = 400
                val scanType = HmsScan.QRCODE_SCAN_TYPE //生成二维码
                try {
                    val options =
                        HmsBuildBitmapOption.Creator().create()
                    // A null or empty qr_code builds nothing and leaves ivQrcode as it was.
                    if (it?.qr_code?.isNotEmpty() == true) {
                        val bitmap = ScanUtil.buildBitmap(
                            it?.qr_code, scanType, width, height, options
                        )
                        Glide.with(this)
                            .load(bitmap).into(mViewBinding.ivQrcode)
                    }
                } catch (e: WriterException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
