/*
 * Collects an ID number, a name, a phone number and a camera photo to activate a redeem code, and
 * passes them to CardForActivationViewModel. A tap on tvJihuo checks the fields locally and calls
 * checkUserIdCard. The idCardRight observer then validates the ID, asks the user to retype the
 * phone in a dialog and, if the two match, compresses the photo and calls uploadImg. imagePath is
 * filled earlier by the chain pictureSelector, openGallery, imageCompress(path), and it must be
 * non-empty before activation can start. The status and message LiveData close the loading dialog
 * and show a success or failure fragment.
 */
package com.ralsarex.syjs.client.ui.page.main.core

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.bean.BindCardInfoBean
import com.ralsarex.syjs.client.databinding.ActivityCardForActivationEnterInfoBinding
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.page.home.SYHomeActivity
import com.ralsarex.syjs.client.ui.page.main.core.fragment.CardActivationFailFragment
import com.ralsarex.syjs.client.ui.page.main.core.fragment.CardActivationSuccFragment
import com.ralsarex.syjs.client.ui.page.main.core.viewmodel.CardForActivationViewModel
import com.ralsarex.syjs.client.ui.page.main.core.adapter.CardForActivationAdapter
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import me.leefeng.promptlibrary.PromptDialog
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.io.Serializable
import java.util.Locale

// 卡片激活信息填写页面
class CardActivationEnterInfoActivity : BaseActivity() {

    lateinit var mViewBinding: ActivityCardForActivationEnterInfoBinding

    /**
     * Built directly as a field, so each activity instance gets its own view model, and its state
     * goes away with the instance.
     */
    val viewmodel = CardForActivationViewModel()

