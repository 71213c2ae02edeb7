/*
 * Builds the home screen: it inflates a view binding, sizes a status-bar spacer, and wires clicks
 * that open BrowserActivity on URL_H5 paths, or LoginWeixinActivity when no token is stored.
 * SYViewModel fetches all the data. initSub subscribes to the view model's lists before homeInit
 * fires the requests, and each result goes to a banner, an icon grid, a bottom list, a notice
 * flipper or a row of activity cards. The page field is shared between the load-more listener,
 * which requests it, and the quanyi observer, which advances it.
 */
package com.ralsarex.syjs.client.ui.page.home.fragment

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.gyf.immersionbar.ImmersionBar
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.bean.SYHomeBaseContentBean
import com.ralsarex.syjs.client.databinding.FragmentSYHomeLayoutBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.account.LoginWeixinActivity
import com.ralsarex.syjs.client.ui.page.home.adapter.SYHomeMainListAdapter
import com.ralsarex.syjs.client.ui.page.home.adapter.SYHomeQuanYiAdapter
import com.ralsarex.syjs.client.ui.page.home.adapter.SYHomeTopBannerAdapter
import com.ralsarex.syjs.client.ui.page.home.viewmodel.SYViewModel
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.ralsarex.syjs.client.utils.DensityUtil
import com.ralsarex.syjs.client.utils.RecycleGridDivider
import com.ralsarex.syjs.client.utils.SpaceItemDecorationStyle2

class SYHomeFragment : Fragment() {

    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewBinding: FragmentSYHomeLayoutBinding

    lateinit var sYHomeMainListAdapter: SYHomeMainListAdapter

    lateinit var sYHomeQuanYiAdapter: SYHomeQuanYiAdapter

    /**
     * Constructed directly with the fragment, so its LiveData belongs to this fragment object; the
     * observers below are bound to viewLifecycleOwner instead.
     */
    val viewModel = SYViewModel()
    /**
     * Next page to request for the bottom list; it starts at 1 and only the quanyiList observer
     * raises it.
     */
    var page = 1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container argument is not used, so the root is inflated without a parent.
        mViewBinding = FragmentSYHomeLayoutBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spacer takes the system status bar height so the top layout begins just below it.
        val lp = mViewBinding.layoutHometop.vStatusBar.layoutParams
        lp.height = ImmersionBar.getStatusBarHeight(requireContext())
        mViewBinding.layoutHometop.vStatusBar.layoutParams = lp

