/*
 * Turns one PushMessage into a platform Notification using the Lollipop-level
 * Notification.Builder. build() creates the builder and runs fixed steps: tap and dismiss intents,
 * text or custom layout plus an optional expanded style, small and large icons, LED lights, action
 * buttons, sound, then the ongoing flag and priority. The steps share the context, message and
 * notification id fields, and every intent they make routes back to NotificationReceiverTask
 * through TaskManager, with extras naming the notification and the original message. Any image
 * download that returns null aborts build() with a NotificationException, so no notification is
 * produced.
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

public class NotificationBuilderApi21 extends NotificationBuilder {

    private Context context;
    private PushMessage message;
    /**
     * Sent as a string extra in every intent so the receiver task can tell which posted
     * notification was tapped or dismissed.
     */
    private int notificationId;

    public NotificationBuilderApi21(Context context, PushMessage message, int notificationId) {
        this.context = context;
        this.message = message;
        this.notificationId = notificationId;
    }

    /**
     * Serves both the body tap and each button; response_action is always "clicked", btn_id is
     * null for the body and the button id for buttons, and the action extra is omitted when the
     * action is null.
     */
    private Intent buildActionIntent(NotificationAction action, String buttonId) {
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
     * Same notification and message extras as the tap intent but without action or btn_id, marked
     * "dismissed"; it becomes the delete intent fired when the user clears the notification.
     */
    private Intent buildDismissIntent() {
        IntentParams intentParams = new IntentParams();
        intentParams.putString("notification_id", String.valueOf(notificationId));
        intentParams.putString("orig_msg_id", message.getMessageId());
        intentParams.putString("response_action", "dismissed");

        return TaskManager.getInstance(context).createTaskIntent(NotificationReceiverTask.class, intentParams);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyContentIntents(Notification.Builder builder) {
        // Extras are ignored when the system matches PendingIntents, so if these two shared a
        // request code they would collapse into one and FLAG_UPDATE_CURRENT would overwrite the
        // first one's extras.
        PendingIntent onSelectIntent = PendingIntent.getService(context, RequestCodes.nextRequestCode(), buildActionIntent(message.getAction(), null), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent onDismissIntent = PendingIntent.getService(context, RequestCodes.nextRequestCode(), buildDismissIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(onSelectIntent).setDeleteIntent(onDismissIntent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyContentText(Notification.Builder builder) throws NotificationException {
        // A background image switches to the custom layout, and then the plain title and content
        // are never set on the builder.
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

        Notification.Style notificationStyle = null;
        // An image URL takes precedence over big text; big text style is chosen only when a big
        // title or big content is present, and with neither the notification keeps the collapsed
        // look.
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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Notification.Style buildBigTextStyle() {
        Notification.BigTextStyle textStyle = new Notification.BigTextStyle();
        // Each big-text field falls back to its collapsed counterpart, so a message with only big
        // content still shows its normal title when expanded.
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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Notification.Style buildBigPictureStyle() throws NotificationException {
        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle();
        // Unlike the text style there is no fallback here; without a big title the expanded view
        // keeps the default title.
        if (message.getBigTitle() != null && !message.getBigTitle().isEmpty()) {
            bigPictureStyle.setBigContentTitle(message.getBigTitle());
        }
        if (message.getSummary() != null && !message.getSummary().isEmpty()) {
            bigPictureStyle.setSummaryText(message.getSummary());
        }

        ImageDownloader imageDownloader = new ImageDownloader();
        // The big icon is optional, but once its URL is given a failed download aborts the whole
        // notification.
        if (message.getBigIconUrl() != null && !message.getBigIconUrl().isEmpty()) {
            Bitmap bigIcon = imageDownloader.downloadImage(message.getBigIconUrl());
            if (bigIcon == null)
                throw new NotificationException("Downloading custom_notification big icon failed");
            bigPictureStyle.bigLargeIcon(bigIcon);
        }

        // applyContentText only calls this when the image URL is set, so this branch always runs
        // on that path.
        if (message.getImageUrl() != null && !message.getImageUrl().isEmpty()) {
            Bitmap image = imageDownloader.downloadImage(message.getImageUrl());
            if (image == null)
                throw new NotificationException("Downloading custom_notification image failed");
            bigPictureStyle.bigPicture(image);
        }

        return bigPictureStyle;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applySmallIcon(Notification.Builder builder) throws NotificationException {
        // Computed up front because the large icon is handled after, and independently of,
        // whichever small icon is chosen.
        boolean isThereIcon = message.getIconUrl() != null && !message.getIconUrl().isEmpty();

        // The order is the library icon, then a named drawable, then the silhouette or app icon. A
        // named drawable that cannot be found gives the app icon.
        if (message.shouldUsePusheIcon()) {
            //notification small icon is Pushe's own icon
            builder.setSmallIcon(R.drawable.ic_pushe);
        } else if (message.getSmallIconName() != null && !message.getSmallIconName().isEmpty()) {
            //notification small icon is the drawable named ic_<icon name>
            String iconName = "ic_" + message.getSmallIconName().replaceAll("[- ]", "_");
            // For a small icon name "arrow-up icon" the lookup is for drawable "ic_arrow_up_icon";
            // getIdentifier returns 0 when the app has no such drawable, which falls to the app
            // icon.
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
            // The silhouette is used only when both the SDK check passes and the app ships an
            // ic_silhouette drawable; otherwise the app icon stands in.
            if (shouldUseSilhouetteSmallIcon && iconId > 0) {
                builder.setSmallIcon(iconId);
            } else {
                builder.setSmallIcon(context.getApplicationInfo().icon);
            }
        }
        // The small icon is already set here, but a failed large-icon download still throws and
        // the builder is discarded.
        if (isThereIcon) {
            ImageDownloader imageDownloader = new ImageDownloader();
            Bitmap largeIcon = imageDownloader.downloadImage(message.getIconUrl());
            if (largeIcon == null)
                throw new NotificationException("Downloading custom_notification large image icon failed");
            builder.setLargeIcon(largeIcon);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyLights(Notification.Builder builder) {
        // A color of 0 means no lights; any other color flashes with the on and off durations in
        // milliseconds.
        if (message.getLedColor() != 0) {
            //Flashing light is on
            builder.setLights(message.getLedColor(), message.getLedOnTime(), message.getLedOffTime());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyActions(Notification.Builder builder) {
        if (message.getButtons() != null) {
            for (ActionButton button : message.getButtons()) {
                // A 0 result means no icon was resolved for the button, so it falls back to the
                // app's ic_empty drawable; if that is missing too, the action gets icon id 0.
                int iconId = IconResolver.getIconResourceId(context, button.getIcon());
                if (iconId == 0) {
                    iconId = context.getResources().getIdentifier("ic_empty", "drawable", context.getPackageName());
                }
                // Each button's intent carries its own id as btn_id and its own request code, so
                // buttons don't overwrite each other's extras.
                PendingIntent actionIntent = PendingIntent.getService(context, RequestCodes.nextRequestCode(), buildActionIntent(button.getAction(), String.valueOf(button.getId())),
                        0);
                builder.addAction(iconId, button.getText(), actionIntent);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applySound(Notification.Builder builder) {
        // Any non-empty sound value only turns on the system default sound; the value itself is
        // never used as a URI.
        boolean shouldMakeSound = !StringUtils.isEmpty(message.getSound());
        if (shouldMakeSound) {
            //Default sound
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyCustomContent(Notification.Builder builder) throws NotificationException {
        // The custom layout replaces the standard content view, and its only dynamic part is the
        // background image view.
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

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Notification build() throws NotificationException {
        // Steps that download images run after the content intents are set; a throw from any of
        // them leaves the half-built builder unused.
        Notification.Builder builder = new Notification.Builder(context);
        applyContentIntents(builder);
        applyContentText(builder);
        applySmallIcon(builder);
        applyLights(builder);
        applyActions(builder);
        applySound(builder);
        // Ongoing notifications cannot be swiped away, so the delete intent only fires when they
        // are cancelled in code.
        builder.setOngoing(message.isOngoing());
        // Known priority constants pass through unchanged, and any other value maps to
        // PRIORITY_MAX, so a priority of 5 is shown as 2.
        switch (message.getPriority()) {
            case Notification.PRIORITY_MIN:
                builder.setPriority(Notification.PRIORITY_MIN);
                break;
            case Notification.PRIORITY_LOW:
                builder.setPriority(Notification.PRIORITY_LOW);
                break;
            case Notification.PRIORITY_DEFAULT:
                builder.setPriority(Notification.PRIORITY_DEFAULT);
                break;
            case Notification.PRIORITY_HIGH:
                builder.setPriority(Notification.PRIORITY_HIGH);
                break;
            case Notification.PRIORITY_MAX:
                builder.setPriority(Notification.PRIORITY_MAX);
                break;
            default:
                builder.setPriority(Notification.PRIORITY_MAX);
                break;
        }

        return builder.build();
    }
}
