/*
 * Sets up the picker state that an editing screen needs for stickers, emoji or memes, and styled
 * text. onCreate looks up raw resource ids by file name and stores them in the category arrays.
 * initSticker then wraps those arrays in grid adapters. A tap on any grid cell appends the tapped
 * resource id to arrayListSticker, which backs two horizontal strips. initText links an EditText,
 * a size SeekBar, a font strip and a color dialog to the tvFinal preview, and keeps the last
 * chosen color in default SharedPreferences under "color_4". onCreate has to run before
 * initSticker, and the current layout must contain the looked-up view ids before either init
 * method runs.
 */
package com.zalrera.photocutpaste;

import afzkl.development.colorpickerview.view.ColorPanelView;
import afzkl.development.colorpickerview.view.ColorPickerView;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrera.photocutpaste.adapter.HListViewFontAdapter;
import com.zalrera.photocutpaste.adapter.HListViewStickerAdapter;
import com.zalrera.photocutpaste.adapter.StickerAdapter;
import com.zalrera.photocutpaste.constants.AppConstant;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Arrays;

public class MyActivity extends Activity {
	/**
	 * The resource-id arrays built by name in onCreate; each one stays null until onCreate has
	 * run.
	 */
	protected int[] emoji;
	protected int[] sticker_love;
	protected int[] sticker_cute;
	protected int[] sticker_chibi;
	protected int[] sticker_birthday;
	/**
	 * Chooses which array the sticker grid's click handler indexes, so it has to change together
	 * with the adapter on gridViewSticker. Its default, Love, matches the adapter that initSticker
	 * sets first.
	 */
	protected TypeSticker typeSticker = TypeSticker.Love;
	protected enum TypeSticker {
		Love, Chibi, Birthday, Cute, Mouth, Hair, Beard, Glass
	}

	// Sticker
	protected LinearLayout lo_main_sticker;
	private LinearLayout lo_text;

	/**
	 * Ordered raw resource ids of every picked item. Both strip adapters are built on this one
	 * list, picks are only ever appended, and the same id can be added twice.
	 */
	protected ArrayList<Integer> arrayListSticker = new ArrayList<Integer>();
	/**
	 * The mouth, hair, beard and glass arrays are fixed lists of 20 ids each, so their grid
	 * positions run from 0 to 19.
	 */
	protected int[] sticker_mouth = { R.raw.mouth_1, R.raw.mouth_2,
			R.raw.mouth_3, R.raw.mouth_4, R.raw.mouth_5, R.raw.mouth_6,
			R.raw.mouth_7, R.raw.mouth_8, R.raw.mouth_9, R.raw.mouth_10,
			R.raw.mouth_11, R.raw.mouth_12, R.raw.mouth_13, R.raw.mouth_14,
			R.raw.mouth_15, R.raw.mouth_16, R.raw.mouth_17, R.raw.mouth_18,
			R.raw.mouth_19, R.raw.mouth_20 };

	protected int[] sticker_hair = { R.raw.hair_1, R.raw.hair_2, R.raw.hair_3,
			R.raw.hair_4, R.raw.hair_5, R.raw.hair_6, R.raw.hair_7,
			R.raw.hair_8, R.raw.hair_9, R.raw.hair_10, R.raw.hair_11,
			R.raw.hair_12, R.raw.hair_13, R.raw.hair_14, R.raw.hair_15,
			R.raw.hair_16, R.raw.hair_17, R.raw.hair_18, R.raw.hair_19,
			R.raw.hair_20 };
	protected int[] sticker_beard = { R.raw.bear_1, R.raw.bear_2, R.raw.bear_3,
			R.raw.bear_4, R.raw.bear_5, R.raw.bear_6, R.raw.bear_7,
			R.raw.bear_8, R.raw.bear_9, R.raw.bear_10, R.raw.bear_11,
			R.raw.bear_12, R.raw.bear_13, R.raw.bear_14, R.raw.bear_15,
			R.raw.bear_16, R.raw.bear_17, R.raw.bear_18, R.raw.bear_19,
			R.raw.bear_20 };
	protected int[] sticker_glass = { R.raw.glass_1, R.raw.glass_2,
			R.raw.glass_3, R.raw.glass_4, R.raw.glass_5, R.raw.glass_6,
			R.raw.glass_7, R.raw.glass_8, R.raw.glass_9, R.raw.glass_10,
			R.raw.glass_11, R.raw.glass_12, R.raw.glass_13, R.raw.glass_14,
			R.raw.glass_15, R.raw.glass_16, R.raw.glass_17, R.raw.glass_18,
			R.raw.glass_19, R.raw.glass_20 };

