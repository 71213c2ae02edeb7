package com.ralsarex.syjs.client.utils

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.ralsarex.syjs.client.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.simple.SimpleComponent

/**
 * Pull-to-refresh header of the home page: the animated home_top_gif, centred in a 60dp strip.
 */
class GifHeader(context: Context) : SimpleComponent(context, null, 0), RefreshHeader {

    private val imageView = ImageView(context)

    init {
        gravity = Gravity.CENTER
        // The strip is 60dp and the image 50dp, which leaves 5dp above and below.
        minimumHeight = DensityUtil.dip2px(context, 60f)
        val size = DensityUtil.dip2px(context, 50f)
        addView(imageView, RelativeLayout.LayoutParams(size, size).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        })
        // FIT_CENTER keeps the whole frame inside the 50dp square. The application context below
        // ties the load to the app, not to the page.
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Glide plays the resource as an animation when it is a GIF, else shows it as an image.
        Glide.with(context.applicationContext).load(R.mipmap.home_top_gif).into(imageView)
    }
}
