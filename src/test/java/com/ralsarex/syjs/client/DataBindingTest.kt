/*
 * Checks that data-binding layouts inflate into their binding classes under Robolectric and that a
 * row binding follows its model. The inflater wraps the application in the app theme so that
 * themed views can inflate. One test reads views through two bindings and checks that getBinding
 * finds the same binding from the root view. The other binds a BindCardInfoBean to a row, then
 * flips its checked flag and rebinds.
 */
package com.ralsarex.syjs.client

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.tabs.TabLayout
import com.ralsarex.syjs.client.bean.BindCardInfoBean
import com.ralsarex.syjs.client.databinding.ActivityCardlistBinding
import com.ralsarex.syjs.client.databinding.FragmentMeBinding
import com.ralsarex.syjs.client.databinding.LayoutJihuoItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Layouts inflate through the app's DataBinderMapperImpl into committed and generated bindings. */
@RunWith(RobolectricTestRunner::class)
class DataBindingTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Syjs)
    )

    @Test
    fun committedAndGeneratedBindingsFindTheirViews() {
        val cardlist = DataBindingUtil.inflate<ActivityCardlistBinding>(inflater, R.layout.activity_cardlist, null, false)
        assertTrue(cardlist.rvList is RecyclerView)
        assertTrue(cardlist.tlTabLayout is TabLayout)
        // getBinding on the root returns the very binding created by inflate, which shows the
        // binding was attached to its view tree.
        assertEquals(cardlist, DataBindingUtil.getBinding(cardlist.root))
        val me = DataBindingUtil.inflate<FragmentMeBinding>(inflater, R.layout.fragment_me, null, false)
        assertTrue(me.tvNickName is TextView)
        assertEquals(R.id.tv_nickName, me.tvNickName.id)
    }

    @Test
    fun jihuoRowShowsItsModelAndFollowsChecked() {
        val row = DataBindingUtil.inflate<LayoutJihuoItemBinding>(inflater, R.layout.layout_jihuo_item, null, false)
        val bean = BindCardInfoBean(null, null, "320102198505052345", "13900000004", null,
            ownUserName = "李四", productName = "年卡")
        // The row is bound through the generated BR id rather than a typed setter.
        row.setVariable(BR.m, bean)
        row.executePendingBindings()
        // The three fields show ownUserName, productName and the phone number from the bean.
        assertEquals("李四", row.tvName.text.toString())
        assertEquals("年卡", row.tvTitle.text.toString())
        assertEquals("13900000004", row.tvSubTitle.text.toString())
        assertFalse(row.cbCheck.isChecked)
        bean.checked = true
        // Setting checked alone is not seen by the binding until notifyChange. The looper idle
        // then runs the scheduled rebind, and executePendingBindings applies it before the check.
        bean.notifyChange()
        ShadowLooper.idleMainLooper()
        row.executePendingBindings()
        assertTrue(row.cbCheck.isChecked)
    }
}
