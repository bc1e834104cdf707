/*
 * Shows a URL passed in the intent inside a WebView, with a title bar and a load progress bar.
 * initViews reads the url extra and wires the close control, then initWebView configures the
 * WebView and starts loading. Web links stay in the WebView, while other URI schemes go to
 * openExternal for another app to handle. The back key steps back through the page history before
 * the activity finishes.
 */
package com.tellatix.videoad.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.Views.DWebView;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.mylibrary.R;

public class AdWending_WebViewActivity extends Activity {

    ProgressBar progressBar;
    WebView webView;
    String url;
    TextView titleText;
    RelativeLayout closeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.adwending_activity_webview);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    private void initViews() {
        try {
            webView = findViewById(R.id.webview);
            progressBar = findViewById(R.id.progressBar);
            titleText= findViewById(R.id.title_con_name);
            closeLayout=findViewById(R.id.title_Close);
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // The url extra comes from the launching code; a missing value reaches loadUrl as
            // null.
            url = getIntent().getStringExtra("url");
            initWebView();
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    private void initWebView() {
        try {
            // Remote debugging of web contents is on only when the app is built debuggable.
            DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            WebSettings webSettings = webView.getSettings();
            // webView缓存使用
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDatabaseEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setBlockNetworkImage(true);
            // Image blocking is switched on and then off again, so network images end up loading.
            webSettings.setBlockNetworkImage(false);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    try {
                        if (url == null)
                            return false;
                        // http/https
                        if (url.startsWith("http") || url.startsWith("https")) {
                            // On API 26 and later the WebView loads the page itself; on older
                            // versions it is loaded here and true is returned.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // android 8.0及以上交给WebView自行加载
                                return false;
                            }
                            if (webView != null)
                                webView.loadUrl(url);
                            return true;
                        } else {
                            openExternal(AdWending_WebViewActivity.this, Uri.parse(url));
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On an exception the navigation is cancelled.
                        return true;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        String title = view.getTitle();
                        // The page title replaces the header only when it is non-empty, so an
                        // untitled page keeps the previous text.
                        if (!TextUtils.isEmpty(title)) {
                            titleText.setText(title);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
                    }
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                        // The bar is shown on every progress update and hidden once the load
                        // reaches 100.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Same external-launch logic as in the video activity. It returns false for null input, when
     * no activity matches, or on an exception, and true once the activity has been started.
     */
    public boolean openExternal(Context context, Uri uri) {
        if (context == null) {
            return false;
        }

        if (uri == null) {
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 使用Intent.resolveActivity(PackageManager)来针对特定的操作检索到适合的组件。
            // 这样你就可以在试图调用之前来验证是否存在一个应用可以处理这个Intent。
            // 这种情况下，如果没有浏览器可以处理Intent，应用不应该调用该Intent。
            // 如果当前只存在一个可以处理Intent的应用，则该应用会被打开，不再提供选择。
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键优先回退网页
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Back first walks the WebView history. At the first page it finishes the activity
                // and then still passes the key to the default handling.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
