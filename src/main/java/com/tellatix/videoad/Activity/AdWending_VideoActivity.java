/*
 * Plays a downloaded video ad full screen, then swaps to an HTML end card that can open links or
 * download a file. onCreate builds the views through initViews, which reads the ad from the
 * intent, wires the VideoView callbacks, sends impression trackers and starts a background thread.
 * That thread posts a tick to the handler every 500 ms while playing is true. Each tick updates
 * the countdown and fires each play-percentage checkpoint once. onCompletion clears playing, which
 * stops the thread and unblocks the back key. onDestroy also clears it and deletes the local video
 * and any downloaded file.
 */
package com.tellatix.videoad.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.tellatix.videoad.Entitys.MyPlaypercentageBean;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.adapter.ChannelAdapter;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;
import com.tellatix.videoad.util.DownloadTask;
import com.tellatix.videoad.mylibrary.R;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频播放类
 */
public class AdWending_VideoActivity extends Activity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, View.OnClickListener {

    /**
     * Message codes for the handler: the download task reports its saved path with MSG_SET_PATH or
     * a failure with MSG_DOWNLOAD_FAIL, and MSG_TICK comes from the progress thread.
     */
    private final int MSG_SET_PATH = 10;
    private final int MSG_DOWNLOAD_FAIL = 11;
    private final int MSG_TICK = 0x01;

    VideoView videoView;
    TextView endTimeText;
    MediaController mediaController;

    MediaPlayer mediaPlayer;
    /**
     * Whole ad entity from the intent; the error callback reads its ad again from here, while
     * other code uses the cached ad field.
     */
    YouDaoEntity adEntity;
    RelativeLayout webLayout;
    WebView webView;
    RelativeLayout videoLayout;
    /**
     * Video length in whole seconds from parseTimeToSeconds. It is the denominator for checkpoint
     * percentages and the base of the countdown.
     */
    double duration;
    YouDaoEntity.AdBean ad;
    ImageView muteButton;
    ImageView closeButton;
    /**
     * Mute state; onPrepared reapplies it to a newly prepared player, so a mute chosen before
     * preparation still takes effect.
     */
    boolean muted = false;
    String adId;

    String loadPath = "";// 视屏地址
    String downloadPath = "";// 下载地址
    /**
     * firstClick makes end-card click trackers fire only once. canDownload is false while a
     * DownloadTask is running, so a second download request only shows a toast.
     */
    boolean firstClick = true,canDownload=true;
    /**
     * playing drives the tick loop and blocks the back key; it becomes false on completion or
     * destroy.
     */
    boolean playing=true,completed=true;
    /**
     * Mutable copies of the server checkpoints. Each carries a call flag that is cleared once its
     * URLs have been sent.
     */
    List<MyPlaypercentageBean> checkpoints;//视频回溯节点
    /**
     * Player position in milliseconds saved by onPause and passed to seekTo in onPrepared. It
     * stays at -1 until a pause has happened while playing.
     */
    int resumePosition = -1;// 恢复播放位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.adwending_activity_videoplay);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        endTimeText = findViewById(R.id.endTime);
        videoView = findViewById(R.id.videoView);
        webView = findViewById(R.id.webview);
        webLayout = findViewById(R.id.webLin);
        closeButton = findViewById(R.id.close);
        videoLayout = findViewById(R.id.videoRel);
        muteButton = findViewById(R.id.jinying);
        // Selected means sound on; onClick toggles this together with the volume.
        muteButton.setSelected(true);

        Intent intent = getIntent();
        // The extras must hold a serialized YouDaoEntity under this key; if they don't, the
        // exception ends initViews and is caught in onCreate.
        adEntity = (YouDaoEntity) getIntent().getExtras().getSerializable("youDaoEntity");
        loadPath = intent.getStringExtra("loadPath");
        adId = intent.getStringExtra("adid");
        ad = adEntity.getAd();
        // 回溯百分比初始化
        initCheckpoints(ad.getPlaypercentage());

