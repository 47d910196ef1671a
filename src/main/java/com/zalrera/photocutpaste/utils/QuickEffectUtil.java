package com.zalrera.photocutpaste.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.zalrera.photocutpaste.R;
import com.zalrera.photocutpaste.common.CollageView;

import java.util.ArrayList;

/**
 * Quick colour effects for the selected layer. Each effect is a colour matrix; the first leaves
 * the picture as it is. A tap on an effect's icon draws that effect over the layer's unedited
 * bitmap, at the strength the bar gives (0 the unedited picture, the bar's end the full effect).
 */
public class QuickEffectUtil {
	/**
	 * The identity matrix, 4x5: one row each for R, G, B and A, each row four factors and an
	 * offset.
	 */
	private static final float[] ORIGINAL = { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	private Activity activity;
	private ArrayList<float[]> filters = new ArrayList<float[]>();
	private ArrayList<Bitmap> icons = new ArrayList<Bitmap>();
	private CollageView imageView;
	private Bitmap original;
	private int current = 0;
	private float strength = 1f;

	public QuickEffectUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * This order is the order of the icons and of current. Index 0 must stay ORIGINAL, which
	 * setImageView selects.
	 */
	public void initFilter() {
		filters.clear();
		filters.add(ORIGINAL);
		// black and white
		ColorMatrix gray = new ColorMatrix();
		gray.setSaturation(0);
		filters.add(gray.getArray());
		// sepia
		filters.add(new float[] { 0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
				0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0 });
		// negative
		filters.add(new float[] { -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0 });
		// warm
		filters.add(new float[] { 1.2f, 0, 0, 0, 20, 0, 1, 0, 0, 10, 0, 0, 0.8f, 0, 0, 0, 0, 0, 1, 0 });
		// cool
		filters.add(new float[] { 0.8f, 0, 0, 0, 0, 0, 1, 0, 0, 10, 0, 0, 1.2f, 0, 20, 0, 0, 0, 1, 0 });
	}

	/** Draws each effect's icon: the effect on a small sample picture. */
	public void StartEffect() {
		icons.clear();
		int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
		// The icons are drawn once, at full strength, from a fixed sample picture 56 dp square.
		Bitmap sample = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.nature_01), size, size, true);
		for (int i = 0; i < filters.size(); i++) {
			icons.add(effect(sample, i, 1f));
		}
	}

	/**
	 * Call this after StartEffect, whose icons it lays out. The progress is set before the
	 * listener, so it doesn't redraw the layer.
	 */
	public void setIcon_Effects(ViewFlipper flipper, LinearLayout layout, SeekBar seekBar) {
		layout.removeAllViews();
		for (int i = 0; i < icons.size(); i++) {
			final int index = i;
			ImageView icon = new ImageView(activity);
			icon.setImageBitmap(icons.get(i));
			icon.setPadding(4, 4, 4, 4);
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					current = index;
					show();
				}
			});
			layout.addView(icon);
		}
		seekBar.setMax(100);
		seekBar.setProgress(100);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// Progress 40 gives strength 0.4.
				strength = progress / 100f;
				show();
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
	}

	/** The layer the effects go to and its unedited bitmap, which every effect starts from. */
	public void setImageView(CollageView view, Bitmap bitmap) {
		imageView = view;
		original = bitmap;
		// A new layer starts with no effect; the strength keeps its last value.
		current = 0;
	}

	private void show() {
		// Nothing is drawn until setImageView has given a layer.
		if (imageView == null) {
			return;
		}
		// Every redraw starts from the unedited bitmap, so taps and bar moves never stack effects.
		imageView.setImageBitmap(effect(original, current, strength));
	}

	/** A new bitmap: source drawn through effect index, mixed with the original by strength. */
	private Bitmap effect(Bitmap source, int index, float strength) {
		float[] filter = filters.get(index);
		float[] mixed = new float[20];
		for (int k = 0; k < 20; k++) {
			// A straight mix between identity and the effect, so strength 0 gives ORIGINAL and 1
			// gives the full filter. Sepia's first factor at 0.5 is 1 + (0.393 − 1) × 0.5 =
			// 0.6965.
			mixed[k] = ORIGINAL[k] + (filter[k] - ORIGINAL[k]) * strength;
		}
		// ARGB_8888 keeps alpha, and every alpha row is the identity, so transparent parts of a
		// cut-out stay transparent.
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(mixed));
		new Canvas(result).drawBitmap(source, 0, 0, paint);
		return result;
	}
}
