package com.zalrera.photocutpaste.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.zalrera.photocutpaste.CutPhotoActivity;

/** SKELETON: to be written to issue 4. */
public class CutPhotoView extends View {
	public CutPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void SetImg(Bitmap bitmap, CutPhotoActivity activity) {
	}

	public void setButton(CutPhotoActivity activity) {
	}
}