    val adapter = CardForActivationAdapter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityCardForActivationEnterInfoBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            this@CardActivationEnterInfoActivity.showStatusBar()
            init()
        }
        // This must be set before any observer fires, because the observers dismiss it.
        loadingDialog = PromptDialog(this)
        mViewBinding.ivBack.setOnClickListener {
            finish()
        }


        viewmodel.type = intent.getStringExtra("type")

        viewmodel.redeemCode = intent.getStringExtra("redeemCode")

        // If the extra is missing, string concatenation puts the text "null" into the tip.
        val expiredTime = intent.getStringExtra("expiredTime")

        mViewBinding.tvTip.text =
            "最迟请于" + expiredTime + "前激活，否则兑换码将过期无法激活。"

        initSub()

        // The cheap local checks run first: empty fields, including the photo path, then the phone
        // format. Only after both pass does the ID check go to the view model.
        mViewBinding.tvJihuo.setOnClickListener {
            if (mViewBinding.etIdCard.text.isEmpty() ||
                mViewBinding.etName.text.isEmpty() || mViewBinding.etPhone.text.isEmpty() || imagePath.isEmpty()
            ) {
                showToast("请填写完整信息")
                return@setOnClickListener
            }
            if (!isValidCNPhone(mViewBinding.etPhone.text.toString())) {
                showToast("请填写正确的手机号")
                return@setOnClickListener
            }

            viewmodel.checkUserIdCard(
                mViewBinding.etIdCard.text.toString(),
                mViewBinding.etName.text.toString()
            )
        }

        mViewBinding.ivSelectPic.setOnClickListener {
            pictureSelector()
        }

        mViewBinding.tvSelectUser.setOnClickListener {
            // Passes the renewal list and the original extras on to the user-selection screen.
            val intent = Intent(this, YearCardEnterInfoSelectUserActivity::class.java).apply {
                putExtra("datas", viewmodel.renewalRightList.value as Serializable?)
                putExtra("type", getIntent().getStringExtra("type"))
                putExtra("redeemCode", getIntent().getStringExtra("redeemCode"))
            }
            selectUserRegist.launch(intent)
        }

        // The renewalRightList observer shows tvSelectUser only when this call yields a non-empty
        // list.
        viewmodel.selectRenewalRight()

    }

    /**
     * Expects 11 digits starting with 1 and a second digit of 3 to 9, e.g. "13812345678" passes,
     * while "12812345678" and any 12-digit input fail.
     */
    private fun isValidCNPhone(phone: String): Boolean {
        val regex = "^1[3-9]\\d{9}$"
        return phone.matches(Regex(regex))
    }


    // 校验18位身份证号的校验位
    private fun validateIdCard(cardNo: String?): Boolean {
        if (cardNo == null) {
            return false
        }

        // Only 18-character input whose first 17 characters are digits is checked; anything else
        // returns false.
        if (cardNo.length == 18 && cardNo.substring(0, 17).matches(Regex("\\d{17}"))) {
            val verify = arrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
            var sum = 0

            for (i in 0..16) {
                // Each of the first 17 digits is multiplied by the weight at the same position and
                // added to the sum.
                sum += Character.digit(cardNo[i], 10) * verify[i]
            }

            val mod = sum % 11
            // The remainder picks the expected last character, e.g. a sum of 23 gives mod 1 and
            // expects "0". The comparison is case-sensitive, so a lowercase "x" never matches.
            val lastChar = arrayOf("1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2")[mod]
            val lastCharStr = cardNo.substring(cardNo.length - 1)

            return lastChar == lastCharStr
        }

        return false
    }

    // 选择人员后的回调
    val selectUserRegist =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A successful selection on the next screen also closes this screen.
            if (it.resultCode == RESULT_OK) {
                finish()
            }
        }

    private fun initSub() {
        viewmodel.idCardRight.observe(this) {
            Log.d("mars", "idCardRight: $it")
            // A value of -1 is ignored, so nothing happens for it.
            if (it == -1) {
                return@observe
            }
            // The error shows only when all three hold: the ID is not 8 characters long, it fails
            // the checksum, and the view model value is not 1.
            if (mViewBinding.etIdCard.text.toString().length != 8 &&
                !validateIdCard(mViewBinding.etIdCard.text.toString()) && it != 1
            ) {
                Log.d("mars", "idCardRi22ght: $it")

                showToast("请填写正确的证件号码")
                return@observe
            }
            // The code is read from the intent again, not from viewmodel.redeemCode.
            val code = intent.getStringExtra("redeemCode")

            // The bean captures the field text at this moment, so edits made while the dialog is
            // open are not sent.
            val bindCardInfo = BindCardInfoBean(
                code, "",
                mViewBinding.etIdCard.text.toString(), mViewBinding.etPhone.text.toString(),
                mViewBinding.etName.text.toString(),
            )

            // Each emission builds a fresh confirmation dialog.
            val dialog = Dialog(this)
            val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_phone, null)
            dialog.setContentView(inflate)
            val etPhone = inflate.findViewById<EditText>(R.id.confirm_phone)
            val btnConfirm = inflate.findViewById<Button>(R.id.btnConfirm)

            btnConfirm.setOnClickListener {
                dialog.dismiss()

                // The dialog is dismissed in both cases. On a mismatch, the cursor moves to the
                // end of the phone field so the user can correct it.
                if (etPhone.text.toString() == mViewBinding.etPhone.text.toString()) {
                    loadingDialog?.showLoading("加载中。。。")
                    imageCompress(bindCardInfo, imagePath)
                } else run {
                    showToast("两次手机号不一致，请重新输入")
                    mViewBinding.etPhone.setSelection(mViewBinding.etPhone.text.length)
                    return@setOnClickListener
                }

            }

            dialog.show()


        }

        viewmodel.status.observe(this) {
            // Only status 1 is handled. Any other value leaves the loading dialog for the message
            // observer to close.
            if (it == 1) {
                // 激活成功
                loadingDialog?.dismiss()
                // The success fragment's callback closes this screen and opens SYHomeActivity.
                CardActivationSuccFragment {
                    finish()

                    val intent = Intent(this, SYHomeActivity::class.java)
                    startActivity(intent)
                }.show(supportFragmentManager, "")
            }
        }

        viewmodel.message.observe(this) {
            loadingDialog?.dismiss()
            // An empty message only closes the loading dialog. A non-empty one shows the failure
            // fragment.
            if (it.length > 0) {
                CardActivationFailFragment(it).show(supportFragmentManager, "")
            }
        }

        viewmodel.renewalRightList.observe(this) {
            if (it == null || it.size == 0) {
                return@observe
            }

            // 显示选择人员文字
            mViewBinding.tvSelectUser.VISIBLE()
        }
    }

    var loadingDialog: PromptDialog? = null


    /**
     * Empty until a preview compression succeeds. The activation tap refuses to proceed while it
     * is empty.
     */
    var imagePath = ""

    private fun pictureSelector() {
        XXPermissions.with(this)
            .permission(PermissionLists.getCameraPermission())
            .request(object : OnPermissionCallback {
                override fun onResult(
                    grantedList: MutableList<IPermission>,
                    deniedList: MutableList<IPermission>
                ) {
                    // Any denied permission stops the flow before the camera opens.
                    if (deniedList.isNotEmpty()) {
                        showToast("获取权限失败，请前往设置处理")
                        return
                    }
                    openGallery()
                }
            })
    }

    private fun openGallery() {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: java.util.ArrayList<LocalMedia?>?) {
                    // Only the first captured item is used. A null result or a null first item
                    // does nothing.
                    result?.get(0)?.apply {
                        Log.i("path", realPath)
                        imageCompress(realPath)
                    }
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Compresses the new photo into cacheDir for the preview. The filter skips empty paths and
     * ".gif" files.
     */
    private fun imageCompress(path: String) {
        Luban.with(this)
            .load(path)
            .ignoreBy(100)
            .setTargetDir(cacheDir.toString())
            .filter { path ->
                return@filter !(TextUtils.isEmpty(path) ||
                        path.lowercase(Locale.getDefault()).endsWith(".gif"))
            }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(index: Int, compressFile: File?) {
                    Log.e("压缩后大小:", " ${compressFile?.length()}")
                    Glide.with(this@CardActivationEnterInfoActivity).load(compressFile?.absolutePath)
                        .into(mViewBinding.ivSelectPic)

                    // Set only on success. A null file resets the path to empty, which blocks
                    // activation.
                    imagePath = compressFile?.absolutePath ?: ""
                }

                override fun onError(index: Int, e: Throwable?) {
                    Log.e("onError:", "${e?.message}")
                    showToast("图片处理失败，请重新拍摄")
                }
            }).launch()
    }


    /**
     * A second compression run on the stored path, done just before upload. The imagePath
     * parameter shadows the field of the same name.
     */
    private fun imageCompress(bean: BindCardInfoBean, imagePath: String) {
        Luban.with(this)
            .load(imagePath)
            .ignoreBy(100)
            .setTargetDir(cacheDir.toString())
            .filter { path ->
                return@filter !(TextUtils.isEmpty(path) ||
                        path.lowercase(Locale.getDefault()).endsWith(".gif"))
            }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {
                }

                override fun onSuccess(index: Int, compressFile: File?) {
                    Log.e("压缩后大小:", " ${compressFile?.length()}")
                    // The compressed file path goes to uploadImg with the bean, and the view model
                    // then reports back through status or message.
                    viewmodel.uploadImg(bean, compressFile?.absolutePath)
                }

                override fun onError(index: Int, e: Throwable?) {
                    Log.e("onError:", "${e?.message}")
                    // On failure the loading dialog is closed here, because no view model result
                    // will arrive to close it.
                    loadingDialog?.dismiss()
                    showToast("图片处理失败，请重新拍摄")
                }
            }).launch()
    }


}
