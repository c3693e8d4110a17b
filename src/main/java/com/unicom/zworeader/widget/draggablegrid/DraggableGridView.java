/*
 * Children are measured and laid out into fixed cells derived from the view's width alone. Every
 * touch is intercepted, so this view decides between a tap and a drag. A down records the cell and
 * schedules the long-press runnable; a move past the touch slop rules out a tap and a lift, while
 * a lifted child is laid out under the finger; up or cancel either drops it or reports a click.
 * The lifted index is shared by layout, drawing order and touch handling.
 */
package com.unicom.zworeader.widget.draggablegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * A grid of its children, COLUMNS to a row. A tap on a child is an item click; a long press
 * lifts the child, which follows the finger and, when dropped over another cell, takes that
 * place (the OnRearrangeListener is told).
 */
public class DraggableGridView extends ViewGroup {

	private static final int COLUMNS = 3;
	private static final float CHILD_RATIO = 0.45f;

	private OnRearrangeListener onRearrangeListener;
	private AdapterView.OnItemClickListener onItemClickListener;
	private int cellWidth;
	private int cellHeight;
	private int padding;
	/** Index of the lifted child, -1 when none. */
	private int dragged = -1;
	/**
	 * Cell under the finger at ACTION_DOWN, -1 when the touch began outside the cells; reset on up
	 * and cancel.
	 */
	private int downIndex = -1;
	private float downX;
	private float downY;
	private boolean moved;
	private final int touchSlop;
	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			// Moving does not remove the callback, so this check is what keeps a finger that has
			// slid away from lifting the child.
			if (downIndex != -1 && !moved) {
				dragged = downIndex;
				// The drawing order puts the lifted child last, above the others.
				draggedView.setAlpha(0.7f);
				invalidate();
			}
		}
	};
	private View draggedView;

	public DraggableGridView(Context context) {
		this(context, null);
	}

	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setChildrenDrawingOrderEnabled(true);
	}

	public void setOnRearrangeListener(OnRearrangeListener listener) {
		this.onRearrangeListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With width 400: padding 10, cellWidth (400 - 10 * 4) / 3 = 120, cellHeight (int) (120 *
		// 0.45) = 54.
		padding = width / 40;
		cellWidth = (width - padding * (COLUMNS + 1)) / COLUMNS;
		cellHeight = (int) (cellWidth * CHILD_RATIO);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
		}
		// Rows round up: 7 children give 3 rows, so with the numbers above the height is 3 * (54 +
		// 10) + 10 = 202.
		int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
		setMeasuredDimension(width, rows * (cellHeight + padding) + padding);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			// The lifted child is skipped so that a relayout does not snap it back from under the
			// finger.
			if (i == dragged) {
				continue;
			}
			int left = padding + (i % COLUMNS) * (cellWidth + padding);
			int top = padding + (i / COLUMNS) * (cellHeight + padding);
			getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
		}
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		if (dragged == -1 || dragged >= childCount) {
			return i;
		}
		if (i == childCount - 1) {
			return dragged;
		}
		// With 5 children and child 1 lifted, i = 0..4 map to 0, 2, 3, 4, 1, so the lifted child
		// is drawn last.
		return i >= dragged ? i + 1 : i;
	}

	/** Index of the cell under (x, y), or -1 outside the cells. */
	private int indexAt(float x, float y) {
		int col = (int) ((x - padding) / (cellWidth + padding));
		int row = (int) ((y - padding) / (cellHeight + padding));
		// The x < padding check is needed because truncation turns a small negative quotient into
		// column 0; a point in the gap between two cells counts as the cell before it.
		if (x < padding || y < padding || col >= COLUMNS) {
			return -1;
		}
		int index = row * COLUMNS + col;
		return index < getChildCount() ? index : -1;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true takes every touch from the children, so taps reach items only through
		// onItemClickListener.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			moved = false;
			downIndex = indexAt(downX, downY);
			if (downIndex != -1) {
				draggedView = getChildAt(downIndex);
				// Lifting happens only after the long-press timeout, and only if ACTION_UP has not
				// removed the runnable first.
				postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
				moved = true;
			}
			if (dragged != -1) {
				int x = (int) event.getX() - cellWidth / 2;
				int y = (int) event.getY() - cellHeight / 2;
				draggedView.layout(x, y, x + cellWidth, y + cellHeight);
			}
			return true;
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPress);
			if (dragged != -1) {
				drop(indexAt(event.getX(), event.getY()));
			} else if (!moved && downIndex != -1 && onItemClickListener != null) {
				// The AdapterView argument is null; position and id both carry the child's index.
				onItemClickListener.onItemClick(null, getChildAt(downIndex), downIndex, downIndex);
			}
			downIndex = -1;
			return true;
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPress);
			if (dragged != -1) {
				drop(-1);
			}
			downIndex = -1;
			return true;
		default:
			return true;
		}
	}

	/** Puts the lifted child at target (back at its place when -1) and tells the listener. */
	private void drop(int target) {
		int from = dragged;
		dragged = -1;
		draggedView.setAlpha(1f);
		// A drop on its own cell or outside the cells keeps the order; only the alpha and the
		// layout are restored.
		if (target != -1 && target != from) {
			// Removing then re-adding at target shifts the children in between: moving 0 to 2
			// turns A B C into B C A.
			removeViewAt(from);
			addView(draggedView, target);
			if (onRearrangeListener != null) {
				onRearrangeListener.onRearrange(from, target);
			}
		}
		requestLayout();
	}
}
