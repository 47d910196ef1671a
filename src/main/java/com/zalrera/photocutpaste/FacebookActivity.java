/*
 * Lets the user pick a photo from their Facebook albums. Once logged in, or when a token already
 * exists, it requests the album list and then sends one photo request per album. Each photo's
 * first image URL is appended to the list shown in the grid. Tapping a tile either stores the URL
 * and opens CropActivity, or returns the URL to the caller, depending on the "activity" extra. A
 * receiver registered in onCreate and unregistered in onDestroy finishes this screen when
 * ACTION_CLOSE is broadcast.
 */
package com.zalrera.photocutpaste;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.zalrera.photocutpaste.adapter.ImageAdapter;
import com.zalrera.photocutpaste.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookActivity extends Activity {
    /**
     * CutPhotoActivity broadcasts this exact string to close this picker once cutting starts.
     */
    public static final String ACTION_CLOSE = "FacebookActivity.ACTION_CLOSE";
    private CutPastePhotoApplication cutPastePhotoApplication;
    /**
     * The same list is handed to the grid adapter. fetchPhoto appends to it and then calls
     * notifyDataSetChanged, so the two must stay the same object.
     */
    private ArrayList<String> imageUrlFB;
    private GridView gridviewFB;
    private Animation ani_rotate_scale;
    private ImageAdapter imageFBAdapter;

    private CallbackManager callbackManager;
    private LoginButton loginButton;
    private FacebookReceiver facebookReceiver;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_to_zero, R.anim.zero_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate. Every created instance registers, so
        // every destroy must unregister.
        unregisterReceiver(facebookReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);
        cutPastePhotoApplication = (CutPastePhotoApplication) getApplication();
        facebookReceiver = new FacebookReceiver();
        IntentFilter filter = new IntentFilter(ACTION_CLOSE);
        registerReceiver(facebookReceiver, filter);
        imageUrlFB = new ArrayList<String>();
        gridviewFB = (GridView) findViewById(R.id.gridViewFB);

        imageFBAdapter = new ImageAdapter(imageUrlFB, FacebookActivity.this);
        gridviewFB.setAdapter(imageFBAdapter);
        gridviewFB.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The launching intent must carry an "activity" extra. If it is missing,
                // getStringExtra returns null and this call throws. The value "facebook" continues
                // to cropping; any other value returns the URL to the caller.
                if (getIntent().getStringExtra("activity").equals("facebook")) {
                    cutPastePhotoApplication.setfile_path(imageUrlFB.get(position));
                    Intent i1 = new Intent(FacebookActivity.this, CropActivity.class);
                    startActivity(i1);
                    // Finishing after starting CropActivity removes this picker from the back
                    // stack.
                    finish();
                    overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
                } else {
                    Bundle conData = new Bundle();
                    conData.putString("file_gallery", imageUrlFB.get(position));
                    Intent intent = new Intent();
                    intent.putExtras(conData);
                    // The caller has to check for result code 100 and read the "file_gallery" key.
                    // GalleryActivity uses the same code and key, so one handler covers both
                    // pickers.
                    setResult(100, intent);
                    finish();
                    overridePendingTransition(R.anim.left_to_zero, R.anim.zero_to_right);
                }
            }
        });

        // Init Login facebook
        callbackManager = CallbackManager.Factory.create();
        loginButton = (LoginButton) findViewById(R.id.login_button);
        // user_photos is the Graph API permission needed to read the user's album photos.
        loginButton.setReadPermissions(Arrays.asList("user_photos", "public_profile"));
        // These three calls restyle the Facebook button as a plain system button labelled "Login",
        // with its icon removed.
        loginButton.setBackgroundResource(android.R.drawable.btn_default);
        loginButton.setText("Login");
        loginButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("Facebook:", loginResult.toString());
                // A successful login fetches the albums right away, so the grid fills without
                // another tap.
                fetchAlbum();
            }

            @Override
            public void onCancel() {
                Log.d("Facebook:", "cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("Facebook", String.valueOf(exception.getMessage()));
            }
        });

        // A token kept from an earlier session lets the albums load as soon as the screen opens.
        if (AccessToken.getCurrentAccessToken() != null) {
            Log.d("Facebook", AccessToken.getCurrentAccessToken().toString());
            fetchAlbum();
        } else {
            Log.d("Facebook", "Access token null");
        }
        ani_rotate_scale = AnimationUtils.loadAnimation(FacebookActivity.this,
                R.anim.rotate_scale_image_gallery);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(AccessToken.getCurrentAccessToken()!=null)
        {
            Log.d("Facebook",AccessToken.getCurrentAccessToken().toString());
        }
        else
        {
            Log.d("Facebook","Access token null");
        }
        // Passing the result to callbackManager is what delivers the login outcome to the callback
        // registered above. Without it, onSuccess never runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    //Receive Broadcast
    class FacebookReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            if (intent.getAction().equals(ACTION_CLOSE)) {
                finish();
            }
        }
    }

    private void fetchAlbum()
    {
        // Without a network connection the user only gets a toast, and the list is left untouched.
        if(!NetworkUtil.isNetworkAvailable(this)){
            showToast(getString(R.string.network_failed));
        }
        else{
            // Empties the list before the album request so that a new fetch starts from an empty
            // grid.
            imageUrlFB.clear();
            new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/me/albums",
                    null,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted( GraphResponse response) {
                            JSONObject jObject;
                            try {
                                // A failed request has no JSON body. The method then returns
                                // quietly and no albums are requested.
                                jObject = response.getJSONObject();
                                if(jObject ==null)
                                    return;
                                // A response without "data" throws JSONException, which the catch
                                // below absorbs, so no photos are fetched.
                                JSONArray jArray = jObject.getJSONArray("data");

                                if ( jArray != null ) {
                                    for ( int i=0; i < jArray.length(); i++ ) {
                                        JSONObject dataObj = jArray.getJSONObject( i );
                                        Log.d("album id:"+i,dataObj.getString("id"));
                                        // Sends one asynchronous request per album. For example,
                                        // three albums mean three requests, and their photos reach
                                        // the list in whatever order the responses complete.
                                        fetchPhoto(dataObj.getString("id"));
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            ).executeAsync();
        }
    }

    private void fetchPhoto(final String id)
    {
        Bundle params = new Bundle();
        // Field expansion asks the album node for its photos, each with its images array, in a
        // single request.
        params.putString("fields", "photos{images}");
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/"+id,
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted( GraphResponse response) {
                        Log.d("","album id to fetch:"+id);
                        if(response==null)
                            return;
                        try {
                            JSONObject responseObject=response.getJSONObject();
                            if(responseObject==null)
                                return;
                            JSONObject jObject =null;
                            // The has checks let an album with no photos, or a photos object
                            // without data, end the callback quietly instead of throwing.
                            if(responseObject.has("photos"))
                            {
                                jObject = responseObject.getJSONObject("photos");
                            }
                            if(jObject ==null)
                                return;
                            JSONArray jArray=null;
                            if(jObject.has("data"))
                            {
                                jArray=jObject.getJSONArray("data");
                            }

                            if(jArray==null)
                                return;
                            if ( jArray != null ) {
                                for ( int i=0; i < jArray.length(); i++ ) {
                                    JSONObject dataObj = jArray.getJSONObject( i );
                                    if(dataObj.has("images"))
                                    {
                                        JSONArray jsonArrayImages = dataObj.getJSONArray("images");
                                        // Only the first entry of each photo's images array is
                                        // used. An empty array throws JSONException here, which
                                        // ends the loop early and skips the notify call for this
                                        // album.
                                        JSONObject result = jsonArrayImages.getJSONObject(0);
                                        imageUrlFB.add( result.getString("source"));
                                    }
                                }
                                // The grid is refreshed once per album response, after all of that
                                // album's URLs are added.
                                imageFBAdapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        ).executeAsync();
    }
}
