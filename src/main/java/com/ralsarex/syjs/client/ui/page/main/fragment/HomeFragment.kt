/*
 * Builds the home screen: a collapsing header with status-bar spacing, top and middle banners, an
 * icon row, a rotating notice list, a message badge and a paged content area. onViewCreated sizes
 * the spacers, then runs initView to create adapters and click handlers, then initSub to observe
 * the view model's LiveData, then homeRefresh to fire the requests whose results those observers
 * render. The order matters because the observers write into adapters and views that initView sets
 * up. Pull-to-refresh reruns homeRefresh. Screens that need a login check DataStoreUtil.tokenBean
 * first and open the WeChat login screen when it is null.
 */
package com.ralsarex.syjs.client.ui.page.main.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.bean.HomeFlagByChannelTypeBean
import com.ralsarex.syjs.client.bean.SYHomeBaseContentBean
import com.ralsarex.syjs.client.databinding.FragmentHomeBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.INVISIBLE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.account.LoginWeixinActivity
import com.ralsarex.syjs.client.ui.page.main.NoticeCenterActivity
import com.ralsarex.syjs.client.ui.page.main.adapter.HomeMainList1Adapter
import com.ralsarex.syjs.client.ui.page.main.adapter.HomeTopBannerAdapter
import com.ralsarex.syjs.client.ui.page.main.adapter.HomeVPAdapter
import com.ralsarex.syjs.client.ui.page.main.viewmodel.HomeFragmentViewModel
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.ralsarex.syjs.client.utils.DensityUtil
import com.ralsarex.syjs.client.utils.GifHeader

class HomeFragment : Fragment() {
    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    lateinit var mViewBinding: FragmentHomeBinding

    /**
     * Created in initView; the homeIconListLine observer reads it, so initView has to run before
     * initSub.
     */
    lateinit var mainIconLine1Adapter: HomeMainList1Adapter

