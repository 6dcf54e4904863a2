package co.ronash.pushe.task.impl;

/**
 * The task that receives a notification's clicks and dismissals; the task intents name it.
 */
public class NotificationReceiverTask {
}
