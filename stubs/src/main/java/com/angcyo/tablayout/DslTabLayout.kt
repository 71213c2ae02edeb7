// Stand-in for DslTabLayout (com.angcyo.tablayout, not served): the app only names the type (it
// passes null to ViewPager2Delegate.install). A minimal tab row: a horizontal LinearLayout whose
// children are the tabs; the current tab is selected, and a tap on a tab asks for its page.
package com.angcyo.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

open class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    internal var onTabClick: ((index: Int) -> Unit)? = null

    var currentItemIndex = -1
        private set

    fun setCurrentItem(index: Int) {
        currentItemIndex = index
        for (i in 0 until childCount) getChildAt(i).isSelected = i == index
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener {
            val index = indexOfChild(child)
            onTabClick?.invoke(index) ?: setCurrentItem(index)
        }
    }
}
