package co.ronash.pushe.action;

/**
 * What a tap on the notification or one of its buttons does, named for the task that runs it.
 */
public class NotificationAction {
    private final String name;

    /**
     * Keeps the name as given, null included; nothing here checks it.
     */
    public NotificationAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
