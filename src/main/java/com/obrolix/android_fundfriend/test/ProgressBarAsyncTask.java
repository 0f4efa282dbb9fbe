/*
 * Background demo task whose doInBackground ignores its params and publishes 0, 10, up to 100
 * (eleven updates), sleeping 100 ms after each, about 1.1 s in all. The two callbacks print each
 * value and the fixed result.
 */
package com.obrolix.android_fundfriend.test;

import android.os.AsyncTask;

/**
 * 异步任务测试：后台从 0 数到 100 并发布进度
 */
public class ProgressBarAsyncTask extends AsyncTask<Integer, Integer, String> {

	@Override
	protected String doInBackground(Integer... params) {
		for (int i = 0; i <= 100; i += 10) {
			publishProgress(i);
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt is only logged, and the loop carries on to 100.
				e.printStackTrace();
			}
		}
		return "完成";
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		System.out.println("progress====" + values[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		System.out.println("result====" + result);
	}
}
