package co.ronash.pushe.notification;

import android.app.Notification;

import co.ronash.pushe.exception.NotificationException;

/**
 * Builds the Android notification of one push message.
 */
public abstract class NotificationBuilder {
    /**
     * Throws NotificationException when this message can't become a notification.
     */
    public abstract Notification build() throws NotificationException;
}
