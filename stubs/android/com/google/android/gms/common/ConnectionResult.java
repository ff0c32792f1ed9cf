// Stand-in for Google Play Services (not served by any registry): the result codes of the availability check.
package com.google.android.gms.common;

public final class ConnectionResult {

	/**
	 * Only SUCCESS here, unlike the library's many codes.
	 */
	public static final int SUCCESS = 0;

	private ConnectionResult() {
	}
}
