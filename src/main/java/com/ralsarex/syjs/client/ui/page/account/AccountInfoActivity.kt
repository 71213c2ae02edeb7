/*
 * Lets the user edit the profile's nickname, birth date and avatar, then submits the changes
 * through AccountInfoViewModel. The starting values come from DataStoreUtil.accountInfoBean.
 * Tapping the avatar leads through a bottom sheet, an explanation dialog and a runtime permission
 * request to the camera or gallery picker, which stores the chosen file in realPath and shows it
 * as a preview. Submitting checks the nickname, builds an UpdataAccountReqBean, shows the loading
 * dialog and hands the bean to imageCompress, which compresses a new avatar before calling
 * updataUserInfo. The screen closes when the view model's status becomes 0; a non-empty message
 * closes the loading dialog and is shown as a toast.
 */
package com.ralsarex.syjs.client.ui.page.account

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.gzuliyujiang.wheelpicker.DatePicker
import com.github.gzuliyujiang.wheelpicker.annotation.DateMode
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.bean.UpdataAccountReqBean
import com.ralsarex.syjs.client.databinding.ActivityAccountinfoBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.page.account.viewmodel.AccountInfoViewModel
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.ralsarex.syjs.client.utils.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import me.leefeng.promptlibrary.PromptDialog
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import java.io.File
import java.util.ArrayList
import java.util.Locale

