/*
 * Loads a bitmap for a url through three tiers: a process-wide LruCache, then a file under the
 * app's files directory named by hashing the url, then an HTTP download saved to that file.
 * Everything after the memory check runs on a three-thread pool. Results go into the memory cache
 * and reach the caller through OnImageDownload on the main thread. A flag of 1 skips both caches
 * and always downloads.
 */
package com.obrolix.android_fundfriend.imagedownload;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.obrolix.android_fundfriend.sql.ToDiskLruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 列表头像等图片的下载器：内存缓存 -> 本地文件 -> 网络。
 * The file is activity.getFilesDir() + dirPath + "/" + md5(url), so a changed url is a new file.
 * The callback always runs later on the main thread (never inside imageDownload), because callers
 * look the view up with findViewWithTag after the row has been attached.
 */
public class ImageDownloader {

	/**
	 * Size is counted in KB. maxMemory/1024/16 is one sixteenth of the heap; for example, a 256 MB
	 * heap allows 16384 KB. sizeOf reports each bitmap's byte count in KB to match.
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 16)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount() / 1024;
		}
	};
	/**
	 * At most three images load at once; further requests wait in the pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * @param url 图片地址
	 * @param imageView 回调时原样传回
	 * @param dirPath 本地缓存目录（相对应用 files 目录），如 "/fundfriend"
	 * @param activity 取 files 目录用
	 * @param download 成功后在主线程回调；失败不回调，控件保留默认图
	 * @param key 图片所属（用户 id、姓名等），只用于日志
	 * @param flag 1 == 头像已重新上传：忽略缓存重新下载（Util.isHeadpic）
	 */
	public void imageDownload(final String url, final ImageView imageView, String dirPath,
			Activity activity, final OnImageDownload download, final String key, final int flag) {
		// Without a url or a callback nothing happens, and the view keeps whatever it already
		// shows.
		if (url == null || url.length() == 0 || download == null) {
			return;
		}
		// A memory hit still goes through callBack, so the callback is posted to the main thread
		// rather than run immediately.
		if (flag != 1) {
			Bitmap bitmap = memoryCache.get(url);
			if (bitmap != null) {
				callBack(download, bitmap, url, imageView);
				return;
			}
		}
		// dirPath is appended to the files path as is, so it needs a leading slash, as in
		// "/fundfriend". Without one, "fundfriend" would produce ".../filesfundfriend". A null
		// dirPath means the files directory itself.
		final File file = new File(activity.getFilesDir().getAbsolutePath()
				+ (dirPath == null ? "" : dirPath), ToDiskLruCache.hashKeyForDisk(url));
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				// With flag 1 the existing file is ignored, and the download below writes a new
				// one.
				if (flag != 1 && file.isFile()) {
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				}
				// A file that exists but fails to decode is downloaded again.
				if (bitmap == null && downloadToFile(url, file)) {
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				}
				if (bitmap == null) {
					// On failure the callback is never called, so the caller's view keeps its
					// default image.
					Log.w("ImageDownloader", "no image for " + key + ": " + url);
					return;
				}
				// The cache is keyed by url, so a flag-1 download replaces the stale bitmap for
				// later callers.
				memoryCache.put(url, bitmap);
				callBack(download, bitmap, url, imageView);
			}
		});
	}

	private static void callBack(final OnImageDownload download, final Bitmap bitmap,
			final String url, final ImageView imageView) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				download.onDownloadSucc(bitmap, url, imageView);
			}
		});
	}

	/**
	 * 下载到临时文件，完整后再改名，避免留下半个文件
	 */
	private static boolean downloadToFile(String url, File file) {
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		// The thread id in the temp name stops two workers fetching the same url from writing the
		// same temp file.
		File tmp = new File(file.getAbsolutePath() + ".tmp" + Thread.currentThread().getId());
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		boolean ok = false;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(30 * 1000);
			// Returning here still runs the finally block, which disconnects and deletes the temp
			// file.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			is = conn.getInputStream();
			os = new FileOutputStream(tmp);
			byte[] buffer = new byte[8 * 1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			// The stream is closed before the rename so all bytes are written. It is then set to
			// null so the finally block does not close it again.
			os.close();
			os = null;
			// ok becomes true only if the rename succeeds. Every other exit leaves it false, and
			// the finally block deletes the temp file.
			ok = tmp.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (!ok) {
				tmp.delete();
			}
		}
		return ok;
	}
}
