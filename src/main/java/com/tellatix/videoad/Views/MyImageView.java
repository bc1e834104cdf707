package com.tellatix.videoad.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tellatix.videoad.ImageLoadListener;
import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.util.AppConfig;
import com.tellatix.videoad.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyImageView extends ImageView {
	ImageLoadListener listener;
	int loads;// the number of the latest load
	public MyImageView(Context context) {
		super(context);
	}

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
	/**
	 * Each call replaces the listener, so overlapping loads all report to the latest one; only the
	 * latest load sets its image.
	 */
	public void loadImage(final String url, ImageLoadListener loadListener) {
		try {
			listener = loadListener;
			final int load = ++loads;
			new Thread() {
				public void run() {
					HttpURLConnection conn = null;
					try {
						conn = (HttpURLConnection) new URL(url).openConnection();
						conn.setRequestMethod("GET");
						conn.setConnectTimeout(10 * 1000);
						// what=1 carries the bitmap, 2 means an IOException (a malformed URL
						// included) or data that does not decode, 3 means any status other than 200.
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							InputStream inputStream = conn.getInputStream();
							// Null when the data cannot be decoded: the listener hears failure.
							Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
							Message message = Message.obtain();
							message.obj = bitmap;
							message.what = bitmap != null ? 1 : 2;
							message.arg1 = load;
							handler.sendMessage(message);
							inputStream.close();
						} else {
							handler.sendEmptyMessage(3);
						}
					} catch (IOException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(2);
					} finally {
						if (conn != null)
							conn.disconnect();
					}
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
			HttpUtils.sendErrorLog(AppConfig.ERROR_LOG_BASE + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
		}
	}

	/**
	 * Built without a Looper, so it is bound to the thread that creates the view, and callbacks
	 * run there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					Bitmap bitmap = (Bitmap) msg.obj;
					if (msg.arg1 == loads)
						setImageBitmap(bitmap);
					if(listener!=null) {
						listener.loadImgSuccess();
					}
					break;
				case 2:
					if(listener!=null) {
						listener.loadImgFail();
					}
					break;
				case 3:
					if(listener!=null) {
						listener.loadImgFail();
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				HttpUtils.sendErrorLog(AppConfig.ERROR_LOG_BASE + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
			}
			return false;
		}
	});
}
