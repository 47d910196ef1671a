package com.facebook;

import android.content.Intent;

/** Stand-in for the Facebook SDK (not served here). */
public interface CallbackManager {
	/** False: the stand-in signs in at once and starts no activity, so no result is its own. */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					return false;
				}
			};
		}
	}
}
