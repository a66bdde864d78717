// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient: no network; connect succeeds (or fails on a test's request) on the main thread.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    /** Error code reported when connects are set to fail (Play services' NETWORK_ERROR). */
    private static final int CONNECT_ERROR = 7;
    private static volatile boolean connectFails = false;

    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;
    private boolean connecting;
    private int attempt;

    public interface ConnectionCallbacks {
        void onConnected(android.os.Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private ConnectionCallbacks callbacks;
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            // Only the last listener is kept; the real builder registers each one added.
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failedListener = listener;
            return this;
        }

        /**
         * The API is dropped; the real build() throws when no API was added.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks, failedListener);
        }
    }

    private GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    /** Test hook (never called by the game): while true, connect() reports onConnectionFailed (error 7, no resolution). */
    public static void setConnectFails(boolean fail) {
        connectFails = fail;
    }

    /** Posts the outcome on the main thread; no-op while connected or connecting; a disconnect before it runs cancels it. */
    public void connect() {
        if (connected || connecting) return;
        connecting = true;
        final int mine = ++attempt;
        final boolean fail = connectFails;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mine != attempt || !connecting) return;
                connecting = false;
                connected = !fail;
                if (fail) {
                    if (failedListener != null) failedListener.onConnectionFailed(new ConnectionResult(CONNECT_ERROR));
                } else if (callbacks != null) {
                    callbacks.onConnected(null);
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
        connecting = false;
    }

    public void clearDefaultAccountAndReconnect() {
        disconnect();
        connect();
    }
}
