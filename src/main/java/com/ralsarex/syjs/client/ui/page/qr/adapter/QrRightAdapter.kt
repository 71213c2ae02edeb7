/*
 * Shows a list of right-usage records. Each row has a circle-cropped icon loaded by Glide, the
 * right's name, and a styled line giving how many uses remain. Every bind reads straight from
 * datas, so the rows show whatever the caller last assigned there.
 */
package com.ralsarex.syjs.client.ui.page.qr.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.itxca.spannablex.activateClick
import com.itxca.spannablex.plus
import com.itxca.spannablex.span
import com.itxca.spannablex.spannable
import com.itxca.spannablex.utils.color
import com.ralsarex.syjs.client.bean.CouponInfoBean
import com.ralsarex.syjs.client.bean.RightUsedInfoBean
import com.ralsarex.syjs.client.databinding.ItemQrBottomBinding

class QrRightAdapter : RecyclerView.Adapter<QrRightAdapter.QRBottomHolder>() {
    /**
     * Assigning a new list does not notify the adapter, so the caller must trigger a refresh after
     * replacing it.
     */
    var datas: List<RightUsedInfoBean> = mutableListOf()
    lateinit var block: (data: CouponInfoBean) -> Unit
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QRBottomHolder {
        val bind = ItemQrBottomBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return QRBottomHolder(bind)
    }

    override fun getItemCount() = datas.size

    override fun onBindViewHolder(holder: QRBottomHolder, position: Int) {
        val data = datas[position]
        Glide.with(holder.itemView.context)
            .load(data.icon)
            .apply(RequestOptions.circleCropTransform())
            .into(holder.bind.ivIcon)

        holder.bind.tvTitle.text = data.rightName
        // Remaining count, coloured by whether any uses are left
        holder.bind.tvSubTitle.activateClick(false).text = "剩余".span +
                data.content.toString().spannable {
                    // Only a count of exactly zero takes the first colour; any other value, such
                    // as 3, renders "剩余3次" with the count in the second colour. The click handler
                    // is empty, so the span only styles the number.
                    clickable(if (data.content == 0) "#FF4CA7F8".color else "#FF206AF5".color) { _, _ -> }
                } +
                "次".spannable { }
    }

    class QRBottomHolder(var bind: ItemQrBottomBinding) : RecyclerView.ViewHolder(bind.root)
}
