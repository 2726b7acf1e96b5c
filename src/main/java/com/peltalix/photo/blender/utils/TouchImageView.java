package com.peltalix.photo.blender.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageView that a finger can touch: two fingers pinch to zoom it, one finger drags it. It zooms
 * and moves through the view's own scale and translation, so the scale type, layout params,
 * margins and image alpha that the activity sets stay as they are.
 */
public class TouchImageView extends AppCompatImageView {
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    private boolean dragging;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScaleX(getScaleX() * detector.getScaleFactor());
                setScaleY(getScaleY() * detector.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Raw coordinates: the view's own coordinates move with the view as it is dragged.
        float x = event.getRawX();
        float y = event.getRawY();
        int action = event.getActionMasked();
        if (dragging && action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            setTranslationX(getTranslationX() + x - lastX);
            setTranslationY(getTranslationY() + y - lastY);
        }
        // A drag starts afresh after each change in the number of fingers.
        dragging = event.getPointerCount() == 1 && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
        lastX = x;
        lastY = y;
        return true;
    }
}
