/*
 * Shows the signed-in Instagram user's recent media as a grid of image URLs and lets a tap pick
 * one. A completed sign-in through the login button, or a session still active at start, calls
 * fetchMedia. fetchMedia clears the grid and runs FetchMediaTask with the session's access token.
 * The task gathers each item's standard-resolution URL off the main thread, and onPostExecute
 * appends them to the list the adapter shows. The caller's "activity" extra decides what a tap
 * does, and an ACTION_CLOSE broadcast finishes the screen.
 */
package com.zalrera.photocutpaste;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.zalrera.photocutpaste.adapter.ImageAdapter;
import com.zalrera.photocutpaste.utils.NetworkUtil;

import net.londatiga.android.instagram.Instagram;
import net.londatiga.android.instagram.InstagramRequest;
import net.londatiga.android.instagram.InstagramSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstagramActivity extends Activity {
	public static final String ACTION_CLOSE = "InstagramActivity.ACTION_CLOSE";
	private static final String CLIENT_ID = "YOUR_INSTAGRAM_CLIENT_ID";
	private static final String CLIENT_SECRET = "YOUR_INSTAGRAM_CLIENT_SECRET";
	private static final String REDIRECT_URI = "YOUR_INSTAGRAM_REDIRECT_URI";

	private CutPastePhotoApplication cutPastePhotoApplication;
	/**
	 * The adapter holds this same list. It is changed only on the main thread and each change is
	 * followed by notifyDataSetChanged. For that reason the task fills its own list and
	 * onPostExecute adds it here.
	 */
	private ArrayList<String> imageUrlInsta;
	private GridView gridviewInsta;
	private ImageAdapter imageInstaAdapter;

	private Instagram instagram;
	private InstagramSession instagramSession;
	private InstagramReceiver instagramReceiver;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.left_to_zero, R.anim.zero_to_right);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate, so the receiver lives exactly as long as the
		// activity.
		unregisterReceiver(instagramReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instagram);
		cutPastePhotoApplication = (CutPastePhotoApplication) getApplication();
		instagramReceiver = new InstagramReceiver();
		IntentFilter filter = new IntentFilter(ACTION_CLOSE);
		registerReceiver(instagramReceiver, filter);
		imageUrlInsta = new ArrayList<String>();
		gridviewInsta = (GridView) findViewById(R.id.gridViewInsta);

		imageInstaAdapter = new ImageAdapter(imageUrlInsta, InstagramActivity.this);
		gridviewInsta.setAdapter(imageInstaAdapter);
		gridviewInsta.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The caller must set the "activity" extra, since equals is called on its value.
				// From the main screen's Instagram button, the picked URL goes to cropping and
				// this screen closes. Any other caller gets the URL back as "file_gallery" with
				// result code 100.
				if (getIntent().getStringExtra("activity").equals("instagram")) {
					cutPastePhotoApplication.setfile_path(imageUrlInsta.get(position));
					Intent i1 = new Intent(InstagramActivity.this, CropActivity.class);
					startActivity(i1);
					finish();
					overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
				} else {
					Bundle conData = new Bundle();
					conData.putString("file_gallery", imageUrlInsta.get(position));
					Intent intent = new Intent();
					intent.putExtras(conData);
					setResult(100, intent);
					finish();
					overridePendingTransition(R.anim.left_to_zero, R.anim.zero_to_right);
				}
			}
		});

		// Init Login instagram
		instagram = new Instagram(this, CLIENT_ID, CLIENT_SECRET, REDIRECT_URI);
		instagramSession = instagram.getSession();
		Button loginButton = (Button) findViewById(R.id.login_instagram);
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				instagram.authorize(new Instagram.InstagramAuthListener() {
					@Override
					public void onSuccess() {
						fetchMedia();
					}
				});
			}
		});

		// A session left over from an earlier sign-in loads the media without pressing login again.
		if (instagramSession.isActive()) {
			fetchMedia();
		}
	}

	private void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	//Receive Broadcast
	class InstagramReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_CLOSE)) {
				finish();
			}
		}
	}

	private void fetchMedia() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast(getString(R.string.network_failed));
		} else {
			// Emptied before the request so that a second fetch does not show items twice. The new
			// URLs are added only in onPostExecute.
			imageUrlInsta.clear();
			imageInstaAdapter.notifyDataSetChanged();
			new FetchMediaTask().execute(instagramSession.getAccessToken());
		}
	}

	class FetchMediaTask extends AsyncTask<String, Void, ArrayList<String>> {
		@Override
		protected ArrayList<String> doInBackground(String... params) {
			ArrayList<String> urls = new ArrayList<String>();
			try {
				// The access token is the only parameter. The response is read as JSON with a
				// "data" array whose items carry images.standard_resolution.url.
				String response = new InstagramRequest(params[0]).requestGet("users/self/media/recent");
				JSONArray jArray = new JSONObject(response).getJSONArray("data");
				for (int i = 0; i < jArray.length(); i++) {
					urls.add(jArray.getJSONObject(i).getJSONObject("images")
							.getJSONObject("standard_resolution").getString("url"));
				}
			} catch (Exception e) {
				// Any failure, network or JSON shape, is only logged. The URLs gathered so far are
				// still returned, so the grid gets a partial or empty list rather than an error.
				Log.e("Instagram", "fetch media", e);
			}
			return urls;
		}

		@Override
		protected void onPostExecute(ArrayList<String> urls) {
			imageUrlInsta.addAll(urls);
			imageInstaAdapter.notifyDataSetChanged();
		}
	}
}
