/*
 * Handles the finger for the gesture pad. A down clears the previous attempt, and each down or
 * move position that falls inside a point not yet chosen appends that point; the up hands the
 * collected digits to the callback. selectedList, the points' states and passWordSb are kept in
 * step and reset together by clearState. clearState runs on the next down, on cancel, or through
 * clearDrawlineState, at once or after a delay. onDraw joins the chosen points in order and, while
 * the finger is down, adds a line from the last point to the finger.
 */
package com.obrolix.android_fundfriend.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * @ module desc 手势密码的连线层: 处理手指滑动, 选中经过的点, 画出点之间的连线.
 * 手指抬起时: 校验模式下和密码比较, 回调checkedSuccess或checkedFail(错误时点和线变红);
 * 设置模式下把输入的编号串交给onGestureCodeInput. 状态由clearDrawlineState清除,
 * 或在下一次按下时清除.
 */
public class GestureDrawline extends View {
	/**
	 * Also used by GesturePoint and LockIndicator, so they draw in the same blue and red.
	 */
	static final int COLOR_SELECTED = Color.parseColor("#3f8ef5");
	static final int COLOR_WRONG = Color.parseColor("#c70c1e");

	/** 九个点 */
	private List<GestureContentView.GesturePoint> list;
	/** 已经连上的点, 按连接的顺序 */
	private List<GestureContentView.GesturePoint> selectedList = new ArrayList<GestureContentView.GesturePoint>();
	/** 输入的密码 */
	private StringBuilder passWordSb = new StringBuilder();
	private boolean isVerify;
	private String passWord;
	private GestureCallBack callBack;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 手指当前的位置 */
	private float moveX, moveY;
	/** 手指是否按着 */
	private boolean isDrawing = false;
	/**
	 * Set after a failed check so that the lines draw red; only clearState clears it.
	 */
	private boolean isWrong = false;

	/**
	 * Posted by clearDrawlineState, and removed again on each down so that a pending clear cannot
	 * wipe a new attempt.
	 */
	private Runnable clearStateRunnable = new Runnable() {
		@Override
		public void run() {
			clearState();
		}
	};

	public GestureDrawline(Context context, List<GestureContentView.GesturePoint> list, boolean isVerify,
			String passWord, GestureCallBack callBack) {
		super(context);
		this.list = list;
		this.isVerify = isVerify;
		this.passWord = passWord;
		this.callBack = callBack;
		paint.setStyle(Paint.Style.STROKE);
		// Lines are 3 dp wide with round caps.
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		moveX = event.getX();
		moveY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 新的一次输入, 清掉上一次的状态
			removeCallbacks(clearStateRunnable);
			clearState();
			isDrawing = true;
			selectPointAt(moveX, moveY);
			break;
		case MotionEvent.ACTION_MOVE:
			if (isDrawing) {
				selectPointAt(moveX, moveY);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isDrawing) {
				isDrawing = false;
				onInputFinished();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel drops the attempt without any callback.
			isDrawing = false;
			clearState();
			break;
		}
		// Redraws on every event so that the line to the finger follows it.
		invalidate();
		return true;
	}

	/**
	 * 手指所在的点如果还没有连上, 就连上它
	 */
	private void selectPointAt(float x, float y) {
		for (GestureContentView.GesturePoint point : list) {
			float dx = x - point.getCenterX();
			float dy = y - point.getCenterY();
			// The hit area is the point's circle, with radius half its width; squared distances
			// avoid a square root.
			float r = point.getWidth() / 2f;
			// Points already chosen are skipped, so each digit appears at most once and a code has
			// at most nine digits.
			if (dx * dx + dy * dy <= r * r && !selectedList.contains(point)) {
				point.setPointState(Constants.POINT_STATE_SELECTED);
				selectedList.add(point);
				passWordSb.append(point.getNum());
				// At most one point is added per event, and only the current position is tested.
				return;
			}
		}
	}

	private void onInputFinished() {
		// A tap that touches no point ends with no callback.
		if (selectedList.isEmpty()) {
			return;
		}
		String inputCode = passWordSb.toString();
		// Without a callback nothing is reported, and in verify mode a wrong code is not marked
		// red either.
		if (callBack == null) {
			return;
		}
		if (isVerify) {
			// The digit string must match exactly: input 1235 against 12358 fails.
			if (inputCode.equals(passWord)) {
				callBack.checkedSuccess();
			} else {
				// 密码错误: 点和线变红
				isWrong = true;
				for (GestureContentView.GesturePoint point : selectedList) {
					point.setPointState(Constants.POINT_STATE_WRONG);
				}
				invalidate();
				callBack.checkedFail();
			}
		} else {
			// In set mode the drawn state is left in place; the caller clears it with
			// clearDrawlineState.
			callBack.onGestureCodeInput(inputCode);
		}
	}

	/**
	 * 延迟delayTime毫秒后清除连线和点的状态, 0时立即清除
	 */
	public void clearDrawlineState(long delayTime) {
		removeCallbacks(clearStateRunnable);
		// A delay of zero or less clears at once.
		if (delayTime > 0) {
			postDelayed(clearStateRunnable, delayTime);
		} else {
			clearState();
		}
	}

	private void clearState() {
		for (GestureContentView.GesturePoint point : selectedList) {
			point.setPointState(Constants.POINT_STATE_NORMAL);
		}
		selectedList.clear();
		passWordSb.setLength(0);
		isWrong = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With nothing selected there are no lines, including the line to the finger.
		if (selectedList.isEmpty()) {
			return;
		}
		paint.setColor(isWrong ? COLOR_WRONG : COLOR_SELECTED);
		// Lines join consecutive points in the order they were selected.
		for (int i = 1; i < selectedList.size(); i++) {
			GestureContentView.GesturePoint from = selectedList.get(i - 1);
			GestureContentView.GesturePoint to = selectedList.get(i);
			canvas.drawLine(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY(), paint);
		}
		// 手指按着时, 从最后一个点连到手指
		if (isDrawing) {
			GestureContentView.GesturePoint last = selectedList.get(selectedList.size() - 1);
			canvas.drawLine(last.getCenterX(), last.getCenterY(), moveX, moveY, paint);
		}
	}

	/**
	 * 手势完成的回调
	 */
	public interface GestureCallBack {
		/**
		 * 设置手势密码时, 输入完成, inputCode是经过的点的编号串
		 */
		public void onGestureCodeInput(String inputCode);

		/**
		 * 校验手势密码成功
		 */
		public void checkedSuccess();

		/**
		 * 校验手势密码失败
		 */
		public void checkedFail();
	}
}
