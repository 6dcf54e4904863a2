/*
 * A plain data holder: public fields are set directly and read back through getters, with no
 * checks.
 */
package co.ronash.pushe.message.model;

import co.ronash.pushe.action.NotificationAction;

/**
 * One button of a notification.
 */
public class ActionButton {
    public int id;
    public String text;
    public String icon;
    /**
     * Null unless it is set.
     */
    public NotificationAction action;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public NotificationAction getAction() {
        return action;
    }
}
