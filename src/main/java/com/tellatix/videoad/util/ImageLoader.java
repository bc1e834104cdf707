/*
 * Loads bitmaps from URLs into views using two caches: a shared in-memory LruCache keyed by full
 * URL, and an external-storage directory named adwending keyed by the URL's last path segment.
 * loadImage runs a plain thread that checks disk, then downloads, and posts the result or an error
 * icon to the main thread through the shared handler. loadImageTask runs a BitmapLoadTask that
 * checks memory, then disk, then network, and sets the result as the view's background. An
 * ImageLoader must be constructed before any BitmapLoadTask runs, because the static memory cache
 * is only created in the constructor. Failures are printed and sent as error logs rather than
 * thrown.
 */
package com.tellatix.videoad.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.tellatix.videoad.Nets.HttpUtils;
import com.tellatix.videoad.Views.AdWending_CustomImageView;
import com.tellatix.videoad.mylibrary.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executors;

public class ImageLoader {

	/**
	 * Static and shared by all instances, but replaced by each constructor call, so every new
	 * ImageLoader starts with an empty memory cache.
	 */
	public static LruCache<String, Bitmap> bitmapCache;
	/**
	 * Bound to the main looper so posted runnables run on the UI thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	 
	Paint paint;
	
	public ImageLoader(){
		
        try {
			paint = new Paint();
			
			// memory cache uses one eighth of the maximum heap
			long maxMemory = Runtime.getRuntime().maxMemory();
			// The limit is in bytes because sizeOf returns byte counts; for example, a 256 MB heap
			// gives 33554432 bytes.
			int maxSize = (int) (maxMemory / 8);
			bitmapCache = new LruCache<String, Bitmap>(maxSize) {
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// Entries are weighed by pixel bytes, and the least recently used ones are
					// evicted once the total passes maxSize.
					return byteCountOf(key, bitmap);
				}
				protected int byteCountOf(String key, Bitmap bitmap) {
					return bitmap.getByteCount();
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
			// A failure here is only reported, which can leave bitmapCache unset.
			HttpUtils.sendErrorLog(AppConfig.SERVER_URL+AppConfig.ERROR_LOG_PATH,
					AppUtils.getStackTraceString(e));
		}
	}
	
	/**
	 * Each call starts a new thread and never consults the memory cache; every outcome, including
	 * errors, reaches the view through mainHandler.
	 */
	public void loadImage(final String url, final AdWending_CustomImageView view){
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					final Bitmap bitmap = readDiskCache(url);
					
					if (bitmap != null) {
						
						// Views may only be changed on their UI thread, so every result is posted
						// to the main looper instead of being set from this worker thread.
						mainHandler.post(new Runnable() {
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
						
					} else {
						
						// Reached only on a disk miss; the response is decoded directly with no
						// status check.
						HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
						conn.setDoInput(true);
						conn.connect();

						InputStream is = conn.getInputStream();
						// decodeStream returns null for data it cannot decode, handled by the
						// error branch below.
						final Bitmap downloaded = BitmapFactory.decodeStream(is);
						is.close();

						if(downloaded!=null){
							mainHandler.post(new Runnable() {
								public void run() {
									view.setImageBitmap(downloaded);
								}
							});
							//save pic 2 disk
							saveToDisk(url, downloaded);
						}else {
							mainHandler.post(new Runnable() {
								public void run() {
									view.setImageResource(R.drawable.adwending_game_error_icon2);
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Network, decode or file errors all end with the error icon on the UI thread.
					mainHandler.post(new Runnable() {
						public void run() {
							view.setImageResource(R.drawable.adwending_game_error_icon2);
						}
					});
					HttpUtils.sendErrorLog(AppConfig.SERVER_URL+AppConfig.ERROR_LOG_PATH,
							AppUtils.getStackTraceString(e));
				}
			}
		});
		
		thread.start();
	}

	/**
	 * Each call creates a new cached thread pool for this single task; returns the started task,
	 * or null if starting it threw.
	 */
	public AsyncTask loadImageTask(Context context, ImageView imageView, String url) {
		try {
			BitmapLoadTask task = new BitmapLoadTask(context, imageView);
			task.executeOnExecutor(Executors.newCachedThreadPool(),
					new String[] { url });
			return task;
		} catch (Exception e) {
			e.printStackTrace();
			HttpUtils.sendErrorLog(AppConfig.SERVER_URL+AppConfig.ERROR_LOG_PATH,
					AppUtils.getStackTraceString(e));
		}
		return null;
	}
	
	public final class BitmapLoadTask extends AsyncTask {

		private ImageView imageView;
		Context context;

		public BitmapLoadTask(Context context, ImageView imageView) {
			super();
			this.imageView = imageView;
			this.context = context;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// The cast holds because loadImageTask passes a String[] as the varargs array; only
			// index 0 is used.
			return loadBitmap((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// Runs on the UI thread; a null result is shown as the error background.
			showBitmap((Bitmap) result);
		}

		protected Bitmap loadBitmap(String... args) {
			try {
				// A null or empty URL yields null, which becomes the error background.
				if (args[0] == null) {
					return null;
				}
				
				if (args[0].equals("")) {
					return null;
				}
				
				// Memory hits skip both disk and network.
				Bitmap bitmap = bitmapCache.get(args[0]);

				if (bitmap == null) {
					bitmap = fetchBitmap(args[0]);
				}

				if (bitmap != null) {
					// Also re-puts a memory hit, replacing the entry with the same bitmap.
					bitmapCache.put(args[0], bitmap);
				}

				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				HttpUtils.sendErrorLog(AppConfig.SERVER_URL+AppConfig.ERROR_LOG_PATH,
						AppUtils.getStackTraceString(e));
			}
			return null;
		}

		protected void showBitmap(Bitmap bitmap) {
			try {
				if (imageView != null) {
					showBitmapBackground(context, bitmap, imageView);
				}
			} catch (Exception e) {
				e.printStackTrace();
				HttpUtils.sendErrorLog(AppConfig.SERVER_URL+AppConfig.ERROR_LOG_PATH,
						AppUtils.getStackTraceString(e));
			}
		}

		private Bitmap fetchBitmap(String url) {
			BufferedInputStream bis = null;
			Bitmap bitmap = null;
			try {
				// A disk hit returns without downloading or rewriting the file.
				bitmap = readDiskCache(url);
				
				if (bitmap!=null) {
					return bitmap;
				}

				URLConnection conn = new URL(url).openConnection();
				bis = new BufferedInputStream(conn.getInputStream());

				// A null result is passed on; saveToDisk ignores it.
				bitmap = BitmapFactory.decodeStream(bis);

				 saveToDisk(url, bitmap);
			} catch (Exception e) {
				e.printStackTrace();
				HttpUtils.sendErrorLog(AppConfig.SERVER_URL + AppConfig.ERROR_LOG_PATH, AppUtils.getStackTraceString(e));
			} finally {
				// Closes the stream whether decoding succeeded or threw.
				try {
					if(bis != null)
						bis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			return bitmap;
		}
	}

	public void showBitmapBackground(Context context, Bitmap bitmap,
			ImageView view) {
		try {
			if (bitmap == null) {
				view.setBackgroundResource(R.drawable.adwending_game_error_icon);
				return;
			}
			// Sets the background rather than the image content, so any source drawable remains.
			view.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		} catch (Exception e) {
			e.printStackTrace();
			HttpUtils.sendErrorLog(AppConfig.SERVER_URL+AppConfig.ERROR_LOG_PATH,
					AppUtils.getStackTraceString(e));
		}
	}

	/**
	 * 读取硬盘缓存中的图片
	 */
	private Bitmap readDiskCache(String url) {
		if (url == null)
			return null;
		try {
			if (url.equals("")) {
				return null;
			}
			
		String[] segments = url.split("/");
		
		final File dirFile = new File( Environment.getExternalStorageDirectory()	+ "/adwending");	
		
		// Even a read creates the directory if it is missing.
		if (!dirFile.exists()){
			dirFile.mkdirs();
		}
		
		File file = new File(Environment.getExternalStorageDirectory() + "/adwending" + "/" + segments[segments.length-1]);
		
		// A missing file is a plain cache miss, not an error.
		if (!file.exists()) {
			return null;
		}
		
		// An existing file that fails to decode also returns null, so callers download again.
		Bitmap bitmap = decodeFile(Environment.getExternalStorageDirectory() + "/adwending" +"/" + segments[segments.length-1]);
		if(bitmap!=null)
			return bitmap;
			
		} catch (Exception e) {
			e.printStackTrace();
			HttpUtils.sendErrorLog(AppConfig.SERVER_URL+AppConfig.ERROR_LOG_PATH,
					AppUtils.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * decode bitmap with no Options.inSampleSize
	 * 
	 * @param filename
	 *            path of the image file
	 * @return bitmap
	 */
	public static Bitmap decodeFile(String filename) {
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// Requests two bytes per pixel, half of ARGB_8888; the decoder may choose another
			// config if it cannot meet this.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inDither = true;
			opt.inPurgeable = true;
			opt.inJustDecodeBounds = false;
			opt.inInputShareable = true;
			Bitmap bitmap = BitmapFactory.decodeFile(filename, opt);
			if (bitmap != null) {
				return bitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
			HttpUtils.sendErrorLog(AppConfig.SERVER_URL+AppConfig.ERROR_LOG_PATH,
					AppUtils.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * 缓存 图片 到 硬盘中
	 * @param url
	 * @param bitmap
	 */
	private void saveToDisk(String url, Bitmap bitmap) {
		
		
		// A bitmap that did not decode is not saved, so no empty file is left in the cache.
		if (url==null || bitmap==null) return;
		
		try {
			if (url.equals("")) {
				return;
			}
			
			// Uses the same naming as readDiskCache so saved files are found on the next read.
			String[] segments = url.split("/");
				
			final File dirFile = new File( Environment.getExternalStorageDirectory()	+ "/adwending");	
			
			if (!dirFile.exists()){
				dirFile.mkdirs();
			}
			
			
			// An existing file with the same name is overwritten.
			File f = new File(dirFile, segments[segments.length-1]);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(f));
			// PNG is lossless, so compress ignores the quality value 80.
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
			HttpUtils.sendErrorLog(AppConfig.SERVER_URL+AppConfig.ERROR_LOG_PATH,
					AppUtils.getStackTraceString(e));
		}
	}

}
