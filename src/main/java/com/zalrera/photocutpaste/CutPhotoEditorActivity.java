/*
 * Hosts the collage editor: the cut-out bitmap held by the application object becomes the first
 * movable CollageView on the frame layout, and the user then adds backgrounds, more photos,
 * stickers, emoji, memes and text, applies quick effects, and exports the composed frame. onCreate
 * wires every button to the single onClick dispatcher, builds the list adapters and the bitmap
 * cache, and registers a receiver that closes the screen on ACTION_CLOSE. onClick stores the
 * chosen source in loadType so the shared horizontal list's item handler knows what it is showing,
 * and showLayout keeps at most one of the three bottom panels open. Each added view takes the next
 * value of a running tag counter, and tempTag selects the view that delete, flip and effects act
 * on. Share actions first show a loaded interstitial and replay the chosen action from onAdClosed
 * through caseShowAd.
 */
package com.zalrera.photocutpaste;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.facebook.FacebookSdk;
import com.zalrera.photocutpaste.adapter.HListViewMainAdapter;
import com.zalrera.photocutpaste.adapter.HListViewPhotoAdapter;
import com.zalrera.photocutpaste.common.CollageView;
import com.zalrera.photocutpaste.common.MultiTouchListener;
import com.zalrera.photocutpaste.constants.PhotoCollageConstan;
import com.zalrera.photocutpaste.utils.AdUtil;
import com.zalrera.photocutpaste.utils.ImageViewUtil;
import com.zalrera.photocutpaste.utils.NetworkUtil;
import com.zalrera.photocutpaste.utils.QuickEffectUtil;
import com.zalrera.photocutpaste.utils.bitmap.BitmapAndDrawable;
import com.zalrera.photocutpaste.utils.bitmap.BitmapScalingUtil;
import com.zalrera.photocutpaste.utils.bitmap.BitmapUtil;
import com.zalrera.photocutpaste.utils.social.SharingEmail;
import com.zalrera.photocutpaste.utils.social.SharingFacebook;
import com.zalrera.photocutpaste.utils.social.SharingInstagram;
import com.zalrera.photocutpaste.utils.twitter.MyTwitter;
import com.zalrera.photocutpaste.views.ItemEditorCustomLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import demo.EraserActivity;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the click listener for every panel button and for the frame itself, so all view-level
 * actions pass through onClick.
 */
public class CutPhotoEditorActivity extends MyActivity implements View.OnClickListener {
    /**
     * A broadcast with this action finishes the activity through MainReceiver, whichever part of
     * the app sends it.
     */
    public static final String ACTION_CLOSE = "CutPhotoEditorActivity.ACTION_CLOSE";
    /**
     * Records which export action was interrupted by an interstitial, so onAdClosed can run that
     * action once the ad is dismissed; NONE means nothing is pending.
     */
    enum CaseShowAd{
        NONE, //0
        SHARE_FB, //1
        SHARE_INSTA, //2
        SHARE_TWITTER, //3
        SHARE_SAVE,  //4
        SHARE  //5
    }


    /**
     * Image loader settings for gallery, camera and network results: results are cached on disk
     * but not in memory, and the target is reset before loading.
     */
    private DisplayImageOptions options;
    private CutPastePhotoApplication cutPastePhotoApplication;
    private RelativeLayout lo_main_frame;
    private LinearLayout mEffect, mBackground, mShare, mEdit, mPhoto, mMore;
    private HListViewMainAdapter hlvBackgroundAdapter, hlvBgrNatureAdapter, hlvBgrCityAdapter, hlvBgrCarAdapter;
    private HListViewPhotoAdapter hlvPhotoAdapter;
    private HListView hlv_main;
    private CollageView imv_main;
    /**
     * Running counter handed to each view added to the frame as its tag; findViewWithTag uses it
     * to find the selected view and the bitmap cache uses it, as text, for its key. It only ever
     * grows, so the values of removed views are not reused.
     */
    private int tag = 0;
    /**
     * Created in onResume on the first resume and used by the effect button; it is null until
     * then.
     */
    private QuickEffectUtil quickEffectUtil;

   
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for the whole life of
     * the activity.
     */
    private MainReceiver mainReceiver;

    @Override
    public void onBackPressed() {
        // Back closes the innermost open layer first: an overlay page of vlp_main_app (child 1
        // sticker, 2 text, 3 emoji or meme), then the bottom menu, then the shared list, then the
        // effect panel; only when none is open does it ask whether to leave.
        if (vlp_main_app.getDisplayedChild() == 1 || vlp_main_app.getDisplayedChild() == 2
                || vlp_main_app.getDisplayedChild() == 3) {
            // Drops stickers that were picked but not confirmed, then slides the overlay out; the
            // ani_top_to_up listener puts the flipper back on child 0 when the slide ends.
            arrayListSticker.clear();
            hlvStickerAdapter.notifyDataSetChanged();
            vlp_main_app.startAnimation(ani_top_to_up);
        } else if (vlp_bottom.isShown()) {
            // Setting GONE before the slide-out also makes isShown false, so the next back press
            // moves on to the next layer.
            vlp_bottom.setVisibility(View.GONE);
            vlp_bottom.startAnimation(ani_bottom_to_down);
        } else if (hlv_main.isShown()) {
            hlv_main.setVisibility(View.GONE);
            hlv_main.startAnimation(ani_bottom_to_down);
        } else if (vlp_effect.isShown()) {
            vlp_effect.setVisibility(View.GONE);
            vlp_effect.startAnimation(ani_bottom_to_down);
        } else {
            showDialogBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would outlive the
        // destroyed activity and leak it.
        unregisterReceiver(mainReceiver);
    }

    /**
     * Says what the shared horizontal list is showing and so how its item handler turns a position
     * into an action; No makes list taps do nothing.
     */
    public enum LoadType {
        No, //0
        Background_Default,    //1
        Photo,              //2
        Bgr_Nature,      //3
        Bgr_City,        //4
        Bgr_Car          //5
    }

    /**
     * loadType as it was before the current click, kept so showLayout can compare with it and
     * onClick can restore it.
     */
    private LoadType lastLoadType;
    private LoadType loadType = LoadType.No;

    // Elements in main framgent
    private ImageView imv_del, imv_flip;
    private ItemEditorCustomLayout imv_share_insta, imv_share_fb, imv_share_twitter, imv_share_email, imv_share_save;
    private ItemEditorCustomLayout imv_bgr_cute, imv_bgr_cam, imv_bgr_fb, imv_bgr_gallery, imv_bgr_insta,
            imv_bgr_nature, imv_bgr_city, imv_bgr_car;
    private ItemEditorCustomLayout imv_sticker, imv_emoji, imv_meme, imv_text;
    private ViewFlipper vlp_main_app, vlp_bottom, vlp_effect;
    private ItemEditorCustomLayout imv_photo_cam, imv_photo_fb, imv_photo_gallery, imv_photo_instagram, imv_photo_mywork;

    private Animation up_to_down, ani_alpha_out, ani_top_to_up, ani_right_to_zero, ani_zero_to_right, ani_bottom_to_up,
             ani_bottom_to_down, ani_zero_to_right2;

    private Toast toast;


    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, otherwise the framework throws.
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_cut_photo_editor);

