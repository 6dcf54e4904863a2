/*
 * A checked exception that carries only a message; NotificationBuilder.build declares it.
 */
package co.ronash.pushe.exception;

public class NotificationException extends Exception {
    public NotificationException(String message) {
        super(message);
    }
}
