/*
 * Builds a three-page ViewPager guide from parallel title, text and image arrays. The button on
 * the last page records that the guide was seen and opens MainActivity. All pages are inflated
 * once in initView. The adapter hands out those same View objects, adding them to and removing
 * them from the pager as the user scrolls.
 */
package com.obrolix.android_fundfriend.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版本引导页
 * Opened by AppstartActivity (first start of a version) and AppsPosterActivity (pref "guidance"
 * not set). The last page's button writes "guidance" and opens MainActivity the same way their
 * goToNewActivity does.
 */
public class WhatsnewActivity extends ActivityTheme {

	private ViewPager vp_whatsnew;
	private List<View> views = new ArrayList<View>();
	private Button btn_start;
	/**
	 * titles, texts and images are indexed together, so the three arrays must have equal lengths.
	 * titles.length sets the number of pages.
	 */
	private String[] titles = { "买基金，有人帮", "跟着达人买组合", "专业、易懂、省时间" };
	private String[] texts = { "与达人共享财富盛宴", "一键跟买达人的基金组合，分散投资风险",
			"陪你一起做科学的投资理财" };
	private int[] images = { R.mipmap.mainlog, R.mipmap.together_attention, R.mipmap.huoqibaoo };

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_whatsnew);
		vp_whatsnew = (ViewPager) findViewById(R.id.vp_whatsnew);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (int i = 0; i < titles.length; i++) {
			View view = inflater.inflate(R.layout.item_whatsnew, null);
			((ImageView) view.findViewById(R.id.img_whatsnew)).setImageResource(images[i]);
			((TextView) view.findViewById(R.id.tv_whatsnewtitle)).setText(titles[i]);
			((TextView) view.findViewById(R.id.tv_whatsnewtext)).setText(texts[i]);
			// 只有最后一页显示"立即体验"
			if (i == titles.length - 1) {
				// The button is looked up only on the last page. initListener dereferences
				// btn_start, so titles needs at least one entry.
				btn_start = (Button) view.findViewById(R.id.btn_start);
				btn_start.setVisibility(View.VISIBLE);
			}
			views.add(view);
		}
		vp_whatsnew.setAdapter(pagerAdapter);
	}

	@Override
	public void initListener() {
		super.initListener();
		btn_start.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_start:
			goToMain();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转首页
	 * "guidance" only has to be non-null: AppsPosterActivity shows this screen while it is null.
	 */
	private void goToMain() {
		editor = setting.edit();
		editor.putString("guidance", "1");
		editor.commit();
		userid = setting.getString("user_id", null);
		Intent intent = new Intent(WhatsnewActivity.this, MainActivity.class);
		bnetwork = false;
		MyApplication.getInstance().setChangehometab(0);
		// blogin tells MainActivity whether a user_id is stored.
		if (userid != null) {
			intent.putExtra("blogin", true);
		} else {
			intent.putExtra("blogin", false);
		}
		startActivity(intent);
		finish();
	}

	PagerAdapter pagerAdapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page key returned by instantiateItem is the View itself, so an identity
			// comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// This only detaches the view. It stays in views and is added again when the page
			// comes back.
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}
	};
}