        // 1-播放控停
        mediaController = new MediaController(this);
        // loadPath is a local file path, and onDestroy deletes that file.
        videoView.setVideoURI(Uri.parse(loadPath));
        videoView.setMediaController(mediaController);
        // The controller is attached but hidden, so the viewer gets no seek or pause controls.
        mediaController.setVisibility(View.GONE);
        // 2-监听
        closeButton.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        // 3-曝光上报
        HttpUtils.sendCallList(ad.getImptracker());

        // Must be set before the tick thread starts, because every tick divides by it.
        duration = parseTimeToSeconds(ad.getVideoduration());
        if (ChannelAdapter.sharedListener != null)
            ChannelAdapter.sharedListener.videoPlayStart(adId);

        // 4-开启视屏进度播放
        playing=true;
        // The loop only runs while playing is true, so the flag is set just before starting it.
        startProgressThread();
        // 5-初始化webview结束页
        initWebView();
    }

    /**
     * 启动播放进度控制
     */
    private void startProgressThread() {
    	try {
			// The thread never touches views itself; it only posts MSG_TICK, and the handler
			// applies each update on the thread that created it.
			new Thread(new Runnable() {
	            @Override
	            public void run() {
	                while (playing) {
	                    handler.sendEmptyMessage(MSG_TICK);
	                    try {
	                        // 500 ms between ticks means a checkpoint can fire up to about half a
	                        // second after its position is reached.
	                        Thread.sleep(500);
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                        HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
	                    }
	                }
	            }
	        }).start();
		} catch (Exception e) {
			e.printStackTrace();
			HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
		}
    }

    /**
     * The handler is built with the activity, so it runs on the activity's thread and its
     * callbacks can update views and the download flags without extra synchronization.
     */
    private Handler handler = new Handler(new Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TICK:{
                    try {
                        // Countdown in whole seconds: the position is divided by 1000 as an int
                        // before the subtraction. For example, with duration 30 and position 12700
                        // ms this shows 30 − 12 = 18.
                        endTimeText.setText((int) (duration - videoView.getCurrentPosition() / 1000) + "");
                        // With no checkpoints supplied only the countdown is updated.
                        if (checkpoints == null)
                            return false;

                        for (int i = 0; i < checkpoints.size(); i++) {
                            double checkpoint = checkpoints.get(i).getCheckpoint();
                            try {
                                // Seconds come from integer division before dividing by the double
                                // duration. For example, 15400 ms over 30 s gives 15 / 30.0 = 0.5,
                                // which rounds to 0.50 at two places.
                                double result = videoView.getCurrentPosition() / 1000 / duration;
                                BigDecimal bigDecimal = new BigDecimal(result);
                                double percent = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                // A negative checkpoint is never fired. A checkpoint of 0.5 fires
                                // on the first tick at 50 percent or more, and clearing the call
                                // flag keeps it from being sent again on later ticks.
                                if (checkpoint >= 0 && percent >= checkpoint)
                                    if (checkpoints.get(i).isCall()) {
                                        HttpUtils.sendCallList(checkpoints.get(i).getUrls());
                                        checkpoints.get(i).setCall(false);
                                    }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
                    }
                }
                break;
                case MSG_SET_PATH: {
                    try {
                        // msg.obj carries the saved file path from DownloadTask; an empty path
                        // skips installation but still clears the download lock.
                        downloadPath = (String) msg.obj;
                        canDownload = true;
                        if (!downloadPath.isEmpty() && ChannelAdapter.sharedListener != null)
                            ChannelAdapter.sharedListener.installApk(downloadPath);
                        // The cutoff is 72 hours before now: 1000*60*60*72 = 259,200,000 ms. Files
                        // in the download directory older than that are passed for deletion.
                        AppUtils.cleanOldFiles(System.currentTimeMillis() - 1000 * 60 * 60 * 72, AppConfig.downloadDir);// 72小时删除
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
                    }
                }
                break;
                case MSG_DOWNLOAD_FAIL:
                    // A failed download releases the lock so the end card can try again.
                    canDownload = true;
                break;
            }
            return false;
        }
    });

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (videoView.isPlaying()) {
                // Pausing the player and keeping its position lets onPrepared seek back here when
                // the surface is prepared again.
                mediaPlayer.pause();
                resumePosition = mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * 网页展示初始化
     */
    private void initWebView() {
        try {
            // Resetting firstClick here means the click tracker fires once per end-card setup.
            firstClick = true;
            // 设置webview的支持
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);// 1-启动支持javaScript
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 2-指定网页利用javascript打开窗口
            webSettings.setAllowFileAccess(false); // 3-不要使用文件系统访问
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setSupportZoom(true);// 4-支持缩放
            webSettings.setBuiltInZoomControls(true);// 5-显示放大按钮
            webSettings.setUseWideViewPort(true);// 6-设置UseWideViewport属性，该属性被设置为true,为了便网页自适应屏幕大小
            webSettings.setLoadWithOverviewMode(true);// 7-设置LoadWithOverviewMode属性，缩放比例刚好
            webSettings.setAppCacheEnabled(true);// 8-支持文件数据存储及数据库对象
            webSettings.setDatabaseEnabled(true);// 9-启动数据库
            webSettings.setDomStorageEnabled(true);// 10-使用DOM存储
            webSettings.setGeolocationEnabled(true);// 11-使用Geolocation地理定位
            // 加载结束页
            String endcardHtml = ad.getEndcardhtml();
            // The end card is inline HTML from the ad with no base URL, so relative links inside
            // it have no origin to resolve against.
            webView.loadDataWithBaseURL(null, endcardHtml, "text/html", "utf-8",
                    null);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    // 1-结束页点击数据回传
                    try {
                        // 广告点击回传
                        if (firstClick && ChannelAdapter.sharedListener != null)
                            ChannelAdapter.sharedListener.videoClick(adId);
                        // The click trackers and the listener callback fire on the first
                        // navigation of any kind, before the URL is examined.
                        if (firstClick) {
                            HttpUtils.sendCallList(ad.getClktrackers());
                            firstClick = false;
                        }
                        if (url == null) return false;
                        // http/https
                        if (url.startsWith("http") || url.startsWith("https")) {
                            // On API 26 and later, returning false lets the WebView load the page
                            // itself. Older versions load it by hand and return true.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // android 8.0及以上交给WebView自行加载
                                return false;
                            }
                            if (webView != null)
                                webView.loadUrl(url);
                            return true;
                        } else {
                            openExternal(AdWending_VideoActivity.this, Uri.parse(url));
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On an exception the navigation is cancelled.
                        return true;
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description,
                            failingUrl);
                    try {
                        // A failed load hides the end-card WebView.
                        view.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
                    }
                }
            });

            // 2-结束页下载
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent,
                                            String contentDisposition, String mimetype,
                                            long contentLength) {
                    try {
                        // Only one download at a time; the flag comes back on MSG_SET_PATH or
                        // MSG_DOWNLOAD_FAIL from the task.
                        if (canDownload) {
                            canDownload = false;
                            // 下载
                            DownloadTask downloadTask = new DownloadTask(
                                    url,
                                    AppConfig.downloadDir,
                                    new File(url).getName(),
                                    1,
                                    handler,
                                    MSG_SET_PATH,
                                    MSG_DOWNLOAD_FAIL);
                            // DownloadTask reports back through handler with the two message codes
                            // passed to it, so the result is handled on the handler's thread.
                            downloadTask.start();
                        } else {
                            Toast.makeText(AdWending_VideoActivity.this, "下载中", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    /**
     * Opens a non-http URI in another app. It returns false for null input, when no activity
     * matches, or on an exception, and true once the activity has been started.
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
            // NEW_TASK lets the start work from a context that may not be an activity.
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

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 播放中屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // While the video plays, returning true consumes the back key. After completion,
                // close is reported and default handling finishes the activity.
                if (!playing) {
                    if (ChannelAdapter.sharedListener != null) {
                        ChannelAdapter.sharedListener.videoClose(adId);
                    }
                } else {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 时间转化进度
     */
    public static int parseTimeToSeconds(String time) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        try {
            // Expects a value like "00:01:30.500". Milliseconds are parsed but dropped, and a
            // parse failure returns 0.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
            Date date = sdf.parse(time);
            hour = date.getHours();//小时
            minute = date.getMinutes();//分钟
            second = date.getSeconds();//秒
            // For "01:02:03.000" this gives 3600 + 120 + 3 = 3723 seconds.
            if (hour > 0) {
                hour = hour * 60 * 60;
            }
            if (minute > 0) {
                minute = minute * 60;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
        return hour + minute + second;
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.jinying) {
                // The toggle does nothing until onPrepared has stored the player.
                if (mediaPlayer != null) {
                    if (muted) {// 开启声音
                        muted = false;
                        muteButton.setSelected(true);
                        mediaPlayer.setVolume(1.0f, 1.0f);
                        HttpUtils.sendCallList(ad.getUnmute());
                    } else {// 关闭声音
                        muted = true;
                        muteButton.setSelected(false);
                        mediaPlayer.setVolume(0.0f, 0.0f);
                        HttpUtils.sendCallList(ad.getMute());
                    }
                }
            } else if (R.id.close == id) {
                // The close listener callback is reported only after the video has finished, but
                // the videoclose trackers are always sent before finishing.
                if(!playing){
                    if (ChannelAdapter.sharedListener != null) {
                        ChannelAdapter.sharedListener.videoClose(adId);
                    }
                }
                HttpUtils.sendCallList(ad.getVideoclose());
                finish();
            }
        }catch (Exception e){
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            // The player is kept for the mute toggle and onPause, which act on it directly.
            this.mediaPlayer = mediaPlayer;
            if (muted)
                this.mediaPlayer.setVolume(0.0f, 0.0f);
            if (playing) {
                // resumePosition is in milliseconds, taken from the player in onPause.
                this.mediaPlayer.seekTo(resumePosition);
                this.mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        try {
            if (ChannelAdapter.sharedListener != null)
                ChannelAdapter.sharedListener.videoComplete(adId);
            if (ChannelAdapter.sharedListener != null)
                ChannelAdapter.sharedListener.videoPlayEnd(adId);
            videoLayout.setVisibility(View.GONE);
            webLayout.setVisibility(View.VISIBLE);
            // Clearing playing stops the tick thread and frees the back key. The end card is
            // already visible by this point.
            playing = false;
            completed = false;
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // 播放错误,如果网络问题可以在这里设置处理办法
        try {
            playing = true;
            // Error trackers are sent on every playback error.
            HttpUtils.sendCallList(adEntity.getAd().getError());
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
        // Returning false leaves the error unhandled, so the VideoView's own error handling still
        // runs.
        return false;
    }

    /**
     * 回溯百分比初始化
     */
    private void initCheckpoints(List<YouDaoEntity.AdBean.PlaypercentageBean> playPercentage) {
        // Null input leaves checkpoints null, and ticks then skip percentage tracking.
        if (playPercentage == null)
            return;
        try {
            checkpoints = new ArrayList<MyPlaypercentageBean>();
            for (int i = 0; i < playPercentage.size(); i++) {
                MyPlaypercentageBean myPlaypercentageBean = new MyPlaypercentageBean();
                // True means not yet reported; the tick handler clears it after sending the URLs.
                myPlaypercentageBean.setCall(true);
                myPlaypercentageBean.setCheckpoint(playPercentage.get(i).getCheckpoint());
                myPlaypercentageBean.setUrls(playPercentage.get(i).getUrls());
                checkpoints.add(myPlaypercentageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止进度线程
        playing = false;
        try {
            // Both files are local to this ad, so they are deleted when the activity is destroyed.
            if (!loadPath.isEmpty())
                AppUtils.deleteFile(loadPath);
            if (!downloadPath.isEmpty())
                AppUtils.deleteFile(downloadPath);
        } catch (Exception e) {
            e.printStackTrace();
            HttpUtils.sendErrorLog(AppConfig.serverUrl + AppConfig.errorLogPath, AppUtils.getStackTraceString(e));
        }
    }

}
