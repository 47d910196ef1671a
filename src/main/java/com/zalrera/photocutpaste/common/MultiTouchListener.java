package com.zalrera.photocutpaste.common;

import android.view.MotionEvent;
import android.view.View;

import com.zalrera.photocutpaste.CutPhotoEditorActivity;

/** SKELETON: to be written to issue 5. */
public class MultiTouchListener implements View.OnTouchListener {
	public MultiTouchListener(CutPhotoEditorActivity activity, int type, boolean rotate) {
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
