package com.alvolin.ncme.play;

import com.alvolin.ncme.base.BaseActivity;

public class MediaPlayActivity extends BaseActivity {

    @Override
    protected void onCreate() {
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected String setTitleName() {
        return null;
    }

    @Override
    protected void loadChildView() {
    }

    @Override
    protected void getNetData() {
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected int setLeftImageResource() {
        return 0;
    }

    @Override
    protected int setMiddleImageResource() {
        return 0;
    }

    @Override
    protected int setRightImageResource() {
        return 0;
    }

    @Override
    protected void setChildViewListener() {
    }

    @Override
    protected void reloadCallback() {
    }
}
