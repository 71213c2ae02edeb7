/*
 * Receives push callbacks from the Aliyun push SDK. Only notification payloads do real work.
 * onNotification copies the title, summary and extra fields into a NoticeResultBean. It then puts
 * the bean at the front of a message-center list chosen by its type, and posts a local
 * notification whose tap opens MainActivity with the bean attached. createNotificationChannel runs
 * before every notification is built, so the channel always exists first. Plain messages are only
 * logged, and the remaining callbacks are empty.
 */
package com.ralsarex.syjs.client.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import com.alibaba.sdk.android.push.AliyunMessageIntentService
import com.alibaba.sdk.android.push.notification.CPushMessage
import com.ralsarex.syjs.client.R
import com.ralsarex.syjs.client.bean.NoticeResultBean
import com.ralsarex.syjs.client.ui.page.main.MainActivity
import com.ralsarex.syjs.client.utils.DataStoreUtil
import kotlin.random.Random

class AliyunPushIntentService : AliyunMessageIntentService() {

    private val NOTIFICATION_ID = 1
    /**
     * Shared by createNotificationChannel and the builder in onNotification; both must use the
     * same value, or the notification is posted to a channel that was never created.
     */
    private val CHANNEL_ID = "syjs"

    /**
     * 应用内通知回调
     * @param extraMap 扩展字段
     * @param openType 通知打开类型
     * @param openActivity 通知打开的activity
     * @param openUrl 通知打开的URL
     */
    override fun onNotificationReceivedInApp(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: MutableMap<String, String>?,
        openType: Int,
        openActivity: String?,
        openUrl: String?
    ) {
    }

    /**
     * 通知回调：保存到消息中心并发送本地通知
     * @param extraMap 扩展字段
     */
    override fun onNotification(context: Context?, title: String?, summary: String?, extraMap: Map<String, String>) {
//        mps 推送
        val bean = NoticeResultBean(
            acIosUrl = null, createTime = null, deviceType = null, id = null, pushType = null,
            url = extraMap["url"],
            body = summary,
            pushTime = extraMap["sentime"],
            openType = extraMap["openType"],
            readFlag = 0, target = null, targetValue = null, userId = null,
            title = title,
            type = extraMap["type"],
            acAndroidUrl = extraMap["url"],
            aliID = extraMap["_ALIYUN_NOTIFICATION_ID_"]
        )
        // Only types "2" and "3" are kept in the message center, and any other type is only shown
        // as a notification. Each list is read, has the new bean inserted at index 0 so the newest
        // comes first, and is assigned back to DataStoreUtil.
        when (bean.type) {
            "2" -> {
                val notices = DataStoreUtil.noticeCenterData2
                notices.add(0, bean)
                DataStoreUtil.noticeCenterData2 = notices
            }
            "3" -> {
                val notices = DataStoreUtil.noticeCenterData3
                notices.add(0, bean)
                DataStoreUtil.noticeCenterData3 = notices
            }
        }
        // putSerializable stores the whole bean under "notificationData", which MainActivity reads
        // when the notification is tapped.
        val intent = Intent(this, MainActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("notificationData", bean)
        intent.putExtras(bundle)

        // The request code comes from bean.hashCode(). Extras are not part of Intent equality, so
        // two notices with the same request code would share one immutable PendingIntent that
        // carries the first notice's bean.
        val pendingIntent = PendingIntent.getActivity(
            this, bean.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE
        )

        // Creating a channel that already exists does not add a second one, so calling this for
        // every notification is harmless.
        createNotificationChannel()
        // 构建通知
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(summary)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setDefaults(NotificationCompat.DEFAULT_SOUND)
            .setContentIntent(pendingIntent)
        // notify is then called with a random id, so each push posts a separate notification
        // instead of replacing the last one.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // 发送通知
        notificationManager.notify(Random.nextInt(), notification.build())
    }

    /**
     * 消息回调
     * @param context 上下文
     * @param cPushMessage 消息内容
     */
    override fun onMessage(context: Context?, cPushMessage: CPushMessage?) {
        // Plain messages are only logged and are never stored or shown.
        Log.d(
            "MPS:AgooMessageReceiver",
            "receive Message:" + " title:" + cPushMessage?.title + ", content:" + cPushMessage?.content
                    + ", messageId:" + cPushMessage?.messageId + ", traceInfo:" + cPushMessage?.traceInfo
        )
    }

    /**
     * 通知点击回调
     * @param extraMap 扩展字段
     */
    override fun onNotificationOpened(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: String?
    ) {


    }

    /**
     * Taps without an action and removed notifications are ignored, and nothing is taken out of
     * the message-center lists.
     */
    override fun onNotificationClickedWithNoAction(
        context: Context?,
        title: String?,
        summary: String?,
        extraMap: String?
    ) {

    }

    override fun onNotificationRemoved(context: Context?, messageId: String?) {
    }

    /**
     * The channel is named "旅游卡", uses default importance and sets a red notification light. Once
     * a channel exists, the user controls its importance, so later changes here may not apply to
     * installed apps.
     */
    private fun createNotificationChannel() {
        val channel = NotificationChannel(
            CHANNEL_ID,
            "旅游卡",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.enableLights(true)
        channel.lightColor = Color.RED
        val notificationManager = getSystemService(NotificationManager::class.java)
        notificationManager.createNotificationChannel(channel)
    }
}
