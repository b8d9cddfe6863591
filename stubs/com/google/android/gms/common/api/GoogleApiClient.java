// Stand-in for the Google Play services client: here only the handle that GameHelper.getApiClient()
// returns and the Games stand-in takes; it connects to nothing.
package com.google.android.gms.common.api;

/**
 * Concrete and empty here; the library's GoogleApiClient is abstract.
 */
public class GoogleApiClient {
}
