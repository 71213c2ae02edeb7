package com.ralsarex.syjs.client.ui.page.main

import android.os.Bundle
import androidx.core.view.isVisible
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.ktx.showStatusBar
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.base.BaseActivity
import com.ralsarex.syjs.client.bean.NoticeCenterBeanReq
import com.ralsarex.syjs.client.databinding.ActivityNoticeCenterBinding
import com.ralsarex.syjs.client.extensions.GONE
import com.ralsarex.syjs.client.extensions.VISIBLE
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.ui.noticeJump
import com.ralsarex.syjs.client.ui.page.main.adapter.NoticeCenterOrderAdapter
import com.ralsarex.syjs.client.ui.page.main.adapter.NoticeCenterOrderLocalAdapter
import com.ralsarex.syjs.client.ui.page.main.viewmodel.NoticeCenterViewModel
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.ralsarex.syjs.client.utils.DensityUtil
import com.ralsarex.syjs.client.utils.SpaceItemDecorationStyle1
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NoticeCenterActivity : BaseActivity() {
    lateinit var mViewBinding: ActivityNoticeCenterBinding

    var mViewModel: NoticeCenterViewModel = NoticeCenterViewModel()

    lateinit var orderNoticeAdapter: NoticeCenterOrderAdapter
    lateinit var activityNoticeAdapter: NoticeCenterOrderLocalAdapter
    lateinit var systemNoticeAdapter: NoticeCenterOrderLocalAdapter
    var bean: NoticeCenterBeanReq = NoticeCenterBeanReq(
        tenantId = tenantId, userId = null
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ActivityNoticeCenterBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            showStatusBar()
        }.init()
        mViewBinding.ivBack.setOnClickListener {
            finish()
        }
        mViewBinding.ivNotice1.setImageResource(R.mipmap.icon_notice_1_check)
        initAdapter()
        initAdapterData()
        mViewBinding.rvNoticeList.adapter = orderNoticeAdapter
        mViewBinding.rvNoticeList.addItemDecoration(SpaceItemDecorationStyle1(DensityUtil.dip2px(this, 10f)))
        // The page is set to 1 before the first load so the result replaces the tab-1 list and
        // decides the empty state.
        bean.page = 1
        loadData()

        mViewBinding.ivNotice1.setOnClickListener {
            setDefaultIcon(1)
            mViewBinding.ivNotice1.setImageResource(R.mipmap.icon_notice_1_check)
            mViewBinding.rvNoticeList.adapter = orderNoticeAdapter
            // setDefaultIcon has already hidden both the empty image and the list, so exactly one
            // of them is shown again here.
            if (orderNoticeAdapter.noticeList.isEmpty()) {
                mViewBinding.ivEmptyView.setImageResource(R.mipmap.pic_notice_type1_bg)
                mViewBinding.ivEmptyView.VISIBLE()
            } else {
                mViewBinding.rvNoticeList.VISIBLE()
            }
        }

        mViewBinding.ivNotice2.setOnClickListener {
            setDefaultIcon(2)
            mViewBinding.ivNotice2.setImageResource(R.mipmap.icon_notice_2_check)
            mViewBinding.rvNoticeList.adapter = activityNoticeAdapter
            // Tabs 2 and 3 decide between empty image and list from DataStoreUtil, while tab 1
            // uses the adapter's own noticeList.
            if (DataStoreUtil.noticeCenterData2.isEmpty()) {
                mViewBinding.ivEmptyView.setImageResource(R.mipmap.pic_notice_type2_bg)
                mViewBinding.ivEmptyView.VISIBLE()
            } else {
                mViewBinding.rvNoticeList.VISIBLE()
            }
        }

        mViewBinding.ivNotice3.setOnClickListener {
            setDefaultIcon(3)
            mViewBinding.ivNotice3.setImageResource(R.mipmap.icon_notice_3_check)
            mViewBinding.rvNoticeList.adapter = systemNoticeAdapter
            if (DataStoreUtil.noticeCenterData3.isEmpty()) {
                mViewBinding.ivEmptyView.setImageResource(R.mipmap.pic_notice_type3_bg)
                mViewBinding.ivEmptyView.VISIBLE()
            } else {
                mViewBinding.rvNoticeList.VISIBLE()
            }
        }

        mViewBinding.srlRefresh.setOnRefreshListener {
            bean.page = 1
            loadData()
        }

        mViewBinding.srlRefresh.setOnLoadMoreListener {
            // Load-more only asks for the next page number; loadData appends the result unless the
            // page is 1.
            bean.page = bean.page + 1
            loadData()
        }

        // The dots for tabs 2 and 3 are set from stored readFlag values, where 0 means unread; the
        // tab-1 dot follows unReadFlag from the view model.
        mViewBinding.ivUnRead2.isVisible =
            DataStoreUtil.noticeCenterData2.any { it.readFlag == 0 }
        mViewBinding.ivUnRead3.isVisible =
            DataStoreUtil.noticeCenterData3.any { it.readFlag == 0 }

        mViewModel.unReadFlag.observe(this) {
            mViewBinding.ivUnRead1.isVisible = it
        }
    }

    private fun initAdapter() {
        orderNoticeAdapter = NoticeCenterOrderAdapter(R.mipmap.icon_notice_item_flag1, { selectBean ->
            selectBean.id?.let { mViewModel.setReaded(it) }
            noticeJump(this, selectBean)
        }, { selectBean ->
            selectBean.id?.let { mViewModel.delMessage(it) }
        })
        activityNoticeAdapter =
            NoticeCenterOrderLocalAdapter(R.mipmap.icon_notice_item_flag2, { selectBean ->
                val list = DataStoreUtil.noticeCenterData2
                // Every stored entry with the clicked aliID is marked read, and the whole list is
                // written back so DataStoreUtil keeps the change; the unread dot is then
                // recomputed before leaving the page.
                list.forEach {
                    if (it.aliID == selectBean.aliID) {
                        it.readFlag = 1
                    }
                }
                DataStoreUtil.noticeCenterData2 = list

                refreshUnReadData()

                noticeJump(this, selectBean)
            }, {
                // Removal goes through the stored list and is written back; the adapter is not
                // given the new list here.
                val list = DataStoreUtil.noticeCenterData2
                list.remove(it)
                DataStoreUtil.noticeCenterData2 = list
            })
        activityNoticeAdapter.setData(DataStoreUtil.noticeCenterData2)
        systemNoticeAdapter =
            NoticeCenterOrderLocalAdapter(R.mipmap.icon_notice_item_flag3, { selectBean ->
                val list = DataStoreUtil.noticeCenterData3
                list.forEach {
                    if (it.aliID == selectBean.aliID) {
                        it.readFlag = 1
                    }
                }
                DataStoreUtil.noticeCenterData3 = list

                refreshUnReadData()

                noticeJump(this, selectBean)
            }, {
                val list = DataStoreUtil.noticeCenterData3
                list.remove(it)
                DataStoreUtil.noticeCenterData3 = list
            })
        systemNoticeAdapter.setData(DataStoreUtil.noticeCenterData3)
    }

    private fun refreshUnReadData() {
        mViewBinding.ivUnRead2.isVisible =
            DataStoreUtil.noticeCenterData2.any { it.readFlag == 0 }
        mViewBinding.ivUnRead3.isVisible =
            DataStoreUtil.noticeCenterData3.any { it.readFlag == 0 }
    }

    /**
     * Resets all three tabs to unchecked and hides both content views; the caller then sets the
     * checked icon and shows one view.
     */
    private fun setDefaultIcon(index: Int) {
        mViewBinding.ivEmptyView.GONE()
        mViewBinding.rvNoticeList.GONE()
        // Only the first tab supports pull-to-refresh and load-more
        if (index != 1) {
            mViewBinding.srlRefresh.setEnableRefresh(false)
            mViewBinding.srlRefresh.setEnableLoadMore(false)
        } else {
            mViewBinding.srlRefresh.setEnableRefresh(true)
            mViewBinding.srlRefresh.setEnableLoadMore(true)
        }
        mViewBinding.ivNotice1.setImageResource(R.mipmap.icon_notice_1_uncheck)
        mViewBinding.ivNotice2.setImageResource(R.mipmap.icon_notice_2_uncheck)
        mViewBinding.ivNotice3.setImageResource(R.mipmap.icon_notice_3_uncheck)
    }

    private fun loadData() {
        mViewModel.getNoticeList(bean) { list ->
            mViewBinding.srlRefresh.finishRefresh()
            mViewBinding.srlRefresh.finishLoadMore()
            // The callback may arrive off the main thread, so adapter and view changes are posted
            // to Main; the refresh and load-more indicators are stopped before that, on whatever
            // thread the callback uses.
            lifecycleScope.launch(Dispatchers.Main) {
                // Page 1 (first load or pull-to-refresh) replaces the tab-1 list; any higher page
                // is passed to setData without clearing, after the loaded rows.
                if (bean.page == 1) {
                    orderNoticeAdapter.noticeList.clear()
                    orderNoticeAdapter.setData(list)
                    // Only a first page shows the empty-state image; a later page that comes back
                    // empty leaves the existing list as it is. A null list throws here because of
                    // the non-null assertion.
                    if (list?.size!! > 0) {
                        mViewBinding.rvNoticeList.VISIBLE()
                        mViewBinding.ivEmptyView.GONE()
                    } else {
                        mViewBinding.ivEmptyView.setImageResource(R.mipmap.pic_notice_type1_bg)
                        mViewBinding.ivEmptyView.VISIBLE()
                        mViewBinding.rvNoticeList.GONE()
                    }
                } else {
                    orderNoticeAdapter.setData(list)
                }
            }
        }
    }

    private fun initAdapterData() {

    }
}
