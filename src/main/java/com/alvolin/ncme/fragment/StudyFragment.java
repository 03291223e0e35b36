package com.alvolin.ncme.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskBaseInfo;
import cn.udesk.model.UdeskCommodityItem;

import com.alvolin.ncme.R;
import com.alvolin.ncme.base.BaseFragment;
import com.alvolin.ncme.util.ApiHttpCilent;
import com.alvolin.ncme.util.TagUtils;
import com.alvolin.petim.lib.utils.NetWorkState;
import com.alvolin.petim.lib.utils.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 学习
 */

public class StudyFragment extends BaseFragment {
    private WebView webView;
    /**
     * 从参数H5Url传入的地址
     */
    private String studyUrl = "";
    /**
     * Added to the end of the app's private files directory to build the WebView's database and
     * app cache path.
     */
    private String APP_CACHE_DIRNAME = "/ncme/data";

    /**
     * Set by getToken from the third "="-separated piece of a token link; keeps its earlier value,
     * possibly null, when the link has no such piece.
     */
    private String userId;

    /**
     * Prefix put in front of an im link's TARGET_URL value to build the product link given to the
     * chat; comes from the "mainH5" argument.
     */
    private String mainUrl;

    private FrameLayout mVideoContainer;
    /**
     * Kept from onShowCustomView so that onHideCustomView can tell the WebView its fullscreen view
     * was closed.
     */
    private WebChromeClient.CustomViewCallback mCallBack;
    CustomWebViewChromeClient mMyWebChromeClient;

    /**
     * Host activity, set in onAttach; receives true when the screen goes landscape or the title
     * state is raised, and false to restore it.
     */
    MainFragment.CallBackValue callBackValue;

    private SwipeRefreshLayout swipeRefreshLayout_study;


