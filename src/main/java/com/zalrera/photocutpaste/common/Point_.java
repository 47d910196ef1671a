/*
 * Holds package-private x, y and public dx, dy; toString prints only x and y.
 */
package com.zalrera.photocutpaste.common;

public class Point_ {
	float x, y;
	public float dx, dy;

	@Override
	public String toString() {
		return x + ", " + y;
	}
}