class AccountInfoActivity : BaseActivity() {
    lateinit var mViewBinding: ActivityAccountinfoBinding
    val viewModel = AccountInfoViewModel()
    /**
     * Local path of the avatar picked on this screen; empty means no picture was picked, so submit
     * falls back to the stored headUrl.
     */
    var realPath: String = ""
    /**
     * Created in onCreate, shown on submit, and dismissed on success, on a non-empty view model
     * message or on compression failure.
     */
    var loadingDialog: PromptDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityAccountinfoBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarDarkFont(true)
        showStatusBar()
        immersionBar.init()
        loadingDialog = PromptDialog(this)
        mViewBinding.ivBack.setOnClickListener {
            finish()
        }
        // Fields are filled from the stored account; if it is null, the views receive null values.
        mViewBinding.tvBirgh.text = DataStoreUtil.accountInfoBean.value?.birth
        mViewBinding.etNickName.setText(DataStoreUtil.accountInfoBean.value?.nickName)
        // Placeholder, error and fallback all use the default head, so a missing or failing URL
        // still shows a circular default avatar.
        Glide.with(this)
            .load(DataStoreUtil.accountInfoBean.value?.headUrl)
            .placeholder(R.mipmap.icon_default_head)
            .error(R.mipmap.icon_default_head)
            .fallback(R.mipmap.icon_default_head)
            .apply(RequestOptions.circleCropTransform())
            .into(mViewBinding.ivImg)
        mViewBinding.rlBirth.setOnClickListener {
            openWheelPicker()
        }
        // Each tap builds a new bottom sheet; each choice first shows an in-app explanation
        // dialog, and only its confirm button goes on to the system permission request.
        mViewBinding.ivImg.setOnClickListener {
            var dialog = BottomSheetDialog(this)
            var inflate =
                LayoutInflater.from(this).inflate(R.layout.layout_getimage_alert_sheet, null)
            dialog.setContentView(inflate)
            inflate.findViewById<View>(R.id.btn_take_photo).setOnClickListener {
                dialog.dismiss()
                val takedialog = Dialog(this)
                // Reuses the shared permission explanation layout; the btnModify button only
                // closes the dialog, so nothing is requested.
                val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_permisson, null)
                takedialog.setContentView(inflate)
                inflate.findViewById<TextView>(R.id.tvTips).text =
                    "水韵旅游需要您同意使用相机权限才能拍摄，用于上传头像"
                inflate.findViewById<Button>(R.id.btnModify)
                    .setOnClickListener { takedialog.dismiss() }
                inflate.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
                    takedialog.dismiss()
                    takePhoto()
                }
                takedialog.show()
            }
            inflate.findViewById<View>(R.id.btn_choose_from_gallery).setOnClickListener {
                dialog.dismiss()
                val choosedialog = Dialog(this)
                val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_permisson, null)
                choosedialog.setContentView(inflate)
                inflate.findViewById<TextView>(R.id.tvTips).text =
                    "水韵旅游需要您同意使用存储权限才能查看和选择相册里的图片，用于上传头像"
                inflate.findViewById<Button>(R.id.btnModify)
                    .setOnClickListener { choosedialog.dismiss() }
                inflate.findViewById<Button>(R.id.btnConfirm).setOnClickListener {
                    choosedialog.dismiss()
                    pictureSelector()
                }
                choosedialog.show()
            }
            inflate.findViewById<View>(R.id.btn_cancel).setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        mViewBinding.tvSubmit.setOnClickListener {
            // The length check runs on the untrimmed text, so spaces count: eleven characters
            // including surrounding spaces are rejected even if the trimmed name is shorter.
            if (mViewBinding.etNickName.text.length > 10) {
                this.showToast("昵称不能超过10个字符")
                return@setOnClickListener
            }
            if (mViewBinding.etNickName.text.trim().toString() == "") {
                this.showToast("昵称不能为空")
                return@setOnClickListener
            }
            // The birth date is sent twice: once with dashes removed, so "1990-05-07" becomes
            // "19900507", and once as shown. The head URL is realPath when a picture was picked,
            // otherwise the stored one.
            val updataAccountReqBean =
                UpdataAccountReqBean(
                    mViewBinding.tvBirgh.text.toString().replace("-", ""),
                    if (realPath == "") DataStoreUtil.accountInfoBean.value?.headUrl else realPath,
                    DataStoreUtil.accountInfoBean.value?.id,
                    mViewBinding.etNickName.text.toString().trim(),
                    mViewBinding.tvBirgh.text.toString()
                )
            // The dialog stays up until one of the observers below or the compression error path
            // dismisses it.
            loadingDialog?.showLoading("加载中。。。")
            imageCompress(updataAccountReqBean)
        }
        // Only status 0 counts as success; any other value leaves the loading dialog open unless a
        // message arrives.
        viewModel.status.observe(this) {
            if (it == 0) {
                loadingDialog?.dismiss()
                showToast("保存成功")
                finish()
            }
        }
        // A non-empty message ends loading and is shown as a toast, but the screen stays open so
        // the user can retry.
        viewModel.message.observe(this) {
            if (it.isNotEmpty()) {
                loadingDialog?.dismiss()
                showToast(it)
            }
        }
    }

    private fun openWheelPicker() {
        val picker = DatePicker(this)
        (picker.wheelLayout).apply {
            setDateMode(DateMode.YEAR_MONTH_DAY)
            setDateFormatter(UnitDateFormatter())
            // Selectable dates run from 1 January, fifty years before the current year, up to
            // today, with today preselected.
            setRange(
                DateEntity.target(
                    DateEntity.today().year - 50,
                    1,
                    1
                ), DateEntity.today(),
                DateEntity.today()
            )
            setCurtainEnabled(true)
        }
        (picker.wheelLayout).setResetWhenLinkage(false)
        // The pick only updates the label; submit reads the value back from tvBirgh.
        picker.setOnDatePickedListener { year, month, day ->
            Log.e("picked", year.toString() + "-" + month + "-" + day)
            // Month and day are zero-padded. For example, 1990, 5, 7 becomes "1990-05-07".
            val date = year.toString() + "-" + (if (month < 10) "0" + month else month.toString()) + "-" + (if (day < 10) "0" + day else day.toString())
            mViewBinding.tvBirgh.text = date
        }
        picker.show()
    }

    private fun takePhoto() {
        val dialog = Dialog(this)
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_tip_layout, null)
        dialog.setContentView(inflate)
        inflate.findViewById<TextView>(R.id.message).text =
            " 相机权艰使用说明:\n为实现用于拍照更换头像功能"
        // Places the explanation as a full-width banner at the top, with 32 px padding and no
        // window background, while the system permission prompt is shown.
        dialog.window?.run {
            setGravity(Gravity.TOP)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(null)
            decorView?.setPadding(32, 32, 32, 32)
        }
        dialog.show()
        XXPermissions.with(this)
            .permission(PermissionLists.getCameraPermission())
            .request(object : OnPermissionCallback {
                override fun onResult(
                    grantedList: List<IPermission>,
                    deniedList: List<IPermission>,
                ) {
                    // The banner is closed on every result; any denied permission stops the flow
                    // with a toast instead of opening the camera.
                    dialog.dismiss()
                    if (deniedList.isNotEmpty()) {
                        showToast("获取拍照权限失败，请前往设置处理")
                        return
                    }
                    RealtakePhoto()
                }
            })
    }


    private fun pictureSelector() {
        val dialog = Dialog(this, R.style.getImageDialogTheme)
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_tip_layout, null)
        dialog.setContentView(inflate)
        inflate.findViewById<TextView>(R.id.message).text =
            " 相机权艰使用说明:\n为实现用于选择照片更换头像功能"
        dialog.window?.run {
            setGravity(Gravity.TOP)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(null)
            decorView?.setPadding(32, 32, 32, 32)
        }
        dialog.show()
        // Follows the same banner-plus-request pattern as takePhoto, but asks to read images, and
        // success opens the gallery.
        XXPermissions.with(this)
            .permission(PermissionLists.getReadMediaImagesPermission())
            .request(object : OnPermissionCallback {
                override fun onResult(
                    grantedList: List<IPermission>,
                    deniedList: List<IPermission>,
                ) {
                    dialog.dismiss()
                    if (deniedList.isNotEmpty()) {
                        showToast("获取相册权限失败，请前往设置处理")
                        return
                    }
                    openGallery()
                }
            })
    }

    /**
     * 打开相册选择图片
     */
    private fun openGallery() {
        // Allows a single image, with no camera tile and no GIFs, loaded through the project's
        // Glide engine.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .isDisplayCamera(false)
            .setMaxSelectNum(1)
            .isGif(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // Inside apply, realPath resolves to the picked LocalMedia's field; it is
                    // copied into the activity's realPath before the circular preview is loaded.
                    result?.get(0)?.apply {
                        Log.i("path", realPath)
                        this@AccountInfoActivity.realPath = realPath
                        Glide.with(this@AccountInfoActivity).load(realPath)
                            .apply(RequestOptions.circleCropTransform())
                            .into(mViewBinding.ivImg)
                    }
                }

                // Cancelling keeps any earlier realPath and preview.
                override fun onCancel() {
                }

            })
    }

    /**
     * Opens the camera directly; the captured image is handled the same way as a gallery pick.
     */
    private fun RealtakePhoto() {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    result?.get(0)?.apply {
                        Log.i("path", realPath)
                        this@AccountInfoActivity.realPath = realPath
                        Glide.with(this@AccountInfoActivity).load(realPath)
                            .apply(RequestOptions.circleCropTransform())
                            .into(mViewBinding.ivImg)
                    }
                }

                override fun onCancel() {
                }

            })
    }

    private fun imageCompress(bean: UpdataAccountReqBean) {
        // An unchanged avatar, including the case where both values are null, is sent as is
        // without compression.
        if (bean.headUrl == DataStoreUtil.accountInfoBean.value?.headUrl) {
            viewModel.updataUserInfo(bean)
        } else {
            // Luban writes its output into the app cache directory; ignoreBy(100) leaves images
            // below that size threshold, in kilobytes, uncompressed, and the filter rules out
            // empty paths and GIFs.
            Luban.with(this)
                .load(bean.headUrl)
                .ignoreBy(100)
                .setTargetDir(cacheDir.toString())
                .filter { path ->
                    !(TextUtils.isEmpty(path) || path.lowercase(Locale.getDefault())
                        .endsWith(".gif"))
                }
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {
                    }

                    // Only this callback sends the update. If compression fails, nothing is sent
                    // and the loading dialog closes with a failure toast.
                    override fun onSuccess(index: Int, compressFile: File?) {
                        Log.e("压缩后大小:", " " + compressFile?.length())
                        // The request then carries the compressed file's local path instead of the
                        // picked file's path.
                        bean.headUrl = compressFile?.absolutePath
                        viewModel.updataUserInfo(bean)
                    }

                    override fun onError(index: Int, e: Throwable?) {
                        Log.e("onError:", e?.message.toString())
                        loadingDialog?.dismiss()
                        showToast("保存失败")
                    }
                })
                .launch()
        }
    }
}
