/*
 * Hosts the photo-cutting screen. On creation it broadcasts close actions so that open picker
 * screens finish. It also shows a guide overlay that the user can dismiss, and hands CutPhotoView
 * the foreground bitmap kept in the application object together with this activity. CutPhotoView
 * can then reach the bottom bar and progress dialog through the public fields.
 */
package com.zalrera.photocutpaste;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrera.photocutpaste.views.CutPhotoView;

public class CutPhotoActivity extends Activity {
	private CutPhotoView someview;
	public LinearLayout lo_bottom;
	public ProgressDialog progressDialog;
	private ImageView imv_close;
	private RelativeLayout rlo_guide;
	private CutPastePhotoApplication mGlobal;

	@Override
	public void onBackPressed() {
		// Back simply finishes, with none of the slide transition the picker screens use.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_photo);
		// The action strings must match the ones registered by the receivers in GalleryActivity
		// and FacebookActivity, or those pickers stay in the back stack.
		Intent myIntent = new Intent("GalleryActivity.ACTION_CLOSE");
		sendBroadcast(myIntent);
		Intent intentInsta = new Intent("InstagramActivity.ACTION_CLOSE");
		sendBroadcast(intentInsta);
		Intent intentfb = new Intent("FacebookActivity.ACTION_CLOSE");
		sendBroadcast(intentfb);
		Intent intentcam = new Intent("FacebookActivity.ACTION_CLOSE");
		sendBroadcast(intentcam);
		imv_close = (ImageView) findViewById(R.id.imv_close);
		rlo_guide = (RelativeLayout) findViewById(R.id.rlo_guide);
		imv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rlo_guide.setVisibility(View.GONE);
			}
		});
		lo_bottom = (LinearLayout) findViewById(R.id.lo_bottom);
		mGlobal = (CutPastePhotoApplication) getApplication();
		someview = (CutPhotoView) findViewById(R.id.someview);
		// The bitmap is only read here. Whatever was stored in the application object before this
		// screen opened is what gets cut.
		someview.SetImg(mGlobal.getBitmapForground(), this);
		someview.setButton(this);
		
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// progressDialog is only created elsewhere through the public field. The null check covers
		// a screen that never showed one.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
