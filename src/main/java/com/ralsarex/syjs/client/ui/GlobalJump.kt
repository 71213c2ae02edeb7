/*
 * Turns home-screen icons and push notices into navigation. realJump switches on an icon's
 * androidAddress, which is either a fixed code or a path. Several codes first check
 * DataStoreUtil.tokenBean and open LoginWeixinActivity when no token is present. Paths that match
 * no code are loaded as web pages under URL_H5 in BrowserActivity. noticeJump does the same for
 * notices, going by openType. It opens either a web page or in-app Activity, or a URI in any app
 * that can handle it.
 */
package com.ralsarex.syjs.client.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import com.ralsarex.syjs.client.URL_H5
import com.ralsarex.syjs.client.bean.HomeIconBean
import com.ralsarex.syjs.client.bean.NoticeResultBean
import com.ralsarex.syjs.client.extensions.ShowItemAuth
import com.ralsarex.syjs.client.ui.activity.BrowserActivity
import com.ralsarex.syjs.client.ui.page.account.LoginWeixinActivity
import com.ralsarex.syjs.client.ui.page.home.SYHomeActivity
import com.ralsarex.syjs.client.ui.page.home.fragment.ContactServiceFragment
import com.ralsarex.syjs.client.ui.page.main.MainActivity
import com.ralsarex.syjs.client.ui.page.main.core.CardForActivationActivity
import com.ralsarex.syjs.client.ui.page.main.core.YearCardActivity
import com.ralsarex.syjs.client.ui.page.main.core.YearCardFCodeActivity
import com.ralsarex.syjs.client.utils.DataStoreUtil
import me.leefeng.promptlibrary.PromptDialog

var loadingDialog: PromptDialog? = null


/**
 * Public entry point for home icons, which just hands off to realJump.
 */
fun GlobalIconJump(context: Context, bean: HomeIconBean) {
    realJump(context, bean)
}

private fun realJump(context: Context, bean: HomeIconBean) {
    Log.d("mars", "realJump: ${bean.androidAddress}")
    // For example, "/events" falls to the else branch and opens URL_H5 + "/events". "/yearCardBuy"
    // builds the same kind of URL but requires login first. A null or empty address uses
    // pageAddress instead.
    when (bean.androidAddress) {
        "THIRD_SXY" -> {
            if (DataStoreUtil.tokenBean.value == null) {
                context.startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                // Casts context to AppCompatActivity, so callers must pass an activity of that
                // type. Any other Context throws ClassCastException, and the same applies to
                // "LXKF".
                ShowItemAuth(context as AppCompatActivity, bean)
            }
        }

        "LXKF" -> {
            ContactServiceFragment().show((context as AppCompatActivity).supportFragmentManager, "")
        }

        "NKDH" -> {
            if (DataStoreUtil.tokenBean.value == null) {
                context.startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                context.startActivity(Intent(context, YearCardFCodeActivity::class.java).apply {

                })
            }

        }
        "NKGM" -> {
            // 年卡购买
            if (DataStoreUtil.tokenBean.value == null) {
                context.startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                context.startActivity(Intent(context, YearCardActivity::class.java).apply {

                })
            }
        }

        "NKJH" -> {
            // 年卡激活
            if (DataStoreUtil.tokenBean.value == null) {
                context.startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                context.startActivity(Intent(context, CardForActivationActivity::class.java).apply {
                })
            }
        }

        "SMRY" -> {
            // Opens MainActivity with the extra "jumpMainCurrent" set to 2, for MainActivity to
            // read.
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                putExtra("jumpMainCurrent", 2)
            })
        }

        "YYCX" -> {
            context.startActivity(Intent(context, BrowserActivity::class.java).apply {
                // Opens the fixed H5 page "/scenicYSpotList" whatever the icon's pageAddress is.
                putExtra("url", URL_H5 + "/scenicYSpotList")
            })
        }
        "SZLYK" -> {
            context.startActivity(Intent(context, SYHomeActivity::class.java).apply {
            })
        }

        "/yearCardBuy" -> {

            if (DataStoreUtil.tokenBean.value == null) {
                context.startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                context.startActivity(Intent(context, BrowserActivity::class.java).apply {
                    putExtra("url", URL_H5 + bean.androidAddress)
                })
            }
        }


        null, "" -> {
            // 没有安卓地址时打开页面地址
            context.startActivity(Intent(context, BrowserActivity::class.java).apply {
                putExtra("url", URL_H5 + bean.pageAddress)
            })
        }

        else -> {


//            加载h5
            context.startActivity(Intent(context, BrowserActivity::class.java).apply {
                putExtra("url", URL_H5 + bean.androidAddress)
            })

        }
    }

}


fun noticeJump(context: Context, bean: NoticeResultBean) {
    // Only "ACTIVITY" and "URL" are handled, and both require a login token. Any other openType,
    // including null, does nothing.
    when (bean.openType) {
        "ACTIVITY" -> {
            if (DataStoreUtil.tokenBean.value == null) {
                context.startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                // Any exception here is printed and swallowed, so a bad acAndroidUrl leaves the
                // user where they were. That covers an unknown class name from Class.forName and
                // failures from startActivity.
                try {
                    // isNetworkUrl accepts http and https addresses, which open in the in-app
                    // browser. Any other value is treated as a fully qualified class name.
                    if (URLUtil.isNetworkUrl(bean.acAndroidUrl)) {
                        context.startActivity(Intent(context, BrowserActivity::class.java).apply {
                            putExtra("url", bean.acAndroidUrl)
                        })
                    } else {
                        val clazz = if (bean.acAndroidUrl != null) {
                            // The false argument loads the class without running its static
                            // initializers. takeIf keeps it only when it is an Activity subclass.
                            Class.forName(bean.acAndroidUrl!!, false, context.classLoader)
                                .takeIf { Activity::class.java.isAssignableFrom(it) }
                        } else {
                            null
                        }
                        context.startActivity(Intent(context, clazz))
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        "URL" -> {
            if (DataStoreUtil.tokenBean.value == null) {
                context.startActivity(Intent(context, LoginWeixinActivity::class.java))
            } else {
                val url = bean.url
                // The URL is handed to whichever app handles ACTION_VIEW for it. The
                // resolveActivity check skips the launch when no app matches, instead of throwing
                // ActivityNotFoundException.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            }
        }
    }
}
