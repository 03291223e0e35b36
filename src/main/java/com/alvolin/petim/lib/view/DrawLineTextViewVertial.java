/*
 * TextView that draws its text first and then a light-gray line straight down its horizontal
 * center, from top to bottom.
 */
package com.alvolin.petim.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 在中间画一条竖线的TextView，用作课程单元列表的连接线
 */
public class DrawLineTextViewVertial extends TextView {

    private final Paint paint = new Paint();

    public DrawLineTextViewVertial(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.LTGRAY);
        // The stroke is 2 dp converted to pixels, so a density of 2 gives 4 px.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), paint);
    }
}
