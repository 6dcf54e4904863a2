/*
 * A mutable record of one push message. Every field is public and has a getter that only returns
 * it. Callers set fields directly, as main does with messageId, title, content and priority.
 * Nothing is checked or defaulted beyond Java's own null, 0 and false, so readers must handle
 * unset fields themselves.
 */
package co.ronash.pushe.message.model;

import co.ronash.pushe.action.NotificationAction;

import java.util.List;

/**
 * A push message as the notification builders read it; a field left unset is not shown.
 */
public class PushMessage {
    /**
     * An arbitrary string, "1" in the example app; nothing here makes it unique.
     */
    public String messageId;
    public String title;
    public String content;
    public String ticker;
    public String bigTitle;
    public String bigContent;
    public String summary;
    /**
     * This field and the next three are kept as strings; nothing in this class fetches them.
     */
    public String imageUrl;
    public String bigIconUrl;
    public String iconUrl;
    public String backgroundImageUrl;
    public boolean usePusheIcon;
    public String smallIconName;
    /**
     * This field and the two after it are 0 when never set.
     */
    public int ledColor;
    public int ledOnTime;
    public int ledOffTime;
    /**
     * Null, not empty, when never set, so it must be checked before iterating.
     */
    public List<ActionButton> buttons;
    public NotificationAction action;
    public String sound;
    public boolean ongoing;
    /**
     * Defaults to 0 when unset; main sets it to 1.
     */
    public int priority;

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTicker() {
        return ticker;
    }

    public String getBigTitle() {
        return bigTitle;
    }

    public String getBigContent() {
        return bigContent;
    }

    public String getSummary() {
        return summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBigIconUrl() {
        return bigIconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public boolean shouldUsePusheIcon() {
        return usePusheIcon;
    }

    public String getSmallIconName() {
        return smallIconName;
    }

    public int getLedColor() {
        return ledColor;
    }

    public int getLedOnTime() {
        return ledOnTime;
    }

    public int getLedOffTime() {
        return ledOffTime;
    }

    public List<ActionButton> getButtons() {
        return buttons;
    }

    public NotificationAction getAction() {
        return action;
    }

    public String getSound() {
        return sound;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public int getPriority() {
        return priority;
    }
}
