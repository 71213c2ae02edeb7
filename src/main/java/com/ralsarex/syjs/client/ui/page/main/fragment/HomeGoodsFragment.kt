/*
 * Shows the goods of one flag as a two-column staggered grid that loads pages as the list scrolls.
 * The flag id goes from newInstance into the arguments bundle, and onViewCreated reads it into the
 * request. The view model turns that request into a paging flow, which is cached in the view's
 * lifecycle scope and fed to the adapter. onCreateView must set the binding before onViewCreated
 * reads it.
 */
package com.ralsarex.syjs.client.ui.page.main.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.cachedIn
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralsarex.syjs.client.bean.HomeGoodsListBeanReq
import com.ralsarex.syjs.client.databinding.FragmentHomeGoodsLayoutBinding
import com.ralsarex.syjs.client.tenantId
import com.ralsarex.syjs.client.ui.page.main.adapter.HomeGoodsAdapter
import com.ralsarex.syjs.client.ui.page.main.viewmodel.MainHomeGoodsViewModel
import com.ralsarex.syjs.client.utils.DataStoreUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A page of the home pager: the goods of one flag ("" for all) in two staggered columns, loaded a
 * page of 20 at a time as the list scrolls.
 */
class HomeGoodsFragment : Fragment() {

    lateinit var mViewBinding: FragmentHomeGoodsLayoutBinding

    /**
     * Built with the fragment instance rather than through a ViewModelProvider, so it lives only
     * as long as this fragment object.
     */
    private val viewModel = MainHomeGoodsViewModel()
    private val adapter = HomeGoodsAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentHomeGoodsLayoutBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.rvList.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mViewBinding.rvList.adapter = adapter

        // The request uses 20 as the page size. The flag is "" when the fragment was built without
        // arguments, and the account id is null when no user is logged in.
        val request = HomeGoodsListBeanReq(
            20,
            arguments?.getString(ARG_FLAG_ID).orEmpty(),
            1,
            tenantId,
            DataStoreUtil.accountInfoBean.value?.id
        )
        val scope = viewLifecycleOwner.lifecycleScope
        // cachedIn keeps loaded pages in the view's scope, so a repeat collector reuses them
        // instead of reloading. That scope ends with the view, so a recreated view starts a new
        // flow.
        val pages = viewModel.getGoodsInfoList(requireActivity(), request).cachedIn(scope)
        scope.launch {
            // collectLatest cancels the previous submitData, which suspends for as long as its
            // generation lives, when a new PagingData arrives.
            pages.collectLatest { adapter.submitData(it) }
        }
    }

    companion object {
        private const val ARG_FLAG_ID = "flagId"

        /**
         * The flag is stored in arguments so it is still there when the system recreates the
         * fragment through the no-argument constructor.
         */
        fun newInstance(flagId: String): HomeGoodsFragment = HomeGoodsFragment().apply {
            arguments = Bundle().apply { putString(ARG_FLAG_ID, flagId) }
        }
    }
}
