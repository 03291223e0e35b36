/*
 * Draws a text view with an outlined centre circle ringed by eight labelled circles, one every 45
 * degrees, where the 225-degree circle is filled and its label is white. The constructor reads the
 * radius and text colour attributes, and Init then builds the paints that onDraw and DrawCircle
 * reuse on every frame. On release, onTouchEvent calls both stored listeners and passes the
 * raw-pixel drag distance since the press.
 */
package com.alvolin.ncme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class PowerView extends AppCompatTextView {

    private Paint mPaint;//背景
    private float radio;  //背景半径
    private int text_color;
    private Paint mTextPaint;
    private Rect mBound;
    private Rect mBound_top;
    private Rect mBound_end;
    private Paint mPaintColor;
    private View.OnClickListener mListener;
    private int startRawX;
    private int startRawY;
    private onViewClick mViewClick;

    public PowerView(Context context) {
        this(context, null);
    }

    public PowerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PowerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes actually set in the layout appear in the index loop, so an absent radio
        // or text_color leaves that field at 0.
        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PowerView, defStyleAttr, 0);
        int index = mTypedArray.getIndexCount();
        for (int i = 0; i < index; i++) {
            switch (mTypedArray.getIndex(i)) {
                case R.styleable.PowerView_radio:
                    radio = mTypedArray.getDimensionPixelSize(mTypedArray.getIndex(i), 40);
                    break;
                case R.styleable.PowerView_text_color:
                    text_color = mTypedArray.getColor(mTypedArray.getIndex(i), 0xffff0000);
                    break;
            }
        }
        mTypedArray.recycle();// 获取自定义属性，都要在断开(recycle())前进行

        Init(); // 初始化画笔，颜色，文字大小
    }

    private void Init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaintColor = new Paint();
        mPaintColor.setAntiAlias(true);
        mPaintColor.setColor(Color.BLUE);
        mPaintColor.setStyle(Paint.Style.FILL);
        mTextPaint = new Paint();
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                10, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        // DrawCircle sets black or white on this paint before each label, so this colour is
        // replaced on the first draw.
        mTextPaint.setColor(text_color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (measureWidthMode == MeasureSpec.EXACTLY) { //match_parent , accurate
        }
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int measureHeightMode = MeasureSpec.getMode(heightMeasureSpec);
    }

    /**
     * 画中心圆和周围八个圆
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre circle's radius is half of radio, while the outer circles sit 2 * radio away;
        // with radio 40 the middle circle has radius 20 and the ring centres lie 80 px out.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radio / 2, mPaint);
        canvas.save();
        // Degrees 45 through 360 give eight steps, one per entry of text; degree / 45 - 1 maps 45
        // to index 0 and 360 to index 7.
        for (int i = 45; i <= 360; i += 45) {
            DrawCircle(canvas, i);
        }
    }

    private String[] text = {"人际沟通", "团队合作", "科学研究与终身学习", "职业素养", "医学知识",
            "临床技能", "疾病预防与健康促进", "领导力"};

    private void DrawCircle(Canvas canvas, int degree) {
        float center_x = getWidth() / 2;
        float center_y = getHeight() / 2;
        // Angles are converted with 3.14, and canvas y grows downward, so 90 degrees lands below
        // the centre: with radio 40 the point is about (cx, cy + 80).
        double x1 = center_x + radio * 2 * Math.cos(degree * 3.14 / 180);
        double y1 = center_y + radio * 2 * Math.sin(degree * 3.14 / 180);
        if (degree != 225) {
            canvas.drawCircle((float) x1, (float) y1, 120, mPaint);
            mTextPaint.setColor(Color.BLACK);
        } else {
            canvas.drawCircle((float) x1, (float) y1, 120, mPaintColor);
            mTextPaint.setColor(Color.WHITE);
        }
        mBound = new Rect();
        mTextPaint.getTextBounds(text[degree / 45 - 1], 0, text[degree / 45 - 1].length(), mBound);
        mBound_top = new Rect();
        mBound_end = new Rect();
        //文字加换行
        if (text[degree / 45 - 1].length() > 5) {
            String tempStr_top = text[degree / 45 - 1].substring(0, 4);
            mTextPaint.getTextBounds(tempStr_top, 0, tempStr_top.length(), mBound_top);
            String tempStr_end = text[degree / 45 - 1].substring(4);
            mTextPaint.getTextBounds(tempStr_end, 0, tempStr_end.length(), mBound_end);
            // Each line ends 20 px left of the circle centre, because x is the centre minus the
            // text width minus 20.
            canvas.drawText(tempStr_top, (float) x1 - mBound_top.width() - 20,
                    (float) y1 - mBound_top.height() / 2, mTextPaint);
            canvas.drawText(tempStr_end, (float) x1 - mBound_end.width() - 20,
                    (float) y1 + mBound_end.height() + 20, mTextPaint);
        } else {
            canvas.drawText(text[degree / 45 - 1], (float) x1 - mBound.width() - 20,
                    (float) y1 + mBound.height() / 2, mTextPaint);
        }

        canvas.save();
    }

    int length;

    private void setLength(int i) {
        // 自定义长度
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startRawX = rawX;
                startRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                // x and y are relative to the view, so this test equals x < width and y < height;
                // only the right and bottom edges are checked.
                if (getLeft() + x < getRight() && getTop() + y < getBottom()) {
                    // Both listeners are called without a null check, so each must be set before
                    // the first release inside the view.
                    mListener.onClick(this); // 执行点击事件
                    // Example: a press at raw (100, 200) and a release at (130, 190) report xMove
                    // 30 and yMove -10.
                    mViewClick.onClick(rawX-startRawX,rawY-startRawY); // 执行点击事件
                }
                break;
        }
        // Returning true on ACTION_DOWN is what keeps the later events of the gesture, including
        // ACTION_UP, coming to this view.
        return true;//事件在端监听处理，Activity或ViewGroup不处理
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener is kept here rather than passed to the superclass, so View's own click
        // handling never sees it and it fires only from onTouchEvent.
        mListener = l;
    }

    public interface onViewClick{
        void onClick(float xMove,float yMove);
    }
    public void setOnViewClick(onViewClick click){
        mViewClick = click;
    }
}
