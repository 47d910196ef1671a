package com.facebook;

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
public class FacebookSdk {
	public static void sdkInitialize(Context context) {
	}

	public static boolean isInitialized() {
		return false;
	}
}
