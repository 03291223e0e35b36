package com.alvolin.ncme.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.udesk.UdeskSDKManager;

import com.alvolin.ncme.R;
import com.alvolin.ncme.acticity.MessageListActivity;
import com.alvolin.ncme.base.BaseFragment;
import com.alvolin.ncme.util.ApiHttpCilent;
import com.alvolin.ncme.util.Constants;
import com.alvolin.ncme.util.Util;
import com.alvolin.ncme.view.CommomDialog;
import com.alvolin.petim.lib.activityManager.StartActivityUtil;
import com.alvolin.petim.lib.utils.NetWorkState;
import com.alvolin.petim.lib.utils.SharedPreferencesUtil;
import com.alvolin.petim.lib.utils.StringUtil;

/**
 * 消息
 */
public class MessageFragment extends BaseFragment {
    /**
     * Request code passed with the CALL_PHONE request, so a permission result callback can tell
     * this request apart.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private LinearLayout linear_msg, linear_im, linear_tel;
    /**
     * Host activity cast in onAttach; page events, the back key and the login click report the
     * hidden-title state through it.
     */
    MainFragment.CallBackValue callBackValue;
    private WebView webView;
    private SwipeRefreshLayout swipeRefreshLayout_msg;
    private String loginUrl;
    /**
     * Replaced in initData by the H5Url argument before the first load.
     */
    private String messageUrl = "";
    /**
     * Set by getToken only when a token URL carries a second '=' value; otherwise it keeps its
     * last value, possibly null, and that value is what gets saved.
     */
    private String userId;
    private LinearLayout linear_msg_title;
    /**
     * Appended to the app files directory to give the path used for both the WebView database and
     * the app cache.
     */
    private String APP_CACHE_DIRNAME = "/ncme/data";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement
        // MainFragment.CallBackValue.
        callBackValue = (MainFragment.CallBackValue) getActivity();
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot true, inflate returns container itself, so rootView is the container
        // and the lookups in initView search all of it.
        View rootView = inflater.inflate(R.layout.msg_main, container, true);
        initView(rootView);
        Util.InitIm(getActivity());//im的登录状态
        // Must follow initView, because InitWebView dereferences the webView and linear_msg_title
        // found there.
        initData();
        return rootView;
    }

    private void initData() {
        // Arguments must be present; a fragment created without them throws NullPointerException
        // here.
        Bundle mbundle = getArguments();
        messageUrl = mbundle.getString("H5Url");
        loginUrl = mbundle.getString("LoginH5");
        InitWebView();
    }

    //获取参数
    private String getToken(String url, String pre) {
        String token = "";
        if (url.startsWith(pre)) {
            String[] queryStringSplit = url.split("=");
            token = queryStringSplit[1].split("&")[0];
            if (queryStringSplit.length > 2) {
                userId = queryStringSplit[2];
            }
        }
        return token;
    }

    private void InitWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        if (NetWorkState.isNetWorkConnection(getActivity())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);//无网络时只读取缓存
        }
        // 设置webview渲染级别
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images are held back until onPageFinished clears this flag, so the page text
        // renders first.
        webSettings.setBlockNetworkImage(true); //网络图片加载
        webSettings.setAllowFileAccess(true);   //文件访问
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//新窗口打开
        webSettings.setLoadsImagesAutomatically(true);    //自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");    //编码格式设置为uft-8
        // Example result: the files directory path followed by /ncme/data.
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath()
                + APP_CACHE_DIRNAME;
        //数据库路径
        webView.getSettings().setDatabasePath(cacheDirPath);
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAppCacheEnabled(true);
        // 构建缓存
        if (NetWorkState.isNetWorkConnection(getActivity())) {
            // Online, this sets LOAD_DEFAULT again; offline, the else branch replaces
            // LOAD_CACHE_ONLY with cache first, falling back to the network. The check runs once,
            // so later connectivity changes do not switch the mode.
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Kept per client instance, but every hind branch assigns it before reading it.
            private boolean isHiddenTitle;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The token and im prefixes both start with hind, so they must be tested before
                // it; reordering would send them to the title branch.
                String pre = "http://app/?token=";
                String im = "http://app/?im";
                String hind = "http://app/?";
                if (url.startsWith(pre)) {
                    String token = getToken(url, pre);
                    // The page may send the literal text null; in that case nothing is stored and
                    // the host is not notified.
                    if (!"null".equals(token)) {
                        callBackValue.SendMessageValue(false);
                        // Token and userId go to separate preference files; the linear_msg click
                        // reads the token back from tokenValue.
                        SharedPreferencesUtil.writeSharedPreferencesString(getActivity(), "tokenValue", "token", token);
                        SharedPreferencesUtil.writeSharedPreferencesString(getActivity(), "userIdValue", "userId", userId);
                    }
                } else if (url.startsWith(im)) {
                    UdeskSDKManager.getInstance().entryChat(getActivity());
                } else if (url.startsWith(hind)) {
                    String isHiddenUrl = url.substring(url.indexOf("?") + 1, url.length());
                    if ("1".equals(isHiddenUrl)) {
                        isHiddenTitle = true;
                        linear_msg_title.setVisibility(View.GONE);
                        rlTitleParent.setVisibility(View.GONE);
                    } else {
                        isHiddenTitle = false;
                        // History is checked before goBack, so isHiddenTitle ends true whenever
                        // there was a page to return to. The check below then hides
                        // linear_msg_title again despite the VISIBLE just set.
                        if(webView.canGoBack()){
                            isHiddenTitle = true;
                        }
                        webView.goBack();
                        linear_msg_title.setVisibility(View.VISIBLE);
                        rlTitleParent.setVisibility(View.VISIBLE);
                    }

                    if (isHiddenTitle) {
                        linear_msg_title.setVisibility(View.GONE);
                    } else {
                        linear_msg_title.setVisibility(View.VISIBLE);
                    }
                    // The host receives true when linear_msg_title ends hidden, false when it is
                    // shown.
                    callBackValue.SendMessageValue(isHiddenTitle);
                } else if (url.contains(hind)) {
                    return true;
                } else {
                    // Returning false lets the WebView load every ordinary URL itself.
                    return false;
                }
                // Every handled app URL returns true, so the WebView never tries to fetch it.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Swaps the page for the inherited error view; the button_refresh click reverses
                // this.
                linear_error.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                showSearchNoData();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Back at the first page of history, linear_msg_title is shown again and the host
                // is told titles are visible.
                if(!webView.canGoBack()){
                    callBackValue.SendMessageValue(false);
                    linear_msg_title.setVisibility(View.VISIBLE);
                }
                // Re-enables the network images blocked during setup, so the page's images now
                // load.
                webSettings.setBlockNetworkImage(false); // 解决图片不显示
            }
        });

        webView.loadUrl(messageUrl);
        /**
         * 监听回退键
         */
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && event.getAction() == KeyEvent.ACTION_DOWN) {//回退键
                    // Back is consumed only while there is history; at the first page, returning
                    // false lets the activity handle the key.
                    if (webView.canGoBack()) {
                        // From here on, pages load without cache, and this mode stays in effect
                        // for later loads.
                        webView.getSettings().setCacheMode(
                                WebSettings.LOAD_NO_CACHE);//不使用网络缓存
                        webView.goBack();//返回上一页面
                        // Once no history remains after stepping back, both title bars and the
                        // host flag are restored as on the first page.
                        if(!webView.canGoBack()){
                            callBackValue.SendMessageValue(false);
                            linear_msg_title.setVisibility(View.VISIBLE);
                            rlTitleParent.setVisibility(View.VISIBLE);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // The loading dialog is created just after loadUrl starts; Dismiss closes it when progress
        // reaches 100.
        ApiHttpCilent.getInstance(getActivity()).CreateLoading(getActivity());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    Dismiss();
                }
            }
        });
    }

    private void initView(View rootView) {
        linear_msg = (LinearLayout) rootView.findViewById(R.id.linear_msg);
        linear_im = (LinearLayout) rootView.findViewById(R.id.linear_im);
        linear_tel = (LinearLayout) rootView.findViewById(R.id.linear_tel);
        webView = (WebView) rootView.findViewById(R.id.msg_webView);
        linear_msg_title = (LinearLayout) rootView.findViewById(R.id.linear_msg_title);
        linear_msg.setOnClickListener(this);
        linear_im.setOnClickListener(this);
        linear_tel.setOnClickListener(this);
    }

    /**
     * 关闭加载框
     */
    private void Dismiss() {
        // Skips when the fragment is detached; otherwise posts to the UI thread and dismisses only
        // a dialog that exists and is showing.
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


    @Override
    protected void getNetData() {

    }

    @Override
    protected void setViewListener() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.linear_im:
                UdeskSDKManager.getInstance().entryChat(getActivity());
                break;
            case R.id.linear_msg:
                // Reads the saved token into the shared Constants.token; an empty value is treated
                // as not logged in.
                Constants.token = SharedPreferencesUtil.getSharedPreferencesString(getActivity(), "tokenValue", "token", "");
                if (!StringUtil.isEmpty(Constants.token)) {
                    StartActivityUtil.startActivity(getActivity(), MessageListActivity.class);
                } else {
                    // Without a token, the login page loads in place and the titles hide; an empty
                    // loginUrl makes the click do nothing.
                    if (!StringUtil.isEmpty(loginUrl)) {
                        webView.loadUrl(loginUrl);//加载登录界面
                        callBackValue.SendMessageValue(true);
                        linear_msg_title.setVisibility(View.GONE);
                        rlTitleParent.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.linear_tel:
                CommomDialog commomDialog = new CommomDialog(
                        getActivity(),
                        R.style.dialog,
                        "您确定给客服打电话吗？",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Only a confirm dismisses the dialog here and starts the call
                                // flow.
                                if (confirm) {
                                    dialog.dismiss();

                                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        // After an earlier denial, a toast asks for the permission
                                        // and the user is sent to this app's settings page to
                                        // grant it by hand; otherwise the system permission prompt
                                        // is requested.
                                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {
                                            Toast.makeText(getActivity(), "请开启拨打电话授权！", Toast.LENGTH_LONG).show();
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        } else {
                                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                        }
                                    } else {
                                        // Permission is already granted, so the call starts
                                        // immediately.
                                        CallPhone();
                                    }
                                }
                            }
                        });
                commomDialog.setTitle("提示").show();
                commomDialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.button_refresh:
                // Reloads whatever URL the WebView last held and undoes the error view shown by
                // onReceivedError.
                webView.loadUrl(webView.getUrl());
                webView.setVisibility(View.VISIBLE);
                linear_error.setVisibility(View.GONE);
                HiddenshowSearchNoData();
                break;
        }
    }

    private void CallPhone() {
        Intent intent = new Intent();
        // ACTION_CALL dials at once without a dialer screen and needs the CALL_PHONE permission;
        // the number is carried in the tel: URI.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "4000000000");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Hooks for the inherited title bar: a fixed title, with the icon and text hooks below
     * returning false, 0 or null.
     */
    @Override
    protected String setTitleName() {
        return "消息";
    }

    @Override
    protected boolean hasTitle() {
        return true;
    }

    @Override
    protected int setLeftImageResource() {
        return 0;
    }

    @Override
    protected boolean isShowLeftIcon() {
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
    protected int setMiddleImageResource() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected int setRightImageResource() {
        return 0;
    }

    @Override
    protected void reloadCallback() {

    }

    /**
     * Same single-method boolean callback shape as the MainFragment.CallBackValue that the
     * fragment casts its host to.
     */
    public interface CallBackValue {
        void SendMessageValue(boolean flag);
    }
}
