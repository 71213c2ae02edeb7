/*
 * Shows a bottom sheet where the user picks one entry from a list of BindCardBean items and
 * confirms it through the block callback. The adapter holds the same bean objects as the caller's
 * list, so isCheck changes made in the dialog are visible outside it. Cancel therefore restores
 * the selection recorded when the view was created. Confirming passes the checked bean's id to
 * block, while the remaining buttons only close the dialog, one of them first opening
 * UserListActivity.
 */
package com.ralsarex.syjs.client.ui.page.qr.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.bean.BindCardBean
import com.ralsarex.syjs.client.databinding.FragmentChagneuserBinding
import com.ralsarex.syjs.client.extensions.showToast
import com.ralsarex.syjs.client.ui.page.qr.UserListActivity
import com.ralsarex.syjs.client.ui.page.qr.adapter.UserChangeAdapter
import com.ralsarex.syjs.client.utils.DensityUtil

/**
 * 切换用户弹窗
 */
class UserChangeFragment(val list:List<BindCardBean> = emptyList(),val block:(Int)->Unit = {}) : DialogFragment() {

    lateinit var mViewBinding: FragmentChagneuserBinding
    // Created together with the fragment; its data is filled from list in onViewCreated.
    val adapter = UserChangeAdapter()
    // -1 means that no bean was checked when the view was created.
    var firstCheck = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructor values are not saved, so a dialog that the system recreates closes.
        if (savedInstanceState != null) dismiss()
    }
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            // Full width, with a fixed height of 400 converted through DensityUtil.dip2px.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.dip2px(window.context,400f))
            window.setGravity(Gravity.BOTTOM or Gravity.BOTTOM)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.MineMyDialogStyleBottom)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog?.window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM or Gravity.BOTTOM
        dialog!!.window!!.attributes = layoutParams
        mViewBinding =  DataBindingUtil.inflate(inflater, R.layout.fragment_chagneuser,container , false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化之前第一个选中项 也就是最初的正确的那个
        list.forEachIndexed { index, bindCardBean ->
            if (bindCardBean.isCheck) {
                firstCheck = index
            }
        }
        // addAll adds references, not copies, so adapter.datas and list point at the same bean
        // objects.
        adapter.datas.addAll(list)
        mViewBinding.rvUserList.adapter = adapter
        mViewBinding.btnCancle.setOnClickListener {
            //取消按钮就的清空原来所有的选中
            list.forEach {
                it.isCheck = false
            }
            if (firstCheck!=-1) {
                list[firstCheck].isCheck = true
            }
            dismiss()
        }
        mViewBinding.btnUse.setOnClickListener {
            // 0 stands for no selection, so a checked bean whose id is 0 counts as none. With
            // several beans checked, the id of the last one is used.
            var checkID = 0
            adapter.datas.forEach {
                if (it.isCheck) {
                    checkID = it.id
                }
            }
            if (checkID == 0) {
                showToast("请选择用户")
            }else{
                // block receives the chosen id before the dialog closes; no other button calls it.
                block.invoke(checkID)
                dismiss()
            }
        }
        mViewBinding.btnOpenAdd.setOnClickListener {
            // Closes without resetting isCheck, unlike cancel.
            dismiss()
        }
        mViewBinding.tvGuanli.setOnClickListener {
            // Opens the user list screen and closes the dialog, also without restoring the
            // original selection.
            startActivity(Intent(requireContext(),UserListActivity::class.java))
            dismiss()
        }
    }

    companion object{
        /**
         * The list and callback are kept in fields, not a Bundle, so a fragment that the system
         * recreates closes.
         */
        fun newInstance(list: List<BindCardBean>,block:(Int)->Unit): UserChangeFragment {
            return UserChangeFragment(list,block)
        }
    }

}
