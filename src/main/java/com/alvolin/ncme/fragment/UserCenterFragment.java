package com.alvolin.ncme.fragment;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskBaseInfo;
import cn.udesk.model.UdeskCommodityItem;

import com.alvolin.ncme.R;
import com.alvolin.ncme.base.BaseFragment;
import com.alvolin.ncme.util.ApiHttpCilent;
import com.alvolin.ncme.util.MyWebView;
import com.alvolin.ncme.util.Util;
import com.alvolin.petim.lib.utils.NetWorkState;
import com.alvolin.petim.lib.utils.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UserCenterFragment extends BaseFragment {
	private TextView title, user_gw, user_bm, user_qd, user_sc, user_zhgl,
			user_xxk, user_xxbg, user_setting, user_gw1, user_bm1, user_qd1,
			user_sc1, user_zhgl1, user_xxk1, user_xxbg1, user_setting1;
	private Button user_login, login_my, login_register, user_register;
	private LinearLayout title_top, setting_click, linear_user;
	private SwipeRefreshLayout swipeRefreshLayout_mine;
	private ImageView head_img;
	private boolean isHiddenTitle;

	/**
	 * 这里定义自己的webView
	 * 
	 */
	private String mainUrl;
	private MyWebView webView;
	private TextView tv;
	private CustomWebViewChromeClient mMyWebChromeClient;
	private FrameLayout mVideoContainer;
	private Activity mActivity;
	/**
	 * Held from onShowCustomView so onHideCustomView can tell the page that the fullscreen view is
	 * gone.
	 */
	private WebChromeClient.CustomViewCallback mCallBack; // 播放
	MainFragment.CallBackValue callBackValue;
	/**
	 * Appended to the app's files directory to form the web database and app-cache path.
	 */
	private String APP_CACHE_DIRNAME = "/ncme/data";
	/**
	 * URL captured when the fragment is hidden and reloaded when it is shown.
	 */
	private String currt_url;
	private String mineUrl = "";
	/**
	 * Written only by getToken and stored beside the token.
	 */
	private String userId;

	@Override
	protected boolean isShowLeftIcon() {
		return false;
	}

	@Override
	protected View setContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = baseInflate.inflate(R.layout.user_center, container, false);
		initView(view);
		InitData();
		return view;
	}

	private String getToken(String str, String preString) {
		String token = "";
		if (str.contains(preString)) {
			String[] queryStringSplit = str.split("=");
			token = queryStringSplit[1].split("&")[0];
			if (queryStringSplit.length > 2) {
				userId = queryStringSplit[2];
			}
		}
		return token;
	}

	protected void getNetData() {

	}

	protected boolean hasTitle() {
		return false;
	}

	protected boolean hasTitleIcon() {
		return false;
	}

	protected String setTitleName() {
		return "";
	}

	protected int setLeftImageResource() {
		return 0;
	}

	protected int setMiddleImageResource() {
		return 0;
	}

	/**
	 * Flips orientation from whatever it is now, and both showing and hiding a custom view call
	 * it. Portrait becomes landscape with true sent to the host; any other orientation becomes
	 * portrait with false.
	 */
	private void mfullScreen() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			callBackValue.SendMessageValue(true);
		} else {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			callBackValue.SendMessageValue(false);
		}
	}

	protected int setRightImageResource() {
		return 0;
	}

	protected void setViewListener() {

	}

	protected void reloadCallback() {
	}

	protected String setRightText() {
		return null;
	}

	protected boolean hasDownIcon() {
		return false;
	}

	/**
	 * Must run before InitData, which adds the web view to linear_user.
	 */
	private void initView(View rootView) {
		
		linear_user=(LinearLayout) rootView.findViewById(R.id.linear_user);

		mVideoContainer = (FrameLayout) rootView
				.findViewById(R.id.videoContainer);
	}

	@SuppressLint("JavascriptInterface")
	private void InitData() {
		Util.InitIm(getActivity());
		Bundle mbundle = getArguments();
		mineUrl = mbundle.getString("H5Url");
		mainUrl = mbundle.getString("mainH5");
		// The instance is shared, so it may still sit in another layout. Detaching it clears every
		// child of that old parent.
		webView = MyWebView.getInstant(getActivity());
		if (webView.getParent() != null) {
			((ViewGroup) webView.getParent()).removeAllViews();
		}
		linear_user.addView(webView, 0);
		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);// 屏幕自适应
		webSettings.setSupportZoom(true);// 支持缩放
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);
		// The network check further down sets the cache mode again, so offline loading ends up as
		// LOAD_CACHE_ELSE_NETWORK.
		if (NetWorkState.isNetWorkConnection(getActivity())) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Images stay blocked until onPageFinished unblocks them, so text renders first.
		webSettings.setBlockNetworkImage(true);
		// 设置可以访问文件
		webSettings.setAllowFileAccess(true);
		// 支持js openwindow
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 支持自动加载图片
		webSettings.setLoadsImagesAutomatically(true);
		// 编码
		webSettings.setDefaultTextEncodingName("utf-8");
		// 设置真实HTML5
		String cacheDirPath = getActivity().getFilesDir().getAbsolutePath()
				+ APP_CACHE_DIRNAME;
		webView.getSettings().setDatabasePath(cacheDirPath);
		webView.getSettings().setAppCachePath(cacheDirPath);
		webView.getSettings().setAppCacheEnabled(true);

		if (NetWorkState.isNetWorkConnection(getActivity())) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Page script reaches JsObject under the name "onClick".
		webView.addJavascriptInterface(new JsObject(), "onClick");
		// The chrome client set here is replaced below by a subclass that also dismisses the
		// loading dialog.
		mMyWebChromeClient = new CustomWebViewChromeClient();
		webView.setWebChromeClient(mMyWebChromeClient);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				final String hind = "http://app/?";
				final String pre = "http://app/?token=";
				final String im = "http://app/?im";
				if (url.contains(pre)) {
					String token = getToken(url, pre);
					if (!"null".equals(token)) {
						callBackValue.SendMessageValue(false);
						SharedPreferencesUtil.writeSharedPreferencesString(
								getActivity(), "tokenValue", "token", token);
						SharedPreferencesUtil.writeSharedPreferencesString(
								getActivity(), "userIdValue", "userId", userId);
					}
					return true;
				} else if (url.contains(im)) {// im客服
					// Expects name=, level= and filePath= in the link, each value running up to
					// the next "&".
					String imTitle = url.split("name=")[1].split("&")[0];
					String imLevel = url.split("level=")[1].split("&")[0];
					String imImage = url.split("filePath=")[1].split("&")[0];
					String imTargetUrl = "";
					// TARGET_URL is relative to mainUrl. For "TARGET_URL=/p/1&x" the card links to
					// mainUrl + "/p/1".
					if (url.contains("TARGET_URL=") && url.contains("&")) {
						imTargetUrl = mainUrl
								+ url.split("TARGET_URL=")[1].split("&")[0];
					}
					// Only the title and level are URL-decoded. The image and target URL are
					// passed on as they arrive.
					try {
						imTitle = URLDecoder.decode(imTitle, "UTF-8");
						imLevel = URLDecoder.decode(imLevel, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					UdeskBaseInfo.commodity = new UdeskCommodityItem();
					UdeskCommodityItem item = new UdeskCommodityItem();
					// 设置商品的名称 imTitle/imLevel/imImage/imTargetUrl
					item.setTitle(imTitle);
					item.setSubTitle(imLevel);
					// 头像
					item.setThumbHttpUrl(imImage);
					item.setCommodityUrl(imTargetUrl);
					UdeskSDKManager.getInstance().setCommodity(item);
					UdeskSDKManager.getInstance().entryChat(getActivity());
					return true;
				} else if (url.contains(hind)) {
					String isHiddenUrl = url.substring(
							url.indexOf("?") + 1, url.length());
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
					return true;
				}
				// Reached only when no branch matched, so it is false and the web view loads the
				// URL itself.
				return url.contains(hind);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Back at the first page of history, the host is told to show its title.
				if (!webView.canGoBack()) {
					callBackValue.SendMessageValue(false);
				}
				webSettings.setBlockNetworkImage(false);
			}
		});
		webView.loadUrl(mineUrl);
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Consumes the back key while history remains. It switches to LOAD_NO_CACHE so the
				// earlier page is fetched fresh. When no history is left, false lets the activity
				// handle back.
				if (event.getAction() == KeyEvent.ACTION_DOWN) { // 按下返回键
					if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) { // 退出按钮，并且还可以回退
						webView.getSettings().setCacheMode(
								WebSettings.LOAD_NO_CACHE);
						webView.goBack();
						if (!webView.canGoBack()) {
							callBackValue.SendMessageValue(false);
						}
						return true;
					}
				}
				return false;
			}
		});
		// Shows the loading dialog, which the chrome client below dismisses when progress reaches
		// 100.
		ApiHttpCilent.getInstance(getActivity()).CreateLoading(getActivity());
		webView.setWebChromeClient(new CustomWebViewChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					Dismiss();
				}
			}
		});
		
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			webView.onResume();
		}
	}

	/**
	 * Moves fullscreen video between the web view and mVideoContainer and rotates the screen each
	 * way.
	 */
	private class CustomWebViewChromeClient extends WebChromeClient {
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			mfullScreen();
			webView.setVisibility(View.GONE);
			mVideoContainer.setVisibility(View.VISIBLE);
			mVideoContainer.addView(view);
			mCallBack = callback;// 显示
			super.onShowCustomView(view, callback);
		}

		/**
		 * 退出全屏
		 */
		@Override
		public void onHideCustomView() {
			mfullScreen();
			if (mCallBack != null) { // 如果不为空，播放完毕调用，如果为空，播放回退显示播放原窗口
				mCallBack.onCustomViewHidden();
			}
			webView.setVisibility(View.VISIBLE);
			mVideoContainer.removeAllViews(); // 移除自定义view 视图
			mVideoContainer.setVisibility(View.GONE); // 隐藏
			super.onHideCustomView();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement MainFragment.CallBackValue, or this cast throws
		// ClassCastException.
		callBackValue = (MainFragment.CallBackValue) getActivity();
	}

	/**
	 * On show, another screen may have taken the shared web view, so it is moved back and reloaded
	 * at the saved URL. On hide, history is cleared and the current URL is saved.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (webView.getParent() != null) {
				((ViewGroup) webView.getParent()).removeAllViews();
			}
			linear_user.addView(webView, 0);
			webView.loadUrl(currt_url);
		} else {
			webView.clearHistory();
			currt_url = webView.getUrl();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Reloads the current page and makes the web view visible again.
		case R.id.button_refresh:
			webView.loadUrl(webView.getUrl());
			webView.setVisibility(View.VISIBLE);
			HiddenshowSearchNoData();
			break;
		}
	}

	/**
	 * Its method is called from page script on the WebView's bridge thread.
	 */
	private class JsObject {
		@JavascriptInterface
		public void fullScreen() {
			mfullScreen();
		}
	}

	/**
	 * Posts to the UI thread and does nothing once the fragment has no activity. It checks for a
	 * null or already closed dialog before dismissing it.
	 */
	private void Dismiss() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (ApiHttpCilent.getInstance(getActivity()).loading != null) {
						if (ApiHttpCilent.getInstance(getActivity()).loading.isShowing()) {
							ApiHttpCilent.getInstance(getActivity()).loading.dismiss();
						}
					}
				}
			});
		}
	}
}
