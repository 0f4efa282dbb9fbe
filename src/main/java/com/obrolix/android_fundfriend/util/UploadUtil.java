/*
 * Sends local files and text fields to a URL as one multipart/form-data POST, and reports progress
 * and the outcome through a listener. uploadFile checks every path on the caller's thread, then
 * toUploadFile runs on a new thread. It builds each part's header bytes first so the full body
 * length is known up front, then streams the text fields, then each file between its header and a
 * CRLF, then the closing boundary. checkResult decides success from the response body. The
 * listener is one field on a shared singleton, so a later setOnUploadProcessListener replaces it
 * for every caller, but an upload already started keeps the one it captured.
 */
package com.obrolix.android_fundfriend.util;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 多文件上传（multipart/form-data POST）。
 * uploadFile runs on its own thread and reports through OnUploadProcessListener from that thread:
 * initUpload(total file bytes), onUploadProcess(file bytes sent so far), then onUploadDone once
 * with UPLOAD_SUCCESS_CODE and the response body, or UPLOAD_FAILED_CODE and a message to show.
 * The reply counts as success only when it is HTTP 200 and its JSON "code" is 100 (or absent).
 */
public class UploadUtil {

	private static final String TAG = "UploadUtil";
	//回调码，与 PublisActivity 的 handler 对应
	public static final int UPLOAD_SUCCESS_CODE = 1;
	public static final int UPLOAD_FAILED_CODE = 3;
	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";
	private static final int CONNECT_TIMEOUT = 15 * 1000;
	private static final int READ_TIMEOUT = 60 * 1000;
	/**
	 * Created lazily by getInstance; synchronized so that two threads calling it at once still get
	 * a single instance.
	 */
	private static UploadUtil uploadUtil;
	private OnUploadProcessListener onUploadProcessListener;

	private UploadUtil() {
	}

