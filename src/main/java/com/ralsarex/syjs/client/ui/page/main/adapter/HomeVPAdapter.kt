package com.ralsarex.syjs.client.ui.page.main.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ralsarex.syjs.client.ui.page.main.fragment.HomeGoodsFragment

/**
 * Pages of the home content pager. There is one page, the goods list of all flags; HomeFragment
 * sets a new adapter to reload it, which creates the page fragment anew.
 */
class HomeVPAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 1

    /**
     * Position is always 0; the empty flag asks for the goods of all flags.
     */
    override fun createFragment(position: Int): Fragment = HomeGoodsFragment.newInstance("")
}
