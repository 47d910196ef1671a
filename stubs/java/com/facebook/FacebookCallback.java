package com.facebook;

/** Stand-in for the Facebook SDK (not served here). */
public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
