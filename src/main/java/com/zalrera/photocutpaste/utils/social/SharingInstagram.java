/*
 * Hands a picture file to the Instagram app with a send intent aimed at its package, after
 * checking that the package is installed.
 */
package com.zalrera.photocutpaste.utils.social;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.zalrera.photocutpaste.R;

import java.io.File;

/** Sends the picture to the Instagram app, or says it is not installed. */
public class SharingInstagram {
	private static final String INSTAGRAM_PACKAGE = "com.instagram.android";

	public static void share(Activity activity, File file) {
		try {
			// Throws NameNotFoundException when no such package is installed; that case shows a
			// toast and returns before any intent is sent.
			activity.getPackageManager().getPackageInfo(INSTAGRAM_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(activity, activity.getString(R.string.no_instagram), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		intent.setPackage(INSTAGRAM_PACKAGE);
		activity.startActivity(intent);
	}
}
