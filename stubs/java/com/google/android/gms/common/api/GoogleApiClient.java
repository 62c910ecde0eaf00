// Stand-in for Google Play services (which cannot be had here): only the type the app names, enough to compile; no flow uses it.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    public abstract void connect();
}
