package com.zalrera.photocutpaste.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image view of one layer in the editor's picture: a cut-out, a sticker or a picked photo. Its
 * tag is the layer's number; MultiTouchListener moves, scales and turns it.
 */
public class CollageView extends ImageView {
	/**
	 * There is only this constructor, so the view can be created in code but not inflated from
	 * XML.
	 */
	public CollageView(Context context) {
		super(context);
	}
}
