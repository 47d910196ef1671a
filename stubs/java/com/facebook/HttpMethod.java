package com.facebook;

/** Stand-in for the Facebook SDK (not served here). */
public enum HttpMethod {
	/**
	 * The SDK's enum also has DELETE.
	 */
	GET, POST
}
