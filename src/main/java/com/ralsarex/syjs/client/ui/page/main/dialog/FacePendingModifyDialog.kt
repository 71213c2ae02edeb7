/*
 * Shows a non-cancelable notice whose body text has one highlighted phrase, and a confirm button
 * that runs the constructor callback. Clicking confirm does not dismiss the dialog, so it stays
 * open unless the callback closes it. Back key presses are caught by a key listener and handed to
 * the activity's back dispatcher.
 */
package com.ralsarex.syjs.client.ui.page.main.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.ralsarex.syjs.client.R

class FacePendingModifyDialog(private val confirm: () -> Unit = {}) : DialogFragment() {

    companion object {
        fun newInstance(confirm: () -> Unit) =
            FacePendingModifyDialog(confirm)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The constructor values are not saved, so a dialog that the system recreates closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The dialog is not cancelable, so the back key is passed on to the activity
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Only ACTION_UP is matched, so each press forwards one back event even though the
                // listener also receives the down event.
                requireActivity().onBackPressedDispatcher.onBackPressed()
                true
            } else {
                // Other keys, and the down half of a back press, keep their default handling.
                false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_face_pending_modify, container, false)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // Sets the DialogFragment's own cancelable flag as well as the dialog's.
        isCancelable = false
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val content = "部分景区已启用刷脸入园。为确保顺利核验入园，请提前核对年卡头像。如照片模糊、非正面、有遮挡，将影响刷脸通行，您可点击【去优化】及时更换"
        val spannable = SpannableString(content)
        val highlightText = "去优化"
        // indexOf gives -1 when the phrase is missing, and the guard below then leaves the text
        // uncolored.
        val start = content.indexOf(highlightText)
        if (start >= 0) {
            // With a match at index i, the span covers i up to i+3, the three characters of the
            // phrase. Exclusive ends keep text inserted at either edge uncolored.
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor("#3B8DFF")),
                start,
                start + highlightText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        view.findViewById<TextView>(R.id.tv_content).text = spannable

        view.findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
            confirm()
        }
    }
}
