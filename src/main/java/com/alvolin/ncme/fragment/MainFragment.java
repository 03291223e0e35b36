package com.alvolin.ncme.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskBaseInfo;
import cn.udesk.model.UdeskCommodityItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.alvolin.ncme.R;
import com.alvolin.ncme.RetorfitWapper.ApiCallUtil;
import com.alvolin.ncme.acticity.DialogActivity;
import com.alvolin.ncme.acticity.MessageListActivity;
import com.alvolin.ncme.acticity.MyScanActivity;
import com.alvolin.ncme.base.BaseFragment;
import com.alvolin.ncme.bean.HomeDataBean;
import com.alvolin.ncme.bean.MessageListBean;
import com.alvolin.ncme.util.ApiHttpCilent;
import com.alvolin.ncme.util.Constants;
import com.alvolin.ncme.util.MyWebView;
import com.alvolin.ncme.util.ToastUtil;
import com.alvolin.ncme.util.Util;
import com.alvolin.petim.lib.activityManager.StartActivityUtil;
import com.alvolin.petim.lib.utils.NetWorkState;
import com.alvolin.petim.lib.utils.SharedPreferencesUtil;
import com.alvolin.petim.lib.utils.StringUtil;
import com.alvolin.petim.lib.utils.WeakHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Much of the state here is shared between the WebView callbacks and the click handlers: the share
 * fields are written by URL interception and read by the share menu, and the header's visibility
 * is driven from several places that must agree with what is sent through callBackValue.
 */
public class MainFragment extends BaseFragment {

    public static boolean isHiddenTitle;//判断是否隐藏标题

    /**
     * Starts empty and is replaced by the "H5Url" argument in InitData. It is also the prefix
     * joined to TARGET_URL values and one of the hosts isOwnPage accepts.
     */
    private String MainUrl = "";
    private String loginUrl;
    private MyWebView webView;
    private FrameLayout mFrameLayout;
    int version;
    private LinearLayout main_frame_linear;
    /**
     * Appended to the app's files directory to form the WebView database and application-cache
     * path, e.g. "<filesDir>/ncme/data".
     */
    private String APP_CACHE_DIRNAME = "/ncme/data";
    private LinearLayout seach;
    /**
     * Written by getToken from the third "="-separated piece of a token URL, or reloaded from
     * preferences in RequestMessageList. The token handler persists it under
     * "userIdValue"/"userId".
     */
    private String userId = "";
    private String seachH5;
    /**
     * Assigned in onAttach by casting the host activity, so the activity must implement
     * CallBackValue or attaching fails with ClassCastException.
     */
    CallBackValue callBackValue;
    private TextView search_edit;
    private ImageView scan;

    private ImageView ncme_msg;

    private MessageListBean mMessageListBean;
    /**
     * Static and reassigned in initView, so it always points at the header of the most recently
     * built view.
     */
    public static LinearLayout linear_heard;
    /**
     * Request code for MyScanActivity. onActivityResult only handles results carrying this code.
     */
    public static final int REQUEST_CODE = 100;
    public static final int REQUEST_CODE_REFRESH = 101;
    private LinearLayout search_linear;
    private TextView msg_num_tv;

    private FrameLayout msg_frame;
    private ImageView mIV_Banner_default;

    private boolean isView;
    private int lastX;
    private int lastY;

    //腾讯接口
    private IWXAPI api;
    /**
     * Edge length in pixels of the square WeChat share thumbnail; the loaded image is scaled to
     * 150x150 whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Written by ShareToWXSession or ShareToWXTimeline just before Share, which copies it into the
     * request's scene.
     */
    private int mTargetScene;
    private Tencent mTencent;
    private BaseUiListener listener;
    /**
     * shareTitle, shareImage, level and targetUrl are filled when a share URL is intercepted and
     * read by every share target. level is sent as the summary or description text.
     */
    private String shareTitle;
    private String shareImage;
    private String level;
    private String targetUrl;


