// Stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api.GoogleApiClient):
// no Google service can be reached here, so the client is never connected. connect() (and
// clearDefaultAccountAndReconnect()) leave it not connected and call neither listener: reporting a
// failure would make the login screens pop up Google's error dialog every time, while sign-in itself
// only needs the sign-in screen's Intent (see GoogleSignInApi), not a connection.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private ConnectionCallbacks connectionCallbacks = null;
        private OnConnectionFailedListener connectionFailedListener = null;

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            connectionFailedListener = listener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks, connectionFailedListener);
        }
    }

    private final ConnectionCallbacks connectionCallbacks;              // 연결되지 않으므로 호출되지 않음
    private final OnConnectionFailedListener connectionFailedListener;  // 연결을 시도하지 않으므로 호출되지 않음

    private GoogleApiClient(ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        connectionCallbacks = callbacks;
        connectionFailedListener = listener;
    }

    // 구글 서비스에 연결할 수 없으므로 연결되지 않은 상태로 남음
    public void connect() {
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    public void clearDefaultAccountAndReconnect() {
        connect();
    }
}
