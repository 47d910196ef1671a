package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** SKELETON: to be written to issue 5 (stand-in for the colour picker library). */
public class ColorPickerView extends View {
	public interface OnColorChangedListener {
		void onColorChanged(int newColor);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
	}

	public void setColor(int color, boolean callback) {
	}

	public int getColor() {
		return 0;
	}

	public float getDrawingOffset() {
		return 0;
	}
}
