/*
 * Supplies the main tabs to a ViewPager2 in a fixed order: HomeFragment, YearCardFCodeFragment,
 * DigitalCodeFragment, then MeFragment. The fragments are created once with the adapter, and
 * createFragment returns the same instance for a position rather than a new one.
 */
package com.ralsarex.syjs.client.ui.page.main.adapter

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralsarex.syjs.client.ui.page.main.core.fragment.YearCardFCodeFragment
import com.ralsarex.syjs.client.ui.page.main.fragment.DigitalCodeFragment
import com.ralsarex.syjs.client.ui.page.main.fragment.HomeFragment
import com.ralsarex.syjs.client.ui.page.main.fragment.MeFragment

class MainPagerAdaper(fm: AppCompatActivity) : FragmentStateAdapter(fm)  {
    private val mFragments: Array<Fragment> = arrayOf(
        HomeFragment(), YearCardFCodeFragment(),DigitalCodeFragment(),MeFragment()
    )
    override fun getItemCount(): Int {
        return mFragments.size
    }

    override fun createFragment(position: Int): Fragment {
       return mFragments[position]
    }
}