	// 0 = meme, otherwise emoji
	protected int typeME = 0;
	/**
	 * The array indexed by emoji-grid taps while typeME is 0; it holds 20 entries, against 84 in
	 * emoji.
	 */
	protected int[] meme = { R.raw.meme_1, R.raw.meme_2, R.raw.meme_3,
			R.raw.meme_4, R.raw.meme_5, R.raw.meme_6, R.raw.meme_7,
			R.raw.meme_8, R.raw.meme_9, R.raw.meme_10, R.raw.meme_11,
			R.raw.meme_12, R.raw.meme_13, R.raw.meme_14, R.raw.meme_15,
			R.raw.meme_16, R.raw.meme_17, R.raw.meme_18, R.raw.meme_19,
			R.raw.meme_20 };

	// Khai bao bo phan dan
	protected GridView gridViewSticker;
	/**
	 * One adapter per category, built once in initSticker and swapped onto the single sticker
	 * grid.
	 */
	protected StickerAdapter stickerLoveAdapter, stickerBirthdayAdapter,
			stickerCuteAdapter, stickerBeardAdapter, stickerHairAdapter,
			stickerChibiAdapter, stickerMouthAdapter, stickerGlassAdapter;
	protected LinearLayout btnSkLove, btnSkChibi, btnSkMouth,
			btnSkCute, btnSkHair, btnSkBeard, btnSkGlass;
	private LinearLayout btnSkBirthday;

	// EMOJI
	protected RelativeLayout lo_emoji;
	protected GridView gridViewEmoji;
	protected StickerAdapter emojiAdapter, memeAdapter;
	protected Button btnOk, btnOkMeme;

	// slide
	protected HListView hlvSticker, hlvEmoji;
	protected HListViewStickerAdapter hlvStickerAdapter, hLvEmojiAdapter;

	// Khai bao text
	protected TextView btnCancel, btnDone;
	protected TextView tvFinal, btnColor;

	/**
	 * A mutable copy of AppConstant.FONTS for the font strip; a clicked position also indexes
	 * AppConstant.FONTS_NAME, so both constants must share order and length.
	 */
	protected ArrayList<Integer> arrayListFont;
	protected EditText edtText;
	protected SeekBar skbTextSize;
	protected HListView hlvFont;
	protected HListViewFontAdapter hlvFontAdapter;
	/**
	 * Null until a font is tapped, at which point the asset typeface is loaded.
	 */
	protected Typeface currentFace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// khoi tao so luong sticker
		emoji = new int[84];
		// Builds the names emoji_1 to emoji_84 without padding. getIdentifier returns 0 for a name
		// that has no raw resource, so a missing file leaves a 0 id in the array instead of
		// failing.
		for (int i = 0; i < 84; i++) {
			String texto = "emoji_" + (i + 1);
			emoji[i] = getResources().getIdentifier(texto, "raw",
					getPackageName());
		}
		// Love stickers use unpadded names, love_1 to love_67.
		sticker_love = new int[67];
		for (int i = 0; i < 67; i++) {
			String texto = "love_" + (i + 1);
			sticker_love[i] = getResources().getIdentifier(texto, "raw",
					getPackageName());
		}

		sticker_cute = new int[56];
		for (int i = 0; i < 56; i++) {
			String value;
			// Pads to two digits: i = 4 gives "05" and so "cute_05"; i = 10 gives "11". The cute,
			// chibi and birthday loops all use this naming.
			if (i + 1 < 10)
				value = "0" + (i + 1);
			else
				value = "" + (i + 1);
			String texto = "cute_" + value;
			sticker_cute[i] = getResources().getIdentifier(texto, "raw",
					getPackageName());
		}

		sticker_chibi = new int[53];
		for (int i = 0; i < 53; i++) {
			String value;
			if (i + 1 < 10)
				value = "0" + (i + 1);
			else
				value = "" + (i + 1);
			// The prefix is spelled "chiby_", so the ids resolve from chiby_01 to chiby_53.
			String texto = "chiby_" + value;
			sticker_chibi[i] = getResources().getIdentifier(texto, "raw",
					getPackageName());
		}