	public static synchronized UploadUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	/**
	 * 上传文件和表单参数
	 * @param filePaths 本地文件路径，每个文件都以 fileKey 为字段名
	 * @param fileKey 文件字段名，如 "file[]"
	 * @param requestUrl 完整地址
	 * @param params 文本字段，null 值按 "" 发送
	 */
	public void uploadFile(final List<String> filePaths, final String fileKey,
			final String requestUrl, final Map<String, String> params) {
		// Captured once and passed down, so changing the listener during an upload does not
		// redirect that upload's callbacks.
		final OnUploadProcessListener listener = onUploadProcessListener;
		final List<File> files = new ArrayList<File>();
		// A null list sends only the text fields.
		if (filePaths != null) {
			for (String path : filePaths) {
				File file = new File(path);
				// One missing or non-file path aborts the whole upload before any thread starts.
				// This failure reaches onUploadDone synchronously on the caller's thread, and
				// initUpload is never called.
				if (!file.isFile()) {
					Log.e(TAG, "file not exists: " + path);
					sendResult(listener, UPLOAD_FAILED_CODE, "图片文件不存在，请重新选择");
					return;
				}
				files.add(file);
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				toUploadFile(files, fileKey, requestUrl, params, listener);
			}
		}).start();
	}

	private void toUploadFile(List<File> files, String fileKey, String requestUrl,
			Map<String, String> params, OnUploadProcessListener listener) {
		// A random UUID as boundary, so it is unlikely to occur inside a field value or file.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = null;
		try {
			// 先拼好各段的头部，算出总长度，以固定长度流式发送
			byte[] paramPart = paramPart(boundary, params);
			List<byte[]> fileHeads = new ArrayList<byte[]>();
			long fileSize = 0;
			for (File file : files) {
				fileHeads.add(fileHead(boundary, fileKey, file));
				fileSize += file.length();
			}
			// The closing delimiter is the boundary with a trailing "--"; each part's own header
			// already starts with "--" plus the boundary.
			byte[] end = (PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8");
			// Worked length: each file adds its header, its bytes and one CRLF. With 200 bytes of
			// fields, a 42-byte end (2 + 36-char UUID + 2 + 2), one 1000-byte file and a 120-byte
			// header, total = 200 + 42 + 1000 + 120 + 2 = 1364. LINE_END is ASCII, so its char
			// length equals its byte length.
			long total = paramPart.length + end.length + fileSize;
			for (byte[] head : fileHeads) {
				total += head.length + LINE_END.length();
			}
			if (listener != null) {
				// Reports file bytes only, not headers or fields, the same quantity counted for
				// onUploadProcess, so progress ends at exactly this value.
				listener.initUpload((int) fileSize);
			}

			conn = (HttpURLConnection) new URL(requestUrl).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			// Fixed-length mode streams the body without buffering it, but the bytes written must
			// equal total exactly or an IOException ends in the network-failure result. Any change
			// to what is written below must be mirrored in the length computed above.
			conn.setFixedLengthStreamingMode(total);
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("User-Agent", "Agent-FundFriends-Android");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.write(paramPart);
			long sent = 0;
			byte[] buffer = new byte[8192];
			// Headers and files share the index i, so fileHeads must stay in the same order as
			// files.
			for (int i = 0; i < files.size(); i++) {
				out.write(fileHeads.get(i));
				InputStream is = new FileInputStream(files.get(i));
				try {
					int len;
					while ((len = is.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						sent += len;
						if (listener != null) {
							// Called once per buffer read (up to 8192 bytes) with the running
							// total across all files.
							listener.onUploadProcess((int) sent);
						}
					}
				} finally {
					is.close();
				}
				// The CRLF ends each file's data before the next boundary line.
				out.write(LINE_END.getBytes("UTF-8"));
			}
			out.write(end);
			out.flush();
			out.close();

			// The server's status is read here; anything but 200 is a failure, and the status is
			// shown in the message.
			int responseCode = conn.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "response code " + responseCode);
				sendResult(listener, UPLOAD_FAILED_CODE, "上传失败，请稍后重试（" + responseCode + "）");
				return;
			}
			String result = readString(conn.getInputStream());
			Log.i(TAG, "result: " + result);
			checkResult(listener, result);
		} catch (IOException e) {
			// Covers connection, write, read and file errors; each ends in a single failure
			// callback.
			e.printStackTrace();
			sendResult(listener, UPLOAD_FAILED_CODE, "网络连接失败，请稍后重试");
		} finally {
			if (conn != null) {
				// Runs on every path, including the early return for a non-200 status.
				conn.disconnect();
			}
		}
	}

	/**
	 * 服务器返回 {"code":100,...} 为成功，其他 code 把 message 交给界面
	 */
	private void checkResult(OnUploadProcessListener listener, String result) {
		try {
			JSONObject json = new JSONObject(result);
			// A missing "code" counts as success. A "code" that optInt cannot read as a number
			// becomes 0 and so fails.
			if (json.has("code") && json.optInt("code") != 100) {
				String message = json.optString("message");
				sendResult(listener, UPLOAD_FAILED_CODE,
						TextUtils.isEmpty(message) ? "发布失败，请稍后重试" : message);
				return;
			}
		} catch (JSONException e) {
			// 不是 JSON：HTTP 200 即视为成功
		}
		// Reached for valid JSON whose code is 100 or absent, and for non-JSON bodies; the raw
		// body goes to the listener.
		sendResult(listener, UPLOAD_SUCCESS_CODE, result);
	}

	private static byte[] paramPart(String boundary, Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Null values become empty fields. Each field is a boundary line, disposition and
				// type headers, a blank line, then the value and CRLF.
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(PREFIX).append(boundary).append(LINE_END);
				sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey())
						.append("\"").append(LINE_END);
				sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
				sb.append(LINE_END);
				sb.append(value).append(LINE_END);
			}
		}
		return sb.toString().getBytes("UTF-8");
	}

	private static byte[] fileHead(String boundary, String fileKey, File file) throws IOException {
		// The content type is guessed from the file extension, with the generic binary type as
		// fallback.
		String type = URLConnection.guessContentTypeFromName(file.getName());
		if (type == null) {
			type = "application/octet-stream";
		}
		StringBuilder sb = new StringBuilder();
		sb.append(PREFIX).append(boundary).append(LINE_END);
		sb.append("Content-Disposition: form-data; name=\"").append(fileKey)
				.append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END);
		sb.append("Content-Type: ").append(type).append(LINE_END);
		sb.append(LINE_END);
		return sb.toString().getBytes("UTF-8");
	}

	private static String readString(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
		} finally {
			is.close();
		}
		// Decodes the whole body as UTF-8 whatever charset the response declares.
		return bos.toString("UTF-8");
	}

	/**
	 * Every result passes through here, so a null listener silently drops it.
	 */
	private static void sendResult(OnUploadProcessListener listener, int responseCode, String message) {
		if (listener != null) {
			listener.onUploadDone(responseCode, message);
		}
	}

	/**
	 * 上传过程回调（在上传线程中调用）
	 */
	public static interface OnUploadProcessListener {
		/**
		 * 上传结束
		 * @param responseCode UPLOAD_SUCCESS_CODE 或 UPLOAD_FAILED_CODE
		 * @param message 成功时为服务器返回内容，失败时为提示语
		 */
		void onUploadDone(int responseCode, String message);

		/**
		 * 已上传的文件字节数
		 */
		void onUploadProcess(int uploadSize);

		/**
		 * 开始上传，文件总字节数
		 */
		void initUpload(int fileSize);
	}
}
