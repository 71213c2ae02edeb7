/*
 * Runs the authorization steps for an external service and then opens its web page. ShowHomeAuth
 * checks the auth status and, when the user has not agreed and is due for a prompt, shows a dialog
 * and posts the chosen index back. ShowItemAuth checks the same status and either shows a dialog
 * that leads to authSuxinyou or goes straight to getSuxinyouToekn. authSuxinyou then also ends in
 * getSuxinyouToekn, which fetches a token, adds it to the icon's jumpUrl and starts
 * BrowserActivity. Each request runs through a new BaseViewModel's baseRequestViewModel.
 */
package com.ralsarex.syjs.client.extensions

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.ralsarex.syjs.client.base.BaseViewModel
import com.ralsarex.syjs.client.bean.HomeIconBean
import com.ralsarex.syjs.client.bean.SuxinyouHomeAuthReq
import com.ralsarex.syjs.client.bean.SuxinyouItemAuthReq
import com.ralsarex.syjs.client.net.RetrofitClient
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.main.dialog.HomeAuthDialog
import com.ralsarex.syjs.client.ui.page.main.dialog.ItemAuthDialog
import me.leefeng.promptlibrary.PromptDialog
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

//速信友-首页弹窗授权
fun ShowHomeAuth(activity: AppCompatActivity) {
    val viewModel = BaseViewModel();

    viewModel.baseRequestViewModel(onRequest = {
        val data = RetrofitClient.retrofitDefault.querySuxinyouAuth()
        if (data.code == 200) {
            val now = LocalDateTime.now()
            // The check is plain string equality, so nextEjectTime only matches if the server uses
            // this same year-month-day pattern.
            val time: String = now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
            // agree must be exactly 0. If data.data is null, this comparison is false, so no
            // dialog appears.
            if (data.data?.agree == 0 &&
                (data.data?.nextEjectTime == time || data.data?.unAuthTimes == 0)
            ) {
                val dialogFragment = HomeAuthDialog(object : HomeAuthDialog.HomeAuthDialogClick {
                    override fun onClick(index: Int) {
                        // The clicked index is sent as agree. The reply is ignored for every code.
                        BaseViewModel().baseRequestViewModel(onRequest = {
                            val req = SuxinyouHomeAuthReq(
                                agree = index
                            )
                            val data = RetrofitClient.retrofitDefault.sendHomeSuxinyouAuth(req)
                            when(data.code?.toInt()) {
                                200 -> {}
                            }
                        })
                    }
                })
                // Both flows show their dialog under the same "dialog" tag.
                dialogFragment.show(activity.supportFragmentManager, "dialog")
            }
        }
    })
}


//速信友-入口授权检查，未授权时弹窗，已授权直接获取token
fun ShowItemAuth(activity: AppCompatActivity, iconBean: HomeIconBean) {
    val viewModel = BaseViewModel();

    viewModel.baseRequestViewModel(onRequest = {
        val data = RetrofitClient.retrofitDefault.querySuxinyouAuth()
        when(data.code) {
            200 -> {
                // A null authFlag or null data counts as already authorized, so it skips the
                // dialog and goes straight to fetching the token.
                if (data.data?.authFlag == 0) {
                    val dialogFragment = ItemAuthDialog(object : ItemAuthDialog.ItemAuthDialogClick {
                        override fun onClick(index: Int) {
                            // Every click index leads here, and this always sends authFlag = 1.
                            authSuxinyou(activity, iconBean)
                        }
                    })
                    dialogFragment.show(activity.supportFragmentManager, "dialog")
                } else {
                    getSuxinyouToekn(activity, iconBean)
                }
            }
            else -> {
                // Prefixing "" turns a null message into the text "null" instead of failing.
                showToast(activity, ""+ data.message)
            }
        }

    })
}

//速信友-详情弹窗授权
fun authSuxinyou(activity: AppCompatActivity, iconBean: HomeIconBean) {
    val viewModel = BaseViewModel();

    viewModel.baseRequestViewModel(onRequest = {
        val req = SuxinyouItemAuthReq(
            authFlag = 1
        )
        val data = RetrofitClient.retrofitDefault.sendItemSuxinyouAuth(req)
        when (data.code) {
            200 -> {
                getSuxinyouToekn(activity, iconBean)
            }
            else -> {
                showToast(activity, "" + data.message)
            }
        }
    })
}

//获取速信友token后，拼接到跳转地址并打开网页
fun getSuxinyouToekn(activity: AppCompatActivity, iconBean: HomeIconBean) {
    val loadingDialog = PromptDialog(activity)
    loadingDialog.showLoading("加载中。。。")
    val viewModel = BaseViewModel();

    viewModel.baseRequestViewModel(onRequest = {
        val data = try { RetrofitClient.retrofitDefault.getSuxinyouToken() } finally { loadingDialog.dismiss() }
        when (data.code) {
            200 -> {
                val intent = Intent(
                    activity,
                    BrowserActivity::class.java
                )
                // A null jumpUrl counts as having no query. The URL then starts with the text
                // "null".
                val hasQuery = iconBean.jumpUrl?.contains("?") ?: false
                val jump = if(hasQuery) "&" else "?"
                // For example, jumpUrl "p?x=1" with token T gives
                // "p?x=1&token=T&channelCode=PT_SYJS", while "p" gives
                // "p?token=T&channelCode=PT_SYJS". A null token is written as "null".
                val url = iconBean.jumpUrl + jump + "token=" + data.data?.token + "&channelCode=PT_SYJS"
                // This logs the jumpUrl before the token is added, not the final url.
                Log.d("mars", "getSuxinyouToekn: ${iconBean.jumpUrl}")
                intent.putExtra("url", url)
                activity.startActivity(
                    intent
                )
            }
            else -> {
                showToast(activity, "" + data.message)
            }
        }
    })
}
