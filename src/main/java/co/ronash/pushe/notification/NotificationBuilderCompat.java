/*
 * Turns one PushMessage into a Notification with the support library's NotificationCompat.Builder,
 * taking the same steps in the same order as the Lollipop builder: tap and dismiss intents, text
 * or custom layout with an optional expanded style, small and large icons, lights, action buttons,
 * sound, ongoing flag and priority. The context, message and notification id fields feed every
 * step, and each intent routes back to NotificationReceiverTask through TaskManager. A null image
 * from any download stops build() with a NotificationException. Unlike the Lollipop builder,
 * priority is passed through unmapped and the intent builders are protected rather than private.
 */
package co.ronash.pushe.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import co.ronash.pushe.R;
import co.ronash.pushe.action.NotificationAction;
import co.ronash.pushe.util.text.StringUtils;
import co.ronash.pushe.exception.NotificationException;
import co.ronash.pushe.message.model.ActionButton;
import co.ronash.pushe.message.model.PushMessage;
import co.ronash.pushe.image.ImageDownloader;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.impl.NotificationReceiverTask;

public class NotificationBuilderCompat extends NotificationBuilder {

    private Context context;
    private PushMessage message;
    /**
     * Written into every tap and dismiss intent as a string, linking the receiver task's report to
     * this notification.
     */
    private int notificationId;

