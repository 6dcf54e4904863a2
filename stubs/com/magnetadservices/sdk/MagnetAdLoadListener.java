// Stand-in for the Magnet ad SDK (an ad service; not rebuilt): the load listener.
package com.magnetadservices.sdk;

public interface MagnetAdLoadListener {
    void onPreload(int code, String message);

    void onReceive();

    void onFail(int code, String reason);

    void onClose();
}
