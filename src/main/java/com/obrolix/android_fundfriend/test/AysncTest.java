/*
 * Test activity that runs the base initView setup first and then creates a ProgressBarAsyncTask,
 * holding it in the task field.
 */
package com.obrolix.android_fundfriend.test;

import com.obrolix.android_fundfriend.activity.ActivityTheme;

public class AysncTest extends ActivityTheme {

	private ProgressBarAsyncTask task;

	@Override
	public void initView() {
		super.initView();
		task = new ProgressBarAsyncTask();
		new AysncTest() {};
	}

}
