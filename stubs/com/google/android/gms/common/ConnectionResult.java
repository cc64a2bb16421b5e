/*
 * Stand-in for com.google.android.gms.common.ConnectionResult of Google Play services, which no
 * registry here serves: the status codes. Play services are not available here, so
 * GoogleApiAvailability answers SERVICE_MISSING, never SUCCESS.
 */
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
