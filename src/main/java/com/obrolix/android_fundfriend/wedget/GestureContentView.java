/*
 * Lays out nine numbered point views in a centred 3x3 grid and puts a full-size GestureDrawline
 * over them. The drawline handles touches, selects points and reports the result through the
 * callback. The container makes itself square where the parent allows it, sizes each point from
 * the grid and positions points by index, so point i+1 sits in row i/3, column i%3. The point list
 * is shared with the drawline, which reads the point centres and sets the point states;
 * GesturePoint only redraws itself from its state.
 */
package com.obrolix.android_fundfriend.wedget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * @ module desc 手势密码容器: 3x3的九个点, 上面盖一层GestureDrawline画连线和处理手指.
 * 点的编号是1到9(从左到右, 从上到下), 输入的密码就是经过的点的编号串, 如"1235".
 */
public class GestureContentView extends ViewGroup {

	private GestureDrawline gestureDrawline;
	/** 九个点 */
	private List<GesturePoint> list = new ArrayList<GesturePoint>();

	public GestureContentView(Context context) {
		// Without a callback nothing is reported when a gesture ends, and the empty password is
		// never compared.
		this(context, false, "", null);
	}

	public GestureContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, false, "", null);
	}

	/**
	 * @param context
	 * @param isVerify 是否为校验手势密码: true时和passWord比较, 回调checkedSuccess/checkedFail;
	 *            false时把输入的密码交给onGestureCodeInput
	 * @param passWord 用户的手势密码
	 * @param callBack 手势完成的回调
	 */
	public GestureContentView(Context context, boolean isVerify, String passWord,
			GestureDrawline.GestureCallBack callBack) {
		super(context);
		init(context, isVerify, passWord, callBack);
	}

	private void init(Context context, boolean isVerify, String passWord,
			GestureDrawline.GestureCallBack callBack) {
		// Numbers 1 to 9 are given in creation order, which is also the list order onLayout uses
		// for grid positions.
		for (int i = 0; i < 9; i++) {
			GesturePoint point = new GesturePoint(context, i + 1);
			list.add(point);
			addView(point);
		}
		// 连线层在最上面, 接收手指事件
		gestureDrawline = new GestureDrawline(context, list, isVerify, passWord, callBack);
		// Added after the points, so it is drawn on top of them.
		addView(gestureDrawline);
	}

	/**
	 * 把手势密码放到指定的布局里, 铺满该布局
	 */
	public void setParentView(ViewGroup parent) {
		// Adds this view to parent with MATCH_PARENT width and height; the view must not already
		// have a parent.
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 延迟delayTime毫秒后清除连线和点的状态
	 */
	public void clearDrawlineState(long delayTime) {
		gestureDrawline.clearDrawlineState(delayTime);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width: all that is given, or the screen width. Height: as tall as wide unless the
		// parent gives less (or an exact height).
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// An UNSPECIFIED width carries no usable size, so the screen width is used instead.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		int height = width;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else if (heightMode == MeasureSpec.AT_MOST) {
			// The view is square unless the parent limits it: width 1080 with AT_MOST 900 gives
			// height 900.
			height = Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
		}
		setMeasuredDimension(width, height);
		int pointSize = getPointSize(width, height);
		for (GesturePoint point : list) {
			point.measure(MeasureSpec.makeMeasureSpec(pointSize, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(pointSize, MeasureSpec.EXACTLY));
		}
		// The drawline spans the whole container, so its touch coordinates match the points'
		// layout coordinates.
		gestureDrawline.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	/**
	 * 点的直径: 每格的一半多一点
	 */
	private int getPointSize(int width, int height) {
		// Takes a third of the shorter side, then three fifths of that, using integer division:
		// side 900 gives 300, then 180.
		return Math.min(width, height) / 3 * 3 / 5;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int side = Math.min(width, height);
		int block = side / 3;
		int pointSize = getPointSize(width, height);
		// 九宫格在中间
		int left = (width - side) / 2;
		int top = (height - side) / 2;
		for (int i = 0; i < list.size(); i++) {
			// Point i sits in column i % 3 and row i / 3, centred in its cell. With block 300,
			// left 90 and top 0, point 5 (i = 4) has its centre at (540, 450).
			int cx = left + block * (i % 3) + block / 2;
			int cy = top + block * (i / 3) + block / 2;
			// Right and bottom are left and top plus pointSize, so an odd size keeps its full
			// width after halving.
			list.get(i).layout(cx - pointSize / 2, cy - pointSize / 2, cx - pointSize / 2 + pointSize,
					cy - pointSize / 2 + pointSize);
		}
		gestureDrawline.layout(0, 0, width, height);
	}

	/**
	 * 一个点: 正常是灰色的圆圈, 选中是蓝色圆圈加实心圆点, 错误是红色
	 */
	static class GesturePoint extends View {
		/** 点的编号1到9 */
		private int num;
		/**
		 * One of the Constants point states; onDraw treats anything other than SELECTED or WRONG
		 * as the normal grey.
		 */
		private int pointState = Constants.POINT_STATE_NORMAL;
		private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		public GesturePoint(Context context, int num) {
			super(context);
			this.num = num;
		}

		public int getNum() {
			return num;
		}

		public int getCenterX() {
			// The centre in the parent's coordinates, which is the same space the drawline's touch
			// events use.
			return (getLeft() + getRight()) / 2;
		}

		public int getCenterY() {
			return (getTop() + getBottom()) / 2;
		}

		public int getPointState() {
			return pointState;
		}

		public void setPointState(int pointState) {
			this.pointState = pointState;
			// Redraws only this point; the lines are redrawn by the drawline.
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float stroke = getResources().getDisplayMetrics().density * 1.5f;
			float cx = getWidth() / 2f;
			float cy = getHeight() / 2f;
			// The stroke is 1.5 dp, and the radius is reduced by it so the ring stays inside the
			// view.
			float radius = Math.min(cx, cy) - stroke;
			int color;
			if (pointState == Constants.POINT_STATE_SELECTED) {
				color = GestureDrawline.COLOR_SELECTED;
			} else if (pointState == Constants.POINT_STATE_WRONG) {
				color = GestureDrawline.COLOR_WRONG;
			} else {
				color = Color.parseColor("#cccccc");
			}
			paint.setColor(color);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(stroke);
			canvas.drawCircle(cx, cy, radius, paint);
			// Selected and wrong points also get a filled dot, a third of the ring's radius, in
			// the same colour.
			if (pointState != Constants.POINT_STATE_NORMAL) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(cx, cy, radius / 3, paint);
			}
		}
	}
}
