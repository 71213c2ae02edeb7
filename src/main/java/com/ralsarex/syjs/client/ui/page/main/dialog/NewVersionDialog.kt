/*
 * Shows an update prompt for a VersionResBean that the caller must place in the arguments under
 * "versionResBean", since both onViewCreated and downloadApk cast it without a null check. Tapping
 * update asks XXPermissions for the install-packages permission, then downloads the APK into the
 * app cache with FileDownloader, and on completion hands it to the system installer through a
 * FileProvider URI. The dialog cannot be left by outside taps or the back key. During the download
 * the button row is hidden and pbLength shows the progress. onCreateView must run first because
 * every later step uses the lateinit binding.
 */
package com.ralsarex.syjs.client.ui.page.main.dialog

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.ralsarex.syjs.client.bean.VersionResBean
import com.ralsarex.syjs.client.databinding.DialogVersionBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.extensions.showToast
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import java.io.File

/**
 * 新版本dialog
 */
class NewVersionDialog : DialogFragment() {
    lateinit var mViewBinding: DialogVersionBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = DialogVersionBinding.inflate(inflater)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //dialog点击外部不能消失，返回键不能关闭dialog
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or a value of another type makes this cast throw, so the dialog
        // cannot be shown without the bean.
        val bean = arguments?.getSerializable("versionResBean") as VersionResBean
        if (bean.status == "2") {//状态为2时不显示取消按钮
            GONE(mViewBinding.btnCancle)
        }

        mViewBinding.tvTip.text = bean.des

        //点击取消按钮
        mViewBinding.btnCancle.setOnClickListener {

            dismiss()
        }

        mViewBinding.ivClose.setOnClickListener {
            //不更新就杀进程
            Process.killProcess(Process.myPid());
        }

        //点击更新按钮
        mViewBinding.btnSubmit.setOnClickListener {
            downloadAndInstallApk()
        }

    }

    /**
     * 申请安装权限后下载安装
     */
    private fun downloadAndInstallApk() {
        // onResult receives both lists. Any entry in deniedList stops the flow with a toast, so
        // the download starts only when nothing was denied.
        XXPermissions.with(this)
            .permission(PermissionLists.getRequestInstallPackagesPermission())
            .request(object : OnPermissionCallback {
                override fun onResult(grantedList: List<IPermission?>, deniedList: List<IPermission?>)
                {
                    if (deniedList.isNotEmpty()){
                        showToast("获取安装权限失败，请前往设置处理")
                        return
                    }

                    downloadApk()
                }
            })
    }

    /**
     * 下载安装apk
     */
    private fun downloadApk() {
        // Hiding the button row while the download runs keeps update from being tapped again and
        // starting a second download.
        GONE(mViewBinding.llBtnLayout)
        VISIBLE(mViewBinding.pbLength)
        // The bean is read from arguments again rather than kept in a field, so it has the same
        // precondition as onViewCreated.
        val bean = arguments?.getSerializable("versionResBean") as VersionResBean
        //创建下载目录
        val destFolder = File("${requireContext().cacheDir}/newVersion/")
        if (!destFolder.exists()) {
            destFolder.mkdir()
        }

        // setup must be called with a context before getImpl is used to create the task.
        FileDownloader.setup(requireContext())

        FileDownloader
            .getImpl()
            .create(bean.uploadUrl)
            .setPath("$destFolder" + "/" + "${System.currentTimeMillis()}.apk")
            .setListener(object : FileDownloadListener() {
                override fun pending(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                }

                override fun progress(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {

                    // This converts bytes to a percentage in float before truncating. For example,
                    // 512 of 2048 bytes gives 0.25 × 100 = 25.
                    mViewBinding.pbLength.progress = (soFarBytes.toFloat() / totalBytes * 100.0f).toInt()
                }

                override fun completed(task: BaseDownloadTask?) {
                    // task.path is the path passed to setPath above, so the installer gets the
                    // file that was just written.
                    installApk(File(task?.path))
                }

                override fun paused(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {

                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    e?.printStackTrace()
                    // The buttons come back, so the user can try again or, unless forced, cancel.
                    VISIBLE(mViewBinding.llBtnLayout)
                    GONE(mViewBinding.pbLength)
                    showToast("下载失败")
                }

                override fun warn(task: BaseDownloadTask?) {
                }

            }).start()
    }


    /**
     * 安装应用（请保证用的应用有自己权限）
     * @param apkFile
     */
    fun installApk(apkFile: File) {
        var intent = Intent(Intent.ACTION_VIEW)
        // Assigning flags replaces any earlier flags. The installer gets read access only to this
        // content URI, not to the cache directory.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        //注意这里是获取应用id，然后加了个.fileProvider
        val data: Uri = FileProvider.getUriForFile(
            requireContext(),
            requireContext().packageName + ".fileProvider", apkFile
        )
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        //将安装结果返回给宿主Activity处理
        requireActivity().startActivityForResult(intent, 1638);
    }

    companion object {
        fun newInstance(): NewVersionDialog {
            return NewVersionDialog()
        }
    }
}
