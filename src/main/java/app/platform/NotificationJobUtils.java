/*
 * Thin static wrappers around Android platform calls for notification channels, notification
 * builders, job scheduling and color components; each method forwards its arguments to one
 * framework call and holds no state.
 */
package app.platform;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.graphics.Color;

public abstract class NotificationJobUtils {
    /**
     * Color.getComponent indexes components in the color's own color space, so indices 0, 1 and 2
     * mean red, green and blue only when that space is RGB.
     */
    public static float getGreen(Color color) {
        return color.getComponent(1);
    }

    /**
     * The channel is built at default importance, and it has no effect until the caller registers
     * it with NotificationManager.
     */
    public static NotificationChannel createNotificationChannel(String id, String channelName) {
        return new NotificationChannel(id, channelName, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static float getRed(Color color) {
        return color.getComponent(0);
    }

    public static void setNotificationChannelId(Notification.Builder builder, String channelId) {
        builder.setChannelId(channelId);
    }

    public static JobWorkItem createJobWorkItem(Intent notificationIntent) {
        return new JobWorkItem(notificationIntent);
    }

    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void enableBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static float getBlue(Color color) {
        return color.getComponent(2);
    }

    /**
     * enqueue attaches the work item to the job described by jobInfo, so one JobInfo can carry
     * several queued work items.
     */
    public static void enqueueJobWork(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        jobScheduler.enqueue(jobInfo, jobWorkItem);
    }
}