    val viewModel: HomeFragmentViewModel =
        HomeFragmentViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 使用视图绑定的方式加载视图
        mViewBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_home,
            container,
            false
        );
        return mViewBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statusBarHeight = ImmersionBar.getStatusBarHeight(requireContext());
        // Makes the header's spacer exactly as tall as the system status bar, so header content
        // starts below it.
        mViewBinding.includeHomeHander.vStatusBar.layoutParams =
            mViewBinding.includeHomeHander.vStatusBar.layoutParams.apply {
                height = statusBarHeight
            }
        // The sticky spacer starts at zero height and only grows as the app bar collapses.
        mViewBinding.includeSticky.viewStatusBar.layoutParams.height = 0
        mViewBinding.appbar.addOnOffsetChangedListener { appBarLayout, verticalOffset -> //verticalOffset<0
            // Grow the sticky status bar spacer in proportion to how far the app bar has collapsed
            val total = appBarLayout.totalScrollRange;
            // Scales collapse progress to the status bar height. With totalScrollRange 300,
            // statusBarHeight 60 and verticalOffset -150, the result is 0.5 × 60 = 30 px; fully
            // collapsed at -300 it is 60. A range of 0 yields 0 instead of dividing by zero.
            val value =
                if (total == 0) 0F else (-verticalOffset.toFloat() / total.toFloat()) * statusBarHeight
            val layoutParams = mViewBinding.includeSticky.viewStatusBar.layoutParams;
            val current = value.toInt();
            // Returns early when the height is unchanged, since assigning layoutParams requests a
            // new layout on every scroll callback.
            if (layoutParams.height == current) {
                return@addOnOffsetChangedListener;
            }
            layoutParams.height = current
            mViewBinding.includeSticky.viewStatusBar.layoutParams = layoutParams;
        }
        // initView must come before initSub and homeRefresh, because observers and requests rely
        // on the adapters and banners it creates.
        initView();

        initSub();

        homeRefresh();
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * Starts every home data request. Results arrive through the observers registered in initSub
     * rather than being returned here. Also used by pull-to-refresh.
     */
    private fun homeRefresh() {
        viewModel.getGIfBg();
        viewModel.selectAdvertiseInfoListForTopBanner();
        viewModel.getHomeJumpIconLine1();
        viewModel.getGonggao();
        viewModel.getHotAction();
        // Puts a new HomeVPAdapter on the pager, so the content pages are rebuilt on each refresh.
        initVpContent();
        viewModel.selectHomeFlagByChannelType();
        viewModel.selectAdvertiseInfoListForMidBanner()
        // The unread message count is requested only while a login token is present.
        DataStoreUtil.tokenBean.value?.let {
            viewModel.getMessageNum()
        }
    }

    private fun initSub() {
        // LiveData also delivers the current token when observation starts, so the pager is
        // rebuilt then and again on every login state change.
        DataStoreUtil.tokenBean.observe(viewLifecycleOwner) {
            initVpContent();

        }
        viewModel.gifBg.observe(viewLifecycleOwner) {
            it?.run {
                Glide.with(requireContext()).load(it).into(mViewBinding.includeHomeHander.ivGifBg);

            }
        }
        viewModel.bannerTopList.observe(viewLifecycleOwner) {
            it?.run {
                mViewBinding.includeHomeHander.bvpTopBanner.refreshData(it)
            }

        }
        viewModel.homeIconListLine.observe(viewLifecycleOwner) {
            it?.run {
                mainIconLine1Adapter.setData(it);
            }

        }
        viewModel.gonggaoList.observe(viewLifecycleOwner) {
            initGonggaoList(it);
        }
        viewModel.msgCount.observe(viewLifecycleOwner) {
            // A count of 0 hides the badge but keeps its space. Any other value, including null,
            // shows it.
            when (it) {
                0 -> {
                    mViewBinding.includeHomeHander.tvNumber.INVISIBLE();
                }
                else -> {
                    mViewBinding.includeHomeHander.tvNumber.VISIBLE();
                }
            }
        }
        viewModel.homeFlagByChannelType.observe(viewLifecycleOwner) {
            it?.run {
                initHomeFlagByChannelType(it);
            }
        }
        viewModel.bannerMidList.observe(viewLifecycleOwner) {
            // A null or empty list hides the whole middle banner container rather than showing an
            // empty banner.
            if (it == null || it.isEmpty()) {
                mViewBinding.includeHomeHander.clMid.GONE();
            } else {
                mViewBinding.includeHomeHander.clMid.VISIBLE();
                mViewBinding.includeHomeHander.bvpMidBanner.refreshData(it);
            }
        }
    }

    private fun initHomeFlagByChannelType(it: List<HomeFlagByChannelTypeBean>) {

    }

    private fun initView() {
        mViewBinding.includeHomeHander.ivLogo.setOnClickListener {
        }
        // finishRefresh is called right after the requests start, so the header closes without
        // waiting for the data.
        mViewBinding.srlRefresh.setOnRefreshListener {
            homeRefresh();
            mViewBinding.srlRefresh.finishRefresh();
        }
        mViewBinding.srlRefresh.setRefreshHeader(GifHeader(requireContext()));
        // Search needs a login: without a token it opens the login screen, otherwise it opens the
        // search page in the in-app browser.
        mViewBinding.includeHomeHander.rlSearch.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                val intent = Intent(requireContext(), LoginWeixinActivity::class.java);
                startActivity(
                    intent
                )
            } else {
                val intent = Intent(requireContext(), BrowserActivity::class.java);
                intent.putExtra("url", URL_H5 + "/searchIndex")
                startActivity(
                    intent
                )
            }

        };
        mViewBinding.includeHomeHander.indicatorView
            .setIndicatorGap(DensityUtil.dip2px(requireContext(), 4.0f))
            .setIndicatorDrawable(
                R.mipmap.shape_main_banner_normal,
                R.mipmap.shape_main_banner_selecter
            )

        // Attaches the top banner to the indicator view set up just above. Its data comes later
        // from the bannerTopList observer via refreshData.
        mViewBinding.includeHomeHander.bvpTopBanner.setAdapter(HomeTopBannerAdapter())
            .setLifecycleRegistry(lifecycle)
            .setIndicatorView(mViewBinding.includeHomeHander.indicatorView)
            .setIndicatorSlideMode(0)
            .setIndicatorVisibility(View.VISIBLE)
            .setIndicatorGravity(0)
            .create();
        mainIconLine1Adapter = HomeMainList1Adapter();

        mViewBinding.includeHomeHander.rvMainIconList1.adapter = mainIconLine1Adapter;
        // Same login gate as search, leading to the notice center when a token exists.
        mViewBinding.includeHomeHander.clMsg.setOnClickListener {
            if (DataStoreUtil.tokenBean.value == null) {
                val intent = Intent(requireContext(), LoginWeixinActivity::class.java);
                startActivity(
                    intent
                )
            } else {
                val intent = Intent(requireContext(), NoticeCenterActivity::class.java);
                startActivity(
                    intent
                )
            }
        }
        mViewBinding.includeHomeHander.clNoticeFlag.setOnClickListener {
            val intent = Intent(requireContext(), BrowserActivity::class.java);
            intent.putExtra("url", URL_H5 + "/actIndex")
            startActivity(
                intent
            )
        }

        // The middle banner reuses the top banner's adapter type with its indicator hidden. It is
        // filled, or hidden, by the bannerMidList observer.
        mViewBinding.includeHomeHander.bvpMidBanner.setAdapter(HomeTopBannerAdapter())
            .setLifecycleRegistry(lifecycle)
            .setIndicatorVisibility(View.GONE)
            .create();


        mViewBinding.includeContent.vpContent.adapter = HomeVPAdapter(this);
        // Keeps one page on each side of the current page created.
        mViewBinding.includeContent.vpContent.offscreenPageLimit = 1;
        // “可选” 建立附着关系
        ViewPager2Delegate.install(mViewBinding.includeContent.vpContent, null);

    }

    /**
     * Rebuilds the flipper from scratch on each emission. A null list returns early and leaves the
     * previous entries in place.
     */
    private fun initGonggaoList(it: List<SYHomeBaseContentBean>?) {
        if (it == null) return;
        // Clearing first stops repeated refreshes from piling up duplicate notices.
        mViewBinding.includeHomeHander.vfTip.removeAllViews()
        it.forEach {
            // Captured per item, so each view's click handler opens the detail page for its own
            // notice id.
            val data = it
            val view: LinearLayout =
                LayoutInflater.from(requireContext())
                    .inflate(
                        R.layout.layout_home_gonggao,
                        null
                    ) as LinearLayout;
            view.findViewById<TextView>(R.id.tv_tip).text = it.title;
            view.setOnClickListener {
                val intent = Intent(requireContext(), BrowserActivity::class.java);
                // Opens the notice detail page, passing the item's id and opt=zx as query
                // parameters.
                intent.putExtra("url", URL_H5 + "/zxDetailIndex?id=${data.id}&opt=zx")
                startActivity(
                    intent
                )
            }
            mViewBinding.includeHomeHander.vfTip.addView(
                view,
            )
        }
        mViewBinding.includeHomeHander.vfTip.isAutoStart = true;
        // Each notice stays on screen for 3000 ms before the flipper moves to the next one.
        mViewBinding.includeHomeHander.vfTip.flipInterval = 3000;
        mViewBinding.includeHomeHander.vfTip.startFlipping();
    }


    /**
     * Replacing the adapter discards the old page fragments and creates new ones through
     * HomeVPAdapter.
     */
    private fun initVpContent() {
        mViewBinding.includeContent.vpContent.adapter = HomeVPAdapter(this);
    }
}
