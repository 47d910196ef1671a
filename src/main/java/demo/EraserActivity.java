/*
 * Hosts an EraserView inside a frame and wires the toolbar buttons to its undo, redo, reset, zoom
 * and erase modes, with two seekbars for offset and brush size. Done runs LoadingBitmap: on a
 * worker thread it takes the view's bitmap, stores it on the application object and saves it.
 * Afterwards it shows the interstitial ad if one is loaded, and closing the ad opens
 * CutPhotoEditorActivity; with no ad ready it opens that activity directly. The ad is requested in
 * onResume whenever none is loaded.
 */
package demo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.zalrera.photocutpaste.CutPastePhotoApplication;
import com.zalrera.photocutpaste.CutPhotoEditorActivity;
import com.zalrera.photocutpaste.R;
import com.zalrera.photocutpaste.constants.PhotoCollageConstan;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class EraserActivity extends Activity {

    private EraserView eraseView;
    private FrameLayout eraseLayout;
    private LinearLayout lo_adjust;
    private ImageView btnScale, btnMove;
    private CutPastePhotoApplication cutPastePhotoApplication;
    private InterstitialAd mInterstitialAd;

    /**
     * Despite its name this only hides the adjust panel; each tool button calls it first, so the
     * seekbars close when another tool is chosen.
     */
    public void visibleLayoutAdjust() {
        if (lo_adjust.getVisibility() == View.VISIBLE) {
            lo_adjust.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eraser);

        // This is null when the activity is launched without the extra, which is why the Done
        // handler checks for null before comparing.
        final String activityFrom = getIntent().getStringExtra("activity");
        cutPastePhotoApplication = (CutPastePhotoApplication) getApplication();

        eraseLayout = (FrameLayout) findViewById(R.id.erase_layout);
        lo_adjust = (LinearLayout) findViewById(R.id.lo_adjust);
        // The adjust panel starts hidden whatever its XML visibility is; only the Adjust button
        // shows it.
        lo_adjust.setVisibility(View.GONE);
        // The eraser view is built in code and added with the frame's default parameters, so it
        // fills erase_layout in both directions.
        eraseView = new EraserView(EraserActivity.this);
        eraseLayout.addView(eraseView);

        // Interstitial ad; opens the editor once it is closed
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_intersitials));
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                // This is the path to the editor when the ad was shown; finish takes the eraser
                // off the back stack, so pressing back in the editor does not return here.
                Intent intent = new Intent(EraserActivity.this, CutPhotoEditorActivity.class);
                startActivity(intent);
                try {
                    finish();
                } catch (Exception e) {
                }

            }
        });


        // Initial btnCreate to Create Cutted photo button
        RelativeLayout btnCreate = (RelativeLayout) findViewById(R.id.done);
        btnCreate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close action is broadcast only when the eraser was opened from the editor,
                // so that any receiver registered for that action can react before a new editor is
                // started.
                if (activityFrom != null && activityFrom.equals("CutPhotoEditorActivity")) {
                    Intent myIntent = new Intent("CutPhotoEditorActivity.ACTION_CLOSE");
                    sendBroadcast(myIntent);
                }

                // A new task is built on every tap, because an AsyncTask instance can be executed
                // only once.
                new LoadingBitmap(EraserActivity.this).execute();
            }
        });

        //	 ***************** end btnCreate ****************

        // Initial btnUndo to Undo photo Editor button
        RelativeLayout btnUndo = (RelativeLayout) findViewById(R.id.undo);
        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visibleLayoutAdjust();
                eraseView.undo();
            }
        });

        //	 ***************** end btnUndo ****************


        // Initial btnRedo to Redo photo Editor button
        RelativeLayout btnRedo = (RelativeLayout) findViewById(R.id.redo);
        btnRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visibleLayoutAdjust();
                eraseView.redo();
            }
        });

        //	 ***************** end btnRedo ****************

        // Initial btnReset to reset photo Editor button
        RelativeLayout btnReset = (RelativeLayout) findViewById(R.id.reset);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visibleLayoutAdjust();

                eraseView.reset();
            }
        });

        //	 ***************** end btnReset ****************

        // Initial btnAdjust to adjust photo Editor button
        RelativeLayout btnAdjust = (RelativeLayout) findViewById(R.id.adjust);
        btnAdjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a toggle, unlike visibleLayoutAdjust, which only ever hides the panel.
                if (lo_adjust.getVisibility() == View.VISIBLE) {

                    lo_adjust.setVisibility(View.GONE);

                } else {
                    lo_adjust.setVisibility(View.VISIBLE);
                }

            }
        });

        //	 ***************** end btnAdjust ****************

        // Seekbars for the eraser offset and the brush size

        SeekBar sb_offset = (SeekBar) findViewById(R.id.seekbar_offset);
        SeekBar sb_brush = (SeekBar) findViewById(R.id.seekbar_brush);
        sb_offset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress is passed to the view unchanged. This listener also fires when
                // setProgress is called in code, so the setProgress(100) below sends the initial
                // offset, within the seekbar's own range.
                eraseView.setOffset(progress);
            }
        });

        sb_offset.setProgress(100);
        sb_brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Brush size is progress plus 5, so it is never below 5. Progress 0 gives 5, and
                // the initial progress of 7 gives 12.
                int brushSize = progress + 5;
                eraseView.setBrush(brushSize);
            }
        });
        // Set after the brush listener, like the offset, so the eraser view gets the initial brush.
        sb_brush.setProgress(7);

        RelativeLayout btnErase = (RelativeLayout) findViewById(R.id.erase);
        RelativeLayout btnZoom = (RelativeLayout) findViewById(R.id.zoom);
        btnZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                visibleLayoutAdjust();

                eraseView.setTypeZoom();
            }
        });

        btnErase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visibleLayoutAdjust();

                eraseView.setTypeErase();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

//		 Reload the interstitial ad in background.
        if (!mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

//	 ***************** start LoadingBitmap asyncTask ****************

    private class LoadingBitmap extends AsyncTask<Void, Void, Void> {

        ProgressDialog progressDialog;
        private Bitmap bitmap;

        public LoadingBitmap(Context context) {
            // The dialog is built on the UI thread with the activity context; onPreExecute and
            // onPostExecute also run on that thread, so they may safely show and dismiss it.
            progressDialog = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.loading));
            // Because the dialog cannot be cancelled, the user cannot dismiss it and tap Done
            // again until the task ends.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
// Show the ad if it is loaded, otherwise open the editor directly.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

                // show returns at once, and the move to the editor happens later in the listener's
                // onAdClosed.
                mInterstitialAd.show();

            } else {

                // This repeats the navigation in onAdClosed for the case where no ad is ready.
                Intent intent = new Intent(EraserActivity.this, CutPhotoEditorActivity.class);
                startActivity(intent);
                try {
                    finish();
                } catch (Exception e) {
                }
            }


        }

        @Override
        protected Void doInBackground(Void... params) {
            // This runs off the UI thread. The bitmap is stored on the application object and then
            // written out by saveCuttedPhoto, and onPostExecute runs only after both return, so
            // the editor opens after the save.
            bitmap = eraseView.getBitmap();
            cutPastePhotoApplication.setBitmapCrop(bitmap);

            /**
             * Save cutted - cropped photo to edit
             */
            PhotoCollageConstan.saveCuttedPhoto(EraserActivity.this, bitmap);
            return null;
        }

    }

}
