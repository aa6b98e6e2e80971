/*
 * Stand-in for Google Play services' ConnectionResult, which no public registry serves:
 * only the codes that the stand-ins give.
 */
package com.google.android.gms.common;

public class ConnectionResult
{
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
