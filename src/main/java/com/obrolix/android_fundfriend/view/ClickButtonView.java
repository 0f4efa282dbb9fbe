/*
 * Compound control that inflates a layout holding an image and a text view into itself. It exposes
 * setters for the icon, its visibility, and the text's content, color and size. Being clickable
 * and focusable lets it take touches and focus as one unit.
 */
package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrolix.android_fundfriend.R;

public class ClickButtonView extends RelativeLayout {
	private ImageView imgView;
	private TextView textView;

	/**
	 * Only the two-argument constructor inflates the layout, so every setter needs a view built
	 * that way.
	 */
	public ClickButtonView(Context context) {
		super(context,null);
	}

	public ClickButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.view_clickbutton, this, true);
		imgView = (ImageView) this.findViewById(R.id.img_click);
		textView = (TextView) this.findViewById(R.id.tv_click);
		setClickable(true);
		setFocusable(true);
	}

	public void setImgResource(int img) {
		imgView.setImageResource(img);
	}

	public void isShow(boolean show){
		if(show){
			imgView.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the icon's layout space, unlike GONE.
			imgView.setVisibility(View.INVISIBLE);
		}
	}
	public void setText(String str) {
		textView.setText(str);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}
	public void setTextSize(float size){
		textView.setTextSize(size);
	}
}
