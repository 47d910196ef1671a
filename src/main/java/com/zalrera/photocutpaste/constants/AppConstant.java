/*
 * App-wide constants: a mutable static record of the current collage mode, and two parallel font
 * tables. Entries in the tables pair up by index, so FONTS[i] is the preview drawable for the font
 * file FONTS_NAME[i].
 */
package com.zalrera.photocutpaste.constants;

import com.zalrera.photocutpaste.R;

public class AppConstant {
	public enum TypeActivity {
		PHOTO_FRAME_AC, GRID_COLLAGE_AC, FREE_COLLAGE_AC;
	}
	/**
	 * This is a static that is not final, so any code can change it; it starts as FREE_COLLAGE_AC.
	 */
	public static TypeActivity typeActivity = TypeActivity.FREE_COLLAGE_AC;
	/**
	 * Has 14 entries, the same count and order as FONTS_NAME. Adding or reordering an entry in one
	 * array without the other shifts the preview-to-font pairing.
	 */
	public static final Integer[] FONTS = { R.drawable.adobe_gramon_pro,
		R.drawable.sfu_helveticce, 
			R.drawable.sfu_isadora,
			R.drawable.utm_agin,
			R.drawable.utm_arrubakt,
			R.drawable.utm_atlas,
			R.drawable.utm_camelia,
			R.drawable.utm_demian,
			R.drawable.utm_gille_classic,
			R.drawable.uvn_baisau,
			R.drawable.uvn_co_dien, 
			R.drawable.uvn_doi_moi,
			R.drawable.uvn_giay_trang,
			R.drawable.uvn_hong_ha
			};
	/**
	 * Paths of .ttf files, listed in the same order as the FONTS previews.
	 */
	public static final String[] FONTS_NAME = { "fonts/adobe_gramon_pro.ttf", "fonts/sfu_helveticce.ttf",
			"fonts/sfu_isadora.ttf",
		 "fonts/utm_agin.ttf",
		  "fonts/utm_arrubakt.ttf",
		   "fonts/utm_atlas.ttf",
		    "fonts/utm_camelia.ttf",
		     "fonts/utm_demian.ttf",
		      "fonts/utm_gille_classic.ttf",
		       "fonts/uvn_baisau.ttf",
		        "fonts/uvn_co_dien.ttf", 
		         "fonts/uvn_doi_moi.ttf", 
		          "fonts/uvn_giay_trang.ttf",
		          "fonts/uvn_hong_ha.ttf"};

}
