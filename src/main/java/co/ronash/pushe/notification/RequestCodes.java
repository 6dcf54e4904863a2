package co.ronash.pushe.notification;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request codes for PendingIntents, a fresh one each call.
 */
public class RequestCodes {
    private static final AtomicInteger last = new AtomicInteger();

    /**
     * Atomic, so concurrent callers never get the same code; the first code is 1.
     */
    public static int nextRequestCode() {
        return last.incrementAndGet();
    }
}