        options = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        // Broadcasts the crop screen's close action as soon as the editor opens.
        Intent myIntent = new Intent("CropActivity.ACTION_CLOSE");
        sendBroadcast(myIntent);

        mainReceiver = new MainReceiver();
        // Only ACTION_CLOSE reaches MainReceiver, through this filter.
        IntentFilter f1 = new IntentFilter(ACTION_CLOSE);
        registerReceiver(mainReceiver, f1);

        cutPastePhotoApplication = (CutPastePhotoApplication) getApplication();
        sharingFacebook = new SharingFacebook(this);
        // Paths of saved cut-outs, filled here from the folder's regular files; the Photo case of
        // the item handler indexes this same list by position.
        final ArrayList<String> cuttedFiles = new ArrayList<String>();
        String pathCutted = Environment.getExternalStorageDirectory().toString() + "/"
                + PhotoCollageConstan.FOLDER_CUTTED_PHOTO;
        File f = new File(pathCutted);
        // listFiles returns null when the folder does not exist or cannot be read; the list is
        // then empty.
        File[] file = f.listFiles();
        if (file == null)
            file = new File[0];
        Log.d("Files", "Size: " + file.length);
        // Subdirectories are skipped, so only files reach the adapter and the list positions line
        // up with them.
        for (int i = 0; i < file.length; i++) {
            if (file[i].isFile())
                cuttedFiles.add(file[i].getPath());
        }
        hlvPhotoAdapter = new HListViewPhotoAdapter(this, cuttedFiles);
        hlv_main = (HListView) findViewById(R.id.hlv_main);
        // One handler serves every adapter hlv_main can show; it branches on loadType, which
        // onClick sets just before swapping the adapter.
        hlv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("Loadtype:" + loadType);
                switch (loadType) {
                    case Background_Default:
                        // Thumbnails come from bl1..bl50, while the applied image is background_b
                        // plus the zero-based position: tapping the first thumbnail (position 0)
                        // loads background_b0. getIdentifier returns 0 when no such drawable
                        // exists, and a 0 resource removes the background.
                        int drawableResourceId = getResources().getIdentifier(
                                "background_b" + position, "drawable", getPackageName());
                        lo_main_frame.setBackgroundResource(drawableResourceId);
                        System.out.println("Loadtype:" + loadType);
                        break;
                    case Photo :
                        // Decodes the chosen saved cut-out and adds it as a new movable layer;
                        // tempTag is left unchanged here, so delete, flip and effects still target
                        // the earlier selection until another view is selected.
                        final CollageView imv = new CollageView(CutPhotoEditorActivity.this);
                        try {
                           Bitmap btmpTemp = BitmapScalingUtil.bitmapFromUri(CutPhotoEditorActivity.this,
                                    Uri.parse("file://" + cuttedFiles.get(position)));
                            imv.setImageBitmap(btmpTemp);
                            imv.setTag(tag);
                            tag ++;
                            imv.setOnTouchListener(new MultiTouchListener(CutPhotoEditorActivity.this,
                                    2, true));
                            lo_main_frame.addView(imv);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case Bgr_Nature:
                        String sNat = "";
                        // Nature, city and car resources use a one-based, two-digit suffix:
                        // position 0 gives nature_01, position 10 gives nature_11, the same names
                        // initBackgroundPhoto uses for the thumbnails.
                        if (position + 1 < 10) {
                            sNat = "0" + (position + 1);
                        } else {
                            sNat = "" + (position + 1);
                        }
                        int resourceId = getResources().getIdentifier(
                                "nature_" + sNat, "drawable", getPackageName());
                        lo_main_frame.setBackgroundResource(resourceId);
                        break;
                    case Bgr_City:
                        String sCity = "";
                        if (position + 1 < 10) {
                            sCity = "0" + (position + 1);
                        } else {
                            sCity = "" + (position + 1);
                        }
                        int resourceIdCity = getResources().getIdentifier(
                                "city_" + sCity, "drawable", getPackageName());
                        lo_main_frame.setBackgroundResource(resourceIdCity);
                        break;
                    case Bgr_Car:
                        String sCar = "";
                        if (position + 1 < 10) {
                            sCar = "0" + (position + 1);
                        } else {
                            sCar = "" + (position + 1);
                        }
                        int resourceIdCar = getResources().getIdentifier(
                                "car_" + sCar, "drawable", getPackageName());
                        lo_main_frame.setBackgroundResource(resourceIdCar);
                        break;
                    default:
                        break;
                }
            }
        });
        // The item handler above reads lo_main_frame only when an item is tapped, which is always
        // after this assignment.
        lo_main_frame = (RelativeLayout) findViewById(R.id.ll1);
        mEffect = (LinearLayout) findViewById(R.id.ibtn_effect);
        mBackground = (LinearLayout) findViewById(R.id.ibtn_background);
        mShare = (LinearLayout) findViewById(R.id.ibtn_share);
        mEdit = (LinearLayout) findViewById(R.id.ibtn_edit);
        mPhoto = (LinearLayout) findViewById(R.id.ibtn_photo);
        mMore = (LinearLayout) findViewById(R.id.ibtn_more);
        vlp_bottom = (ViewFlipper) findViewById(R.id.vlp_main);

        // Default background before the user picks one.
        lo_main_frame.setBackgroundResource(R.drawable.background_b10);
        // The cut-out from the crop step becomes the first layer with tag 0, and tempTag is set to
        // it so it starts out selected. Its MultiTouchListener gets -1 where every later layer
        // gets 2.
        imv_main = new CollageView(this);
        imv_main.setImageBitmap(cutPastePhotoApplication.getBitmapCrop());
        imv_main.setTag(tag);
        tempTag = tag;
        tag ++;
        imv_main.setOnTouchListener(new MultiTouchListener(this,
                -1, true));
        lo_main_frame.addView(imv_main);
        mEffect.setOnClickListener(this);
        mBackground.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mEdit.setOnClickListener(this);

        up_to_down = AnimationUtils.loadAnimation(this, R.anim.up_to_down);
        ani_alpha_out = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
        ani_top_to_up = AnimationUtils.loadAnimation(this, R.anim.top_to_up);
        ani_right_to_zero = AnimationUtils.loadAnimation(this, R.anim.right_to_zero);
        ani_zero_to_right = AnimationUtils.loadAnimation(this, R.anim.zero_to_right);
        // The side slides run for 200 ms whatever the XML defines.
        ani_right_to_zero.setDuration(200);
        ani_zero_to_right.setDuration(200);
        ani_bottom_to_up = AnimationUtils.loadAnimation(this, R.anim.bottom_to_up);
        ani_bottom_to_down = AnimationUtils.loadAnimation(this, R.anim.bottom_to_down);
        ani_zero_to_right2 = AnimationUtils.loadAnimation(this, R.anim.zero_to_right);
        ani_zero_to_right2.setDuration(200);
        // When an overlay slides out, the flipper returns to child 0 so the overlay page is gone;
        // vlp_main_app is assigned just below, before any animation can end.
        ani_top_to_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (vlp_main_app.getDisplayedChild() != 0) {
                    vlp_main_app.setDisplayedChild(0);
                }
            }
        });
        vlp_main_app = (ViewFlipper) findViewById(R.id.vl_layout);
        vlp_effect = (ViewFlipper) findViewById(R.id.vlp_effect);

        // Find elements
        imv_del = (ImageView) findViewById(R.id.imv_del);
        imv_flip = (ImageView) findViewById(R.id.imv_flip);
        imv_share_insta = (ItemEditorCustomLayout) findViewById(R.id.imv_share_insta);
        imv_share_fb = (ItemEditorCustomLayout) findViewById(R.id.imv_share_facebook);
        imv_share_twitter = (ItemEditorCustomLayout) findViewById(R.id.imv_share_twitter);
        imv_share_email = (ItemEditorCustomLayout) findViewById(R.id.imv_share_email);
        imv_share_save = (ItemEditorCustomLayout) findViewById(R.id.imv_share_save);
        imv_bgr_nature = (ItemEditorCustomLayout) findViewById(R.id.imv_bgr_nature);
        imv_bgr_city = (ItemEditorCustomLayout) findViewById(R.id.imv_bgr_city);
        imv_bgr_car = (ItemEditorCustomLayout) findViewById(R.id.imv_bgr_car);
        imv_bgr_cute = (ItemEditorCustomLayout) findViewById(R.id.imv_bgr_cute);
        imv_bgr_cam = (ItemEditorCustomLayout) findViewById(R.id.imv_bgr_camera);
        imv_bgr_fb = (ItemEditorCustomLayout) findViewById(R.id.imv_bgr_facebook);
        imv_bgr_gallery = (ItemEditorCustomLayout) findViewById(R.id.imv_bgr_gallery);
        imv_bgr_insta = (ItemEditorCustomLayout) findViewById(R.id.imv_bgr_insta);
        imv_sticker = (ItemEditorCustomLayout) findViewById(R.id.imv_sticker);
        imv_emoji = (ItemEditorCustomLayout) findViewById(R.id.imv_emoji);
        imv_meme = (ItemEditorCustomLayout) findViewById(R.id.imv_troll);
        imv_text = (ItemEditorCustomLayout) findViewById(R.id.imv_text);
        imv_photo_cam = (ItemEditorCustomLayout) findViewById(R.id.imv_photo_camera);
        imv_photo_fb = (ItemEditorCustomLayout) findViewById(R.id.imv_photo_facebook);
        imv_photo_gallery = (ItemEditorCustomLayout) findViewById(R.id.imv_photo_gallery);
        imv_photo_instagram = (ItemEditorCustomLayout) findViewById(R.id.imv_photo_insta);
        imv_photo_mywork = (ItemEditorCustomLayout) findViewById(R.id.imv_photo_mywork);

        // setOnClickListener
        mPhoto.setOnClickListener(this);
        mMore.setOnClickListener(this);
        imv_share_insta.setOnClickListener(this);
        imv_share_fb.setOnClickListener(this);
        imv_share_twitter.setOnClickListener(this);
        imv_share_email.setOnClickListener(this);
        imv_share_save.setOnClickListener(this);
        imv_bgr_cute.setOnClickListener(this);
        imv_bgr_cam.setOnClickListener(this);
        imv_bgr_fb.setOnClickListener(this);
        imv_bgr_gallery.setOnClickListener(this);
        imv_bgr_insta.setOnClickListener(this);
        imv_sticker.setOnClickListener(this);
        imv_emoji.setOnClickListener(this);
        imv_meme.setOnClickListener(this);
        imv_text.setOnClickListener(this);
        imv_del.setOnClickListener(this);
        imv_flip.setOnClickListener(this);
        imv_bgr_nature.setOnClickListener(this);
        imv_bgr_city.setOnClickListener(this);
        imv_bgr_car.setOnClickListener(this);
        imv_bgr_cute.setOnClickListener(this);
        imv_bgr_cam.setOnClickListener(this);
        imv_bgr_fb.setOnClickListener(this);
        imv_bgr_gallery.setOnClickListener(this);
        imv_bgr_insta.setOnClickListener(this);
        imv_photo_cam.setOnClickListener(this);
        imv_photo_fb.setOnClickListener(this);
        imv_photo_gallery.setOnClickListener(this);
        imv_photo_instagram.setOnClickListener(this);
        imv_photo_mywork.setOnClickListener(this);
        lo_main_frame.setOnClickListener(this);

        // The overlays' confirm and cancel buttons get their listeners below, after initSticker
        // and initText have run.
        initSticker();
        initText();

        // The cache and the four background adapters must exist before the first click that uses
        // them.
        initAndroidObject();
        initBackgroundPhoto();
        btnOk.setOnClickListener(this);
        btnOkMeme.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnDone.setOnClickListener(this);

        // The banner is loaded at once, while the interstitial is only created here; its first
        // load request is made in onResume.
        adUtil = new AdUtil(this);
        AdUtil.showAdmob(this, (AdView)findViewById(R.id.adView));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_intersitials));
        // Runs the export that was held back when the ad was shown; each branch repeats the direct
        // path of the matching onClick case.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (caseShowAd == CaseShowAd.SHARE){
                    // Discarding and re-enabling the drawing cache makes getDrawingCache render
                    // the frame as it looks now, with its background and every added layer,
                    // instead of returning an older snapshot.
                    lo_main_frame.destroyDrawingCache();
                    lo_main_frame.setDrawingCacheEnabled(true);
                    Bitmap btmE = lo_main_frame.getDrawingCache();
                    File fileE = PhotoCollageConstan.saveTemp(CutPhotoEditorActivity.this, btmE);
                    SharingEmail.share(CutPhotoEditorActivity.this, fileE.getPath());
                }
                if (caseShowAd == CaseShowAd.SHARE_FB) {
                    lo_main_frame.destroyDrawingCache();
                    lo_main_frame.setDrawingCacheEnabled(true);
                    Bitmap btmF = lo_main_frame.getDrawingCache();
                    sharingFacebook.share(btmF, CutPhotoEditorActivity.this);
                }
                if (caseShowAd == CaseShowAd.SHARE_INSTA) {
                    lo_main_frame.destroyDrawingCache();
                    lo_main_frame.setDrawingCacheEnabled(true);
                    Bitmap btmInsta = lo_main_frame.getDrawingCache();
                    File fileI = PhotoCollageConstan.saveTemp(CutPhotoEditorActivity.this, btmInsta);
                    SharingInstagram.share(CutPhotoEditorActivity.this, fileI);
                }
                if (caseShowAd == CaseShowAd.SHARE_TWITTER) {
                    lo_main_frame.destroyDrawingCache();
                    lo_main_frame.setDrawingCacheEnabled(true);
                    Bitmap btm2 = lo_main_frame.getDrawingCache();
                    File fileT = PhotoCollageConstan.saveTemp(CutPhotoEditorActivity.this, btm2);
                    MyTwitter.onClickTwitt(CutPhotoEditorActivity.this, fileT);
                }
                if (caseShowAd == CaseShowAd.SHARE_SAVE) {
                    lo_main_frame.destroyDrawingCache();
                    lo_main_frame.setDrawingCacheEnabled(true);
                    Bitmap btmI = lo_main_frame.getDrawingCache();
                    // save returns the written file; its path is appended to the saved message in
                    // the toast.
                    String path = PhotoCollageConstan.save(CutPhotoEditorActivity.this, btmI).getPath();
                    Toast.makeText(CutPhotoEditorActivity.this, getString(R.string.save) + path, Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Tag of the selected view on the frame; delete, flip and effects find it with
     * findViewWithTag. setCurrentTag and most additions update it.
     */
    private int tempTag;

    /**
     * Shows delete for any selected view, and flip only when the selection is not text, since
     * onClick's flip case handles only CollageView. It reads tempTag, so setCurrentTag has to run
     * first for the new selection.
     */
    public void handleAfterTouch(int editOrDel) {
        imv_del.setVisibility(View.VISIBLE);
        View temp = lo_main_frame.findViewWithTag(tempTag);
        if (temp instanceof TextView) {
            imv_flip.setVisibility(View.GONE);
        } else {
            imv_flip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the selection and hides both action icons until handleAfterTouch shows them again.
     */
    public void setCurrentTag(int tag) {
        imv_del.setVisibility(View.GONE);
        imv_flip.setVisibility(View.GONE);
        tempTag = tag;
        System.out.println("temptag:" + tempTag);
    }


    private SharingFacebook sharingFacebook;
    private InterstitialAd mInterstitialAd;
    private AdUtil adUtil;
    /**
     * Set by an export button just before the interstitial is shown, and read when it closes.
     */
    private CaseShowAd caseShowAd = CaseShowAd.NONE;

    /**
     * Untouched bitmaps of CollageViews, keyed by their tag as text, so every effect session
     * starts from the stored image instead of stacking one effect on another.
     */
    private LruCache<String, Bitmap> mMemoryCache;

    private void initAndroidObject() {
        // Sizes are in kilobytes: with a 256 MB heap, maxMemory/1024 is 262144 KB and the cache
        // may hold up to 32768 KB, one eighth of it.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;

        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @SuppressLint("NewApi")
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Measures entries in kilobytes to match cacheSize: a 1000 by 1000 ARGB_8888
                // bitmap is 4000000 bytes, counted as 3906. getByteCount needs API 12, hence the
                // NewApi suppression.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

  
    private void initBackgroundPhoto() {
        // Called on the main thread, so runOnUiThread runs the block at once and all four adapters
        // exist when onCreate returns.
        this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String s = "";
                // The counts 50, 11, 9 and 11 set how many thumbnails each list shows; a name with
                // no drawable gives id 0 in the array.
                int[] arrayFrame = new int[50];
                for (int k = 0; k < 50; k++) {
                    s = "bl" + (k + 1);
                    arrayFrame[k] = getResources().getIdentifier(s, "drawable",
                            getPackageName());
                }

                String sNa = "";
                int[] arrayNature = new int[11];
                for (int k = 0; k < 11; k++) {
                    if (k + 1 < 10) {
                        sNa = "0" + (k + 1);
                    } else {
                        sNa = "" + (k + 1);
                    }
                    sNa = "nature_" + sNa;
                    arrayNature[k] = getResources().getIdentifier(sNa,
                            "drawable", getPackageName());
                }

                String sCar = "";
                int[] arrayCar = new int[9];
                for (int k = 0; k < 9; k++) {
                    // With only nine cars the test is always true, so the names are car_01 to
                    // car_09.
                    if (k + 1 < 10) {
                        sCar = "0" + (k + 1);
                    } else {
                        sCar = "" + (k + 1);
                    }
                    sCar = "car_" + sCar;
                    arrayCar[k] = getResources().getIdentifier(sCar,
                            "drawable", getPackageName());
                }

                String sCity = "";
                int[] arrayCity = new int[11];
                for (int k = 0; k < 11; k++) {
                    if (k + 1 < 10) {
                        sCity = "0" + (k + 1);
                    } else {
                        sCity = "" + (k + 1);
                    }
                    sCity = "city_" + sCity;
                    arrayCity[k] = getResources().getIdentifier(sCity,
                            "drawable", getPackageName());
                }

                hlvBackgroundAdapter = new HListViewMainAdapter(
                        CutPhotoEditorActivity.this, arrayFrame);
                hlvBgrNatureAdapter = new HListViewMainAdapter(
                        CutPhotoEditorActivity.this, arrayNature);
                hlvBgrCarAdapter = new HListViewMainAdapter(CutPhotoEditorActivity.this,
                        arrayCar);
                hlvBgrCityAdapter = new HListViewMainAdapter(CutPhotoEditorActivity.this,
                        arrayCity);

            }
        });

    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(final int requestCode, int resultCode,
                                    final Intent data) {
        Log.i("onACtivityResult...", "ok");
        // Request 100 comes from the background pickers and 200 from the photo-layer pickers; a
        // result code of 100 is what this method accepts as success, and either way the path
        // arrives in the file_gallery extra.
        if (requestCode == 100
                && resultCode == 100) {

            String fileGallery = data.getExtras().getString("file_gallery");
            // Paths without http get a scheme prefix so the image loader reads them as local
            // files; network addresses pass unchanged.
            if (!fileGallery.contains("http")) {
                fileGallery = "File://" + fileGallery;
            }
            ImageLoader.getInstance().loadImage(fileGallery, options,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri,
                                                     View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {

                        }

                        @SuppressWarnings("deprecation")
                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            // The loaded image replaces the frame background directly;
                            // setBackground needs API 16, hence the NewApi suppression on the
                            // method.
                            BitmapDrawable d = new BitmapDrawable(loadedImage);
                            lo_main_frame
                                    .setBackground(d);

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                                       View view) {

                        }
                    });
        }
        if (requestCode == 200
                && resultCode == 100) {
            String fileFromGallery = data.getExtras().getString("file_gallery");
            if (!fileFromGallery.contains("http")) {
                fileFromGallery = "File://" + fileFromGallery;
            }
            ImageLoader.getInstance().loadImage(fileFromGallery, options,
                    new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri,
                                                     View view) {
                        }


                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                        }

                        @SuppressWarnings("deprecation")
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            // Unlike a background, a picked photo is run through
                            // ImageViewUtil.scaleBitmap before it becomes a new layer, and this
                            // layer becomes the selection.
                            Bitmap btmp = ImageViewUtil.scaleBitmap(loadedImage, 250, CutPhotoEditorActivity.this);
                            CollageView imv = new CollageView(CutPhotoEditorActivity.this);
                            imv.setImageBitmap(btmp);
                            imv.setTag(tag);
                            tempTag = tag;
                            tag ++;
                            imv.setOnTouchListener(new MultiTouchListener(CutPhotoEditorActivity.this,
                                    2, true));
                            lo_main_frame.addView(imv);

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                                       View view) {

                        }
                    });
        }
        // Every result is also handed to the Facebook helper, including those handled above.
        sharingFacebook.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Facebook SDK is initialised on resume if nothing has done it yet, before any share
        // can use it.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
        }

        // Because runOnUiThread runs the block at once on the main thread, quickEffectUtil is set
        // before this method returns, so the effect setup and the interstitial request below
        // happen only during the first onResume.
        if (quickEffectUtil == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LinearLayout lo_quick_effect = (LinearLayout) findViewById(R.id.lo_quick_effect);
                    SeekBar seek_layout = (SeekBar) findViewById(R.id.seek_layout);
                    quickEffectUtil = new QuickEffectUtil(CutPhotoEditorActivity.this);
                    quickEffectUtil.initFilter();
                    quickEffectUtil.StartEffect();
                    quickEffectUtil.setIcon_Effects(vlp_effect, lo_quick_effect, seek_layout);

                }
            });


            if (!mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        System.out.println("click");
        // Each click parks the current loadType and clears it, so only a branch that opens the
        // list sets a new one; after the switch, the old value comes back if the list is still
        // showing, so its items keep answering. With the nature list open, tapping delete resets
        // loadType to No and then restores Bgr_Nature.
        lastLoadType = loadType;
        loadType = LoadType.No;
        switch (v.getId()) {

            case R.id.ll1:
                // ll1 matches no named mode of showLayout, so tapping the bare frame closes every
                // open panel.
                showLayout("ll1", 3);
                break;
            case R.id.imv_del:
                // Removes the selected layer and its stored original, so a later layer with
                // another tag never gets this bitmap.
                View temp = lo_main_frame.findViewWithTag(tempTag);
                lo_main_frame.removeView(temp);
                removeBitmapFromMemCache(tempTag + "");
                break;
            case R.id.imv_flip:
                temp = lo_main_frame.findViewWithTag(tempTag);
                if (temp instanceof CollageView) {
                    CollageView imv = (CollageView) temp;
                    if (imv != null) {
                        // Flips the drawable's bitmap with BitmapUtil.flipImage using 2 and drops
                        // the stored original, so the next effect session starts from the flipped
                        // image.
                        Bitmap bm = BitmapAndDrawable.getBitmapFromDrawableImageview(imv);
                        bm = BitmapUtil.flipImage(bm, 2);
                        imv.setImageBitmap(bm);
                        if (getBitmapFromMemCache(tempTag + "") != null) {
                            removeBitmapFromMemCache(tempTag + "");
                        }
                    }
                }
                break;
            case R.id.ibtn_background:
                showLayout("vlp_main", 2);
                break;
            case R.id.ibtn_photo:
                showLayout("vlp_main", 3);
                break;
            case R.id.ibtn_effect:
                // Toggles the effect panel, then prepares the selected CollageView for effects; a
                // text selection is only toggled.
                showLayout("ibtn_effect", 3);
                temp = lo_main_frame.findViewWithTag(tempTag);
                System.out.println("tempTag:" + tempTag);
                if (temp instanceof CollageView) {
                    CollageView clv = (CollageView) temp;
                    Bitmap bmTemp = getBitmapFromMemCache(tempTag + "");
                    if (bmTemp == null) {
                        // First session for this layer: its current look is captured from the
                        // drawing cache.
                        Bitmap bmClv = BitmapAndDrawable.getBitmapFromDrawingCacheImageview(clv);
                        if (bmClv.isRecycled()) {
                            System.out.println("recycled 4");
                        }
                        // Two copies let the effect change its bitmap while the cached one stays
                        // untouched. LruCache may evict the stored copy under memory pressure; the
                        // next session then captures the view again as it now looks.
                        Bitmap bmEffect = bmClv.copy(bmClv.getConfig(), true);
                        Bitmap bmStore = bmClv.copy(bmClv.getConfig(), true);
                        addBitmapToMemoryCache(tempTag + "", bmStore);
                        quickEffectUtil.setImageView(clv, bmEffect);
                    } else {
                        if (bmTemp.isRecycled()) {
                            System.out.println("recycled 5");
                        }
                        // Later sessions start from a fresh copy of the stored original, so
                        // effects do not pile up.
                        Bitmap bmEffect = bmTemp.copy(bmTemp.getConfig(), true);
                        quickEffectUtil.setImageView(clv, bmEffect);
                    }
                }

                break;
            case R.id.ibtn_more:
                showLayout("vlp_main", 1);
                break;
            case R.id.ibtn_share:
                showLayout("vlp_main", 0);
                break;
            case R.id.ibtn_edit:
                // Opens the eraser with CLEAR_TOP and an activity extra naming this screen.
                Intent i = new Intent(getApplicationContext(), EraserActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("activity", "CutPhotoEditorActivity");
                startActivity(i);
                break;
            case R.id.btnOk_meme:
            // Adds every picked resource as its own layer, and the last one becomes the selection:
            // with tag at 5 and three picks, the new layers get tags 5, 6 and 7 and tempTag ends
            // at 7.
            case R.id.btnOk:
                System.gc();
                for (int k = 0; k < arrayListSticker.size(); k++) {
                    CollageView imv = new CollageView(CutPhotoEditorActivity.this);
                    imv.setImageResource(arrayListSticker.get(k));
                    imv.setTag(tag);
                    tempTag = tag;
                    tag++;
                    imv.setOnTouchListener(new MultiTouchListener(CutPhotoEditorActivity.this,
                            2, true));
                    lo_main_frame.addView(imv);
                }
                arrayListSticker.clear();
                hlvStickerAdapter.notifyDataSetChanged();
                vlp_main_app.startAnimation(ani_top_to_up);

                break;
            case R.id.btnCancel:
                vlp_main_app.startAnimation(ani_top_to_up);
                break;
            case R.id.btnDone:
                // Copies the preview's text, typeface, size and colours into a new movable
                // TextView; tempTag does not move to it.
                TextView tv = new TextView(CutPhotoEditorActivity.this);
                tv.setText(tvFinal.getText().toString());
                tv.setTypeface(tvFinal.getTypeface());
                // getTextSize returns pixels, so COMPLEX_UNIT_PX keeps the size as is; the default
                // unit would scale it a second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvFinal.getTextSize());
                tv.setTextColor(tvFinal.getTextColors());
                tv.setTag(tag);
                tag++;
                tv.setOnTouchListener(new MultiTouchListener(CutPhotoEditorActivity.this,
                        2, true));
                lo_main_frame.addView(tv);
                vlp_main_app.startAnimation(ani_top_to_up);
                break;
            case R.id.imv_bgr_cute:
                // Set after the reset at the top of onClick, so the tail leaves it alone. If the
                // list was already open, showLayout hides it, while the adapter is still swapped.
                loadType = LoadType.Background_Default;
                showLayout("hlv", 0);
                hlv_main.setAdapter(hlvBackgroundAdapter);
                break;
            case R.id.imv_bgr_nature:
                loadType = LoadType.Bgr_Nature;
                showLayout("hlv", 0);
                hlv_main.setAdapter(hlvBgrNatureAdapter);
                break;
            case R.id.imv_bgr_city:
                loadType = LoadType.Bgr_City;
                showLayout("hlv", 0);
                hlv_main.setAdapter(hlvBgrCityAdapter);
                break;
            case R.id.imv_bgr_car:
                loadType = LoadType.Bgr_Car;
                showLayout("hlv", 0);
                hlv_main.setAdapter(hlvBgrCarAdapter);
                break;
            case R.id.imv_bgr_gallery:
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("activity", "none");
                // Request 100 marks a background pick; onActivityResult applies the result to the
                // frame background.
                startActivityForResult(intent,
                        100);
                overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
                break;
            case R.id.imv_bgr_camera:
                intent = new Intent(this, CameraActivity.class);
                intent.putExtra("activity", "none");
                startActivityForResult(intent,
                        100);
                overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
                break;
            case R.id.imv_bgr_insta:
                // Instagram and Facebook sources need a network; without one a toast replaces the
                // picker.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(getString(R.string.network_failed));
                    break;
                }
                intent = new Intent(this, InstagramActivity.class);
                intent.putExtra("activity", "none");
                startActivityForResult(intent,
                        100);
                overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
                break;
            case R.id.imv_bgr_facebook:

                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(getString(R.string.network_failed));
                    break;
                }
                intent = new Intent(this, FacebookActivity.class);
                intent.putExtra("activity", "none");
                startActivityForResult(intent,
                        100);
                overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
                break;

            case R.id.imv_sticker:
                vlp_main_app.setDisplayedChild(1);
                vlp_main_app.startAnimation(up_to_down);
                break;

            case R.id.imv_emoji:
                // Emoji and meme share child 3 and gridViewEmoji, differing only in the adapter
                // and the typeME value set here.
                typeME = 1;
                gridViewEmoji.setAdapter(emojiAdapter);
                vlp_main_app.setDisplayedChild(3);
                vlp_main_app.startAnimation(up_to_down);
                break;
            case R.id.imv_troll:
                typeME = 0;
                gridViewEmoji.setAdapter(memeAdapter);
                vlp_main_app.setDisplayedChild(3);
                vlp_main_app.startAnimation(up_to_down);
                break;

            case R.id.imv_text:
                vlp_main_app.setDisplayedChild(2);
                vlp_main_app.startAnimation(up_to_down);
                break;

            case R.id.imv_photo_mywork:
                loadType = LoadType.Photo;
                showLayout("hlv", 0);
                // The adapter is set only when this click opened the list; if the click closed it,
                // the adapter is left as it was.
                if (hlv_main.isShown()) {
                    hlv_main.setAdapter(hlvPhotoAdapter);
                }

                break;
            case R.id.imv_photo_gallery:
                intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("activity", "none");
                // Request 200 marks a photo pick; onActivityResult adds the result as a new scaled
                // layer.
                startActivityForResult(intent,
                        200);
                overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
                break;
            case R.id.imv_photo_camera:
                intent = new Intent(this, CameraActivity.class);
                intent.putExtra("activity", "none");
                startActivityForResult(intent,
                        200);
                overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
                break;

            case R.id.imv_photo_insta:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(getString(R.string.network_failed));
                    break;
                }
                intent = new Intent(this, InstagramActivity.class);
                intent.putExtra("activity", "none");
                startActivityForResult(intent,
                        200);
                overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
                break;

            case R.id.imv_photo_facebook:

                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(getString(R.string.network_failed));
                    break;
                }
                intent = new Intent(this, FacebookActivity.class);
                intent.putExtra("activity", "none");
                startActivityForResult(intent,
                        200);
                overridePendingTransition(R.anim.right_to_zero, R.anim.zero_to_left);
                break;
       
            case R.id.imv_share_insta:
                // Each network export checks the network first, then shows the interstitial if one
                // is loaded and defers the export to onAdClosed; only when no ad is ready does the
                // export run here.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(getString(R.string.network_failed));
                    break;
                }
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    caseShowAd = CaseShowAd.SHARE_INSTA;
                    mInterstitialAd.show();
                    break;
                }
                // A fresh drawing cache holds the whole frame as it looks now; it goes to a
                // temporary file for the Instagram share.
                lo_main_frame.destroyDrawingCache();
                lo_main_frame.setDrawingCacheEnabled(true);
                Bitmap btmInsta = lo_main_frame.getDrawingCache();
                File fileI = PhotoCollageConstan.saveTemp(CutPhotoEditorActivity.this, btmInsta);
                SharingInstagram.share(this, fileI);
                break;

            case R.id.imv_share_facebook:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(getString(R.string.network_failed));
                    break;
                }
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    caseShowAd = CaseShowAd.SHARE_FB;
                    mInterstitialAd.show();
                    break;
                }
                lo_main_frame.destroyDrawingCache();
                lo_main_frame.setDrawingCacheEnabled(true);
                Bitmap btmF = lo_main_frame.getDrawingCache();
                // The Facebook share takes the bitmap itself, with no temporary file.
                sharingFacebook.share(btmF, this);

                break;
            case R.id.imv_share_twitter:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast(getString(R.string.network_failed));
                    break;
                }
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    caseShowAd = CaseShowAd.SHARE_TWITTER;
                    mInterstitialAd.show();
                    break;
                }
                lo_main_frame.destroyDrawingCache();
                lo_main_frame.setDrawingCacheEnabled(true);
                Bitmap btm2 = lo_main_frame.getDrawingCache();
                File fileT = PhotoCollageConstan.saveTemp(CutPhotoEditorActivity.this, btm2);
                MyTwitter.onClickTwitt(CutPhotoEditorActivity.this, fileT);
                break;
            case R.id.imv_share_email:
                // Email and save skip the network check and go straight to the ad or the export.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    caseShowAd = CaseShowAd.SHARE;
                    mInterstitialAd.show();
                    break;
                }
                lo_main_frame.destroyDrawingCache();
                lo_main_frame.setDrawingCacheEnabled(true);
                Bitmap btmE = lo_main_frame.getDrawingCache();
                File fileE = PhotoCollageConstan.saveTemp(CutPhotoEditorActivity.this, btmE);
                SharingEmail.share(this, fileE.getPath());
                break;

            case R.id.imv_share_save:
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    caseShowAd = CaseShowAd.SHARE_SAVE;
                    mInterstitialAd.show();
                    break;
                }
                lo_main_frame.destroyDrawingCache();
                lo_main_frame.setDrawingCacheEnabled(true);
                Bitmap btmI = lo_main_frame.getDrawingCache();
                // save writes a file, unlike the temporary saveTemp of the share paths, and its
                // path is shown to the user.
                String path = PhotoCollageConstan.save(CutPhotoEditorActivity.this, btmI).getPath();
                Toast.makeText(this, getString(R.string.save) + path, Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
        // A click that leaves the list open gives it back its loadType, so its items still answer.
        if (loadType == LoadType.No && hlv_main.isShown())
            loadType = lastLoadType;
    }

    /**
     * Switches among four modes by the type string, where ti is the vlp_bottom child to show in
     * vlp_main mode. In that mode the menu toggles: tapping background (child 2) twice closes it,
     * while tapping share (child 0) with background open switches to child 0. The list and effect
     * modes toggle their own panel; any other string closes all three.
     */
    private void showLayout(String type, int ti) {
        if (type.equals("vlp_main")) {
            vlp_effect.setVisibility(View.GONE);
            hlv_main.setVisibility(View.GONE);
            if (vlp_bottom.isShown()) {
                // Closing needs the same child and an unchanged loadType; any change in either
                // shows the menu again on child ti.
                if (vlp_bottom.getDisplayedChild() == ti
                        && loadType == lastLoadType) {
                    vlp_bottom.setVisibility(View.GONE);
                    vlp_bottom.startAnimation(ani_bottom_to_down);
                } else {
                    vlp_bottom.setVisibility(View.VISIBLE);
                    vlp_bottom.setDisplayedChild(ti);
                    vlp_bottom.startAnimation(ani_bottom_to_up);
                }
            } else {
                vlp_bottom.setVisibility(View.VISIBLE);
                vlp_bottom.setDisplayedChild(ti);
                vlp_bottom.startAnimation(ani_bottom_to_up);
            }
        } else if (type.equals("ibtn_effect")) {
            vlp_bottom.setVisibility(View.GONE);
            hlv_main.setVisibility(View.GONE);
            if (vlp_effect.isShown()) {
                vlp_effect.setVisibility(View.GONE);
                vlp_effect.startAnimation(ani_bottom_to_down);
            } else {
                vlp_effect.setVisibility(View.VISIBLE);
                vlp_effect.startAnimation(ani_bottom_to_up);
            }
        } else if (type.equals("hlv")) {
            // The other panels are hidden first; the caller swaps the adapter after this toggle.
            vlp_bottom.setVisibility(View.GONE);
            vlp_effect.setVisibility(View.GONE);
            if (hlv_main.isShown()) {
                hlv_main.setVisibility(View.GONE);
                hlv_main.startAnimation(ani_bottom_to_down);
            } else {
                hlv_main.setVisibility(View.VISIBLE);
                hlv_main.startAnimation(ani_bottom_to_up);
            }
        } else {
            // Each panel slides down only if it was showing, so closed panels do not replay the
            // animation.
            if (vlp_effect.isShown()) {
                vlp_effect.setVisibility(View.GONE);
                vlp_effect.startAnimation(ani_bottom_to_down);
            }
            if (vlp_bottom.isShown()) {
                vlp_bottom.setVisibility(View.GONE);
                vlp_bottom.startAnimation(ani_bottom_to_down);
            }
            if (hlv_main.isShown()) {
                hlv_main.setVisibility(View.GONE);
                hlv_main.startAnimation(ani_bottom_to_down);
            }
        }
    }

    private void showDialogBack() {
        final Dialog exit_dialog = new Dialog(this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog layout's own shape show without the
        // default frame.
        exit_dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        exit_dialog.setContentView(R.layout.dialog_back_home);
        TextView tvTitle = (TextView) exit_dialog
                .findViewById(R.id.pic_reset_txt);
        tvTitle.setText(getText(R.string.back_home));
        TextView yesView = (TextView) exit_dialog.findViewById(R.id.pic_dialog_yes);
        TextView noView = (TextView) exit_dialog.findViewById(R.id.pic_dialog_no);
        yesView.setText(getString(R.string.yes));
        noView.setText(getString(R.string.no));
        yesView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                exit_dialog.dismiss();
                // Yes finishes the editor with a sliding transition; No only dismisses the dialog.
                finish();
                overridePendingTransition(R.anim.left_to_zero, R.anim.zero_to_right);
            }
        });
        noView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                exit_dialog.dismiss();
            }
        });
        exit_dialog.show();
    }

    private void showToast(String content) {
        // Cancelling the previous toast stops repeated taps from queueing a line of messages.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        toast.show();
    }
    //--------Memory Cache Bitmap

    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Keeps the first bitmap stored under a key; later puts with that key are ignored, so an
        // original is not overwritten by a version with an effect.
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    private void removeBitmapFromMemCache(String key) {
        // Removing a key that is absent has no effect.
        mMemoryCache.remove(key);
    }

    private Bitmap getBitmapFromMemCache(String key) {
        // Returns null when the key was never stored or has been evicted, and callers treat both
        // alike.
        return mMemoryCache.get(key);
    }
    /**
     * Finishes the activity when an ACTION_CLOSE broadcast arrives.
     */
    private class MainReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("FirstReceiver", "FirstReceiver");
            if (intent.getAction().equals(ACTION_CLOSE)){
                finish();
            }
        }
    }


   
}