    public NotificationBuilderCompat(Context context, PushMessage message, int notificationId) {
        this.context = context;
        this.message = message;
        this.notificationId = notificationId;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void applyContentIntents(NotificationCompat.Builder builder) {
        // Separate request codes keep these two PendingIntents distinct, because the system
        // ignores extras when matching them and FLAG_UPDATE_CURRENT would otherwise replace one's
        // extras with the other's.
        PendingIntent onSelectIntent = PendingIntent.getService(context, RequestCodes.nextRequestCode(), buildActionIntent(message.getAction(), null), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent onDismissIntent = PendingIntent.getService(context, RequestCodes.nextRequestCode(), buildDismissIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(onSelectIntent).setDeleteIntent(onDismissIntent);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void applyContentText(NotificationCompat.Builder builder) throws NotificationException {
        // With a background image the custom RemoteViews layout is used and the plain title and
        // content text are skipped.
        boolean hasCustomContent = message.getBackgroundImageUrl() != null && !message.getBackgroundImageUrl().isEmpty();
        if (hasCustomContent) {
            applyCustomContent(builder);
        } else {
            builder.setContentTitle(message.getTitle());
            builder.setContentText(message.getContent());
        }

        if (message.getTicker() != null && !message.getTicker().isEmpty()) {
            builder.setTicker(message.getTicker());
        }

        NotificationCompat.Style notificationStyle = null;
        // A big picture wins over big text; when neither an image URL nor big title or big content
        // is given, no style is applied.
        if (message.getImageUrl() != null && !message.getImageUrl().isEmpty()) {
            // build big picture style
            notificationStyle = buildBigPictureStyle();
        } else if ((message.getBigTitle() != null && !message.getBigTitle().isEmpty()) ||
                (message.getBigContent() != null && !message.getBigContent().isEmpty())) {
            // build big text style
            notificationStyle = buildBigTextStyle();
        }
        if (notificationStyle != null) {
            builder.setStyle(notificationStyle);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private NotificationCompat.Style buildBigTextStyle() {
        NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
        // Missing big fields fall back to the collapsed title and content, so expanding always
        // shows some text.
        if (message.getBigTitle() != null && !message.getBigTitle().isEmpty()) {
            textStyle.setBigContentTitle(message.getBigTitle());
        } else {
            textStyle.setBigContentTitle(message.getTitle());
        }

        if (message.getBigContent() != null && !message.getBigContent().isEmpty()) {
            textStyle.bigText(message.getBigContent());
        } else {
            textStyle.bigText(message.getContent());
        }

        if (message.getSummary() != null && !message.getSummary().isEmpty()) {
            textStyle.setSummaryText(message.getSummary());
        }

        return textStyle;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void applySmallIcon(NotificationCompat.Builder builder) throws NotificationException {
        boolean isThereIcon = message.getIconUrl() != null && !message.getIconUrl().isEmpty();

        // The order is the library icon, then the named drawable, then the silhouette or launcher
        // icon. An unknown named drawable gives the launcher icon.
        if (message.shouldUsePusheIcon()) {
            //notification small icon is Pushe's own icon
            builder.setSmallIcon(R.drawable.ic_pushe);
        } else if (message.getSmallIconName() != null && !message.getSmallIconName().isEmpty()) {
            //notification small icon is the drawable named ic_<icon name>
            String iconName = "ic_" + message.getSmallIconName().replaceAll("[- ]", "_");
            // A name like "arrow-up icon" is looked up as drawable "ic_arrow_up_icon";
            // getIdentifier gives 0 when it does not exist, which selects the launcher icon.
            int iconId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
            if (iconId > 0) {
                builder.setSmallIcon(iconId);
            } else {
                builder.setSmallIcon(context.getApplicationInfo().icon);
            }
        } else {
            // Notification small icon is silhouette small icon
            boolean shouldUseSilhouetteSmallIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            int iconId = context.getResources().getIdentifier("ic_silhouette", "drawable", context.getPackageName());
            // The silhouette needs both an SDK level of at least Lollipop and an ic_silhouette
            // drawable in the app; older devices always get the launcher icon.
            if (shouldUseSilhouetteSmallIcon && iconId > 0) {
                builder.setSmallIcon(iconId);
            } else {
                builder.setSmallIcon(context.getApplicationInfo().icon);
            }
        }
        // The large icon is independent of the small icon choice, and a failed download throws
        // even though the small icon was already set.
        if (isThereIcon) {
            ImageDownloader imageDownloader = new ImageDownloader();
            Bitmap largeIcon = imageDownloader.downloadImage(message.getIconUrl());
            if (largeIcon == null)
                throw new NotificationException("Downloading custom_notification large image icon failed");
            builder.setLargeIcon(largeIcon);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private NotificationCompat.Style buildBigPictureStyle() throws NotificationException {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        // The big title is set only when present, with no fallback to the normal title.
        if (message.getBigTitle() != null && !message.getBigTitle().isEmpty()) {
            bigPictureStyle.setBigContentTitle(message.getBigTitle());
        }
        if (message.getSummary() != null && !message.getSummary().isEmpty()) {
            bigPictureStyle.setSummaryText(message.getSummary());
        }

        ImageDownloader imageDownloader = new ImageDownloader();
        // Given but undownloadable, the big icon aborts the notification rather than being
        // skipped.
        if (message.getBigIconUrl() != null && !message.getBigIconUrl().isEmpty()) {
            Bitmap bigIcon = imageDownloader.downloadImage(message.getBigIconUrl());
            if (bigIcon == null)
                throw new NotificationException("Downloading custom_notification big icon failed");
            bigPictureStyle.bigLargeIcon(bigIcon);
        }

        // Only reached from applyContentText when the image URL is set, so a null download here
        // always ends the build.
        if (message.getImageUrl() != null && !message.getImageUrl().isEmpty()) {
            Bitmap image = imageDownloader.downloadImage(message.getImageUrl());
            if (image == null)
                throw new NotificationException("Downloading custom_notification image failed");
            bigPictureStyle.bigPicture(image);
        }

        return bigPictureStyle;
    }

    private void applyLights(NotificationCompat.Builder builder) {
        // Lights are off when the color is 0; otherwise they blink with the given on and off times
        // in milliseconds.
        if (message.getLedColor() != 0) {
            //Flashing light is on
            builder.setLights(message.getLedColor(), message.getLedOnTime(), message.getLedOffTime());
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void applyActions(NotificationCompat.Builder builder) {
        if (message.getButtons() != null) {
            for (ActionButton button : message.getButtons()) {
                // A result of 0 means no icon was resolved, so the app's ic_empty drawable is
                // looked up; without it the action carries icon id 0.
                int iconId = IconResolver.getIconResourceId(context, button.getIcon());
                if (iconId == 0) {
                    iconId = context.getResources().getIdentifier("ic_empty", "drawable", context.getPackageName());
                }
                // Each button gets its own request code and carries its id in btn_id, so the
                // receiver can tell which button was pressed.
                PendingIntent actionIntent = PendingIntent.getService(context, RequestCodes.nextRequestCode(), buildActionIntent(button.getAction(), String.valueOf(button.getId())),
                        0);
                builder.addAction(iconId, button.getText(), actionIntent);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void applySound(NotificationCompat.Builder builder) {
        // A non-empty sound field only enables the default notification sound; the field's content
        // is not used.
        boolean shouldMakeSound = !StringUtils.isEmpty(message.getSound());
        if (shouldMakeSound) {
            //Default sound
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void applyCustomContent(NotificationCompat.Builder builder) throws NotificationException {
        // Inflated from the library's custom_notification layout; only the background image view
        // is filled, so no text shows on the custom layout.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification
        );
        ImageDownloader imageDownloader = new ImageDownloader();
        Bitmap bigIcon = imageDownloader.downloadImage(message.getBackgroundImageUrl());
        if (bigIcon == null) {
            throw new NotificationException("Downloading custom_notification big icon failed");
        }
        contentView.setImageViewBitmap(R.id.notif_bkgrnd_image, bigIcon);
        builder.setContent(contentView);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    public Notification build() throws NotificationException {
        // The order matters only for failure: intents come first, and any download step that
        // throws discards the builder.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        applyContentIntents(builder);
        applyContentText(builder);
        applySmallIcon(builder);
        applyLights(builder);
        applyActions(builder);
        applySound(builder);
        builder.setOngoing(message.isOngoing());
        // Unlike the Lollipop builder, the message's priority is passed straight through with no
        // mapping of unknown values.
        builder.setPriority(message.getPriority());

        // getNotification returns the built notification from the support builder.
        return builder.getNotification();
    }

    /**
     * Used for the body tap with a null buttonId and for each button with its id; response_action
     * is always "clicked", and the action extra is omitted when the action is null.
     */
    protected Intent buildActionIntent(NotificationAction action, String buttonId) {
        IntentParams intentParams = new IntentParams();
        if (action != null) {
            intentParams.putString("action", action.getName());
        }
        intentParams.putString("notification_id", String.valueOf(notificationId));
        intentParams.putString("orig_msg_id", message.getMessageId());
        intentParams.putString("response_action", "clicked");
        intentParams.putString("btn_id", buttonId);

        return TaskManager.getInstance(context).createTaskIntent(NotificationReceiverTask.class, intentParams);
    }

    /**
     * Carries only the notification and message ids with response_action "dismissed", and is fired
     * as the delete intent when the user clears the notification.
     */
    protected Intent buildDismissIntent() {
        IntentParams intentParams = new IntentParams();
        intentParams.putString("notification_id", String.valueOf(notificationId));
        intentParams.putString("orig_msg_id", message.getMessageId());
        intentParams.putString("response_action", "dismissed");

        return TaskManager.getInstance(context).createTaskIntent(NotificationReceiverTask.class, intentParams);
    }
}
