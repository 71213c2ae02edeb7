/*
 * Supplies the pages of a banner built on BaseBannerAdapter. Each page uses layout_hometopbanner,
 * shows the BannerBean picture through Glide, and opens BrowserActivity with the bean's link when
 * tapped.
 */
package com.ralsarex.syjs.client.ui.page.home.adapter

import android.content.Intent
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.bean.BannerBean
import com.ralsarex.syjs.client.databinding.LayoutHometopbannerBinding
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class SYHomeTopBannerAdapter : BaseBannerAdapter<BannerBean>() {


    override fun bindData(holder: BaseViewHolder<BannerBean>, data: BannerBean, position: Int, pageSize: Int) {
        // bind attaches a data binding to the item view that the library has already inflated from
        // getLayoutId, so that layout must be a data-binding layout.
        val binding = DataBindingUtil.bind<LayoutHometopbannerBinding>(holder.itemView)
        Glide.with(holder.itemView.context).load(data.picUrl).into(binding!!.ivBanner)
        binding.ivBanner.setOnClickListener {
            // The context is read when the click happens and is used both to build the intent and
            // to start the activity.
            val context = holder.itemView.context
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("url", data.linkUrl.toString())
            context.startActivity(intent)
        }
    }

    /**
     * viewType is ignored, so every banner page is inflated from the same layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.layout_hometopbanner
    }
    override fun onViewAttachedToWindow(holder: BaseViewHolder<BannerBean>) {
        super.onViewAttachedToWindow(holder)
    }

}
