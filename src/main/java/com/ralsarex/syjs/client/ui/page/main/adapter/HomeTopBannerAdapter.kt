/*
 * Binds BannerBean pages for a banner view. Each page loads picUrl into its image with Glide and,
 * when tapped, routes linkUrl by its form. Network URLs open BrowserActivity with the link under
 * the "url" extra. Other links containing "/pages/" go through the WeChat SDK, and all other links
 * do nothing. getLayoutId supplies the page layout that bindData then binds.
 */
package com.ralsarex.syjs.client.ui.page.main.adapter

import android.content.Intent
import android.webkit.URLUtil

import androidx.databinding.DataBindingUtil

import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.WX_APPID
import com.ralsarex.syjs.client.bean.BannerBean
import com.ralsarex.syjs.client.databinding.LayoutHometopbannerBinding
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class HomeTopBannerAdapter : BaseBannerAdapter<BannerBean>() {
    override fun bindData(
        holder: BaseViewHolder<BannerBean>,
        data: BannerBean,
        position: Int,
        pageSize: Int
    ) {
        val bind = DataBindingUtil.bind<LayoutHometopbannerBinding>(holder.itemView)
        Glide.with(holder.itemView.context).load(data.picUrl).into(bind!!.ivBanner)

        // The context is taken from the view so the click handler can start an activity or create
        // the WeChat API.
        val context = bind.ivBanner.context
        bind.ivBanner.setOnClickListener {
            // A null or empty linkUrl stops the click here.
            if (data.linkUrl.isNullOrEmpty()) {
                return@setOnClickListener
            }
            if (URLUtil.isNetworkUrl(data.linkUrl)){
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url",data.linkUrl.toString())
                context.startActivity(intent)
            }else{
                // Any other link holding a page path is sent to the WeChat SDK as a mini program
                // launch, with linkUrl as the page path.
                val indexOf = data.linkUrl!!.indexOf("/pages/")
                // indexOf returns -1 when "/pages/" is absent, so such links are dropped without
                // any feedback.
                if (indexOf>-1){
                    val api = WXAPIFactory.createWXAPI(context, WX_APPID, true)
                    val req = WXLaunchMiniProgram.Req()
                    req.userName = "YOUR_MINI_PROGRAM_ID"
                    req.path = data.linkUrl
                    req.miniprogramType = 0
                    api.sendReq(req)
                }
            }


        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<BannerBean>) {
        super.onViewAttachedToWindow(holder)

    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.layout_hometopbanner
    }
}
