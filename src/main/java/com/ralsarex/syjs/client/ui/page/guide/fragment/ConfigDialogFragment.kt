/*
 * Dialog for choosing between the test and release environments, with the last choice stored under
 * the "configType" key. On open it shows that earlier choice and preselects the matching radio
 * button. On submit it saves the new choice. When the choice moves between test and release, it
 * also clears login and cached home data. Then it runs the next callback and closes.
 */
package com.ralsarex.syjs.client.ui.page.guide.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.drake.serialize.serialize.deserialize
import com.drake.serialize.serialize.serialize
import com.ralsarex.syjs.client.configTest
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.databinding.DialogConfigBinding
import com.ralsarex.syjs.client.utils.DataStoreUtil

class ConfigDialogFragment : DialogFragment {
    val next: () -> Unit

    constructor(next: () -> Unit) : super() {
        this.next = next
    }

    companion object {
        fun newInstance(next: () -> Unit): ConfigDialogFragment {
            return ConfigDialogFragment(next)
        }
    }

    lateinit var mViewBinding: DialogConfigBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_config, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false);
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value "default" means no environment has been chosen yet.
        val configType = deserialize("configType", "default")
        if (configType != "default") {
            mViewBinding.tvTip.text = "上次使用：$configType"
            if (configType == "test") {
                mViewBinding.rbTest.isChecked = true
            } else {
                mViewBinding.rbRelease.isChecked = true
            }
        } else {
            mViewBinding.tvTip.text = "上次没有选择环境"
        }
        mViewBinding.btnSubmit.setOnClickListener {
            if (mViewBinding.rbTest.isChecked) {
                // Only the test branch calls configTest; release needs no extra call here.
                configTest()
                serialize("configType" to "test")
                // Cache is cleared only when switching between the two environments; a first
                // choice after "default" keeps existing data.
                if (configType == "release") {
                    //清除缓存
                    clearAllCacheInfo()
                }
            } else {
                serialize("configType" to "release")
                if (configType == "test") {
                    //清除缓存
                    clearAllCacheInfo()
                }
            }
            // next runs before dismiss, so the caller continues while the dialog is still
            // attached.
            next()
            dismiss()
        }

    }

    private fun clearAllCacheInfo() {
        // Logs out, then nulls the five cached home-page entries so they are not reused with the
        // other environment.
        DataStoreUtil.logOut()
        serialize("Home_banner" to null)
        serialize("Home_iconList1" to null)
        serialize("Home_iconList2" to null)
        serialize("Home_gonggaoList" to null)
        serialize("Home_huoDongList" to null)
    }
}
