/*
 * Static helpers for the disk cache that share no state and can be called in any order. One picks
 * the cache directory, one turns a string into a key the cache accepts, and one copies an HTTP
 * response body into a given OutputStream.
 */
package com.obrolix.android_fundfriend.sql;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * DiskLruCache 的辅助方法：缓存目录、缓存 key、下载。
 */
public class ToDiskLruCache {

	/**
	 * 缓存目录：有外部存储时用 getExternalCacheDir()，否则 getCacheDir()，再加 uniqueName
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File cacheDir = null;
		// The external cache is tried when external storage is mounted or is not removable;
		// getExternalCacheDir can still return null, which is handled below.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			cacheDir = context.getExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		return new File(cacheDir, uniqueName);
	}

	/**
	 * 把 url 转成 32 位小写 MD5，作为 DiskLruCache 的 key
	 */
	public static String hashKeyForDisk(String key) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xFF turns a negative byte into 0–255, so -1 becomes 255 and prints
				// as "ff".
				String hex = Integer.toHexString(0xFF & b);
				if (hex.length() == 1) {
					// Pads one-digit values so each byte gives two characters (10 gives "0a"), and
					// 16 bytes make 32.
					sb.append('0');
				}
				sb.append(hex);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// 没有 MD5 时退回 hashCode（仍满足 key 的字符要求）
			return String.valueOf(key.hashCode()).replace('-', '_');
		} catch (IOException e) {
			// Reached when getBytes rejects the charset name, since UnsupportedEncodingException
			// is an IOException; a hashCode of -123 becomes "_123".
			return String.valueOf(key.hashCode()).replace('-', '_');
		}
	}

	/**
	 * 下载 urlString 写入 outputStream（结束时关闭它），HTTP 200 且读完才返回 true
	 */
	public static boolean downloadUrlToStream(String urlString, OutputStream outputStream) {
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		try {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(15 * 1000);
			urlConnection.setReadTimeout(30 * 1000);
			// getResponseCode sends the request; on any other status the finally block still
			// disconnects and closes outputStream.
			if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
			out = new BufferedOutputStream(outputStream, 8 * 1024);
			byte[] buffer = new byte[8 * 1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			// Any IOException, a malformed URL or a timeout among them, ends in return false after
			// cleanup.
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				} else {
					// No buffered wrapper was made, so the caller's stream is closed directly;
					// either way it is closed before returning.
					outputStream.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
