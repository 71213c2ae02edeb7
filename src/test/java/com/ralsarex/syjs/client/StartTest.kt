/*
 * Checks the LoadingActivity start: on a first launch the privacy sheet tagged policy appears and
 * agrees only once its checkbox is ticked, after which the main screen opens and both consent
 * flags are stored. A second test checks that a stored login older than 30 days is cleared at
 * start. Each test resets the host and logs out first, then seeds FISTIINTO with serialize.
 */
package com.ralsarex.syjs.client

import android.widget.Button
import android.widget.CheckBox
import com.drake.serialize.serialize.serialize
import com.ralsarex.syjs.client.bean.TokenBean
import com.ralsarex.syjs.client.ui.page.guide.LoadingActivity
import com.ralsarex.syjs.client.ui.page.main.MainActivity
import com.ralsarex.syjs.client.utils.DataStoreUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.AppHost

/** The start: the privacy sheet on a first launch, then the main screen; an old login expires. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() {
        AppHost.reset()
        DataStoreUtil.logOut()
    }

    @Test
    fun firstLaunchAsksForPrivacyConsentOnceThenOpensMain() {
        // FISTIINTO set true marks a first launch, which is what makes the sheet appear.
        serialize("FISTIINTO" to true)
        val splash = AppHost.launch(LoadingActivity::class.java)
        AppHost.idle()
        val policy = splash.supportFragmentManager.findFragmentByTag("policy")
        assertNotNull(policy)
        val sheet = AppHost.views(policy!!.requireView())
        sheet.filterIsInstance<Button>().first { it.text == "同意" }.performClick()
        AppHost.idle()
        // Agreeing needs the box ticked first.
        assertTrue(AppHost.top is LoadingActivity)
        sheet.filterIsInstance<CheckBox>().first().performClick()
        sheet.filterIsInstance<Button>().first { it.text == "同意" }.performClick()
        // Seven seconds of looper time lets the start screen run until MainActivity is on top.
        AppHost.idle(7.0)
        assertTrue(AppHost.top is MainActivity)
        assertTrue(DataStoreUtil.privacyAgreed)
        assertFalse(DataStoreUtil.isFirstIntoAPP)

        // After consent a second launch must not show the sheet again.
        val again = AppHost.launch(LoadingActivity::class.java)
        AppHost.idle()
        assertNull(again.supportFragmentManager.findFragmentByTag("policy"))
    }

    @Test
    fun loginOlderThan30DaysIsLoggedOutAtStart() {
        serialize("FISTIINTO" to false)
        DataStoreUtil.tokenBean.value = TokenBean("t", "r", false)
        // 31L keeps the product in Long, since 31*24*3600*1000 = 2678400000 ms overflows Int; one
        // day past the limit clears the token and resets loginTime to 0.
        DataStoreUtil.loginTime = System.currentTimeMillis() - 31L * 24 * 3600 * 1000
        AppHost.launch(LoadingActivity::class.java)
        AppHost.idle()
        assertNull(DataStoreUtil.tokenBean.value)
        assertEquals(0L, DataStoreUtil.loginTime)
    }
}
