/*
 * Shows a dialog with one or two numbered instructions and, in some cases, a button for binding a
 * physical card. The two constructor titles pick one of four layouts in onViewCreated. cardNo is
 * used only when the bind button opens BindRealCardActivity. Window placement is set twice:
 * onCreateView sets bottom gravity, then onStart, which runs later, sets center gravity, a
 * transparent background and the bottom-style animation, so the center setting is the one that
 * ends up in effect.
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
import com.ralsarex.syjs.client.databinding.FragmentBindRealCardBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.ui.page.qr.BindRealCardActivity

/**
 * 弹窗绑定实体卡页面
 */
class BindRealCardFragment(val title1:String = "",val title2:String = "",val cardNo:String = "") : DialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: FragmentBindRealCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructor values are not saved, so a dialog that the system recreates closes.
        if (savedInstanceState != null) dismiss()
    }
    override fun onStart() {
        super.onStart()
        // dialog is null until the DialogFragment has created it, so each window change here is
        // guarded.
        val window = dialog?.window
        if (window != null) {
            window.setGravity(Gravity.CENTER or Gravity.CENTER)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(R.style.MineMyDialogStyleBottom)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val window = dialog?.window
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.BOTTOM or Gravity.BOTTOM
        // The double-bang needs the dialog and its window to exist when the view is inflated,
        // which holds only when the fragment is shown as a dialog.
        dialog!!.window!!.attributes = layoutParams
        // attachToParent is false because the dialog adds the returned root itself.
        mViewBinding =  DataBindingUtil.inflate(inflater, R.layout.fragment_bind_real_card,container , false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //两个数据都有
        if (title1.isNotEmpty()&&title2.isNotEmpty()) {
            mViewBinding.tvTitle1.text = "${1}、${title1}"
            mViewBinding.tvTitle2.text = "${2}、${title2}"
            mViewBinding.tvTitle1.visibility = View.VISIBLE
            mViewBinding.tvTitle2.visibility = View.VISIBLE

            // With both titles present, the bind button and the third title are hidden, so cardNo
            // is never used in this case.
            mViewBinding.btnBind.visibility = View.GONE
            mViewBinding.space.GONE()
            mViewBinding.tvTitle3.visibility = View.GONE

        }
        //只有title2
        if (title1.isEmpty()&&title2.isNotEmpty()) {
            // title2 moves into the first slot so that the list still starts at number 1.
            mViewBinding.tvTitle1.text = "${1}、${title2}"
            mViewBinding.tvTitle2.visibility = View.GONE
            mViewBinding.btnBind.GONE()
            mViewBinding.space.GONE()
            mViewBinding.tvTitle3.visibility = View.GONE
        }

        //只有title1
        if (title1.isNotEmpty()&&title2.isEmpty()) {
            mViewBinding.tvTitle1.text = "${1}、${title1}"
            // With only title1 given, the second line falls back to fixed text and the bind option
            // is shown.
            mViewBinding.tvTitle2.text = "${2}、${"刷“旅游卡”实体卡入园  "}"
            mViewBinding.btnBind.visibility = View.VISIBLE
            mViewBinding.tvTitle3.visibility = View.VISIBLE
        }

        //啥玩意都没有
        if (title1.isEmpty()&&title2.isEmpty()) {
            // Neither title is given: one fixed line plus the bind button, and tvTitle2 is not
            // touched here.
            mViewBinding.tvTitle1.text = "${1}、${"刷旅游卡入园  "}"
            mViewBinding.btnBind.visibility = View.VISIBLE
            mViewBinding.tvTitle3.visibility = View.VISIBLE
        }

        //取消按钮
        mViewBinding.btnCancle.setOnClickListener {
            dismiss()
        }

        //绑定按钮
        mViewBinding.btnBind.setOnClickListener {
            // cardNo goes under the key "cardNo", which the opened activity must read with the
            // same key; an empty cardNo is passed as it is.
            val intent = Intent(this.requireContext(), BindRealCardActivity::class.java)
            intent.putExtra("cardNo", cardNo)
            startActivity(intent)
            // Dismissing right after starting the activity means the dialog is gone when the user
            // comes back.
            dismiss()
        }

    }

    companion object{
        /**
         * The arguments are held in constructor fields, not a Bundle, so a fragment that the
         * system recreates closes.
         */
        fun newInstance(title1:String,title2:String,cardNo: String): BindRealCardFragment {
            return BindRealCardFragment(title1,title2,cardNo)
        }
    }

}
