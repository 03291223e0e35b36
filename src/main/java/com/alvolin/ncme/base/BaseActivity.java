/*
 * Base for activities that builds the shared base_layout, fills the title bar from the hook
 * methods, then calls the subclass hooks in a fixed order: onCreate(), loadChildView,
 * setChildViewListener, getNetData. Each instance is added to ActivityManager on create and
 * removed on destroy. The title back button and the error page's refresh button use a private
 * listener, so a subclass's onClick only receives its own views.
 */
package com.alvolin.ncme.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolin.ncme.R;
import com.alvolin.petim.lib.activityManager.ActivityManager;

/**
 * 所有页面的基类：标题栏由子类的钩子决定，内容布局放入标题栏下方，出错时显示带刷新按钮的错误页
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected View rlTitleParent;
    protected LinearLayout linear_error;
    private FrameLayout baseContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        // super.setContentView installs the frame; subclasses put their layout into base_content
        // through setBaseContentView.
        super.setContentView(R.layout.base_layout);
        rlTitleParent = findViewById(R.id.base_title);
        linear_error = (LinearLayout) findViewById(R.id.linear_error);
        baseContent = (FrameLayout) findViewById(R.id.base_content);
        findViewById(R.id.button_refresh).setOnClickListener(baseClick);
        // The title is built before the subclass onCreate, so title hooks cannot rely on fields
        // set there.
        initTitle();
        // The subclass inflates its layout here, so the three later hooks run with its views
        // already in place.
        onCreate();
        loadChildView();
        setChildViewListener();
        getNetData();
    }

    private void initTitle() {
        // GONE removes the bar from layout, so the content moves up into its space.
        rlTitleParent.setVisibility(hasTitle() ? View.VISIBLE : View.GONE);
        TextView back = (TextView) findViewById(R.id.base_title_back);
        back.setOnClickListener(baseClick);
        // A nonzero drawable replaces the back text with a left icon; 0 keeps the layout's default
        // text.
        if (setLeftImageResource() != 0) {
            back.setText("");
            back.setCompoundDrawablesWithIntrinsicBounds(setLeftImageResource(), 0, 0, 0);
        }
        ((TextView) findViewById(R.id.base_title_name)).setText(setTitleName());
        TextView rightText = (TextView) findViewById(R.id.base_title_right_text);
        // Only a non-null right text makes the view visible; null leaves it as the layout defines
        // it.
        if (setRightText() != null) {
            rightText.setText(setRightText());
            rightText.setVisibility(View.VISIBLE);
        }
        showImage((ImageView) findViewById(R.id.base_title_middle_image), setMiddleImageResource());
        showImage((ImageView) findViewById(R.id.base_title_right_image), setRightImageResource());
    }

    private void showImage(ImageView image, int resource) {
        // 0 means no image, and the view keeps the visibility it has in base_layout.
        if (resource != 0) {
            image.setImageResource(resource);
            image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 子类的内容布局放入标题栏下方
     */
    protected void setBaseContentView(int layoutId) {
        // attachToRoot true adds the inflated views straight into base_content under the title
        // bar.
        LayoutInflater.from(this).inflate(layoutId, baseContent, true);
    }

    /**
     * 标题栏返回和错误页刷新，不经过子类的onClick
     */
    private final View.OnClickListener baseClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every other view on this listener is the refresh button, which hides the error page
            // before reloadCallback runs.
            if (v.getId() == R.id.base_title_back) {
                finish();
            } else {
                linear_error.setVisibility(View.GONE);
                reloadCallback();
            }
        }
    };

    /**
     * 子类页面的点击事件，基类的控件不经过这里
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        ActivityManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * No-arg hook, separate from the framework onCreate(Bundle); the only hook a subclass must
     * supply.
     */
    protected abstract void onCreate();

    protected boolean hasTitle() {
        return true;
    }

    protected void loadChildView() {
    }

    protected void getNetData() {
    }

    protected String setTitleName() {
        return null;
    }

    protected String setRightText() {
        return null;
    }

    protected int setLeftImageResource() {
        return 0;
    }

    protected int setMiddleImageResource() {
        return 0;
    }

    protected int setRightImageResource() {
        return 0;
    }

    protected void setChildViewListener() {
    }

    protected void reloadCallback() {
    }
}
