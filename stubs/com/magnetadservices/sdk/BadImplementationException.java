// Stand-in for the Magnet ad SDK (an ad service; not rebuilt): a binder built wrongly.
package com.magnetadservices.sdk;

public class BadImplementationException extends Exception {
    public BadImplementationException(String message) {
        super(message);
    }
}
