package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.List;

/** Stand-in for the Facebook SDK (not served here). */
public class LoginButton extends Button {
	private List<String> permissions;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Signs in on each tap; the SDK's button offers to log out while a token is
				// current.
				LoginManager.getInstance().logInWithReadPermissions((Activity) getContext(), permissions);
			}
		});
	}

	public void setReadPermissions(List<String> permissions) {
		this.permissions = permissions;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		LoginManager.getInstance().registerCallback(callbackManager, callback);
	}
}
