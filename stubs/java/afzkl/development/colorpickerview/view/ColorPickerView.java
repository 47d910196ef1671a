package afzkl.development.colorpickerview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for ColorPickerView of the colour picker library afzkl.development.colorpickerview (not
 * served). It draws a field of colours inset by the drawing offset: the hue runs from left to
 * right, and from top to bottom each hue runs from white through the pure hue to black. A touch
 * picks the colour under the finger and tells the OnColorChangedListener.
 */
public class ColorPickerView extends View {
	public interface OnColorChangedListener {
		void onColorChanged(int newColor);
	}

	private OnColorChangedListener listener;
	private int color = Color.BLACK;
	private float offset;
	private Bitmap field;

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		offset = 6 * context.getResources().getDisplayMetrics().density;
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	/** Sets the colour; callback says whether the listener is told. */
	public void setColor(int color, boolean callback) {
		this.color = color;
		if (callback && listener != null) {
			listener.onColorChanged(color);
		}
	}

	public int getColor() {
		return color;
	}

	/** The margin between the view's edge and the colour field, in pixels. */
	public float getDrawingOffset() {
		return offset;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			setColor(colorAt(event.getX(), event.getY()), true);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The library's view draws a saturation-value square beside a hue bar; this stub draws one
		// hue field with no marker for the chosen colour.
		int w = (int) (getWidth() - 2 * offset);
		int h = (int) (getHeight() - 2 * offset);
		if (w <= 0 || h <= 0) {
			return;
		}
		if (field == null || field.getWidth() != w || field.getHeight() != h) {
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					pixels[y * w + x] = colorAt(x + offset, y + offset);
				}
			}
			field = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		}
		canvas.drawBitmap(field, offset, offset, null);
	}

	/** The colour the field shows at (x, y) in this view; points outside take the nearest edge. */
	private int colorAt(float x, float y) {
		float fx = Math.min(Math.max((x - offset) / (getWidth() - 2 * offset), 0), 1);
		float fy = Math.min(Math.max((y - offset) / (getHeight() - 2 * offset), 0), 1);
		float[] hsv = { fx * 360f % 360f, fy < 0.5f ? fy * 2 : 1, fy < 0.5f ? 1 : (1 - fy) * 2 };
		return Color.HSVToColor(hsv);
	}
}
