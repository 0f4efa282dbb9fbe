/*
 * Vertical wheel picker that draws adapter item views around a centre row and changes the
 * selection by drag, fling or setCurrentItem. Touch moves and scroller steps both feed doScroll,
 * which turns the pixel offset into whole-item changes and keeps only the remainder in
 * scrollingOffset; changeItem then notifies listeners. computeScroll drives both flings and the
 * settle animation started by justify, using lastScrollY to turn the scroller's absolute position
 * into deltas. A view is cached for each drawn slot and passed back into the adapter's getItem on
 * the next draw. Adapter data changes only trigger a redraw.
 */
package com.obrolix.android_fundfriend.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 竖直显示适配器的条目, 中间一行是当前选中的条目.
 * 手指拖动或快速滑动切换条目, 每次选中的条目变化都通知OnWheelChangedListener.
 */
public class WheelView extends View {

	/** 可见的条目数 */
	private static final int VISIBLE_ITEMS = 5;
	/** 条目的默认高度(dp) */
	private static final int DEF_ITEM_HEIGHT = 40;

	private WheelViewAdapter viewAdapter;
	/**
	 * Index of the item drawn in the centre row; it stays 0 while there are no items.
	 */
	private int currentItem = 0;
	/** 是否循环 */
	private boolean isCyclic = false;
	/** 拖动的偏移(像素), 正数表示条目向下移动 */
	private int scrollingOffset = 0;

	/** 每个可见位置重用的条目View */
	private View[] itemViews = new View[VISIBLE_ITEMS + 2];

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int minFlingVelocity;
	private int lastY;
	/**
	 * The scroller's Y at the previous computeScroll step. It is reset to 0 whenever a fling or
	 * settle starts, because both start the scroller at 0.
	 */
	private int lastScrollY;
	/**
	 * True only while a fling runs, so that computeScroll knows to stop at an end and settle; the
	 * settle scroll itself runs with this false.
	 */
	private boolean isFlinging = false;

	private Paint linePaint;
	private Paint shadowPaint = new Paint();
	private float density;

