package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** SKELETON: to be written to issue 5 (stand-in for the colour picker library). */
public class ColorPanelView extends View {
	public ColorPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
	}
}
