package com.zalrera.photocutpaste.common;

import android.content.Context;
import android.widget.ImageView;

/** SKELETON: to be written to issue 5. */
public class CollageView extends ImageView {
	public CollageView(Context context) {
		super(context);
	}
}
