package com.obrolix.android_fundfriend.imagedownload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片，带内存缓存（所有实例共用）。
 * showImageAsyn shows the default image at once, then downloads on a worker thread and sets the
 * bitmap on the main thread, unless the view has been given another url meanwhile (the url is
 * kept as the view's tag). downS becomes true once this loader has set a downloaded or cached
 * bitmap, so it is already true right after a call that hit the cache.
 */
public class AsynImageLoader {

	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 16)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount() / 1024;
		}
	};
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Handler handler = new Handler(Looper.getMainLooper());
	//图片是否已显示成功
	public boolean downS = false;

	/**
	 * @param imageView 显示图片的控件
	 * @param url 图片地址
	 * @param resId 默认图片（加载中或加载失败时显示）
	 */
	public void showImageAsyn(final ImageView imageView, final String url, int resId) {
		imageView.setTag(url);
		if (url == null || url.length() == 0) {
			imageView.setImageResource(resId);
			return;
		}
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			downS = true;
			return;
		}
		imageView.setImageResource(resId);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loadImageFromUrl(url);
				if (bitmap == null) {
					return;
				}
				memoryCache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 控件已换成别的地址时不再设置
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
							downS = true;
						}
					}
				});
			}
		});
	}

	/**
	 * 下载并解码，失败返回 null
	 */
	private static Bitmap loadImageFromUrl(String url) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(30 * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			is = conn.getInputStream();
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