    //初始化
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.study, container, true);
        initView(rootView);
        InitData();
        return rootView;
    }

    private void initView(View rootView) {
        webView = (WebView) rootView.findViewById(R.id.study_webView);
        mVideoContainer = (FrameLayout) rootView.findViewById(R.id.videoContainer);
    }

    public interface CallBackValue {
        public void SendMessageValue(boolean Message);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // MainFragment.CallBackValue, and every later SendMessageValue call depends on this field.
        callBackValue = (MainFragment.CallBackValue) getActivity();

    }

    @Override
    protected boolean isShowLeftIcon() {
        return false;
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected boolean hasTitleIcon() {
        return false;
    }

    @Override
    protected boolean hasDownIcon() {
        return false;
    }

    @Override
    protected String setTitleName() {
        return "";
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_refresh:
                // Reloads the page that failed and undoes the error view that onReceivedError
                // showed.
                webView.loadUrl(webView.getUrl());
                webView.setVisibility(View.VISIBLE);
                linear_error.setVisibility(View.GONE);
                HiddenshowSearchNoData();
                break;
        }
    }

    @Override
    protected void setViewListener() {

    }

    /**
     * 当url包含pre时，取出其中token的值，并记录userId
     */
    private String getToken(String url, String pre) {
        String token = "";
        if (url.contains(pre)) {
            String[] queryStringSplit = url.split("=");
            token = queryStringSplit[1].split("&")[0];
            if (queryStringSplit.length > 2) {
                userId = queryStringSplit[2];
            }
        }
        return token;
    }


    @Override
    protected void reloadCallback() {

    }


    @Override
    protected void getNetData() {

    }

    //根据当前屏幕方向在全屏和非全屏之间切换
    private void mfullScreen() {
        // Portrait switches to landscape and reports true; any other orientation switches to
        // portrait and reports false, so each call toggles.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            callBackValue.SendMessageValue(true);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            callBackValue.SendMessageValue(false);
        }
    }

    private void InitData() {

        Bundle mbundle = getArguments();
        // The fragment must be created with an argument bundle; "H5Url" is the page loaded below
        // and "mainH5" is the prefix for im product links.
        studyUrl = mbundle.getString("H5Url");
        mainUrl = mbundle.getString("mainH5");
        WebSettings webSettings = webView.getSettings();
        //支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //打开插件机制
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //支持宽
        webSettings.setUseWideViewPort(true);
        //完全加载
        webSettings.setLoadWithOverviewMode(true);
        //支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//设置是否支持缩放
        webSettings.setDisplayZoomControls(false);//不显示缩放按钮
        //缓存
        if (NetWorkState.isNetWorkConnection(getActivity())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        //优先渲染
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //图片加载优化
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        //  启用应用缓存
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        //  设置缓存路径
        webView.getSettings().setDatabasePath(cacheDirPath);
        // Database and app cache share one directory inside the app's private files.
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAppCacheEnabled(true);

        if (NetWorkState.isNetWorkConnection(getActivity())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // With no connection, cached pages are used when present and the network is tried only
            // when they are not.
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        // 设置应用数据可用
        webSettings.setDatabaseEnabled(true);

        mMyWebChromeClient = new CustomWebViewChromeClient();

        // Exposed to page scripts as window.onClick, whose fullScreen method toggles the
        // orientation.
        webView.addJavascriptInterface(new JsObject(), "onClick");
        webView.setWebChromeClient(mMyWebChromeClient);
        webView.setWebViewClient(new WebViewClient() {

            private boolean isHiddenTitle;

            /***
             * 监听拦截url
             * view:
             * url:当前页面的url
             */
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the url; the app handles it
                // instead.
                boolean result = false;
                String hind = "http://app/?";
                String pre = "http://app/?token=";
                String im = "http://app/?im";
                // The token and im prefixes both contain hind, so they must be tested before the
                // hind branch or they would be caught by it.
                if (url.contains(pre)) {
                    String token = getToken(url, pre);
                    // A literal "null" token stores nothing, but the link is still not loaded.
                    if (!"null".equals(token)) {
                        callBackValue.SendMessageValue(false);
                        SharedPreferencesUtil.writeSharedPreferencesString(getActivity(), "tokenValue", "token", token);
                        SharedPreferencesUtil.writeSharedPreferencesString(getActivity(), "userIdValue", "userId", userId);
                    }
                    result = true;
                } else if (url.contains(im)) {
                    // Example: "...?im&name=A%20B&level=2&filePath=x.png&TARGET_URL=/c/1" gives
                    // title "A B", level "2", image "x.png" and target mainUrl + "/c/1". The name,
                    // level and filePath keys must all be present or the [1] index throws.
                    String imTitle = url.split("name=")[1].split("&")[0];
                    String imLevel = url.split("level=")[1].split("&")[0];
                    String imImage = url.split("filePath=")[1].split("&")[0];
                    String imTargetUrl = "";
                    if (url.contains("TARGET_URL=") && url.contains("&")) {
                        imTargetUrl = mainUrl + url.split("TARGET_URL=")[1].split("&")[0];
                    }
                    //url转utf-8
                    try {
                        // Only title and level are URL-decoded; the image path and target url are
                        // passed on as they appear in the link.
                        imTitle = URLDecoder.decode(imTitle, "UTF-8");
                        imLevel = URLDecoder.decode(imLevel, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    UdeskBaseInfo.commodity = new UdeskCommodityItem();
                    //设置客服会话的商品信息
                    UdeskCommodityItem item = new UdeskCommodityItem();
                    item.setTitle(imTitle);
                    item.setSubTitle(imLevel);
                    item.setThumbHttpUrl(imImage);
                    item.setCommodityUrl(imTargetUrl);
                    UdeskSDKManager.getInstance().setCommodity(item);
                    UdeskSDKManager.getInstance().entryChat(getActivity());
                    result = true;
                } else if (url.contains(hind)) {
                    String isHiddenUrl = url.substring(url.indexOf("?") + 1, url.length());
                    if ("1".equals(isHiddenUrl)) {
                        isHiddenTitle = true;
                    } else {
                        isHiddenTitle = false;
                        // Checked before goBack so that the flag records whether there was a page
                        // to return to.
                        if (webView.canGoBack()) {
                            isHiddenTitle = true;
                        }
                        webView.goBack();
                    }
                    //隐藏
                    callBackValue.SendMessageValue(isHiddenTitle);
                    result = true;
                } else {
                    // Reached only when url lacks hind, so result is false here and the WebView
                    // loads the url itself.
                    result = url.contains(hind);
                }

                return result;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Swaps the WebView for the error layout; the refresh button in onClick reverses
                // this.
                linear_error.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                showSearchNoData();
            }

            /***
             * 当页面加载完成的时候的回调的方法
             * view:Webview当前的显示内容
             * url:当前的浏览网页地址
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injects the script from TagUtils for the loaded url after every page finishes.
                String js = TagUtils.getJs(url);
                view.loadUrl(js);

                // At the start of history the host gets false so it can restore its normal state.
                if (!webView.canGoBack()) {
                    callBackValue.SendMessageValue(false);
                }
                // Network images stay blocked until the first page finishes, so text renders
                // first; webSettings here is the local captured from InitData.
                webSettings.setBlockNetworkImage(false);
            }
        });

        // Exposed as window.ncme; its GoToAndroid method sends true to the host.
        webView.addJavascriptInterface(new GoToAndroid(), "ncme");
        webView.loadUrl(studyUrl);
        //拦截返回键
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half is handled, so a single back press moves back once rather
                // than twice.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        // The no-cache mode stays in effect for all later loads in this WebView.
                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webView.goBack();
                        // After stepping back to the first page the host gets false, as in
                        // onPageFinished.
                        if (!webView.canGoBack()) {
                            callBackValue.SendMessageValue(false);
                        }
                        return true;
                    }
                }
                // Back with no history, and all other keys, fall through to the activity.
                return false;
            }
        });


        // Shows the loading dialog before the page starts; Dismiss closes it when progress reaches
        // 100.
        ApiHttpCilent.getInstance(getActivity()).CreateLoading(getActivity());
        // Replaces mMyWebChromeClient as the chrome client; as a CustomWebViewChromeClient it
        // keeps fullscreen video handling and adds closing of the loading dialog.
        webView.setWebChromeClient(new CustomWebViewChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100) {
                    Dismiss();
                }
            }
        });

    }

    /**
     * Moves the page's fullscreen video view into mVideoContainer and back, toggling orientation
     * with mfullScreen each time.
     */
    private class CustomWebViewChromeClient extends WebChromeClient {
        /**
         * 重写该方法,js触发该方法以实现全屏功能(在WebChromeClient类中)
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            mfullScreen();
            webView.setVisibility(View.GONE);
            mVideoContainer.setVisibility(View.VISIBLE);
            // The video view replaces the hidden WebView on screen until onHideCustomView removes
            // it.
            mVideoContainer.addView(view);
            mCallBack = callback;

            super.onShowCustomView(view, callback);
        }

        /**
         * 该方法在onShowCustomView之后执行(在WebChromeClient类中)
         * 该方法是实现 屏幕旋转的全屏效果的实现
         */
        @Override
        public void onHideCustomView() {
            mfullScreen();

            // mCallBack is null only if no custom view has been shown yet.
            if (mCallBack != null) {
                mCallBack.onCustomViewHidden();
            }
            webView.setVisibility(View.VISIBLE);
            mVideoContainer.removeAllViews();
            mVideoContainer.setVisibility(View.GONE);
            super.onHideCustomView();
        }

    }

    private class JsObject {

        //供js调用，切换全屏
        @JavascriptInterface
        public void fullScreen() {
            mfullScreen();
        }

    }


    private class GoToAndroid {

        @JavascriptInterface
        public void GoToAndroid() {
            // JavascriptInterface methods run on a WebView background thread, so the host callback
            // is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    callBackValue.SendMessageValue(true);
                }
            });
        }

    }

    private void Dismiss() {
        // getActivity() is null once the fragment is detached, for example when loading finishes
        // after the user has left.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ApiHttpCilent.getInstance(getActivity()).loading != null && ApiHttpCilent.getInstance(getActivity()).loading.isShowing()) {
                        ApiHttpCilent.getInstance(getActivity()).loading.dismiss();
                    }
                }
            });
        }
    }
}
