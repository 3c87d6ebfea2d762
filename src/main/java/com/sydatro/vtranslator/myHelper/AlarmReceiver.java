/*
 * Turns a received broadcast into a status-bar notification that opens MyAlarmNotification when
 * tapped. onReceive stores the context in a field first, because showNotification reads it from
 * there, then on Android 8.0 and later registers the notification channel before posting, since
 * notifications on those versions are shown only through a channel.
 */
package com.sydatro.vtranslator.myHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.mySampleapp.Constants;
import com.sydatro.vtranslator.mySampleapp.MyAlarmNotification;

public class AlarmReceiver extends BroadcastReceiver
{
    Context context;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.context = context;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createChannel(context);
        showNotification();
    }

    private void showNotification()
    {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(context, MyAlarmNotification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The request code and the notification ID are both Constants.Notif_Id, so each new alarm
        // replaces the previous notification and FLAG_UPDATE_CURRENT updates the existing
        // PendingIntent rather than adding one; FLAG_ONE_SHOT lets the tap fire it once.
        PendingIntent contentIntent=PendingIntent.getActivity(context,Constants.Notif_Id,intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, Constants.CHANNEL_ID)
                .setContentTitle(Constants.NotifTitle)
                .setContentText(Constants.NotifMessage)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .build();
        // getSystemService may return null, and in that case posting is skipped instead of
        // throwing.
        NotificationManager noti = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(noti != null)
            noti.notify(Constants.Notif_Id, notification);
    }

    /*Create channel for notif*/
    private void createChannel(Context context)
    {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence userVisibleName = Constants.CHANNEL_NAME;
        String description = Constants.CHANNEL_DESCRIPTION;
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // The channel ID must match the one passed to the notification builder for the
        // notification to use this channel.
        NotificationChannel mChannel = new NotificationChannel(Constants.CHANNEL_ID,userVisibleName,importance);
        // Configure the notification channel.
        mChannel.setDescription(description);
        // Lets the full notification content show on the lock screen.
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        if(mNotificationManager != null)
            mNotificationManager.createNotificationChannel(mChannel);
    }
}
