/*
 * Runs the app's main screen: one WebView that shows remote H5 pages, plus a bottom tab bar whose
 * tabs are fragments created on first use. At startup Requesth5 fetches the list of page
 * addresses, MyHandler stores them in mainH5, msgH5 and the other URL fields, and then loads the
 * home page. Until that happens mainH5 is empty, and several methods return early or fall back
 * because of it. Pages call native code by navigating to addresses with markers such as ?token=,
 * ?study or ?share, which shouldOverrideUrlLoading intercepts. Network results, push-alias retries
 * and delayed deep-link loads all arrive as message codes on MyHandler, so their UI changes run on
 * the main thread.
 */
package com.alvolin.ncme;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskBaseInfo;
import cn.udesk.model.UdeskCommodityItem;

import com.bokecc.sdk.mobile.util.DWSdkStorage;
import com.bokecc.sdk.mobile.util.DWStorageUtil;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.alvolin.ncme.RetorfitWapper.ApiCallUtil;
import com.alvolin.ncme.acticity.DialogActivity;
import com.alvolin.ncme.acticity.MessageListActivity;
import com.alvolin.ncme.acticity.MyScanActivity;
import com.alvolin.ncme.base.BaseActivity;
import com.alvolin.ncme.bean.H5BaseBean;
import com.alvolin.ncme.bean.MessageListBean;
import com.alvolin.ncme.downloadutil.DownloadController;
import com.alvolin.ncme.fragment.MainFragment;
import com.alvolin.ncme.fragment.MessageFragment;
import com.alvolin.ncme.fragment.StudyFragment;
import com.alvolin.ncme.fragment.UserCenterFragment;
import com.alvolin.ncme.play.MediaPlayActivity;
import com.alvolin.ncme.udeskim.MyReceiver;
import com.alvolin.ncme.util.ApiHttpCilent;
import com.alvolin.ncme.util.Constants;
import com.alvolin.ncme.util.DataSet;
import com.alvolin.ncme.util.ToastUtil;
import com.alvolin.ncme.util.UpdataAppHelper;
import com.alvolin.ncme.util.Util;
import com.alvolin.ncme.view.CommomDialog;
import com.alvolin.ncme.view.MyWebView;
import com.alvolin.petim.lib.activityManager.ActivityManager;
import com.alvolin.petim.lib.activityManager.StartActivityUtil;
import com.alvolin.petim.lib.utils.NetWorkState;
import com.alvolin.petim.lib.utils.SharedPreferencesUtil;
import com.alvolin.petim.lib.utils.StringUtil;
import com.alvolin.petim.lib.utils.WeakHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * MainFragment reaches this activity through CallBackValue.SendMessageValue to show or hide the
 * bottom menu. MyWebView reports scroll offsets through onScroll, which fades the home-page
 * header.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, MainFragment.CallBackValue,
        MyWebView.OnScrollChangedCallback {

    //透明度最大值
    private static final int END_ALPHA = 255;
    /**
     * Alpha values for the header background drawable: 0 is fully transparent and 255 is fully
     * opaque; onScroll interpolates between them.
     */
    private static final int START_ALPHA = 0;
    //微信分享
    private IWXAPI api;
    private static final int THUMB_SIZE = 150;

    // 腾讯QQ SDK
    private Tencent mTencent;
    /**
     * Kept so onActivityResult can pass QQ SDK results back to a listener; the share methods each
     * create their own listener instead.
     */
    private BaseUiListener listener;

    //消息广播接收器
    public class MyReceiverMessage extends BroadcastReceiver {
        //定义发送者的本地变量
        Context context;

        //构造方法
        public MyReceiverMessage(Context c) {
            context = c;
        }

        //注册广播
        public void registerAction(String action) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action);
            // Registers on the outer context, so each registerAction call must be matched by one
            // unregisterReceiver, which onPause does.
            context.registerReceiver(this, filter);
        }

        //收到广播时被调用
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取数据并显示
            if (intent != null && intent.getAction().equals(MyReceiver.MY_ACTION)) {
                // Reloads the token on every broadcast so the badge only appears for a logged-in
                // user; a count of 0 or an empty token leaves the badge as it is.
                int currtNum = SharedPreferencesUtil.getSharedPreferencesInt(context, "messageNew", "messageNew", 0);
                Constants.token = SharedPreferencesUtil.getSharedPreferencesString(MainActivity.this, "tokenValue", "token", "");
                if (!StringUtil.isEmpty(Constants.token) && currtNum > 0) {
                    msg_num_tv.setText(currtNum + "");
                    msg_num_tv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private MyReceiverMessage mMyReceiver;

    // 屏幕焦点回来
    @Override
    protected void onResume() {
        super.onResume();
        // Registration here and unregistration in onPause keep the receiver active only while the
        // screen is in the foreground. Unregistering a receiver that is not registered throws, so
        // these two calls must stay paired.
        mMyReceiver.registerAction(MyReceiver.MY_ACTION);

    }

    //屏幕焦点失去
    @Override
    protected void onPause() {
        unregisterReceiver(mMyReceiver);
        super.onPause();
    }

    /**
     * Permission request codes; onRequestPermissionsResult switches on the first two to continue
     * the call or the scan after the user answers.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    public static final int MY_PERMISSIONS_REQUEST_SCAN_PHONE = 9;
    int MY_PERMISSIONS_REQUEST_VIBRATE = 11;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private ApiCallUtil mApiCallUtil;

    /**
     * Page addresses filled in by MyHandler code 200 from the server's list; each stays empty
     * until that response arrives. loginH5 also gets "?login=1" appended there.
     */
    private String mainH5 = "";
    private String msgH5 = "";
    private String studyH5 = "";
    private String mineH5 = "";
    private String seachH5 = "";
    private String loginH5 = "";

    /**
     * One white drawable is shared as linear_bg's background, so changing its alpha fades the
     * header in onScroll and onPageFinished.
     */
    private Drawable drawable;
    /**
     * Page address taken from the launch URI's "data=" part in OpenApp; MyHandler's SHOW_SHARE
     * message loads it after the home page.
     */
    private String mydata;
    private MyHandler handler = new MyHandler(this);
    private int mAlpha;
    private LinearLayout search_linear, linear_heard, linear_bg, linear_error;
    private ImageView scan, ncme_msg;
    private FrameLayout fragment_content, msg_frame;
    private LinearLayout linear_menu;

    private ImageView splash_bg;
    private TextView reload, msg_num_tv, search_edit;
    private WebSettings webSettings;
    private FrameLayout mVideoContainer;
    private CustomWebViewChromeClient mMyWebChromeClient;
    private FrameLayout fullscreenContainer;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    /**
     * Share fields are filled by the ?share branch of shouldOverrideUrlLoading and read later by
     * the WeChat and QQ share methods. level may end up holding the study status and the level
     * joined by a newline.
     */
    private String shareTitle, level, studyStatus; //分享内容
    private WXMediaMessage msg;
    private String targetUrl;
    private String shareImage; //要分享的图片网址
    private String saceUrl;

    /**
     * studyDetail comes from the launch intent's "studyUrl" extra; when it is set, the app opens
     * that page first and back exits instead of navigating. userId is filled from the ?token=
     * address in getToken and from preferences in RequestMessage.
     */
    private String studyDetail, studentNum, userId, learnNum, studyUrl;
    private String urlHead = "";
    /**
     * Selects which base address setUrl writes into urlHead.
     */
    private boolean isFactory = false;
    /**
     * Set when the launch intent carries "newMessage"; SHOW_SHARE then loads the login page once
     * and clears it.
     */
    private boolean isMessage = false;

    /**
     * WeChat scene chosen by ShareToWXSession or ShareToWXTimeline; the Glide target reads it when
     * the thumbnail is ready.
     */
    private int mTargetScene;
    /**
     * Time of the last "press again to exit" prompt; 0 at start, so the first press always shows
     * the prompt.
     */
    private long mExitTime;
    private Bundle outStates;
    private Uri uri;
    private boolean isHiddenTitle;
    private MyWebView webView;
    private MessageFragment messageFragment;
    private UserCenterFragment mUserCenterFragment;
    private MainFragment mainFragment;
    private StudyFragment mStudyFragment;
    //扫码请求码与页面刷新请求码
    public final static int REQUEST_CODE = 100;
    public final static int REQUEST_CODE_REFRESH = 101;
    private MessageListBean mMessageListBean;
    private H5BaseBean mh5BaseBean;
    private View mErrorView;
    private static final String APP_CACHE_DIRNAME = "/ncme/data";
    /**
     * Reset in onPageStarted, set by onReceivedError for connection failures, and read in
     * onPageFinished to decide whether the WebView or the error panel is shown.
     */
    private boolean isError = false;

    /**
     * Match-parent size, used for both the fullscreen holder and the video view inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Handler message codes; they must not collide with the 200, 201, 400 and 401 network-result
     * codes used by MyHandler.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private String mAlias;
    private static final int SHOW_SHARE = 1002;

    private void setUrl() {

        // With isFactory false, as initialised, the second address is chosen.
        if (isFactory) {
            urlHead = "http://203.0.113.10:9099/#/";
        } else {
            urlHead = "http://dev-tunnel.example";
        }
    }

    /**
     * Fades the header as the home page scrolls. The multiplication happens before the integer
     * division, so precision is kept. Example: if linear_bg is 200 px high and scrollY is 100,
     * then 255*100/200 = 127, which keeps the plain search background. At scrollY 101 the alpha is
     * 128, which switches to the scrolled background. Above the header height, the last alpha is
     * kept.
     */
    @Override
    public void onScroll(int scrollY) {
        //首页
        if (webView.getUrl().equals(mainH5)) {
            // Besides capping alpha at 255, this check also avoids dividing when the scroll is
            // past the header. When the header has zero height, only scrollY of 0 or less reaches
            // the division.
            if (scrollY <= linear_bg.getHeight()) {
                mAlpha = END_ALPHA * scrollY / (linear_bg.getHeight());
                drawable.setAlpha(mAlpha);
                if (mAlpha > 127) {
                    search_linear.setBackgroundResource(R.drawable.seach_background_scoll);

                    scan.setImageResource(R.drawable.scan_icon_black);
                    ncme_msg.setImageResource(R.drawable.home_info_icon_black);

                    search_edit.setTextColor(getResources().getColor(R.color.color_999999));
                } else {
                    scan.setImageResource(R.drawable.scan_icon_black);
                    ncme_msg.setImageResource(R.drawable.home_info_icon_black);
                    search_linear.setBackgroundResource(R.drawable.seach_background);
                    search_edit.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
        }
    }

    //显示首页
    private void ShowMainH5() {
        // Called from MyHandler once the page addresses are known. A study page from the launch
        // intent takes priority over the home page.
        ApiHttpCilent.getInstance(this).CreateLoading(this);
        if (!StringUtil.isEmpty(studyDetail)) {
            webView.loadUrl(studyDetail);
        } else {
            webView.loadUrl(mainH5);
        }
        if (!StringUtil.isEmpty(mydata)) {
            // The 2-second delay lets the home page start loading before SHOW_SHARE replaces it
            // with the deep-link or login page.
            handler.sendEmptyMessageDelayed(SHOW_SHARE, 2000);
        }
        if (isMessage) {
            handler.sendEmptyMessageDelayed(SHOW_SHARE, 2000);
        }

    }


    boolean mIsErrorPage;

    /**
     * Setup order matters: initView must run first because every later step uses its views. Work
     * that needs the network (update check, the video SDK's storage, the address request and
     * reading the launch intent) only runs when NoNetwork reports a connection; otherwise the
     * error panel stays up.
     */
    @Override

    protected void onCreate() {
        setBaseContentView(R.layout.activity_main);
        initView();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // outStates is restored into the WebView when present; otherwise the initial address is
        // loaded.
        if (outStates != null) {
            webView.restoreState(outStates);
        } else {
            webView.loadUrl(saceUrl);
        }
        //注册微信
        regToWx();
        if (!NoNetwork()) {
            //检测更新
            new UpdataAppHelper(this).checkUpdate();
            HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;
            DataSet.init(this);
            DownloadController.init();
            initDWStorage();

            Requesth5();
            OpenApp();

        }
    }

    //OpenApp
    private void OpenApp() {
        // Reads the launch intent. A "newMessage" extra returns early, so in that case studyUrl
        // and the launch URI are not read.
        Intent intent = getIntent();
        if (intent != null) {
            if (!StringUtil.isEmpty(intent.getStringExtra("newMessage"))) {
                isMessage = true;
                splash_bg.setVisibility(View.VISIBLE);
                linear_bg.setVisibility(View.VISIBLE);
                return;
            }
            studyDetail = intent.getStringExtra("studyUrl");
            // The splash is shown only for a normal launch. When a study page is opened directly,
            // the splash stays hidden.
            if (StringUtil.isEmpty(studyDetail)) {
                splash_bg.setVisibility(View.VISIBLE);
                linear_bg.setVisibility(View.VISIBLE);

            }

            //点击app是Action
            uri = intent.getData();
            if (uri != null) {
                String u = uri.toString();
                // Takes everything after the first "data=" as the target page. For a URI ending in
                // "?data=PAGE", mydata becomes "PAGE"; if there is no "data=", mydata becomes
                // null.
                String[] MyU = u.split("data=");
                mydata = MyU.length > 1 ? MyU[1] : null;
                linear_heard.setVisibility(View.INVISIBLE);
            }
        }


    }

    @Override
    public void SendMessageValue(boolean isHidden) {
        HiddenMenu(isHidden);
    }

    private void HiddenMenu(final boolean isHidden) {
        // Posted to the UI thread because MainFragment or a WebView callback may call this from
        // another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                linear_menu.setVisibility(isHidden ? View.GONE : View.VISIBLE);
            }
        });
    }

    //底部菜单：首次点击时创建对应的Fragment，其余的隐藏
    private void ShowTab(int tabId) {
        // Tabs need the page addresses from the server, so clicks before they arrive are ignored.
        if (StringUtil.isEmpty(mainH5)) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every existing tab is hidden first, so only the selected one is visible after commit.
        // Tabs that were never created are null and are skipped.
        for (Fragment fragment : new Fragment[]{mainFragment, mStudyFragment, messageFragment, mUserCenterFragment}) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        Fragment tab;
        switch (tabId) {
            case R.id.menu_study:
                if (mStudyFragment == null) {
                    mStudyFragment = AddTab(transaction, new StudyFragment(), studyH5);
                }
                tab = mStudyFragment;
                break;
            case R.id.menu_msg:
                if (messageFragment == null) {
                    messageFragment = AddTab(transaction, new MessageFragment(), msgH5);
                }
                tab = messageFragment;
                break;
            case R.id.menu_mine:
                if (mUserCenterFragment == null) {
                    mUserCenterFragment = AddTab(transaction, new UserCenterFragment(), mineH5);
                }
                tab = mUserCenterFragment;
                break;
            default:
                if (mainFragment == null) {
                    mainFragment = AddTab(transaction, new MainFragment(), mainH5);
                }
                tab = mainFragment;
                break;
        }
        // Hides the main WebView and header because the tab fragment now covers the content area.
        transaction.show(tab).commit();
        webView.setVisibility(View.GONE);
        linear_bg.setVisibility(View.GONE);
    }

    /**
     * Gives a new tab its own address and the shared login, search and home addresses as
     * arguments. It is then added to fragment_content in the caller's transaction, which the
     * caller commits.
     */
    private <T extends Fragment> T AddTab(FragmentTransaction transaction, T fragment, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("H5Url", url);
        bundle.putString("LoginH5", loginH5);
        bundle.putString("SeachH5", seachH5);
        bundle.putString("mainH5", mainH5);
        fragment.setArguments(bundle);
        transaction.add(R.id.fragment_content, fragment);
        return fragment;
    }

    /**
     * Registers the WeChat app ID, creates the QQ SDK instance and its result listener, and starts
     * the customer-service chat SDK through Util.InitIm. The share methods and onActivityResult
     * depend on these objects.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);

        // 将该app注册到微信
        api.registerApp("YOUR_WX_APP_ID");

        // 1. int appId 应用的appId
        //第二个参数	context 上下文
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        listener = new BaseUiListener();

        Util.InitIm(this);
    }


    /**
     * 扫描后回调
     *
     * @param requestCode requestCode 与startActivityForResult方式的启动activity的resultCode要一致
     * @param resultCode  结果码
     * @param data        结果数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan results come back with REQUEST_CODE. The scanned text is shown as a toast, and the
        // data is also passed to the QQ SDK with the shared listener.
        if (REQUEST_CODE == requestCode) {
            if (data != null) {
                ToastUtil.showToast(this, data
                        .getStringExtra("result_string"));
                Tencent.onActivityResultData(requestCode, resultCode, data,
                        listener);
            }
        }
        //直播返回页面刷新
        if (REQUEST_CODE_REFRESH == requestCode) {
            if (webView != null) {
                webView.reload();
            }
        }
    }


    //DWSdk storage
    private void initDWStorage() {
        // Gives the video SDK key-value storage backed by the private "mystorage" preferences.
        // commit writes synchronously, so a later get sees the value at once, and a missing key
        // reads as an empty string.
        DWSdkStorage myDWSdkStorage = new DWSdkStorage() {

            private SharedPreferences sp = MainActivity.this.getApplicationContext().getSharedPreferences("mystorage", Context.MODE_PRIVATE);

            @Override
            public void put(String key, String value) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                editor.commit();
            }

            @Override
            public String get(String key) {
                return sp.getString(key, "");
            }
        };
        DWStorageUtil.setDWSdkStorage(myDWSdkStorage);
    }

    /**
     * Looks up every view, wires click listeners for the tabs, search, message icon, scanner and
     * retry text, and then configures the WebView. The receiver is created here so onResume can
     * register it.
     */
    private void initView() {
        mMyReceiver = new MyReceiverMessage(this);

        splash_bg = (ImageView) findViewById(R.id.splash_bg);
        splash_bg.setBackgroundResource(R.drawable.launchscreen_android);

        linear_bg = (LinearLayout) findViewById(R.id.linear_bg);

        mVideoContainer = (FrameLayout) findViewById(R.id.videoContainer);
        fragment_content = (FrameLayout) findViewById(R.id.fragment_content);
        linear_menu = (LinearLayout) findViewById(R.id.linear_menu);
        for (int tabId : new int[]{R.id.menu_main, R.id.menu_study, R.id.menu_msg, R.id.menu_mine}) {
            findViewById(tabId).setOnClickListener(this);
        }
        ncme_msg = (ImageView) findViewById(R.id.ncme_msg);
        msg_frame = (FrameLayout) findViewById(R.id.msg_frame);
        linear_error = (LinearLayout) findViewById(R.id.linear_nodata);
        search_linear = (LinearLayout) findViewById(R.id.search_linear);
        msg_num_tv = (TextView) findViewById(R.id.msg_num_tv);

        linear_heard = (LinearLayout) findViewById(R.id.linear_heard_main);

        reload = (TextView) findViewById(R.id.no_data);
        scan = (ImageView) findViewById(R.id.scan);
        search_edit = (TextView) findViewById(R.id.search_edit);
        search_linear.setOnClickListener(this);
        search_edit.setOnClickListener(this);
        msg_frame.setOnClickListener(this);
        scan.setOnClickListener(this);

        reload.setOnClickListener(this);
        webView = (MyWebView) findViewById(R.id.main_webview);

        //首页使用软件渲染，其余使用硬件渲染
        if (mainH5.equals(webView.getUrl())) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        InitWebView();
    }


    //设置别名
    private void setAlias() {
        handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, mAlias));
    }

    /**
     * Resets the configuration to defaults every time resources are requested, so system settings
     * such as font scale do not change the app's text size or layout.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Configures the WebView before any page is loaded: scroll callback, header drawable,
     * settings, the JavaScript bridge, back-key handling, address interception and fullscreen
     * video.
     */
    private void InitWebView() {
        webView.setOnScrollChangedCallback(this);
        drawable = getResources().getDrawable(R.color.white);


        // A starting alpha of 10 makes the header almost transparent until onScroll or
        // onPageFinished changes it.
        drawable.setAlpha(10);
        linear_bg.setBackgroundDrawable(drawable);
        webSettings = webView.getSettings();

        //添加自定义User Agent
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/Ncme");
        String userAgent = webSettings.getUserAgentString();
        Log.i("TAG", "User Agent:" + userAgent);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // The cache mode is set again further down, and that later call is the one that takes
        // effect.
        if (NetWorkState.isNetWorkConnection(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //页面加载完成前先阻塞网络图片
        webSettings.setBlockNetworkImage(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置网页自动加载机制
        webSettings.setLoadsImagesAutomatically(true);
        //编码格式utf-8
        webSettings.setDefaultTextEncodingName("utf-8");
        // Database and app-cache data both go to ncme/data under the app's private files
        // directory; the app cache is limited to 5 MB.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        //设置数据库缓存路径
        webSettings.setDatabasePath(cacheDirPath);
        //设置  Application Caches 缓存目录
        webSettings.setAppCachePath(cacheDirPath);
        //设置 Application Caches 大小
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024);

        webSettings.setDefaultFontSize(16);
        webView.getSettings().setAppCacheEnabled(true);
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        if (NetWorkState.isNetWorkConnection(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);

        mMyWebChromeClient = new CustomWebViewChromeClient();
        // Pages reach JsObject through the JavaScript name "onClick"; its fullScreen method
        // toggles screen orientation.
        webView.addJavascriptInterface(new JsObject(), "onClick");
        //处理返回按钮的点击事件
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one back press is not processed twice on key up.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    // 这里处理返回键事件
                    if (CanBack(webView.getUrl())) {
                        // Passes GoBackSubmit's result on: true consumes the first press, and
                        // false after all activities have been finished lets the event continue.
                        return GoBackSubmit();
                    } else if (!StringUtil.isEmpty(studyDetail)) {
                        finish();
                    } else {
                        // Caching is turned off before going back, so the previous page is fetched
                        // fresh instead of served stale.
                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        if (!StringUtil.isEmpty(mydata)) {
                            webView.clearHistory();
                            webView.loadUrl(mainH5);
                        } else {
                            webView.goBack();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Intercepts the addresses that pages use to call native features. Each marker is tested
        // with contains, in the order written, and the first match handles the address and returns
        // true so the WebView does not load it. Any address that matches no marker returns false
        // and loads normally.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            //网页的跳转
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String im = "http://app/?im";
                String message = "http://app/?message";
                String phone = "http://app/?phone";
                String share = "http://app/?share";
                String loginOut = "http://app/?outlet";
                String studyurl = "http://app/?study";
                String wifi = "http://app/?wifi";
                String close = "http://app/?close";
                String pre = "http://app/?token=";
                if (url.contains(pre)) {
                    // getToken also sets userId when the address carries a third "=" part. A
                    // literal "null" token means the page has no logged-in user, so nothing is
                    // stored.
                    String token = getToken(url, pre);
                    if (!"null".equals(token)) {
                        SendMessageValue(false);
                        SharedPreferencesUtil.writeSharedPreferencesString(MainActivity.this, "tokenValue", "token", token);

                        SharedPreferencesUtil.writeSharedPreferencesString(MainActivity.this, "userIdValue", "userId", userId);


                        //极光设置别名
                        mAlias = userId;
                        // Queues a JPush alias equal to the user ID through MyHandler. The alias
                        // is set only if the "hasAlias" preference is still false.
                        setAlias();

                    }
                    return true;
                }

                //是否是wifi状态
                if (url.contains(wifi)) {
                    // Takes the text after the first "="; for example, ?wifi=1 gives "1", which is
                    // stored as true. Anything else, or no "=", is stored as false.
                    String wifikey = "";
                    if (url.contains("=")) {
                        String[] wifiValue = url.split("=");
                        wifikey = wifiValue[1];
                    }
                    SharedPreferencesUtil.writeSharedPreferencesBoolean(MainActivity.this, "wifi", "wifikey", "1".equals(wifikey));
                    return true;
                }
                //直播以及课程

                if (url.contains(studyurl)) {
                    // Pulls each query value by splitting on its key and cutting at the next "&".
                    // For example, ?study&projectId=7&unitId=3 gives projectId "7" and unitId "3".
                    // Without projectId nothing is started, but the address is still consumed.
                    String projectId = "", unitId = "", overdue = "", learnNum = "";

                    if (url.contains("projectId=")) {
                        String[] pId = url.split("projectId=");
                        projectId = pId[1];

                        if (projectId.contains("&")) {
                            String[] pIds = projectId.split("&");
                            projectId = pIds[0];
                        }

                        if (url.contains("unitId=")) {
                            String[] projectIds = url.split("unitId=");
                            unitId = projectIds[1];
                            if (unitId.contains("&")) {
                                String[] pIds = unitId.split("&");
                                unitId = pIds[0];
                            }

                        }

                        if (url.contains("overdue=")) {
                            String[] overdued = url.split("overdue=");
                            overdue = overdued[1];
                            if (overdue.contains("&")) {
                                String[] pIds = overdue.split("&");
                                overdue = pIds[0];
                            }
                        }

                        //课程编号
                        if (url.contains("learnNum=")) {
                            String[] learnNums = url.split("learnNum=");
                            learnNum = learnNums[1];
                            if (learnNum.contains("&")) {
                                String[] unitIds = learnNum.split("&");
                                learnNum = unitIds[0];
                            }

                        }


                        Intent mIntent = new Intent();
                        mIntent.putExtra("projectId", projectId);
                        if (!StringUtil.isEmpty(unitId)) {
                            mIntent.putExtra("unitId", unitId);
                        }
                        mIntent.putExtra("mainH5", mainH5);
                        if (!StringUtil.isEmpty(overdue)) {
                            mIntent.putExtra("endDate", overdue);
                        }

                        if (!StringUtil.isEmpty(learnNum)) {
                            mIntent.putExtra("learnNum", learnNum);
                        }

                        mIntent.setClass(MainActivity.this, MediaPlayActivity.class);
                        // Started for a result with REQUEST_CODE_REFRESH, so onActivityResult
                        // reloads the page when playback returns.
                        StartActivityUtil.startActivityForResult(MainActivity.this, mIntent, REQUEST_CODE_REFRESH);
                    }
                    return true;
                }


                //退出登录
                if (url.contains(loginOut)) {
                    // Logout clears the stored token and user ID and marks the push alias as
                    // unset. Then it asks JPush for an empty alias; mAliasCallback keeps
                    // "hasAlias" false for that empty value.
                    SharedPreferencesUtil.writeSharedPreferencesString(MainActivity.this, "tokenValue", "token", "");
                    SharedPreferencesUtil.writeSharedPreferencesString(MainActivity.this, "userIdValue", "userId", "");
                    Constants.token = SharedPreferencesUtil.getSharedPreferencesString(MainActivity.this, "tokenValue", "token", "");

                    SharedPreferencesUtil.writeSharedPreferencesBoolean(getApplication(), "Alias", "hasAlias", false);

                    linear_heard.setVisibility(View.INVISIBLE);

                    JPushInterface.setAlias(getApplicationContext(), "", mAliasCallback);
                    return true;
                }
                //消息
                if (url.contains(message)) {
                    // A logged-in user goes straight to the message list with the unread count
                    // reset to 0. Otherwise the login page is loaded and the bottom menu hidden,
                    // but only if its address is known.
                    Constants.token = SharedPreferencesUtil.getSharedPreferencesString(MainActivity.this, "tokenValue", "token", "");
                    if (!StringUtil.isEmpty(Constants.token)) {

                        SharedPreferencesUtil.writeSharedPreferencesInt(MainActivity.this, "messageNew", "messageNew", 0);
                        StartActivityUtil.startActivity(MainActivity.this, MessageListActivity.class);
                    } else {
                        if (!StringUtil.isEmpty(loginH5)) {
                            webView.loadUrl(loginH5);
                            SendMessageValue(true);
                        }

                    }
                    return true;
                }

                if (url.contains(close)) {
                    finish();
                    return true;
                }

                //客服电话
                if (url.contains(phone)) {
                    // Dialing only happens after the user confirms and the CALL_PHONE permission
                    // is granted. If the user denied it before, they are sent to the app's
                    // settings page. Otherwise the permission is requested and
                    // onRequestPermissionsResult continues with MY_PERMISSIONS_REQUEST_CALL_PHONE.
                    CommomDialog commomDialog = new CommomDialog(MainActivity.this, R.style.dialog, "您确定给客服打电话吗？\n4000000000", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                //拨打电话
                                // 1.检查是否申请了拨打电话的权限（android6.0之前申请的权限是自动授权，在6.0之后需要运行时申请权限，让用户同意授权）
                                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // 2.2 如果权限没有同意授权
                                    // 注意：在第一次申请后如果用户选择了拒绝再次申请权限后，shouldShowRequest为真，
                                    // 需要给用户提示为啥需要拨打电话的权限，提示完后再申请权限
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                                            Manifest.permission.CALL_PHONE)) {

                                        //提示用户请开启权限，然后跳转到系统的应用管理页面
                                        Toast.makeText(MainActivity.this, "请开启拨打电话授权！", Toast.LENGTH_LONG).show();

                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);

                                    } else {
                                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                    }

                                } else {
                                    CallPhone();
                                }
                            }
                        }
                    });
                    commomDialog.setTitle("提示").show();
                    commomDialog.setCanceledOnTouchOutside(true);

                    return true;
                }
                if (url.contains(im)) {
                    return GoIm(url);
                }
                //分享
                if (url.contains(share)) {
                    // All share fields are cleared first, so a key missing from this address
                    // cannot leave a value from an earlier share.
                    targetUrl = "";

                    studyStatus = "";
                    shareTitle = "";
                    level = "";
                    shareImage = "";
                    if (url.contains("TARGET_URL=")) {
                        String[] TUrls = url.split("TARGET_URL=");
                        String TUrlChild = TUrls[1];
                        String[] TUrl = TUrlChild.split("&");
                        // The target path is appended to mainH5, so a TARGET_URL of "course/5"
                        // shares mainH5 followed by "course/5".
                        targetUrl = mainH5 + TUrl[0];

                    }

                    if (url.contains("name=")) {
                        // name and filePath are only parsed when the address also contains "&".
                        // filePath is cut at "&name=" rather than at the next "&", so the file
                        // path may contain other "&" characters.
                        if (url.contains("&")) {
                            String[] names = url.split("name=");
                            String name = names[1];
                            String[] TUrl = name.split("&");
                            shareTitle = TUrl[0];
                        }

                    }

                    if (url.contains("level=")) {
                        String[] levels = url.split("level=");
                        String levelChind = levels[1];
                        String[] levelPare = levelChind.split("&");
                        level = levelPare[0];

                    }

                    if (url.contains("filePath=")) {
                        if (url.contains("&")) {
                            String[] imageUrls = url.split("filePath=");
                            String image = imageUrls[1];
                            String[] imagess = image.split("&name=");
                            shareImage = imagess[0];
                        }
                    }

                    if (url.contains("status=")) {
                        String[] status = url.split("status=");
                        studyStatus = status[1];
                        if (studyStatus.contains("&")) {
                            String[] levelPare = studyStatus.split("&");
                            studyStatus = levelPare[0];
                        }

                    }

                    // The title, level and status arrive URL-encoded and are decoded here.
                    // targetUrl and shareImage are used without decoding.
                    try {
                        shareTitle = URLDecoder
                                .decode(shareTitle, "UTF-8");
                        level = URLDecoder
                                .decode(level, "UTF-8");
                        studyStatus = URLDecoder
                                .decode(studyStatus, "UTF-8");

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }

                    if (!StringUtil.isEmpty(studyStatus)) {
                        // When there is a status, it becomes the first line of the share summary;
                        // for example, status "done" and level "A" give "done\nA".
                        level = studyStatus + "\n" + level;
                    }

                    ShowShareMenu();
                    return true;
                }

                //点击登录
                if (!StringUtil.isEmpty(loginH5) && url.contains(loginH5)) {
                    linear_heard.setVisibility(View.INVISIBLE);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {

                // The marker is replaced with "#" only in this local copy of the address, which is
                // what super receives; the WebView's own address is unchanged.
                if (url.contains("&yyue=a21bo.50862.201879#")) {
                    url = url.replace("&yyue=a21bo.50862.201879#", "#");
                }
                super.onPageStarted(view, url, icon);
                // Cleared at the start of each load, so only an error during this load can switch
                // to the error panel in onPageFinished.
                isError = false;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Only connection, host-lookup and timeout failures replace the page with the
                // error panel; other error codes leave the page as it is.
                if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_TIMEOUT) {
                    linear_error.setVisibility(View.VISIBLE);
                    linear_error.setBackgroundColor(getResources().getColor(R.color.white));
                    webView.setVisibility(View.GONE);
                    linear_heard.setVisibility(View.GONE);
                    splash_bg.setVisibility(View.GONE);
                    isError = true;
                }

            }


            @Override
            public void onPageFinished(WebView view, String url) {

                if (url.contains("&yyue=a21bo.50862.201879#")) {
                    url = url.replace("&yyue=a21bo.50862.201879#", "#");
                }
                super.onPageFinished(view, url);
                splash_bg.setVisibility(View.GONE);

                // The home page starts with a fully transparent header, which onScroll then fades
                // in. Every other page hides the header.
                if (url.equals(mainH5)) {
                    drawable.setAlpha(START_ALPHA);
                    linear_heard.setVisibility(View.VISIBLE);

                } else {
                    if (url.equals(mineH5)) {
                        drawable.setAlpha(mAlpha);
                    }

                    // This runs after the mineH5 check, so the alpha is always START_ALPHA at this
                    // point.
                    drawable.setAlpha(START_ALPHA);
                    linear_heard.setVisibility(View.GONE);
                }

                if (!isError) {
                    linear_error.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);

                } else {
                    linear_error.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    linear_heard.setVisibility(View.GONE);
                }
                linear_bg.setBackgroundDrawable(drawable);

                // Lifts the image block set in InitWebView, now that the page structure has
                // loaded.
                webSettings.setBlockNetworkImage(false);

                // Opening the search page toggles the soft keyboard.
                if (url.equals(seachH5)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                }
                Dismiss();
            }
        });


        // Shows the loading dialog. Dismiss closes it when the page finishes or reaches 100%
        // progress.
        ApiHttpCilent.getInstance(this).CreateLoading(this);
        // This client handles fullscreen video through showCustomView and hideCustomView, and
        // closes the loading dialog at full progress.
        webView.setWebChromeClient(new WebChromeClient() {
            //播放网络视频是进度条显示
            @Override
            public View getVideoLoadingProgressView() {

                FrameLayout frameLayout = new FrameLayout(MainActivity.this);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);

            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    Dismiss();
                }
            }
        });


    }


    /**
     * 展示错误页面
     */
    protected void showErrorPage() {
        // Removes children from the front until one remains, then puts the error view at index 0
        // in front of it. For example, with 3 children the first two are removed, and the parent
        // ends up with the error view and the remaining child.
        FrameLayout webParentView = (FrameLayout) webView.getParent();

        initErrorPage();
        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webParentView.addView(mErrorView, 0, lp);
        mIsErrorPage = true;
    }


    /**
     * back键处理
     */
    @Override
    public void onBackPressed() {

        // Despite its name, CanBack is true on a root tab page or before the addresses are known.
        // There, back starts the double-press exit instead of navigating.
        if (CanBack(webView.getUrl())) {
            GoBackSubmit();
        } else if (!StringUtil.isEmpty(studyDetail)) {
            finish();
        } else {

            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            if (!StringUtil.isEmpty(mydata)) {
                webView.clearHistory();
                webView.loadUrl(mainH5);
            } else {
                webView.goBack();
            }

        }

    }


    /**
     * 初始化Bugly崩溃上报
     */

    private void InitCrashReport() {
        // Bugly crash reporting. Each report gets the WebView's crash message under "x5crashInfo"
        // plus a fixed extra-data byte array.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);

        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {

            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                String x5CrashInfo = com.tencent.smtt.sdk.WebView.getCrashExtraMessage(MainActivity.this);
                map.put("x5crashInfo", x5CrashInfo);
                return map;
            }

            @Override
            public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }
        });

        /* **************************************
         *             以下Bugly初始化接口说明
		 * 第一个参数:Context
		 * 第三个参数:true为开启debug模式，false为关闭debug模式(发布时必须改成false)
		 * 第四个参数:CrashReport.UserStrategy对象(若为null，使用默认值)
		 ****************************************/
        // 初始化接口可以在app启动的时候调用
        CrashReport.initCrashReport(this, "", true, strategy);
    }

    /**
     * 移除错误页面
     */
    protected void hideErrorPage() {
        // Removes children from the front until only the last one remains, which also removes an
        // error view inserted by showErrorPage.
        FrameLayout webParentView = (FrameLayout) webView.getParent();
        mIsErrorPage = false;

        while (webParentView.getChildCount() > 1) {
            webParentView.removeViewAt(0);
        }

    }

    protected void initErrorPage() {
        // The error view is inflated only once. Its retry area reloads the current page.
        if (mErrorView == null) {
            mErrorView = View.inflate(this, R.layout.activity_error, null);
            RelativeLayout layout = (RelativeLayout) mErrorView.findViewById(R.id.online_error_btn_retry);
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    webView.reload();
                }
            });
            mErrorView.setOnClickListener(null);
        }
    }

    /**
     * Opens the customer-service chat. A product card built from the address is attached only when
     * name, level and filePath are all present. TARGET_URL is added, prefixed with mainH5, only if
     * present. The chat is opened and true returned in every case, so the address is never loaded.
     */
    private boolean GoIm(String url) {
        String imTitle = "", imLevel = "", imImage = "", imTargetUrl = "";
        if (url.contains("name=")) {
            if (url.contains("level=")) {
                if (url.contains("filePath=")) {
                    String[] imTitles = url.split("name=");
                    imTitle = imTitles[1].split("&")[0];
                    String[] imLevels = url.split("level=");
                    imLevel = imLevels[1].split("&")[0];
                    String[] imImages = url.split("filePath=");
                    String imImagees = imImages[1];
                    // The image address is cut at "&name=" so "&" characters inside it survive, as
                    // in the share parser.
                    String[] imImageess = imImagees.split("&name=");
                    imImage = imImageess[0];
                    if (url.contains("TARGET_URL=")) {
                        if (url.contains("&")) {
                            String[] Urls = url.split("TARGET_URL=");
                            String[] TargetUrls = Urls[1].split("&");
                            imTargetUrl = mainH5 + TargetUrls[0];
                        }
                    }


                    try {
                        imTitle = URLDecoder
                                .decode(imTitle, "UTF-8");

                        imLevel = URLDecoder
                                .decode(imLevel, "UTF-8");


                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }
                    UdeskBaseInfo.commodity = new UdeskCommodityItem();
                    UdeskCommodityItem mItem = new UdeskCommodityItem();
                    mItem.setTitle(imTitle);
                    mItem.setSubTitle(imLevel);
                    mItem.setThumbHttpUrl(imImage);
                    mItem.setCommodityUrl(imTargetUrl);
                    UdeskSDKManager.getInstance().setCommodity(mItem);
                }
            }
        }


        UdeskSDKManager.getInstance().entryChat(this);
        return true;
    }


    /**
     * A second press within 2000 ms of the prompt finishes every activity and returns false.
     * Otherwise the prompt is shown, the time recorded, and true returned. For example, presses at
     * t=5000 and t=6500 exit, while presses at t=5000 and t=7500 only show the prompt twice.
     */
    private boolean GoBackSubmit() {
        boolean isExitApp;
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
            isExitApp = true;
        } else {
            //关闭整个app所有activity
            ActivityManager.finishAllActivity();
            isExitApp = false;
        }

        return isExitApp;
    }

    /**
     * 视频播放全屏
     **/
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {

        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        //添加全屏的view
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);

        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;

    }

    /**
     * 保存webview内容
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 退出全屏处理
     */
    private void hideCustomView() {
        // Returns early unless showCustomView stored a view, so the callback cannot be called on a
        // null field. The callback is called after the views are removed.
        if (customView == null) {
            return;
        }

        // Hide the custom view.
        setStatusBarVisibility(true);

        // Remove the custom view from its container.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Show the content view.
        webView.setVisibility(View.VISIBLE);

    }


    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is also the mask, so only that bit changes: it is set to hide the status
        // bar and cleared to show it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * webView全屏
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch so nothing behind the fullscreen video receives it.
            return true;
        }

    }

    //判断是否能返回
    private boolean CanBack(String currtUrl) {
        // Compares the current address with the home page and the three tab pages, and also
        // returns true while mainH5 is still empty.
        if (StringUtil.isEmpty(mainH5) || mainH5.equals(currtUrl)
                || msgH5.equals(currtUrl)
                || mineH5.equals(currtUrl)
                || studyH5.equals(currtUrl)) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * 自定的WebChromeClient,视频全屏处理
     */
    private class CustomWebViewChromeClient extends WebChromeClient {

        private IX5WebChromeClient.CustomViewCallback mCallBack;


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            /** 设置横屏 */
            mfullScreen();
            webView.setVisibility(View.GONE);
            linear_heard.setVisibility(View.GONE);
            mVideoContainer.setVisibility(View.VISIBLE);
            mVideoContainer.addView(view);
            mCallBack = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            /** 设置竖屏 */
            mfullScreen();
            if (mCallBack != null) {
                mCallBack.onCustomViewHidden();
            }
            webView.setVisibility(View.VISIBLE);
            mVideoContainer.removeAllViews();
            mVideoContainer.setVisibility(View.GONE);
            super.onHideCustomView();
        }

    }


    /**
     * h5 传值
     */
    public class JsObject {
        /**
         * 切换横竖屏
         */
        @JavascriptInterface
        public void fullScreen() {

            mfullScreen();
        }
    }


    /**
     * 切换屏幕方向
     */
    private void mfullScreen() {
        // Toggles between portrait and landscape by the current orientation. Landscape hides the
        // bottom menu and portrait shows it again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换为横屏
            SendMessageValue(true);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切换为竖屏
            SendMessageValue(false);
        }

    }


    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected void loadChildView() {

    }

    @Override
    protected void getNetData() {

    }

    @Override
    protected String setTitleName() {
        return null;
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

    /**
     * 显示分享页面
     */
    private void ShowShareMenu() {
        // The share dialog passes back a type code: 1 is WeChat chat, 2 is WeChat Moments, 3 is QQ
        // and 4 is QQ Zone. For WeChat, the scene is set before Share, because the image callback
        // reads mTargetScene when it sends the request.
        DialogActivity.Share mShare = new DialogActivity.Share() {


            @Override
            public void ToShareType(int type) {
                switch (type) {

                    /**
                     * 微信好友
                     */
                    case 1:
                        if (api.isWXAppInstalled()) {
                            ShareToWXSession();
                            Share();
                        } else {
                            ToastUtil.showToast(MainActivity.this, "您还未安装微信客户端");
                        }

                        break;

                    /**
                     * 微信朋友圈
                     */
                    case 2:

                        if (api.isWXAppInstalled()) {
                            ShareToWXTimeline();
                            Share();
                        } else {

                            ToastUtil.showToast(MainActivity.this, "您还未安装微信客户端");
                        }
                        break;
                    case 3:
                        ShareToQQ();
                        break;
                    case 4:
                        shareToQzone();
                        break;
                    default:

                        break;


                }
            }
        };
        // The callback goes in through DialogActivity's constructor; only the class of this
        // instance is used to start the dialog screen.
        DialogActivity mDialogActivity = new DialogActivity(mShare);
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, mDialogActivity.getClass());
        startActivity(intent);
        overridePendingTransition(R.anim.dialog_enter, 0);
    }


    //分享到QQ
    public void ShareToQQ() {
        // Sends the share fields parsed from the ?share address to QQ, with the title, summary,
        // link and image address under the keys the QQ SDK reads.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", level);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", shareImage);
        params.putString("appName", "NCME");
        params.putInt("cflag", 2);
        mTencent.shareToQQ(MainActivity.this, params, new BaseUiListener());
    }

    //分享至QQ空间
    private void shareToQzone() {
        //分享类型
        Bundle params = new Bundle();
        // Qzone takes a list of image addresses, so the single share image is wrapped in one.
        ArrayList<String> image_list = new ArrayList<String>();
        image_list.clear();
        image_list.add(shareImage);

        params.putInt("req_type", 1);
        params.putString("title", shareTitle);//必填
        params.putString("summary", level);//选填
        params.putString("targetUrl", targetUrl);//必填
        params.putStringArrayList("imageUrl", image_list);
        mTencent.shareToQzone(MainActivity.this, params, new BaseUiListener());
    }

    //微信分享
    private void Share() {
        // Only builds the WeChat message here. The request is sent from the Glide target once the
        // share image has loaded, so nothing goes to WeChat until the image loads.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = level;

        loadImageSimpleTarget();

    }

    /**
     * Scales the bitmap to exactly 80×80 without keeping its aspect ratio. For example, a 200×100
     * image gets scale factors 0.4 and 0.8. Pass needRecycle true only if the caller no longer
     * needs the source bitmap.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitMap, boolean needRecycle) {
        int width = bitMap.getWidth();
        int height = bitMap.getHeight();
        int newWidth = 80;
        int newHeight = 80;

        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitMap = Bitmap.createBitmap(bitMap, 0, 0, width, height,
                matrix, true);
        if (needRecycle) bitMap.recycle();
        return newBitMap;
    }

    /**
     * Glide loads the share image at 200×200 into this target. On success it shrinks the image to
     * an 80×80 thumbnail, attaches it to msg and sends the request to the scene in mTargetScene.
     */
    private SimpleTarget target = new SimpleTarget<Bitmap>(200, 200) {
        @Override
        public void onResourceReady(@NonNull Bitmap thumbBmp, @Nullable Transition<? super Bitmap> transition) {

            msg.thumbData = Util.bmpToByteArray(createBitmapThumbnail(thumbBmp, false), true); //将图片转换为字节数组
            SendMessageToWX.Req req = new SendMessageToWX.Req(); //将要分享的内容封装到一个Req对象
            req.transaction = buildTransaction("webpage"); //transaction作为这次分享请求的标识
            req.message = msg;
            req.scene = mTargetScene;
            api.sendReq(req);
        }
    };

    private void loadImageSimpleTarget() {
        Glide.with(this).asBitmap().load(shareImage).into(target);
    }

    private String buildTransaction(final String type) { //作为这次分享请求的标识
        // The transaction ID is the type followed by the current milliseconds, for example
        // "webpage" followed by the time. A null type gives just the time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void ShareToWXTimeline() {
        mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
    }

    private void ShareToWXSession() {
        mTargetScene = SendMessageToWX.Req.WXSceneSession;
    }

    /**
     * 从url中解析token，并记录userId
     *
     * @param url
     * @return
     */
    private String getToken(String url, String pre) {
        // Splits the whole address on "=". For example, "...?token=abc&userId=42" gives the parts
        // "...?token", "abc&userId" and "42". The token is "abc" and userId becomes "42". A value
        // that itself contains "=" would shift these parts.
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

    //请求是H5的地址
    private void Requesth5() {
        // Returns early when offline, leaving the error panel shown by NoNetwork. The retry text
        // calls this method again.
        if (NoNetwork()) {
            return;
        }
        ApiHttpCilent.getInstance(this).CreateLoading(this);
        if (mApiCallUtil == null) {
            mApiCallUtil = ApiCallUtil.getInstant(this);
        }
        // One Message is obtained per request and sent exactly once on whichever path runs: 200
        // when the status is 1, and 400 for an empty body, another status or a failure. The
        // loading dialog is closed on every path.
        final Message message = Message.obtain();
        mApiCallUtil.GetH5UrlInfo().enqueue(new Callback<H5BaseBean>() {
            @Override
            public void onResponse(Call<H5BaseBean> call, Response<H5BaseBean> response) {
                mh5BaseBean = response.body();
                if (mh5BaseBean == null) {
                    message.what = 400;
                    handler.sendMessage(message);
                    Dismiss();
                    return;
                }

                if (1 == mh5BaseBean.getStatus()) {
                    message.what = 200;
                    handler.sendMessage(message);
                } else {
                    message.what = 400;
                    handler.sendMessage(message);
                }

                Dismiss();

            }

            @Override
            public void onFailure(Call<H5BaseBean> call, Throwable t) {
                message.what = 400;
                handler.sendMessage(message);
                Dismiss();
            }
        });
    }

    //判断地址是否属于首页所在站点
    private boolean isAppPageUrl(String url) {
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(mainH5)) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri home = Uri.parse(mainH5);
        String scheme = target.getScheme();
        String host = target.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(home.getHost());
    }

    private boolean NoNetwork() {
        // When offline, closes the loading dialog and replaces everything with the white error
        // panel; callers skip network work when this returns true.
        if (!NetWorkState.isNetWorkConnection(this)) {
            Dismiss();
            linear_error.setVisibility(View.VISIBLE);
            linear_error.setBackgroundColor(getResources().getColor(R.color.white));
            webView.setVisibility(View.GONE);
            linear_heard.setVisibility(View.GONE);
            splash_bg.setVisibility(View.GONE);
            return true;
        }
        return false;

    }

    //关闭进度条
    private void Dismiss() {
        // Posted to the UI thread so network callbacks and WebView callbacks can call it from any
        // thread. It only dismisses the shared loading dialog when one exists and is showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ApiHttpCilent.getInstance(MainActivity.this).loading != null && ApiHttpCilent.getInstance(MainActivity.this).
                        loading.isShowing()) {
                    ApiHttpCilent.getInstance(MainActivity.this)
                            .loading.dismiss();
                }
            }
        });
    }

    //点击事件
    @Override
    public void onClick(View v) {
        // no_data is the error panel's retry text and re-requests the page addresses; msg_frame is
        // the message icon. The scanner also asks for the vibrate permission.
        switch (v.getId()) {
            case R.id.no_data:
                Requesth5();
                break;
            case R.id.msg_frame:
                RequestMessage();
                break;
            case R.id.scan:
                CallCamera();
                RequestVIBRATE();
                break;
            case R.id.search_edit:
                webView.loadUrl(seachH5);
                linear_heard.setVisibility(View.INVISIBLE);
                break;
            case R.id.search_linear:
                webView.loadUrl(seachH5);
                linear_heard.setVisibility(View.INVISIBLE);
                break;
            case R.id.menu_main:
            case R.id.menu_study:
            case R.id.menu_msg:
            case R.id.menu_mine:
                ShowTab(v.getId());
                break;

        }
    }

    //进入消息列表，未登录时跳转登录页
    private void GoMessage() {
        // Logged-in users get the unread count reset and the badge hidden before the list opens;
        // others are sent to the login page.
        Constants.token = SharedPreferencesUtil.getSharedPreferencesString(this, "tokenValue", "token", "");
        if (!StringUtil.isEmpty(Constants.token)) {
            SharedPreferencesUtil.writeSharedPreferencesInt(this, "messageNew", "messageNew", 0);
            msg_num_tv.setVisibility(View.INVISIBLE);
            StartActivityUtil.startActivity(MainActivity.this, MessageListActivity.class);
        } else {
            isHiddenTitle = true;
            webView.loadUrl(loginH5);
            linear_heard.setVisibility(View.INVISIBLE);

        }
        return;
    }

    //获取消息的列表
    private void RequestMessage() {
        // Requests the first page of read messages for the stored user. MyHandler then opens the
        // list on 201, or loads the login page on 401 for an empty body, another status or a
        // failure.
        Constants.token = SharedPreferencesUtil.getSharedPreferencesString(this, "tokenValue", "token", "");
        userId = SharedPreferencesUtil.getSharedPreferencesString(this, "userIdValue", "userId", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("isRead", "1");
        map.put("pageNum", "1");
        if (mApiCallUtil == null) {
            mApiCallUtil = ApiCallUtil.getInstant(this);
        }
        final Message message = Message.obtain();
        mApiCallUtil.MessageList(map).enqueue(new Callback<MessageListBean>() {
            @Override
            public void onResponse(Call<MessageListBean> call, Response<MessageListBean> response) {
                mMessageListBean = response.body();
                if (mMessageListBean == null) {
                    message.what = 401;
                    handler.sendMessage(message);
                    Dismiss();
                    return;
                }
                if (1 == mMessageListBean.getStatus()) {
                    message.what = 201;
                    handler.sendMessage(message);
                } else {
                    message.what = 401;
                    handler.sendMessage(message);
                }

                Dismiss();

            }

            @Override
            public void onFailure(Call<MessageListBean> call, Throwable t) {
                message.what = 401;
                handler.sendMessage(message);
                Dismiss();
            }
        });
    }

    //mAliasCallback
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    // 退出登录时设置的空别名不算已设置别名
                    SharedPreferencesUtil.writeSharedPreferencesBoolean(getApplication(), "Alias", "hasAlias", !StringUtil.isEmpty(alias));

                    break;
                case 6002:
                    // 超时，60秒后重试
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);

                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }

        }

    };


    //申请权限
    /*************************************************
     Audio Video
     Calendar 日历
     Camera 相机
     Contacts 通信录
     Location 定位
     Microphone 麦克风
     Phone 电话
     Sensors 传感器
     SMS 短信
     Storage 存储空间
     *****************************************************/

        /*
        若应用之前请求过此权限并被用户拒绝, 本次用户允许后，
        应用可以继续请求该权限；若应用第一次请求该权限，
        2.1 如果是 Android 6.0 以下的机器，默认在安装时获得了所有权限，可以直接调用该方法。
        2.2 如果是 Android 6.0 及以上的机器，
        2.2.1 弹出权限申请对话框, 用户选择授权, 方法执行回调授权结果；
        2.2.2 用户选择拒绝, 方法执行回调拒绝结果。
    */
    private void CallCamera() {
        // Without camera permission the permission is requested and onRequestPermissionsResult
        // opens the scanner when it is granted. The scanner's result returns to onActivityResult
        // with REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //直接请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_SCAN_PHONE);

        } else {
            //扫描二维码
            Intent intent = new Intent(this, MyScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }

    }

    private void RequestVIBRATE() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
            //直接请求权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.VIBRATE}, MY_PERMISSIONS_REQUEST_VIBRATE);

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the shared loading dialog if it is still showing, because a dialog left open
        // after its activity is destroyed leaks its window.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ApiHttpCilent.getInstance(MainActivity.this).loading != null && ApiHttpCilent.getInstance(MainActivity.this).
                        loading.isShowing()) {
                    ApiHttpCilent.getInstance(MainActivity.this)
                            .loading.dismiss();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // 3.1 如果请求被取消, 则result数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //表示同意权限
                    CallPhone();

                } else {
                    //表示权限回调结果，用户拒绝授权
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
            case MY_PERMISSIONS_REQUEST_SCAN_PHONE:
                // 3.1 如果请求被取消, 则result数组为空
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //扫描二维码
                    Intent intent = new Intent(this, MyScanActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);

                } else {
                    //表示权限回调结果，用户拒绝授权
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 调用打电话的方法
     */
    private void CallPhone() {
        Intent intent = new Intent();
        // ACTION_CALL dials at once instead of opening the dialer, which is why both callers check
        // or obtain CALL_PHONE first.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:4000000000");
        intent.setData(data);
        startActivity(intent);
    }


    /**
     * 处理网络请求结果及别名设置
     */
    public class MyHandler extends WeakHandler<MainActivity> {
        private String hxUserName, hxpassword, userId;


        public MyHandler(MainActivity reference) {
            super(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    if (null != getReference().mh5BaseBean) {
                        if (getReference().mh5BaseBean.getData() != null
                                && getReference().mh5BaseBean.getData().size() > 0) {
                            List<H5BaseBean.DataBean> mListMessage = getReference().mh5BaseBean.getData();
                            // Each entry's name is matched by substring against the home, message,
                            // study, mine, search and login labels in that order, and the first
                            // match wins. A later entry with the same label replaces an earlier
                            // one. The home page is shown only when the list is not empty.
                            for (H5BaseBean.DataBean data : mListMessage) {
                                if (data.getName().contains("首页")) {
                                    getReference().mainH5 = data.getUrl();//首页
                                } else if (data.getName().contains("消息")) {
                                    getReference().msgH5 = data.getUrl();// 消息
                                } else if (data.getName().contains("学习")) {
                                    getReference().studyH5 = data.getUrl();//学习
                                } else if (data.getName().contains("我的")) {
                                    getReference().mineH5 = data.getUrl();//我的
                                } else if (data.getName().contains("搜索")) {
                                    getReference().seachH5 = data.getUrl();//搜索
                                } else if (data.getName().contains("登录")) {
                                    getReference().loginH5 = data.getUrl() + "?login=1";//登录
                                }
                            }
                            //显示首页
                            getReference().ShowMainH5();
                        }
                    }

                    break;

                case 201:
                    // 消息列表
                    SharedPreferencesUtil.writeSharedPreferencesInt(getReference(), "messageNew", "messageNew", 0);
                    getReference().msg_num_tv.setVisibility(View.INVISIBLE);
                    StartActivityUtil.startActivity(getReference(), MessageListActivity.class);

                    break;

                case 400:

                    // Shows the server's own message when there is one, otherwise a generic
                    // failure text, and then switches to the error panel, whose retry text calls
                    // Requesth5 again.
                    if (null != getReference().mh5BaseBean && !StringUtil.isEmpty(getReference().mh5BaseBean.getMessage())) {
                        ToastUtil.showToast(getReference(), getReference().mh5BaseBean.getMessage());
                    } else {
                        ToastUtil.showToast(getReference(), "请求失败，请稍后重试");
                    }

                    getReference().linear_error.setVisibility(View.VISIBLE);
                    getReference().linear_error.setBackgroundColor(getReference().getResources().getColor(R.color.white));
                    getReference().webView.setVisibility(View.GONE);
                    getReference().splash_bg.setVisibility(View.GONE);
                    getReference().linear_heard.setVisibility(View.GONE);


                    break;
                case 401:
                    //not login
                    getReference().isHiddenTitle = true;
                    getReference().webView.loadUrl(getReference().loginH5);
                    getReference().linear_heard.setVisibility(View.INVISIBLE);

                    break;

                case MSG_SET_ALIAS:
                    // Skips JPush while an alias is already recorded; logout resets the flag, so
                    // the next login sets the alias again.
                    boolean isSetAlias = SharedPreferencesUtil.getSharedPreferencesBoolean(getReference(), "Alias", "hasAlias", false);
                    if (!isSetAlias) {
                        //调用 Handler 来异步设置别名
                        JPushInterface.setAlias(getReference().getApplicationContext(), (String) msg.obj, getReference().mAliasCallback);
                    }


                    break;
                case SHOW_SHARE:

                    // Loads the deep-link page only if it belongs to the home page's host. The
                    // header is hidden unless that page is the home page itself. After that, a
                    // message launch loads the login page once and clears isMessage.
                    if (!StringUtil.isEmpty(getReference().mydata) && getReference().isAppPageUrl(getReference().mydata)) {
                        if (!getReference().mydata.equals(getReference().mainH5)) {
                            getReference().linear_heard.setVisibility(View.INVISIBLE);
                        }

                        getReference().webView.loadUrl(getReference().mydata);
                    }

                    if (getReference().isMessage && !StringUtil.isEmpty(getReference().loginH5)) {
                        getReference().linear_heard.setVisibility(View.INVISIBLE);
                        getReference().webView.loadUrl(getReference().loginH5);
                        getReference().isMessage = false;
                    }


                default:
                    break;
            }
        }
    }

    /**
     * 腾讯分享回调
     */
    public class BaseUiListener implements IUiListener {


        protected void doComplete(JSONObject values) {
        }

        @Override
        public void onComplete(Object response) {

            // Every completed QQ response is cast to JSONObject before doComplete, which does
            // nothing here.
            doComplete((JSONObject) response);
        }


        @Override
        public void onError(UiError e) {

        }

        @Override
        public void onCancel() {

        }
    }

}