    /**
     * All of the base-class title hooks return false, empty, null or zero, so no base title bar or
     * icons are requested. The visible header is linear_heard from this fragment's layout.
     */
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
    protected boolean isShowLeftIcon() {
        return false;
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


    /**
     * These three hooks stay empty: data loading starts from InitData, and click listeners are
     * attached in initView and setContentView.
     */
    @Override
    protected void getNetData() {

    }

    @Override
    protected void reloadCallback() {

    }

    @Override
    protected void setViewListener() {

    }

    /**
     * Wraps a weak reference to this fragment. RequestMessageList posts its result here as a
     * Message.
     */
    private MyHandler handler = new MyHandler(this);
    private ApiCallUtil mApiCallUtil;
    /**
     * Saved from the WebView when the fragment is hidden and reloaded when it is shown again, so
     * the user returns to the same page.
     */
    private String currt_url;

    /**
     * Must run before any share. It creates the WeChat API object and registers the same app id,
     * creates the Tencent instance used for QQ and Qzone shares, and creates the shared listener.
     */
    private void regToWx() {
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);

        api.registerApp("YOUR_WX_APP_ID");  //将该app注册到微信
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
        listener = new BaseUiListener();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        callBackValue = (CallBackValue) getActivity();
    }


    /**
     * Flips the orientation based on the current one. Portrait requests landscape and tells the
     * host true (header hidden); any other orientation requests portrait and sends false. It is
     * called by the page's fullScreen() bridge and by both custom-view callbacks, so entering and
     * leaving video each flip once.
     */
    private void mfullScreen() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            callBackValue.SendMessageValue(true);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            callBackValue.SendMessageValue(false);
        }
    }

    /**
     * initView must run before InitData, because InitWebView configures the WebView created there,
     * and the message badge updated later needs msg_num_tv. The message-frame listener is attached
     * here rather than in initView.
     */
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_fragment, container, true);
        initView(rootView);

        InitData();
        msg_frame.setOnClickListener(this);

        return rootView;
    }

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

    /**
     * Maps the menu choice to a target: 1 is a WeChat chat, 2 the WeChat timeline, 3 QQ and 4
     * Qzone. The WeChat choices first check that the WeChat app is installed and show a toast
     * otherwise.
     */
    private void ShowShareMenu() {
        DialogActivity.Share mShare = new DialogActivity.Share() {
            @Override
            public void ToShareType(int type) {
                switch (type) {
                    case 1:
                        if (api.isWXAppInstalled()) {
                            // The scene must be set before Share, because Share copies
                            // mTargetScene into the request.
                            ShareToWXSession();
                            Share();
                        } else {
                            ToastUtil.showToast(getActivity(), "您还未安装微信客户端");
                        }
                        break;
                    case 2:
                        if (api.isWXAppInstalled()) {
                            ShareToWXTimeline();
                            Share();
                        } else {
                            ToastUtil.showToast(getActivity(), "您还未安装微信客户端");
                        }
                        break;
                    case 3:
                        ShareToQQ();
                        break;
                    case 4:
                        shareToQzone();
                        break;
                }
            }
        };
        DialogActivity mDialogActivity = new DialogActivity(mShare);
        // The intent is built from the class of the DialogActivity instance created above.
        // startActivity is followed by overridePendingTransition so the menu enters with the
        // dialog_enter animation and no exit animation.
        Intent intent = new Intent();
        intent.setClass(getActivity(), mDialogActivity.getClass());
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.dialog_enter, 0);
    }

    /**
     * Makes the status bar translucent and turns off fitsSystemWindows on the content view's first
     * child, so the layout draws behind the status bar. The empty version check has no effect.
     */
    private void InitTitle() {
        Window window = getActivity().getWindow();
        // Translucent status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Draw system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Activity stuff
        if (Build.VERSION.SDK_INT >= 21) { // Lollipop specific
        }

        // KITKAT WINDOW TRANSLUCENCY
        ViewGroup mContentView = (ViewGroup) getActivity().findViewById(
                android.R.id.content);
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
        }
    }

    /**
     * Runs only when the activity handles orientation changes itself. Landscape swaps
     * FORCE_NOT_FULLSCREEN for FULLSCREEN to hide the status bar during video; portrait reverses
     * the swap.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        switch (config.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:/*竖屏*/
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:/*横屏*/
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }


    /**
     * Showing again removes every child of the WebView's current parent, not just the WebView. It
     * then puts the WebView back at index 0 of main_frame_linear and reloads the URL saved when
     * the fragment was hidden. Hiding clears the back history first, so after returning, back
     * presses do not reach earlier pages.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeAllViews();
            }
            main_frame_linear.addView(webView, 0);
            webView.loadUrl(currt_url);
        } else {
            webView.clearHistory();
            currt_url = webView.getUrl();
        }
    }

    /**
     * Steps back through the WebView history first. The base-class handling runs only once there
     * is no page to return to.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack())
            webView.goBack();
        else
            super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    /**
     * Sets up JavaScript, zoom without on-screen controls, caching, storage and the native bridge,
     * then loads MainUrl. Network images stay blocked until onPageFinished unblocks them, so text
     * renders first.
     */
    private void InitWebView() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //设置自适应屏幕
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // This first cache choice is overwritten by the block below, so offline loading ends up as
        // LOAD_CACHE_ELSE_NETWORK rather than LOAD_CACHE_ONLY.
        if (NetWorkState.isNetWorkConnection(getActivity())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式


        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        String cacheDirPath = getActivity().getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        //设置  Application Caches 缓存目录
        webView.getSettings().setDatabasePath(cacheDirPath);
        webView.getSettings().setAppCachePath(cacheDirPath);
        //开启 Application Caches 功能
        webView.getSettings().setAppCacheEnabled(true);
        if (NetWorkState.isNetWorkConnection(getActivity())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  // 根据cache-control属性决定是否从网络上取数据
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 优先使用缓存
        }

        mMyWebChromeClient = new CustomWebViewChromeClient();
        // Page scripts reach the bridge as onClick.fullScreen().
        webView.addJavascriptInterface(new JsObject(), "onClick");
        webView.setWebChromeClient(mMyWebChromeClient);
        webView.setWebViewClient(new CustomWebClient());
        webView.loadUrl(MainUrl); //打开H5链接


        // Back key presses inside the WebView go back without using the cache. When that step
        // leaves no history, the header is shown again and the host is told false. Returning false
        // lets any other key, or back at the first page, pass on.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        // 不使用缓存：
                        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        webView.goBack();
                        if (!webView.canGoBack()) {
                            linear_heard.setVisibility(View.VISIBLE);
                            callBackValue.SendMessageValue(false);
                        }
                        return true;
                    }


                }
                return false;
            }
        });


        // 创建了一个进度对话框
        ApiHttpCilent.getInstance(getActivity()).CreateLoading(getActivity());
        // Replaces the client set a few lines above. The subclass keeps the video handling of
        // CustomWebViewChromeClient and adds closing the loading dialog when progress reaches 100.
        webView.setWebChromeClient(new CustomWebViewChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                if (progress == 100) {
                    Dismiss();
                }

            }
        });


    }

    /**
     * The fragment must be created with an arguments Bundle holding "H5Url", "LoginH5" and
     * "SeachH5". The saved token is loaded into Constants.token before the WebView starts loading.
     * regToWx, InitWebView and RequestMessageList then run in that order.
     */
    private void InitData() {
        Util.InitIm(getActivity());//初始化IM
        Bundle mbundle = getArguments();
        MainUrl = mbundle.getString("H5Url");
        loginUrl = mbundle.getString("LoginH5");
        seachH5 = mbundle.getString("SeachH5");
        Constants.token = SharedPreferencesUtil.getSharedPreferencesString(getActivity(), "tokenValue", "token", "");

        regToWx();//注册微信
        InitWebView();
        RequestMessageList();

    }

    /**
     * Can be called from a network callback thread, so the dismissal is posted to the UI thread.
     * It does nothing once the fragment is detached. Both page progress and the message request
     * call it; whichever finishes first closes the dialog, and the second call finds it no longer
     * showing.
     */
    private void Dismiss() {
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

    /**
     * Sends nothing when offline, which leaves the badge as it is. It asks for page 1 with isRead
     * "1" for the stored userId. A single Message is obtained up front, and exactly one of
     * onResponse or onFailure sends it: 200 only when a body arrived with status 1, otherwise 400.
     */
    private void RequestMessageList() {
        if (NetWorkState.isNetWorkConnection(getActivity())) {
            userId = SharedPreferencesUtil.getSharedPreferencesString(getActivity(), "userIdValue", "userId", "");
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("pageNum", "1");
            map.put("isRead", "1");
            if (mApiCallUtil == null)
                mApiCallUtil = ApiCallUtil.getInstant(getActivity());
            final Message message = Message.obtain();
            mApiCallUtil.MessageList(map).enqueue(new retrofit2.Callback<MessageListBean>() {
                @Override
                public void onResponse(Call<MessageListBean> call, Response<MessageListBean> response) {
                    mMessageListBean = response.body();

                    if (mMessageListBean == null) {
                        message.what = 400;
                        handler.sendMessage(message);
                        Dismiss();
                    } else {
                        if (1 == mMessageListBean.getStatus()) {
                            message.what = 200;
                        } else {
                            message.what = 400;
                        }
                        handler.sendMessage(message);
                        Dismiss();
                    }
                }

                @Override
                public void onFailure(Call<MessageListBean> call, Throwable t) {
                    message.what = 400;
                    handler.sendMessage(message);
                    Dismiss();
                }


            });

        }
    }

    /**
     * For button_refresh, the current URL is reloaded and the error view hidden. Both search
     * entries open the search H5 page with the header hidden. The scan button asks for camera and
     * then vibration permission.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.button_refresh://点击刷新数据
                webView.loadUrl(webView.getUrl());
                webView.setVisibility(View.VISIBLE);
                linear_error.setVisibility(View.GONE);
                HiddenshowSearchNoData();
                break;


            case R.id.msg_frame:
                // The token is re-read from preferences on every tap, so a login stored by the
                // token URL handler takes effect here. An empty token loads the login page with
                // the header hidden instead of opening the message list.
                Constants.token = SharedPreferencesUtil.getSharedPreferencesString(getActivity(), "tokenValue", "token", "");
                if (!StringUtil.isEmpty(Constants.token)) {
                    StartActivityUtil.startActivity(getActivity(), MessageListActivity.class);
                } else {
                    isHiddenTitle = true;
                    webView.loadUrl(loginUrl); //打开登录H5
                    linear_heard.setVisibility(View.INVISIBLE); //隐藏标题
                    callBackValue.SendMessageValue(true);
                }
                break;
            case R.id.scan:
                CallCamera();
                RequestVIBRATE();
                break;
            case R.id.search_edit:

                webView.loadUrl(seachH5); //搜索的url,加载H5页面
                linear_heard.setVisibility(View.INVISIBLE); //隐藏标题
                callBackValue.SendMessageValue(true);


                break;
            case R.id.search_linear:

                webView.loadUrl(seachH5); //搜索的url,加载H5页面
                linear_heard.setVisibility(View.INVISIBLE); //隐藏标题
                callBackValue.SendMessageValue(true);

                break;
        }
    }

    /**
     * Builds the QQ share bundle from the fields filled by the share URL handler; the summary
     * carries level. Each share gets a new BaseUiListener.
     */
    public void ShareToQQ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", level);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", shareImage);
        params.putString("appName", "ncme");
        params.putInt("cflag", 2);
        mTencent.shareToQQ(getActivity(), params, new BaseUiListener());
    }


    /**
     * Qzone takes its images as a list of URLs, so the single shareImage is wrapped in a
     * one-element list.
     */
    private void shareToQzone() {
        ArrayList<String> image_list = new ArrayList<String>();
        image_list.clear();
        image_list.add(shareImage);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", level);
        params.putString("targetUrl", targetUrl);
        params.putStringArrayList("imageUrl", image_list);
        mTencent.shareToQzone(getActivity(), params, new BaseUiListener());

    }


    /**
     * Sends a webpage message to WeChat in the scene chosen by the menu. The title and description
     * come from the share fields. The thumbnail is assigned to msg only when Glide delivers the
     * image in onResourceReady, which runs asynchronously; the request is sent at the end of this
     * method.
     */
    private void Share() {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = level;

        Glide.with(getActivity()).load(shareImage).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Bitmap thumbBmpUrl = drawableToBitmap(resource);
                // The source bitmap is recycled only when scaling produced a new bitmap, so the
                // thumbnail itself is never recycled here.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumbBmpUrl, THUMB_SIZE, THUMB_SIZE, true);
                // the source may be returned as-is when already at thumbnail size
                if (thumbBmpUrl != thumbBmp) {
                    thumbBmpUrl.recycle();
                }
                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            }
        });
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = mTargetScene;
        api.sendReq(req);
    }

    /**
     * Draws the drawable onto a bitmap of its intrinsic size. Opaque images use RGB_565 at 2 bytes
     * per pixel, others ARGB_8888 at 4, so a 300x200 opaque image takes 120,000 bytes instead of
     * 240,000. Android's createBitmap rejects a width or height of 0 or less, and drawables
     * without an intrinsic size report -1.
     */
    Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    private void ShareToWXTimeline() {
        //调用微信 分享到微信朋友圈
        mTargetScene = SendMessageToWX.Req.WXSceneTimeline;

    }

    private void ShareToWXSession() {//分享到微信会话
        mTargetScene = SendMessageToWX.Req.WXSceneSession;
    }

    /**
     * Gives each request a distinct transaction id: the type followed by the current millisecond
     * count, or just the count when the type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Matches the host of the page currently shown, ignoring case, against the hosts of MainUrl,
     * loginUrl and seachH5. A null page URL or a URL with no host gives false. Null argument URLs
     * are skipped, and one whose parsed host is null never matches, since equalsIgnoreCase(null)
     * is false.
     */
    private boolean isOwnPage(String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        String host = Uri.parse(pageUrl).getHost();
        if (host == null) {
            return false;
        }
        for (String own : new String[]{MainUrl, loginUrl, seachH5}) {
            if (own != null && host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Assigned in InitWebView and read again in onPageFinished to unblock network images.
     */
    private WebSettings webSettings;
    CustomWebViewChromeClient mMyWebChromeClient;

    private class CustomWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String pre = "http://app/?token=";//小写
            String hind = "http://app/?";
            String im = "http://app/?im";
            String share = "http://app/?share";
            if (url.startsWith(pre)) {
                // A token is accepted only while the WebView shows a page on one of the argument
                // hosts. Otherwise the navigation is swallowed without storing anything.
                if (!isOwnPage(view.getUrl())) {
                    return true;
                }
                String token = getToken(url, pre);
                // The page can send the literal text "null" to mean no token. In that case nothing
                // is stored and the header state is not touched.
                if (!"null".equals(token)) {
                    callBackValue.SendMessageValue(false);
                    SharedPreferencesUtil.writeSharedPreferencesString(getActivity(), "tokenValue", "token", token);
                    SharedPreferencesUtil.writeSharedPreferencesString(getActivity(), "userIdValue", "userId", userId);
                }
                return true;
            } else if (url.contains(im)) {
                String imTitle = "";
                String imImage = "";
                String imTargetUrl = "";
                String imLevel = "";
                // Takes the text after the first occurrence of each key up to the next "&". For
                // "...?im&name=A&level=B&filePath=C", the title is "A", the level "B" and the
                // image "C". All three keys are read without a presence check, so the page is
                // expected to send all of them.
                imTitle = url.split("name=")[1].split("&")[0];
                imLevel = url.split("level=")[1].split("&")[0];
                imImage = url.split("filePath=")[1].split("&")[0];

                if (url.contains("TARGET_URL=") && url.contains("&")) {
                    // The TARGET_URL value is treated as a path relative to MainUrl and appended
                    // to it. Only the title and level are URL-decoded; the image and target are
                    // used as received.
                    imTargetUrl = MainUrl + url.split("TARGET_URL=")[1].split("&")[0];

                }

                try {
                    imTitle = URLDecoder.decode(imTitle, "UTF-8");
                    imLevel = URLDecoder.decode(imLevel, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // UdeskBaseInfo.commodity is given a fresh empty item, while the populated item
                // goes to the SDK manager before the chat screen opens.
                UdeskBaseInfo.commodity = new UdeskCommodityItem();
                UdeskCommodityItem item = new UdeskCommodityItem();
                item.setTitle(imTitle); //商品标题
                item.setSubTitle(imLevel); // 商品副标题
                item.setThumbHttpUrl(imImage);// 商品图片
                item.setCommodityUrl(imTargetUrl); // 商品的url
                UdeskSDKManager.getInstance().setCommodity(item);
                UdeskSDKManager.getInstance().entryChat(getActivity());// 进入咨询页面
                return true;
            } else if (url.contains(share)) {
                // targetUrl is reset on every share, but shareTitle, level and shareImage are
                // overwritten only when their key is present. A share that omits a key therefore
                // reuses the previous share's value.
                targetUrl = "";
                if (url.contains("TARGET_URL=")) {
                    targetUrl = MainUrl + url.split("TARGET_URL=")[1].split("&")[0];
                }
                if (url.contains("name=") && url.contains("&")) {
                    shareTitle = url.split("name=")[1].split("&")[0];
                }
                if (url.contains("level=")) {
                    level = url.split("level=")[1].split("&")[0];
                }
                if (url.contains("filePath=") && url.contains("&")) {
                    shareImage = url.split("filePath=")[1].split("&")[0];
                }

                try {
                    shareTitle = URLDecoder.decode(shareTitle, "UTF-8");
                    level = URLDecoder.decode(level, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

                ShowShareMenu();//分享的点击

                return true;
            } else if (url.contains(hind)) {
                // The code is everything after the first "?". "3" reloads the stored token and
                // calls the page's javaCall(). "1" hides the header. Any other value goes back one
                // page: the header stays hidden when history existed, and is shown when the
                // WebView was already at its first page. For example, "?0" with history goes back
                // and keeps the header hidden.
                String isHiddenUrl = url.substring(url.indexOf("?") + 1, url.length());
                if ("3".equals(isHiddenUrl)) {
                    Constants.token = SharedPreferencesUtil.getSharedPreferencesString(getActivity(), "tokenValue", "token", "");
                    webView.loadUrl("javascript:javaCall()");
                } else {
                    if ("1".equals(isHiddenUrl)) {
                        isHiddenTitle = true;
                    } else {
                        isHiddenTitle = false;
                        if (webView.canGoBack()) {
                            isHiddenTitle = true;
                        }
                        webView.goBack();
                    }
                    callBackValue.SendMessageValue(isHiddenTitle);
                    if (isHiddenTitle) {
                        linear_heard.setVisibility(View.INVISIBLE);
                    } else {
                        linear_heard.setVisibility(View.VISIBLE);
                    }
                }

                return true;
            } else {
                return false;
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!webView.canGoBack()) {
                linear_heard.setVisibility(View.VISIBLE);
                callBackValue.SendMessageValue(false);
            }
            if (url.contains("countryDoctor")) {
                callBackValue.SendMessageValue(true);
                linear_heard.setVisibility(View.GONE);
            }
            webSettings.setBlockNetworkImage(false);
        }
    }

    private class JsObject {
        @JavascriptInterface
        public void fullScreen() {
            mfullScreen();
        }
    }

    /**
     * Handles HTML5 full-screen video. Showing hides the WebView, moves the player view into
     * mVideoContainer and keeps the callback. Hiding tells the page the view is gone and restores
     * the WebView. Each callback calls mfullScreen once, so a session started in portrait goes to
     * landscape and back.
     */
    private class CustomWebViewChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            mfullScreen();
            webView.setVisibility(View.GONE);
            mVideoContainer.setVisibility(View.VISIBLE);
            mVideoContainer.addView(view);
            mCallBack = callback; //记录viedo view的callback
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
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
     * Held from onShowCustomView until onHideCustomView, which must call it so the page leaves
     * full-screen.
     */
    private WebChromeClient.CustomViewCallback mCallBack;
    private FrameLayout mVideoContainer;


    /**
     * Request codes for runtime permissions: 9 for the camera, 11 for vibration. The result
     * handler dispatches on them.
     */
    public static final int MY_PERMISSIONS_REQUEST_SCAN_PHONE = 9; //相机

    /**
     * Opens the scanner only when the camera permission is already granted. Otherwise it asks for
     * it with code 9. The request is made on the activity, so the result reaches this fragment's
     * onRequestPermissionsResult only if the host passes it on.
     */
    private void CallCamera() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_SCAN_PHONE);
        } else {

            Intent intent = new Intent(getActivity(), MyScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    int MY_PERMISSIONS_REQUEST_CALL_PHONE = 10;


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When granted, CallCamera runs again and now opens the scanner. A vibration result
        // changes nothing, and every code other than 9 goes to the base class.
        if (requestCode == MY_PERMISSIONS_REQUEST_SCAN_PHONE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CallCamera();
            } else {
                Toast.makeText(getActivity(), "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (requestCode == MY_PERMISSIONS_REQUEST_VIBRATE && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    int MY_PERMISSIONS_REQUEST_VIBRATE = 11;

    /**
     * Asks for vibration only when it is not yet granted. Its result, code 11, is passed on to the
     * base class.
     */
    private void RequestVIBRATE() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.VIBRATE}, MY_PERMISSIONS_REQUEST_VIBRATE);
        }
    }

    /**
     * The WebView is created in code and inserted at index 0 of main_frame_linear, ahead of the
     * layout's own children. onHiddenChanged relies on that container when it re-adds the WebView.
     */
    @SuppressLint("WrongViewCast")
    private void initView(View rootView) {
        main_frame_linear = (LinearLayout) rootView.findViewById(R.id.main_frame_linear);
        webView = new MyWebView(getActivity());
        main_frame_linear.addView(webView, 0);
        mFrameLayout = (FrameLayout) rootView.findViewById(R.id.main_frame);

        ncme_msg = (ImageView) rootView.findViewById(R.id.ncme_msg);
        msg_frame = (FrameLayout) rootView.findViewById(R.id.msg_frame);
        linear_heard = (LinearLayout) rootView.findViewById(R.id.linear_heard);
        search_linear = (LinearLayout) rootView.findViewById(R.id.search_linear);
        msg_num_tv = (TextView) rootView.findViewById(R.id.msg_num_tv);
        search_edit = (TextView) rootView.findViewById(R.id.search_edit);
        mVideoContainer = (FrameLayout) rootView.findViewById(R.id.videoContainer);
        scan = (ImageView) rootView.findViewById(R.id.scan);

        search_linear.setOnClickListener(this);
        search_edit.setOnClickListener(this);
        scan.setOnClickListener(this);
    }

    /**
     * 处理二维码扫描结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE) {
            // result_type 1 shows the decoded text from result_string, and 2 reports a failed
            // scan. Other values, null data and missing extras end quietly.
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Toast.makeText(getActivity(), "解析结果:" + result, Toast.LENGTH_LONG).show();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Each banner adds its cover URL, description, module id and module tag at the same index of
     * four parallel lists. An empty list adds one "" entry and shows the default banner image.
     */
    private void loadpic(List<HomeDataBean.DataBean.BannerBean> picBanner) {
        ArrayList<Object> mDatas = new ArrayList<>();
        ArrayList<Object> mBannerUrl = new ArrayList<>();
        ArrayList<Object> mBannerid = new ArrayList<>();
        ArrayList<Object> mBannerTag = new ArrayList<>();


        if (picBanner.size() > 0) {
            mIV_Banner_default.setVisibility(View.GONE);
            for (int i = 0; i < picBanner.size(); i++) {
                HomeDataBean.DataBean.BannerBean HomeBanner = picBanner.get(i);
                mDatas.add(HomeBanner.getCover_url());
                mBannerUrl.add(HomeBanner.getDescribe());
                mBannerid.add(HomeBanner.getModule_id());
                mBannerTag.add(HomeBanner.getModule_tag());
            }
        } else {
            mDatas.add("");
            mIV_Banner_default.setVisibility(View.VISIBLE);
        }


    }

    /**
     * The host receives true when the header is hidden and the page takes the full screen, and
     * false when the header is shown.
     */
    public interface CallBackValue {
        public void SendMessageValue(boolean strValue);
    }

    /**
     * Only what 200 updates the UI. 400, sent for a failed request or a non-1 status, is ignored,
     * so the badge keeps its previous state.
     */
    public class MyHandler extends WeakHandler<MainFragment> {
        private String userId;
        private String hxUserName;
        private String hxpassword;

        public MyHandler(MainFragment reference) {
            super(reference);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 200:
                    // The badge changes only when the response has a non-empty list. An unread
                    // count of 3 shows "3", and 0 hides the badge.
                    if (mMessageListBean != null && mMessageListBean.getData() != null && mMessageListBean.getData().getList().size() > 0) {
                        int msg_num = mMessageListBean.getNotReadCount();
                        if (msg_num > 0) {
                            msg_num_tv.setVisibility(View.VISIBLE);
                            msg_num_tv.setText("" + msg_num);
                        } else {
                            msg_num_tv.setVisibility(View.GONE);
                        }
                    }

                    break;


            }

        }
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();


    }

    /**
     * Used for QQ and Qzone shares. Errors and cancellation are ignored, and onComplete casts the
     * response to JSONObject before passing it to the empty doComplete.
     */
    private class BaseUiListener implements IUiListener {

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onComplete(Object response) {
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
