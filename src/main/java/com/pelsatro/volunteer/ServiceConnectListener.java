/*
 * Callback pair for a service becoming connected or disconnected.
 */
package com.pelsatro.volunteer;

public interface ServiceConnectListener {
    void onServiceConnected();

    void onServiceDisconnected();
}
