package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 发动态的输入框: 可以在光标处插入图片, 插入"$基金名$"
 */
public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 在光标处插入图片. The picture is the character "^" shown by an ImageSpan, on a line of its
	 * own: "\n^\n" is inserted, because PublisActivity turns each "^" with the character before
	 * and after it into "<imageN>", and counts the "^" to find the picture's path.
	 */
	public void insertDrawable(Bitmap bitmap) {
		SpannableString ss = new SpannableString("\n^\n");
		ss.setSpan(new ImageSpan(getContext(), bitmap), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Editable editable = getText();
		int start = getSelectionStart();
		if (start < 0) {
			start = editable.length();
		}
		editable.insert(start, ss);
		setSelection(start + ss.length());
	}

	/**
	 * 插入基金. The callers split the text at the cursor and pass "$基金名$" followed by the text
	 * that was after the cursor, so the text from the cursor to the end is replaced by content
	 * (an empty field simply gets content). The cursor ends after the new text.
	 */
	public void insertfund(String content) {
		if (content == null) {
			content = "";
		}
		Editable editable = getText();
		int start = getSelectionStart();
		if (start < 0 || start > editable.length()) {
			start = editable.length();
		}
		editable.replace(start, editable.length(), content);
		setSelection(editable.length());
	}
}
