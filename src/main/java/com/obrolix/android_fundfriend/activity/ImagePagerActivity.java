package com.obrolix.android_fundfriend.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图
 * Extras: "image_urls" (ArrayList<String>) and "image_index" (the page shown first). A tap on the
 * image closes the screen.
 */
public class ImagePagerActivity extends ActivityTheme {

	private ViewPager vp_image;
	private TextView tv_indicator;
	private List<String> urls;
	private List<ImageView> views = new ArrayList<ImageView>();

	@Override
	public void initView() {
		super.initView();
		setContentView(R.layout.activity_imagepager);
		vp_image = (ViewPager) findViewById(R.id.vp_image);
		tv_indicator = (TextView) findViewById(R.id.tv_indicator);
		urls = getIntent().getStringArrayListExtra("image_urls");
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		int index = getIntent().getIntExtra("image_index", 0);
		for (int i = 0; i < urls.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setImageResource(R.mipmap.morenpic);
			String url = urls.get(i);
			if (!TextUtils.isEmpty(url) && !url.equals("null")) {
				ImageURLLoader(this, url, imageView, R.mipmap.morenpic);
			}
			imageView.setOnClickListener(this);
			views.add(imageView);
		}
		vp_image.setAdapter(pagerAdapter);
		vp_image.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
		if (index >= 0 && index < views.size()) {
			vp_image.setCurrentItem(index);
		}
		showIndicator(vp_image.getCurrentItem());
	}

	private void showIndicator(int position) {
		tv_indicator.setText((position + 1) + "/" + views.size());
	}

	/**
	 * The only click listeners are the page images.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		finish();
	}

	PagerAdapter pagerAdapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}
	};
}
