package com.zalrera.photocutpaste.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ViewFlipper;

import com.zalrera.photocutpaste.common.CollageView;

/** SKELETON: to be written to issue 5. */
public class QuickEffectUtil {
	public QuickEffectUtil(Activity activity) {
	}

	public void initFilter() {
	}

	public void StartEffect() {
	}

	public void setIcon_Effects(ViewFlipper flipper, LinearLayout layout, SeekBar seekBar) {
	}

	public void setImageView(CollageView view, Bitmap bitmap) {
	}
}
