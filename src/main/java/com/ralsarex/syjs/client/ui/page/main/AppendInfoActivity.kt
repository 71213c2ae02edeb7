/*
 * Collects an ID card number, name, phone number and one gallery image, then passes them with the
 * launching intent's order code to the view model for upload. Tapping the image runs a chain of
 * steps: a permission request, a single-image gallery pick, Luban compression into the cache
 * directory, and finally a Glide preview that also stores the compressed file's path in imagePath.
 * Submit requires every text field and imagePath to be non-empty, so a compression must succeed
 * before anything is sent. The observed view model status and message then close the screen or
 * show toasts.
 */
package com.ralsarex.syjs.client.ui.page.main

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.bean.AppendInfoBeanReq
import com.ralsarex.syjs.client.databinding.ActivityAppendInfoBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.page.main.core.viewmodel.AppendInfoViewModel
import com.ralsarex.syjs.client.utils.GlideEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.util.ArrayList
import java.util.Locale
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

class AppendInfoActivity : BaseActivity() {

    lateinit var mViewBinding: ActivityAppendInfoBinding

    /**
     * Constructed directly, so each activity instance gets its own view model object.
     */
    val viewmodel: AppendInfoViewModel = AppendInfoViewModel()

    /**
     * Stays empty until a compression succeeds, and the submit check uses that emptiness to block
     * sending without an image.
     */
    var imagePath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityAppendInfoBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            this@AppendInfoActivity.showStatusBar()
        }.init()
        mViewBinding.apply {
            ivBack.setOnClickListener {
                finish()
            }

            ivSelectPic.setOnClickListener {
                pictureSelector()
            }
            // Only status 1 closes the screen; any other value leaves the form open.
            viewmodel.status.observe(this@AppendInfoActivity) {
                if (it == 1) {
                    finish()
                }
            }
            // Empty messages are skipped so no blank toast appears.
            viewmodel.message.observe(this@AppendInfoActivity) {
                if (it.isNotEmpty()) {
                    showToast(this@AppendInfoActivity, it)
                }
            }
            tvSubmit.setOnClickListener {
                // Only checks for zero-length text, so whitespace-only input passes.
                if (etIdCard.text.isEmpty() || etName.text.isEmpty() || etPhone.text.isEmpty() || imagePath.isEmpty()) {
                    showToast(this@AppendInfoActivity, "请填写完整信息")
                    return@setOnClickListener
                }
                // The order code comes from the intent extra and is null if the launcher did not
                // supply it; the second argument is always an empty string here.
                val appendInfoBeanReq = AppendInfoBeanReq(
                    intent.getStringExtra("orderCode"), "", etIdCard.text.toString(), etPhone.text.toString(),
                    etName.text.toString()
                )
                viewmodel.uploadImg(appendInfoBeanReq, imagePath)
            }
        }
    }

    /**
     * 申请权限后打开相册
     */
    private fun pictureSelector() {
        XXPermissions.with(this)
            .permission(PermissionLists.getReadMediaImagesPermission())
            .permission(PermissionLists.getCameraPermission())
            .request(object : OnPermissionCallback {
                override fun onResult(
                    grantedList: MutableList<IPermission>,
                    deniedList: MutableList<IPermission>
                ) {
                    // A denial of either permission, including the camera, blocks the gallery even
                    // if media reading was granted.
                    if (deniedList.isNotEmpty()) {
                        showToast(this@AppendInfoActivity, "获取权限失败，请前往设置处理")
                    } else {
                        openGallery()
                    }
                }
            })
    }

    /**
     * 打开相册
     */
    private fun openGallery() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setMaxSelectNum(1)
            .isGif(false)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    // Only the first selection is used, which matches the limit of one; a null
                    // result ends the callback without changing imagePath.
                    val images = result?.get(0) ?: return
                    val path = images.realPath
                    Log.i("path", path)
                    imageCompress(path)
                }

                override fun onCancel() {

                }

            })
    }

    private fun imageCompress(path: String) {
        // The filter keeps empty paths and paths ending in .gif (in any letter case) out of
        // compression. The value 100 is the size threshold passed to ignoreBy.
        Luban.with(this)
            .load(path)
            .ignoreBy(100)
            .setTargetDir(cacheDir.toString())
            .filter { path ->
                !TextUtils.isEmpty(path) && !path.lowercase(Locale.getDefault()).endsWith(".gif")
            }
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {

                }

                override fun onSuccess(index: Int, compressFile: File?) {
                    Log.e("压缩后大小:", " ${compressFile?.length()}")
                    Glide.with(this@AppendInfoActivity)
                        .load(compressFile?.absolutePath)
                        .into(mViewBinding.ivSelectPic)
                    // A null file yields an empty path, which keeps submit blocked.
                    imagePath = compressFile?.absolutePath ?: ""
                }

                // Failures are only logged, so imagePath keeps any earlier successful image and
                // the preview is not updated.
                override fun onError(index: Int, e: Throwable?) {
                    Log.e("onError:", "${e?.message}")
                }

            }).launch()
    }
}
