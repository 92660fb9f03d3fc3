/*
 * Keeps a foreground service running with an ongoing notification; callers start and stop it
 * through launcher.start and launcher.stop rather than building intents themselves. On Android O
 * and later, start uses startForegroundService, which requires the service to call startForeground
 * soon after starting. onStartCommand does this on every start, using the notification built by
 * getNotification. Tapping that notification opens RecommendManagerActivity with a "notify" extra
 * set to true.
 */
package com.rensarix.street_user.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.rensarix.street_user.R
import com.rensarix.street_user.ui.RecommendManagerActivity

class RecommendService : Service() {

    companion object launcher {
        fun start(context: Context) {
            val intent = Intent(context, RecommendService::class.java)
            // On O and later this path must be matched by the startForeground call in
            // onStartCommand, which runs on each start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, RecommendService::class.java))
        }
    }

    /**
     * Binding is not offered, so bindService callers receive no interface and the service is
     * driven only by start and stop.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Id 1 is used on every start, so a repeated start replaces the one notification instead
        // of posting another.
        startForeground(1, this.getNotification())
        return super.onStartCommand(intent, flags, startId)
    }

    private fun getNotification(): Notification {
        val appName = "蓝知街"
        val channelId = "RecommendService"

        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created only when the lookup by id finds none; later starts reuse it, and
        // the system keeps an existing channel's importance and sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(channelId) == null) {
            NotificationChannel(
                channelId, "推荐服务", NotificationManager.IMPORTANCE_HIGH
            ).apply {
                // Sound and vibration are cleared so the high-importance channel still posts
                // quietly.
                setSound(null, null)
                setVibrationPattern(null)
            }.also {
                nm.createNotificationChannel(it)
            }
        }

        val builder = NotificationCompat.Builder(this, channelId)
        val intent = Intent(this, RecommendManagerActivity::class.java).apply {
            putExtra("notify", true)
        }
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0x0C000000)
        builder.setContentIntent(pendingIntent)
        builder.setTicker("${appName}正在为您搜寻优惠")
        builder.setWhen(System.currentTimeMillis())
        builder.setSmallIcon(R.drawable.icon_common_small_street)
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_quaravel))
        builder.setAutoCancel(true)
        builder.setContentTitle("${appName}正在为您搜寻优惠")
        builder.setContentText("附近优惠，随身而动")

        return builder.build()
    }
}
