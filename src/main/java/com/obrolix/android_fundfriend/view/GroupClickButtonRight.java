/*
 * Builds a button-like group from view_custombuttonright with two images and a label. The
 * constructor inflates that layout and caches the child views. The setters then restyle the label
 * or pick which image is visible.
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

public class GroupClickButtonRight extends RelativeLayout{
    private ImageView imgView1;
    private ImageView imgView2;
    private TextView textView;
    private String text;
    public GroupClickButtonRight(Context context) {
        // Both shorter constructors chain to the three-argument one, so the layout is always
        // inflated before any setter can run.
        this(context, null);
    }

    public GroupClickButtonRight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupClickButtonRight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflate the layout so the setters below have child views to work on.
        LayoutInflater.from(context).inflate(R.layout.view_custombuttonright, this, true);
        imgView1=(ImageView) findViewById(R.id.img_1);
        imgView2=(ImageView) findViewById(R.id.img_2);
        textView=(TextView)findViewById(R.id.tv_textview);
        // Making the group clickable and focusable lets it receive taps and focus directly, like a
        // button.
        setClickable(true);
        this.setFocusable(true);
    }

    public void setText(String text){
        textView.setText(text);
    }

    public void setTextColor(int color){
        textView.setTextColor(color);
    }

    public void setTextSize(float textsize){
        textView.setTextSize(textsize);
    }

    /**
     * 1 shows just the first image, 2 just the second, and anything else hides both; INVISIBLE
     * keeps their space, so nothing shifts.
     */
    public void setChangeImage(int i){
        if(i==1){
            imgView1.setVisibility(View.VISIBLE);
            imgView2.setVisibility(View.INVISIBLE);
        }else if(i==2){
            imgView1.setVisibility(View.INVISIBLE);
            imgView2.setVisibility(View.VISIBLE);
        }else{
            imgView1.setVisibility(View.INVISIBLE);
            imgView2.setVisibility(View.INVISIBLE);
        }


    }


}
