package com.zalrera.photocutpaste.utils.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalrera.photocutpaste.R;

import java.io.File;

/** Offers the picture to the mail apps (and any other app taking a JPEG) through a chooser. */
public class SharingEmail {
	public static void share(Activity activity, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		// The picture goes as a file Uri built from the given path; the path is not checked here.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		// The chooser lists every app that takes image/jpeg, under the share_app title.
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)));
	}
}
