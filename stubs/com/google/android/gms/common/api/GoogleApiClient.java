package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' GoogleApiClient, the connection to the games service. There is
 * no games service here, so it never connects; the app only hands it on.
 */
public class GoogleApiClient {
}
