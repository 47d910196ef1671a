/*
 * A compound view that inflates item_editor_custom_layout into itself. When it is created from
 * XML, it styles that layout from the ItemEditor attributes: the index-0 drawable becomes the
 * lo_editor background and the index-1 string becomes the tv_title text, drawn in a fixed colour
 * at 13sp.
 */
package com.zalrera.photocutpaste.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrera.photocutpaste.R;

public class ItemEditorCustomLayout extends LinearLayout {


    /**
     * Created from code there are no attributes, so the inflated layout keeps the background and
     * title set in its own layout file.
     */
    public ItemEditorCustomLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_editor_custom_layout, this);

    }

    public ItemEditorCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * defStyle is not used, so a style passed here has no effect on the attributes read.
     */
    public ItemEditorCustomLayout(Context context, AttributeSet attrs, int defStyle) {
        // the two-argument constructor already inflates the layout
        this(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray atr = context.obtainStyledAttributes(attrs,
                R.styleable.ItemEditor, 0, 0);

        LayoutInflater li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.item_editor_custom_layout, this, true);

        LinearLayout mainLayout = (LinearLayout) v.findViewById(R.id.lo_editor);
        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);

        // Indexes 0 and 1 follow the order of the attributes in the ItemEditor styleable; if the
        // background attribute is absent, getDrawable gives null and the layout has no background.
        mainLayout.setBackgroundDrawable(atr.getDrawable(0));
        tv_title.setText(atr.getString(1));
        tv_title.setTextColor(Color.parseColor("#80deea"));
        tv_title.setTextSize(13f);
        // recycle comes after the last read, because the TypedArray must not be used once it has
        // been released.
        atr.recycle();

    }

}
