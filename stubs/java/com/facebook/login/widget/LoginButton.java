package com.facebook.login.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.*;
import com.facebook.login.LoginResult;

import java.util.List;

import org.json.JSONObject;

/** SKELETON: to be written to issue 7 (stand-in for the Facebook SDK). */
public class LoginButton extends Button {
	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setReadPermissions(List<String> permissions) {
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
	}
}
