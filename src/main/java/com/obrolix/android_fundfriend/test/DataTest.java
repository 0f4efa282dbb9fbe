/*
 * Test activity that shows a number wheel and reacts as the user turns it. onCreate loads the
 * layout, gives the wheel a numeric adapter built with 20 and 45, and registers the activity so
 * that onChanged runs on each move. The activity also implements NumberPicker callbacks that pad
 * values to two digits and toast the scroll state.
 */
package com.obrolix.android_fundfriend.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.obrolix.android_fundfriend.R;
import com.obrolix.android_fundfriend.view.NumericWheelAdapter;
import com.obrolix.android_fundfriend.view.OnWheelChangedListener;
import com.obrolix.android_fundfriend.view.WheelView;

public class DataTest extends Activity implements NumberPicker.OnValueChangeListener,
		NumberPicker.OnScrollListener, NumberPicker.Formatter, OnWheelChangedListener {

	private Context context;
	private WheelView cycle;
	private NumberPicker hourPicker;
	private String birthday;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testactivitywheel);
		 cycle = (WheelView) findViewById(R.id.cycle);
		// onChanged adds 20 to the item index, which matches the 20 passed here.
		cycle.setViewAdapter(new NumericWheelAdapter(DataTest.this, 20, 45));
		cycle.setCurrentItem(0);
		cycle.setCyclic(false);
		// Registers this activity as the listener, so onChanged runs whenever the wheel changes.
		cycle.addChangingListener(this);
	}

	/**
	 * NumberPicker要设置两位数形式的format的话，照着下面的写就是了。
	 * 
	 * @param value
	 * @return
	 */
	@Override
	public String format(int value) {
		String tmpStr = String.valueOf(value);
		if (value < 10) {
			// Pads one-digit values: 7 becomes "07", while 12 stays "12".
			tmpStr = "0" + tmpStr;
		}
		return tmpStr;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
	}

	/**
	 * 三种状态：
	 * SCROLL_STATE_FLING---------------滑动后续,SCROLL_STATE_IDLE-----------
	 * ----------停下来,SCROLL_STATE_TOUCH_SCROLL--滑动中
	 */
	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		// Each of the three states shows a long toast, and any other value shows nothing.
		switch (scrollState) {
		case NumberPicker.OnScrollListener.SCROLL_STATE_FLING:
			Toast.makeText(DataTest.this, "后续滑动(飞呀飞，根本停下来)", Toast.LENGTH_LONG)
					.show();
			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
			Toast.makeText(DataTest.this, "不滑动", Toast.LENGTH_LONG).show();
			break;
		case NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			Toast.makeText(DataTest.this, "滑动中", Toast.LENGTH_LONG).show();
			break;
		}

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Turns the index back into the shown number; for example, index 7 gives 27. Values from
		// 26 to 29 then jump to index 10, which reads 30 and fails the check, so a repeat call
		// stops there.
		birthday = "" + (cycle.getCurrentItem() + 20);
		if (Integer.parseInt(birthday)>25&&Integer.parseInt(birthday)<30) {
			cycle.setCurrentItem(10);
		}
	}
}
