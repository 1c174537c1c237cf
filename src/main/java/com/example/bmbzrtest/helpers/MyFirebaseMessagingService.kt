/*
 * Turns incoming push messages that carry a notification part into a system notification; tapping
 * it opens MainActivity with the message's "url" data value as an extra. On each such message the
 * channel is created, a PendingIntent is built and the notification is posted under id 0, so a
 * newer notification replaces the one still shown.
 */
package com.example.bmbzrtest.helpers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.example.bmbzrtest.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import notifications.NotificationBuilder

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Обработка данных и уведомлений
        val url = remoteMessage.data["url"]

        // Data-only messages have no notification part and are skipped entirely, including their
        // url.
        remoteMessage.notification?.let { notification ->
            // Показываем уведомление
            val notificationManager = getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            // Создаем канал
            val channelId = "firebase_channel"
            val channelName = "Firebase Notifications"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance)
            // Creating a channel whose id already exists does not change its importance, so
            // repeating this on every message leaves the first settings in place.
            notificationManager.createNotificationChannel(channel)

            // Intent для открытия URL
            val intent = Intent(this, MainActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                // If the message has no "url" key, the extra is stored as null.
                putExtra("url", url)  // Передаем URL в интент
                // CLEAR_TOP brings an existing MainActivity forward and closes any activities
                // above it instead of stacking a new copy.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            // With request code 0 and FLAG_UPDATE_CURRENT, each message overwrites the extras of
            // the earlier pending intent; a mutability flag is mandatory from Android 12.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Настраиваем уведомление
            val builder = NotificationBuilder(this, channelId)
            builder.contentTitle = NotificationBuilder.limitLength(notification.title)
            builder.contentText = NotificationBuilder.limitLength(notification.body)
            builder.notification.icon = 2131623938
            // Auto-cancel removes the notification once the user taps it.
            builder.setFlag(Notification.FLAG_AUTO_CANCEL, true)
            builder.contentIntent = pendingIntent

            // Показываем уведомление
            notificationManager.notify(0, builder.build())
        }
    }

    override fun onNewToken(token: String) {

    }
}
