package com.zalrera.photocutpaste.common;

import android.view.MotionEvent;
import android.view.View;

import com.zalrera.photocutpaste.CutPhotoEditorActivity;

/**
 * Moves, scales and turns one layer of the editor. One finger drags it; two fingers scale it by
 * the change of their distance and, when rotate is set, turn it by the change of their angle. A
 * touch makes the layer the editor's selection; on release the editor gets this listener's type.
 */
public class MultiTouchListener implements View.OnTouchListener {
	private CutPhotoEditorActivity activity;
	private int type;
	private boolean rotate;
	private float lastX, lastY;
	private float startSpan, startAngle, startScale, startRotation;

	public MultiTouchListener(CutPhotoEditorActivity activity, int type, boolean rotate) {
		this.activity = activity;
		this.type = type;
		this.rotate = rotate;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The event is in the layer's own coordinates, which move, grow and turn with it; the
		// layer's matrix maps them to fixed coordinates in the frame.
		int count = event.getPointerCount();
		// This is the index of the finger going up in this event, or -1 if none is.
		int up = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		float[] pts = new float[count * 2];
		int n = 0;
		for (int i = 0; i < count; i++) {
			// A finger being lifted no longer counts.
			if (i != up) {
				pts[n++] = event.getX(i);
				pts[n++] = event.getY(i);
			}
		}
		view.getMatrix().mapPoints(pts);
		// n now counts fingers, not floats.
		n = n / 2;

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			activity.setCurrentTag((Integer) view.getTag());
			lastX = pts[0];
			lastY = pts[1];
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// The base is reset whenever a finger joins or leaves, so the layer doesn't jump.
			// Beyond two fingers, only the first two count.
			if (n >= 2) {
				// Scale and angle are measured from here on, against the layer's present ones.
				startSpan = span(pts);
				startAngle = angle(pts);
				startScale = view.getScaleX();
				startRotation = view.getRotation();
			} else {
				// The finger left keeps dragging from where it is.
				lastX = pts[0];
				lastY = pts[1];
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (n >= 2) {
				// Fingers 100 px apart at the start and 150 now, with start scale 1.2, give scale
				// 1.8. X and Y stay equal.
				float scale = startScale * span(pts) / startSpan;
				view.setScaleX(scale);
				view.setScaleY(scale);
				if (rotate) {
					view.setRotation(startRotation + angle(pts) - startAngle);
				}
			} else {
				view.setTranslationX(view.getTranslationX() + pts[0] - lastX);
				view.setTranslationY(view.getTranslationY() + pts[1] - lastY);
				lastX = pts[0];
				lastY = pts[1];
			}
			break;
		case MotionEvent.ACTION_UP:
			// Only the last finger's lift reports to the editor; lifting one of two fingers
			// doesn't.
			activity.handleAfterTouch(type);
			break;
		default:
			break;
		}
		return true;
	}

	private static float span(float[] pts) {
		return (float) Math.hypot(pts[2] - pts[0], pts[3] - pts[1]);
	}

	private static float angle(float[] pts) {
		// The angle is in degrees, the unit View.setRotation takes.
		return (float) Math.toDegrees(Math.atan2(pts[3] - pts[1], pts[2] - pts[0]));
	}
}
