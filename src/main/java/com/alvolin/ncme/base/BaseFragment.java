/*
 * Fragment counterpart of BaseActivity: onCreateView inflates base_layout, fills the title from
 * the hooks, asks the subclass for its content view and places it under the title, then calls
 * setViewListener and getNetData before returning the root. Unlike the activity, every hook is
 * abstract, and the title back and refresh buttons are routed through this class's onClick, so a
 * subclass overriding onClick needs to call super to keep them. showSearchNoData and
 * HiddenshowSearchNoData toggle the error page.
 */
package com.alvolin.ncme.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolin.ncme.R;

/**
 * 所有Fragment的基类：标题栏由子类的钩子决定，子类的内容放入标题栏下方，出错时显示带刷新按钮的错误页
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected LayoutInflater baseInflate;
    protected View rlTitleParent;
    protected LinearLayout linear_error;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseInflate = inflater;
        // attachToRoot false, since the fragment manager attaches the returned root to the
        // container itself.
        View rootView = inflater.inflate(R.layout.base_layout, container, false);
        rlTitleParent = rootView.findViewById(R.id.base_title);
        linear_error = (LinearLayout) rootView.findViewById(R.id.linear_error);
        rootView.findViewById(R.id.button_refresh).setOnClickListener(this);
        initTitle(rootView);
        FrameLayout content = (FrameLayout) rootView.findViewById(R.id.base_content);
        // The subclass gets base_content as its container, so its layout params are generated for
        // a FrameLayout.
        View child = setContentView(inflater, content, savedInstanceState);
        // 子类可能已把布局挂到content上（attachToRoot为true），否则在这里挂上
        if (child != null && child.getParent() == null) {
            content.addView(child);
        }
        // Listeners and the data request run after the content is attached and before the root is
        // returned.
        setViewListener();
        getNetData();
        return rootView;
    }

    private void initTitle(View rootView) {
        rlTitleParent.setVisibility(hasTitle() ? View.VISIBLE : View.GONE);
        TextView back = (TextView) rootView.findViewById(R.id.base_title_back);
        // Back button visibility is decided apart from hasTitle, though a hidden bar hides it
        // either way.
        back.setVisibility(isShowLeftIcon() ? View.VISIBLE : View.GONE);
        back.setOnClickListener(this);
        if (setLeftImageResource() != 0) {
            back.setText("");
            back.setCompoundDrawablesWithIntrinsicBounds(setLeftImageResource(), 0, 0, 0);
        }
        ((TextView) rootView.findViewById(R.id.base_title_name)).setText(setTitleName());
        // Title icon and down arrow are set visible or gone both ways, unlike the right text and
        // images, which are only ever made visible.
        rootView.findViewById(R.id.base_title_icon).setVisibility(hasTitleIcon() ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.base_title_down).setVisibility(hasDownIcon() ? View.VISIBLE : View.GONE);
        TextView rightText = (TextView) rootView.findViewById(R.id.base_title_right_text);
        if (setRightText() != null) {
            rightText.setText(setRightText());
            rightText.setVisibility(View.VISIBLE);
        }
        showImage((ImageView) rootView.findViewById(R.id.base_title_middle_image), setMiddleImageResource());
        showImage((ImageView) rootView.findViewById(R.id.base_title_right_image), setRightImageResource());
    }

    private void showImage(ImageView image, int resource) {
        if (resource != 0) {
            image.setImageResource(resource);
            image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示错误页
     */
    protected void showSearchNoData() {
        linear_error.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏错误页
     */
    protected void HiddenshowSearchNoData() {
        linear_error.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                // By default this finishes the whole host activity, not only the fragment.
                onBackPressed();
                break;
            case R.id.button_refresh:
                // Unlike BaseActivity, refresh leaves the error page visible; subclasses hide it
                // with HiddenshowSearchNoData.
                reloadCallback();
                break;
        }
    }

    public void onBackPressed() {
        getActivity().finish();
    }

    protected abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract boolean hasTitle();

    protected abstract boolean hasTitleIcon();

    protected abstract boolean hasDownIcon();

    protected abstract boolean isShowLeftIcon();

    protected abstract String setTitleName();

    protected abstract String setRightText();

    protected abstract int setLeftImageResource();

    protected abstract int setMiddleImageResource();

    protected abstract int setRightImageResource();

    protected abstract void getNetData();

    protected abstract void reloadCallback();

    protected abstract void setViewListener();
}
