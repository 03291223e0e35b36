/*
 * Builds PowerView from an attribute set, lays it out at 600 by 600, draws it into a bitmap canvas
 * and then sends a press and a release. The radio of 80px must give a first drawn circle of radius
 * 40, half of it, with nine circle draws recorded. Legacy graphics mode is what lets
 * shadowOf(canvas) record those draw calls.
 */
package com.alvolin.ncme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * PowerView built from a layout's attributes, drawn, and touched.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PowerViewTest {

    @Test
    public void drawsItsRadioAndReportsTheMoveFromPressToRelease() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.radio, "80px")
                .addAttribute(R.attr.text_color, "#FF547DF0")
                .build();
        PowerView view = new PowerView(RuntimeEnvironment.getApplication(), attrs);
        view.layout(0, 0, 600, 600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        assertEquals(40f, shadowOf(canvas).getDrawnCircle(0).radius, 0f);
        assertEquals(9, shadowOf(canvas).getCirclePaintHistoryCount());

        final View[] clicked = new View[1];
        final float[] move = new float[2];
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = v;
            }
        });
        view.setOnViewClick(new PowerView.onViewClick() {
            @Override
            public void onClick(float xMove, float yMove) {
                move[0] = xMove;
                move[1] = yMove;
            }
        });
        // A press at (100, 200) and a release at (130, 180) must fire the normal click and report
        // the move as release minus press: 30 and -20.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 130, 180, 0));
        assertSame(view, clicked[0]);
        assertEquals(30f, move[0], 0f);
        assertEquals(-20f, move[1], 0f);
    }
}