        homeInit()
    }

    private fun homeInit() {
        mViewBinding.layoutHometop.ivBack.setOnClickListener {
            requireActivity().finish()
        }
        mViewBinding.layoutHometop.rlSearch.setOnClickListener {
            // The token is read at click time, so a login finished later takes effect without
            // rebuilding the screen.
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(requireContext(), LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(requireContext(), BrowserActivity::class.java)
                intent.putExtra("url", URL_H5 + "/searchIndex")
                startActivity(intent)
            }
        }
        mViewBinding.layoutHometop.clMsg.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                startActivity(Intent(requireContext(), LoginWeixinActivity::class.java))
            } else {
                val intent = Intent(requireContext(), BrowserActivity::class.java)
                intent.putExtra("url", URL_H5 + "/messageIndex")
                startActivity(intent)
            }
        }
        mViewBinding.layoutHomeGonggao.ivImgright.setOnClickListener {
            val intent = Intent(requireContext(), BrowserActivity::class.java)
            intent.putExtra("url", URL_H5 + "/actIndex")
            startActivity(intent)
        }
        mViewBinding.layoutSyBottom.tvAll.setOnClickListener {
            val intent = Intent(requireContext(), BrowserActivity::class.java)
            intent.putExtra("url", URL_H5 + "/scenicIndex")
            startActivity(intent)
        }
        mViewBinding.layoutHomeGonggao.ivImgright.setOnClickListener {
            val intent = Intent(requireContext(), BrowserActivity::class.java)
            intent.putExtra("url", URL_H5 + "/actIndex")
            startActivity(intent)
        }
        // The banner receives the fragment lifecycle and hides its indicator; create() runs last,
        // after the configuration calls.
        mViewBinding.layoutHometop.bvTopBanner.setAdapter(SYHomeTopBannerAdapter())
            .setLifecycleRegistry(lifecycle).setIndicatorVisibility(View.GONE).create()
        sYHomeMainListAdapter = SYHomeMainListAdapter()
        // The 15 dp grid spacing is converted to pixels for the current screen density.
        mViewBinding.rvMainList.addItemDecoration(
            RecycleGridDivider(
                DensityUtil.dip2px(
                    requireContext(),
                    15f
                )
            )
        )
        mViewBinding.rvMainList.adapter = sYHomeMainListAdapter

        sYHomeQuanYiAdapter = SYHomeQuanYiAdapter()
        mViewBinding.layoutSyBottom.rvBottomList.adapter = sYHomeQuanYiAdapter
        // The 0.5 dp, #DDDDDD divider between bottom-list rows is also converted to pixels.
        mViewBinding.layoutSyBottom.rvBottomList.addItemDecoration(
            SpaceItemDecorationStyle2(
                DensityUtil.dip2px(requireActivity(), .5f),
                "#DDDDDD"
            )
        )

        // skipMemoryCache(true) keeps these two fixed images out of Glide's memory cache.
        Glide.with(this)
            .load("https://oss.example/static/images/hdgl.png")
            .skipMemoryCache(true)
            .into(mViewBinding.layoutSyMid.ivHdgl)
        Glide.with(this)
            .load("https://oss.example/static/images/jqlb.png")
            .skipMemoryCache(true)
            .into(mViewBinding.layoutSyBottom.ivJqlb)

        // Load-more asks for the current page; the closeRefFoot observer then stops the footer
        // animation.
        mViewBinding.refreshLayout.setOnLoadMoreListener {
            viewModel.getQuanyiList(page)
        }
        // Observers are registered before the requests below are started.
        initSub()
        viewModel.getBanner()
        viewModel.getHomeJumpIcon()
        viewModel.getGonggao()
        viewModel.getHotAction()
        viewModel.getQuanyiList(page)
        // The unread count is requested only when a token exists; otherwise msgCount is never set
        // and the badge keeps its layout default.
        if (DataStoreUtil.tokenBean.value != null) {
            viewModel.getMessageNum()
        }
    }

    private fun initSub() {
        viewModel.bannerList.observe(viewLifecycleOwner) {
            mViewBinding.layoutHometop.bvTopBanner.refreshData(it)
        }
        viewModel.homeIconList.observe(viewLifecycleOwner) {
            sYHomeMainListAdapter.setData(it)
        }
        viewModel.gonggaoList.observe(viewLifecycleOwner) {
            initGonggaoList(it)
        }
        viewModel.huoDongList.observe(viewLifecycleOwner) {
            initHuodong(it)
        }
        viewModel.quanyiList.observe(viewLifecycleOwner) {
            // A null result leaves page unchanged, so the next load-more asks for the same page
            // again. For example, page 1 arrives, page becomes 2, and the next pull requests page
            // 2.
            if (it != null) {
                page++
                sYHomeQuanYiAdapter.setData(it)
            }
        }
        viewModel.closeRefFoot.observe(viewLifecycleOwner) {
            mViewBinding.refreshLayout.finishLoadMore()
        }
        viewModel.msgCount.observe(viewLifecycleOwner) {
            // The badge hides only for exactly zero; a null count still shows it.
            if (it != null && it == 0) {
                GONE(mViewBinding.layoutHometop.tvNumber)
            } else {
                VISIBLE(mViewBinding.layoutHometop.tvNumber)
            }
        }
    }

    /**
     * Each notice becomes one inflated row in the flipper, and tapping it opens that notice's
     * detail page.
     */
    private fun initGonggaoList(list: List<SYHomeBaseContentBean>) {
        val vf = mViewBinding.layoutHomeGonggao.vfTip
        for (bean in list) {
            val gonggaoView = LayoutInflater.from(requireContext()).inflate(
                R.layout.layout_home_gonggao, null
            )
            gonggaoView.findViewById<TextView>(R.id.tv_tip).text = bean.title
            gonggaoView.setOnClickListener {
                val intent = Intent(requireContext(), BrowserActivity::class.java)
                // For example, id 12 gives URL_H5 + "/zxDetailIndex?id=12&opt=zx".
                intent.putExtra("url", URL_H5 + "/zxDetailIndex?id=" + bean.id + "&opt=zx")
                startActivity(intent)
            }
            vf.addView(gonggaoView)
        }
        vf.isAutoStart = true
        // Each notice stays visible for 3000 ms before the flipper moves on.
        vf.flipInterval = 3000
        vf.startFlipping()
    }

    /**
     * Each hot activity becomes a card appended to the horizontal row, with its image loaded and
     * its click bound to the bean's own linkUrl.
     */
    private fun initHuodong(list: List<SYHomeBaseContentBean>) {
        val llHuodong = mViewBinding.layoutSyMid.llHuodong
        for (bean in list) {
            val huodongView = LayoutInflater.from(requireContext()).inflate(
                R.layout.item_s_y_home_hot_huodong, null
            )
            val img = huodongView.findViewById<ImageView>(R.id.iv_img)
            // RoundedCorners(8) rounds the corners by 8 pixels.
            Glide.with(requireContext()).load(bean.picUrl)
                .transforms(RoundedCorners(8))
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Returning false lets Glide continue its default failure handling.
                        return false
                    }

                    // Keeps the layout height and scales the width to the image's aspect ratio
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // For example, a 300×150 image gives 2.0; with a layout height of 100 px
                        // the width becomes 200 px.
                        val ratio: Float? =
                            resource?.intrinsicWidth?.toFloat()?.div(resource.intrinsicHeight)
                        val lp = img.layoutParams
                        // A zero intrinsic height gives an infinite or NaN ratio.
                        lp.width = (lp.height * ratio!!).toInt()
                        img.layoutParams = lp
                        // Returning false lets Glide still set the drawable into img after the
                        // resize.
                        return false
                    }
                }).into(img)
            huodongView.setOnClickListener {
                val intent = Intent(requireContext(), BrowserActivity::class.java)
                // Unlike the other links, this uses the full URL stored on the bean rather than a
                // URL_H5 path.
                intent.putExtra("url", bean.linkUrl)
                startActivity(intent)
            }
            llHuodong.addView(huodongView)
        }
    }

}