	/**
	 * Adapter changes only redraw the wheel; currentItem is not checked against the new count
	 * here.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidate();
		}

		@Override
		public void onInvalidated() {
			invalidate();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		scroller = new Scroller(context);
		minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.parseColor("#dddddd"));
		linePaint.setStrokeWidth(density);
	}

	/**
	 * 设置适配器; 当前条目超出新的范围时退到最后一项
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Dropping the cached views means the new adapter is never handed a view that the old one
		// produced.
		itemViews = new View[VISIBLE_ITEMS + 2];
		int count = getItemsCount();
		// Clamps to the new range: with 3 items and currentItem 7, currentItem becomes 2; with 0
		// items it becomes 0.
		if (currentItem >= count) {
			currentItem = Math.max(count - 1, 0);
		}
		scrollingOffset = 0;
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * 设置是否循环
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 选中指定的条目; 循环时超出范围的索引会绕回, 不循环时忽略超出范围的索引
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (isCyclic) {
			// The double modulo keeps negative indices positive: with 5 items, -1 becomes 4 and 7
			// becomes 2.
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		// Stopping any fling and zeroing the offset puts the chosen item exactly in the centre,
		// without animation.
		scroller.forceFinished(true);
		isFlinging = false;
		scrollingOffset = 0;
		changeItem(index);
		invalidate();
	}

	private void changeItem(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// Iterates over a copy so that a listener may add or remove listeners during its
			// callback.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private int getItemHeight() {
		// The height is split into five rows. Before layout, when the height is 0, the row height
		// falls back to 40 dp.
		int h = getHeight() / VISIBLE_ITEMS;
		return h > 0 ? h : (int) (DEF_ITEM_HEIGHT * density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize((int) (100 * density), widthMeasureSpec);
		// The preferred size is 100 dp wide by five 40 dp rows (200 dp) tall, adjusted by
		// resolveSize to the parent's spec.
		int height = resolveSize((int) (VISIBLE_ITEMS * DEF_ITEM_HEIGHT * density), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int itemHeight = getItemHeight();
		int width = getWidth();
		// Top of the centre row: with height 200 and item height 40 it is 80.
		int centerTop = (getHeight() - itemHeight) / 2;
		// half is 3, so seven slots from -3 to 3 are drawn, one more than fits on each side, so
		// that partly scrolled rows fill the edges. Slot i uses itemViews[i + 3].
		int half = VISIBLE_ITEMS / 2 + 1;
		if (count > 0) {
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (isCyclic) {
					index = ((index % count) + count) % count;
				} else if (index < 0 || index >= count) {
					continue;
				}
				View view = viewAdapter.getItem(index, itemViews[i + half], null);
				if (view == null) {
					continue;
				}
				itemViews[i + half] = view;
				// Each item view is measured and laid out at full width and one item height,
				// because the wheel draws these views itself instead of adding them as children.
				view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
				view.layout(0, 0, width, itemHeight);
				canvas.save();
				// Slot i is drawn i rows above or below the centre row, shifted by the drag
				// offset. For example, i = 1, centreTop 80 and offset -10 place it at y 110.
				canvas.translate(0, centerTop + i * itemHeight + scrollingOffset);
				view.draw(canvas);
				canvas.restore();
			}
		}
		// 上下渐隐
		shadowPaint.setShader(new LinearGradient(0, 0, 0, centerTop, 0xeeffffff, 0x00ffffff, Shader.TileMode.CLAMP));
		// The gradients run from mostly opaque white at the outer edges to transparent at the
		// centre row, painted over the items already drawn.
		canvas.drawRect(0, 0, width, centerTop, shadowPaint);
		shadowPaint.setShader(new LinearGradient(0, centerTop + itemHeight, 0, getHeight(), 0x00ffffff, 0xeeffffff, Shader.TileMode.CLAMP));
		canvas.drawRect(0, centerTop + itemHeight, width, getHeight(), shadowPaint);
		// 选中行的上下两条线
		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true even when disabled or empty consumes the gesture, so it is not passed on
		// to other views.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 外层ScrollView不要拦截拖动
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// A touch stops a running fling or settle at once and leaves the current offset for
			// the next drag.
			scroller.forceFinished(true);
			isFlinging = false;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves by the finger's travel since the last event. A finger moving down adds to the
			// offset and walks to earlier items.
			doScroll(y - lastY);
			lastY = y;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Velocity is in pixels per second. The tracker is recycled and nulled here, so the
			// next ACTION_DOWN obtains a fresh one.
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// A cancel never flings; slow releases and cancels settle the offset back to 0 through
			// justify.
			if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
				// 快速滑动
				isFlinging = true;
				lastScrollY = 0;
				// The fling starts at 0 with bounds of about plus or minus 1.07e9 px, so the
				// scroller itself never clamps; the wheel's ends are handled by doScroll's hitEnd
				// instead.
				scroller.fling(0, 0, 0, velocity, 0, 0, -0x7FFFFFFF / 2, 0x7FFFFFFF / 2);
				postInvalidateOnAnimation();
			} else {
				justify();
			}
			break;
		}
		return true;
	}

	/**
	 * Adds delta pixels to the offset. Each whole item height past the middle moves the current
	 * item by one, so the offset stays within half an item. Without cycling the first and last
	 * items stop the wheel; this returns true when an end was hit.
	 */
	private boolean doScroll(int delta) {
		int itemHeight = getItemHeight();
		int count = getItemsCount();
		scrollingOffset += delta;
		// Counts the nearest whole number of items in the offset. With item height 40 and offset
		// 25, steps is 1, pos is one item earlier and the offset becomes 25 - 40 = -15.
		int steps = Math.round((float) scrollingOffset / itemHeight);
		int pos = currentItem - steps;
		boolean hitEnd = false;
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// At the top, the wheel may only move back currentItem steps, to item 0; the leftover
			// offset is then capped below.
			steps = currentItem;
			pos = 0;
			hitEnd = true;
		} else if (pos >= count) {
			steps = currentItem - (count - 1);
			pos = count - 1;
			hitEnd = true;
		}
		scrollingOffset -= steps * itemHeight;
		// Caps the remainder at half an item, so dragging past an end cannot pull the first or
		// last item more than half a row from the centre.
		if (scrollingOffset > itemHeight / 2) {
			scrollingOffset = itemHeight / 2;
		} else if (scrollingOffset < -itemHeight / 2) {
			scrollingOffset = -itemHeight / 2;
		}
		// changeItem notifies listeners only when pos differs from the current item.
		changeItem(pos);
		return hitEnd;
	}

	/**
	 * 把当前条目滚回正中间
	 */
	private void justify() {
		isFlinging = false;
		lastScrollY = 0;
		if (scrollingOffset != 0) {
			// Animates the offset back to 0 over 200 ms. computeScroll applies the scroller's
			// steps through doScroll, starting from lastScrollY 0.
			scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
			postInvalidateOnAnimation();
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// Feeds the movement since the last frame into doScroll, the same path a drag takes.
			boolean hitEnd = doScroll(y - lastScrollY);
			lastScrollY = y;
			// A fling that hits a non-cyclic end or runs out is stopped and replaced by a settle
			// animation; the settle itself runs with isFlinging false and simply finishes.
			if (isFlinging && (hitEnd || scroller.isFinished())) {
				scroller.forceFinished(true);
				justify();
			}
			// Keeps requesting frames while the scroller reports more movement.
			postInvalidateOnAnimation();
		}
	}
}
