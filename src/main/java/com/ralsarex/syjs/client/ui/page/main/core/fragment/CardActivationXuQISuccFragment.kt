/*
 * Uses the same dialog setup as the activation success dialog and adds a validity line built from
 * data. onViewCreated reads the two dates, picks one of four texts, and hides the line when the
 * text is empty. Like onConfirm, data lives only in this instance, so a recreated dialog has null
 * data and shows no line.
 */
package com.ralsarex.syjs.client.ui.page.main.core.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ralsarex.syjs.client.bean.OrderAddResultBean
import com.ralsarex.syjs.client.databinding.FragmentCardActivationXuqiSuccBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.utils.DensityUtil

/**
 * 续期成功弹窗: shows the new validity period from [data]. Only the confirm button closes it;
 * [onConfirm] runs before dismiss.
 */
class CardActivationXuQISuccFragment(
    val data: OrderAddResultBean? = null,
    val onConfirm: () -> Unit = {}
) : DialogFragment() {

    lateinit var mViewBinding: FragmentCardActivationXuqiSuccBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentCardActivationXuqiSuccBinding.inflate(inflater, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        return mViewBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            DensityUtil.dip2px(requireContext(), 300f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null data or a null date counts as an empty string.
        val start = data?.startDate.orEmpty()
        val end = data?.endDate.orEmpty()
        // Whichever end of the period the server sent is shown; with neither the line goes.
        mViewBinding.tvTime.text = when {
            // For start "A" and end "B" this gives "有效期：A 至 B". With only end "B" it gives
            // "有效期至：B".
            start.isNotEmpty() && end.isNotEmpty() -> "有效期：$start 至 $end"
            end.isNotEmpty() -> "有效期至：$end"
            start.isNotEmpty() -> "生效日期：$start"
            else -> ""
        }
        // Checks the text just set, so both the else branch and a null data remove the line
        // instead of leaving an empty row.
        if (mViewBinding.tvTime.text.isEmpty()) {
            mViewBinding.tvTime.GONE()
        }
        mViewBinding.btnConfirm.setOnClickListener {
            // onConfirm runs while the dialog is still attached, before dismiss.
            onConfirm()
            dismiss()
        }
    }
}