		sticker_birthday = new int[33];
		for (int i = 0; i < 33; i++) {
			String value;
			if (i + 1 < 10)
				value = "0" + (i + 1);
			else
				value = "" + (i + 1);

			// Resolves birthday_01 to birthday_33.
			String texto = "birthday_" + value;
			sticker_birthday[i] = getResources().getIdentifier(texto,
					"raw", getPackageName());
		}

	}

	/**
	 * Shows a color picker dialog that starts from the saved "color_4" value, or 0xff26c6da when
	 * none is saved. OK saves the picked color, paints btnColor with it, and applies it to view:
	 * as text color if view is a TextView, otherwise as background. Cancel only closes the dialog.
	 * btnColor is dereferenced on OK, so initText must have run first.
	 */
	protected void showDialog(final Activity context, final View view) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.activity_color_picker);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);

		int initialColor = prefs.getInt("color_4", 0xff26c6da);

		final ColorPickerView mColorPickerView = (ColorPickerView) dialog
				.findViewById(R.id.color_picker_view);
		final ColorPanelView mOldColorPanelView = (ColorPanelView) dialog
				.findViewById(R.id.color_panel_old);
		final ColorPanelView mNewColorPanelView = (ColorPanelView) dialog
				.findViewById(R.id.color_panel_new);

		Button mOkButton = (Button) dialog.findViewById(R.id.okButton);
		Button mCancelButton = (Button) dialog.findViewById(R.id.cancelButton);

		((LinearLayout) mOldColorPanelView.getParent()).setPadding(
				Math.round(mColorPickerView.getDrawingOffset()),
				0,
				Math.round(mColorPickerView.getDrawingOffset()),
				0);

		mColorPickerView
				.setOnColorChangedListener(new ColorPickerView.OnColorChangedListener() {

					@Override
					public void onColorChanged(int newColor) {
						// Copies the picker's current color into the "new" panel each time the
						// picker reports a change.
						mNewColorPanelView.setColor(mColorPickerView
								.getColor());
					}
				});
		mColorPickerView.setColor(initialColor, true);
		// The "old" panel keeps the starting color so the user can compare it with the new choice.
		mOldColorPanelView.setColor(initialColor);

		mOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(context);

				SharedPreferences.Editor editor = prefs.edit();
				// commit writes synchronously, so initText and the next dialog read this same key
				// and get the updated color.
				editor.putInt("color_4", mColorPickerView.getColor());
				editor.commit();
				dialog.dismiss();
				int colorValue = mColorPickerView.getColor();

				btnColor.setBackgroundColor(colorValue);
				// A TextView such as tvFinal gets its text recolored; any other view gets its
				// background recolored.
				if (view instanceof TextView) {
					((TextView) view).setTextColor(colorValue);
				} else
					view.setBackgroundColor(colorValue);
			}
		});
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	protected int textStyle = -1;
	/**
	 * Only bold is read here: the font click applies Typeface.BOLD when it is true and
	 * Typeface.NORMAL otherwise.
	 */
	protected boolean bold = false, normal = false, italic = false,
			boldItalic = false;

	protected void initText() {
		// text

		currentFace = null;
		btnCancel = (TextView) findViewById(R.id.btnCancel);
		btnDone = (TextView) findViewById(R.id.btnDone);
		tvFinal = (TextView) findViewById(R.id.tvFinal);
		edtText = (EditText) findViewById(R.id.edtWrite);
		btnColor = (TextView) findViewById(R.id.btn_textColor);
		skbTextSize = (SeekBar) findViewById(R.id.textSizeSeekBar);
		hlvFont = (HListView) findViewById(R.id.hListviewFont);

		final SharedPreferences prefs;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Uses the same key and default as showDialog, so the color button and the preview start
		// with the last saved color.
		int initialColor = prefs.getInt("color_4", 0xff26c6da);
		btnColor.setBackgroundColor(initialColor);

		// Progress runs from 0 to 63 and maps to a text size of progress + 17 in sp, so 0 gives 17
		// and 63 gives 80. The listener is attached after setProgress, so tvFinal keeps its layout
		// size until the bar first moves.
		skbTextSize.setProgress(0);
		skbTextSize.setMax(63);
		skbTextSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {

			}

			@Override
			public void onProgressChanged(SeekBar arg0, int sizeTxt,
					boolean arg2) {

				tvFinal.setTextSize(sizeTxt + 17);

			}
		});

		// Arrays.asList returns a fixed-size view, so the font ids are copied into an ArrayList.
		arrayListFont = new ArrayList<Integer>(Arrays.asList(AppConstant.FONTS));
		hlvFontAdapter = new HListViewFontAdapter(this, arrayListFont);
		hlvFont.setAdapter(hlvFontAdapter);
		hlvFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Loads the typeface from assets again on every tap. The style comes from the bold
				// flag as it stands at tap time.
				currentFace = Typeface.createFromAsset(getAssets(),
						AppConstant.FONTS_NAME[position]);
				if (bold) {
					tvFinal.setTypeface(currentFace, Typeface.BOLD);
				} else
					tvFinal.setTypeface(currentFace, Typeface.NORMAL);
			}
		});

		// Seeds the preview with the current input; afterTextChanged then replaces the whole
		// preview text on every edit.
		tvFinal.setText(edtText.getText().toString());
		tvFinal.setTextColor(initialColor);
		edtText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable text) {
				tvFinal.setText(edtText.getText().toString());
			}
		});

		btnColor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes tvFinal, so the chosen color becomes the preview's text color as well as
				// btnColor's background.
				showDialog(MyActivity.this, tvFinal);
			}
		});
	}

	/**
	 * Looks up the sticker and emoji views, builds one adapter per array, and connects category
	 * buttons, grid clicks and the two strips. It depends on onCreate having filled the
	 * name-resolved arrays.
	 */
	protected void initSticker() {

		lo_main_sticker = (LinearLayout) findViewById(R.id.collage_sticker);
		gridViewSticker = (GridView) findViewById(R.id.grid_sticker);
		stickerLoveAdapter = new StickerAdapter(this, sticker_love);
		stickerChibiAdapter = new StickerAdapter(this, sticker_chibi);
		stickerBirthdayAdapter = new StickerAdapter(this, sticker_birthday);
		stickerCuteAdapter = new StickerAdapter(this, sticker_cute);
		stickerMouthAdapter = new StickerAdapter(this, sticker_mouth);
		stickerHairAdapter = new StickerAdapter(this, sticker_hair);
		stickerBeardAdapter = new StickerAdapter(this, sticker_beard);
		stickerGlassAdapter = new StickerAdapter(this, sticker_glass);
		// The grid starts on Love, in line with the default typeSticker.
		gridViewSticker.setAdapter(stickerLoveAdapter);
		hlvSticker = (HListView) findViewById(R.id.hlistview_bottom);
		// Both strip adapters receive the same arrayListSticker, so they show the same list of
		// picks.
		hlvStickerAdapter = new HListViewStickerAdapter(this, arrayListSticker,
				true);
		hlvSticker.setAdapter(hlvStickerAdapter);
		btnSkLove = (LinearLayout) findViewById(R.id.btn_love);
		btnSkChibi = (LinearLayout) findViewById(R.id.btn_wedding);
		btnSkBirthday = (LinearLayout) findViewById(R.id.btn_birthday);
		btnSkCute = (LinearLayout) findViewById(R.id.btn_kid);
		btnSkMouth = (LinearLayout) findViewById(R.id.btn_mouth);
		btnSkHair = (LinearLayout) findViewById(R.id.btn_hair);
		btnSkBeard = (LinearLayout) findViewById(R.id.btn_beard);
		btnSkGlass = (LinearLayout) findViewById(R.id.btn_glass);
		btnOk = (Button) findViewById(R.id.btnOk);

		lo_emoji = (RelativeLayout) findViewById(R.id.collage_emoji);
		gridViewEmoji = (GridView) findViewById(R.id.grid_emoji);
		emojiAdapter = new StickerAdapter(this, emoji);
		memeAdapter = new StickerAdapter(this, meme);

		hlvEmoji = (HListView) findViewById(R.id.hlv_emoji);
		hLvEmojiAdapter = new HListViewStickerAdapter(this, arrayListSticker,
				true);

		hlvEmoji.setAdapter(hLvEmojiAdapter);

		btnOkMeme = (Button) findViewById(R.id.btnOk_meme);

		// add sticker
		gridViewSticker.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view,
					int position, long id) {

				// position is an index into the grid's current adapter. Each category button swaps
				// the adapter and typeSticker together, so position indexes the matching array.
				// For example, tap 3 in Hair adds sticker_hair[3].
				switch (typeSticker) {
				case Love:
					arrayListSticker.add(sticker_love[position]);
					break;
				case Chibi:
					arrayListSticker.add(sticker_chibi[position]);
					break;
				case Birthday:
					arrayListSticker.add(sticker_birthday[position]);
					break;
				case Cute:
					arrayListSticker.add(sticker_cute[position]);
					break;
				case Mouth:
					arrayListSticker.add(sticker_mouth[position]);
					break;
				case Hair:
					arrayListSticker.add(sticker_hair[position]);
					break;
				case Beard:
					arrayListSticker.add(sticker_beard[position]);
					break;
				case Glass:
					arrayListSticker.add(sticker_glass[position]);
					break;

				default:
					break;
				}

				// Refreshes the strip, then scrolls to the newest item; the list has just grown,
				// so size - 1 is at least 0.
				hlvStickerAdapter.notifyDataSetChanged();
				hlvSticker.setSelection(arrayListSticker.size() - 1);
			}
		});

		gridViewEmoji.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent, View view,
					int position, long id) {
				// typeME 0 selects meme and any other value selects emoji. position must fit the
				// chosen array, which has 20 or 84 entries.
				if (typeME == 0)
					arrayListSticker.add(meme[position]);
				else
					arrayListSticker.add(emoji[position]);
				// Only the emoji strip's adapter is notified here, although the list is shared
				// with the sticker strip.
				hLvEmojiAdapter.notifyDataSetChanged();
				hlvEmoji.setSelection(arrayListSticker.size() - 1);
			}
		});

		// switch sticker category
		hideAllButton("btnSkLove");
		// The hideAllButton call just before this highlights Love so the buttons match the
		// starting adapter. Each category listener below does the same three steps: highlight,
		// swap adapter, set typeSticker.
		btnSkLove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideAllButton("btnSkLove");
				gridViewSticker.setAdapter(stickerLoveAdapter);
				typeSticker = TypeSticker.Love;
			}
		});

		btnSkChibi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideAllButton("btnSkChibi");
				gridViewSticker.setAdapter(stickerChibiAdapter);
				typeSticker = TypeSticker.Chibi;
			}
		});

		btnSkBirthday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideAllButton("btnSkBirthday");
				gridViewSticker.setAdapter(stickerBirthdayAdapter);
				typeSticker = TypeSticker.Birthday;
			}
		});

		btnSkCute.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideAllButton("btnSkCute");
				gridViewSticker.setAdapter(stickerCuteAdapter);
				typeSticker = TypeSticker.Cute;
			}
		});

		btnSkMouth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideAllButton("btnSkMouth");
				gridViewSticker.setAdapter(stickerMouthAdapter);
				typeSticker = TypeSticker.Mouth;
			}
		});

		btnSkHair.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideAllButton("btnSkHair");
				gridViewSticker.setAdapter(stickerHairAdapter);
				typeSticker = TypeSticker.Hair;
			}
		});
		btnSkBeard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideAllButton("btnSkBeard");
				gridViewSticker.setAdapter(stickerBeardAdapter);
				typeSticker = TypeSticker.Beard;
			}
		});

		btnSkGlass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideAllButton("btnSkGlass");
				gridViewSticker.setAdapter(stickerGlassAdapter);
				typeSticker = TypeSticker.Glass;
			}
		});

	}

	/**
	 * Gives each of the eight category buttons its "_click" drawable when input equals that
	 * button's field name, and its normal drawable otherwise. A string that matches no button
	 * resets all eight. A null input throws on equals, and every button field must already be
	 * assigned by initSticker.
	 */
	private void hideAllButton(String input) {
		if (input.equals("btnSkLove")) {

			btnSkLove.setBackgroundResource(R.drawable.sticker_love_click);
		} else {
			btnSkLove.setBackgroundResource(R.drawable.sticker_love);
		}

		if (input.equals("btnSkChibi")) {

			btnSkChibi.setBackgroundResource(R.drawable.chibi_click);
		} else {
			btnSkChibi.setBackgroundResource(R.drawable.chibi);
		}

		if (input.equals("btnSkBirthday")) {

			btnSkBirthday
					.setBackgroundResource(R.drawable.sticker_birthday_click);
		} else {
			btnSkBirthday.setBackgroundResource(R.drawable.sticker_birthday);
		}
		if (input.equals("btnSkCute")) {

			btnSkCute.setBackgroundResource(R.drawable.cute_click);
		} else {
			btnSkCute.setBackgroundResource(R.drawable.cute);
		}
		if (input.equals("btnSkMouth")) {

			btnSkMouth.setBackgroundResource(R.drawable.mouth_click);
		} else {
			btnSkMouth.setBackgroundResource(R.drawable.mouth);
		}
		if (input.equals("btnSkHair")) {

			btnSkHair.setBackgroundResource(R.drawable.sticker_hair_click);
		} else {
			btnSkHair.setBackgroundResource(R.drawable.sticker_hair);
		}
		if (input.equals("btnSkBeard")) {

			btnSkBeard.setBackgroundResource(R.drawable.stiker_bear_click);
		} else {
			btnSkBeard.setBackgroundResource(R.drawable.stiker_bear);
		}

		if (input.equals("btnSkGlass")) {

			btnSkGlass.setBackgroundResource(R.drawable.sticker_glass_click);
		} else {
			btnSkGlass.setBackgroundResource(R.drawable.sticker_glass);
		}

	}

}
