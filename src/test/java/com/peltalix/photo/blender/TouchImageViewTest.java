/*
 * Sends hand-built touch events to the blended view of a real BlenderActivity. It checks that a
 * pinch scales the view evenly without moving it and that a one-finger drag moves it by the
 * finger's travel. It also checks that neither gesture alters the mode's scale type, margin or
 * alpha.
 */
package com.peltalix.photo.blender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peltalix.photo.blender.utils.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {
    private long time = SystemClock.uptimeMillis();

    /** Sends one event with a finger at each (x, y) pair. */
    private void touch(TouchImageView view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        time += 20;
        // Each event is stamped 20 ms after the last, with one pointer per coordinate pair and x
        // and y precision of 1.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchZoomsAndDragMovesTheImageOnly() throws Exception {
        BlenderActivity activity = BlenderActivityTest.open(BlenderActivityTest.photo(200, 300, Color.RED));
        activity.blendLeft.performClick();
        TouchImageView view = activity.blended;

        // Shifting 1 into the pointer-index bits marks the second finger, index 1, as the one
        // going down or up.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, secondDown, 100, 100, 300, 100);
        touch(view, MotionEvent.ACTION_MOVE, 50, 100, 350, 100);
        touch(view, MotionEvent.ACTION_MOVE, 0, 100, 400, 100);
        touch(view, secondUp, 0, 100, 400, 100);
        touch(view, MotionEvent.ACTION_UP, 0, 100);
        assertTrue(view.getScaleX() > 1.2f);
        assertEquals(view.getScaleX(), view.getScaleY(), 0);
        // The pinch never drags: two fingers clear the dragging flag, and the last ACTION_UP is
        // not a move.
        assertEquals(0, view.getTranslationX(), 0);

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // DOWN at (100, 100) arms the drag, and this move adds 130 - 100 = 30 and 120 - 100 = 20
        // to the translation.
        touch(view, MotionEvent.ACTION_MOVE, 130, 120);
        touch(view, MotionEvent.ACTION_UP, 130, 120);
        assertEquals(30, view.getTranslationX(), 0);
        assertEquals(20, view.getTranslationY(), 0);

        assertEquals(ImageView.ScaleType.FIT_XY, view.getScaleType());
        assertEquals(-150, ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin);
        assertEquals(200, view.getImageAlpha());
    }
}
