/*
 * Drives a scrolling wheel from touch, fling and animated jumps. Every move goes through doScroll,
 * which adds pixels to scrollingOffset and moves currentItem whenever the offset passes half an
 * item. This keeps the offset within about half an item of the current one. Flings and settling
 * run on a Scroller, stepped by a runnable posted to the main thread every frame. When motion
 * ends, justify rolls the offset back to zero. startScrolling and finishScrolling bracket each
 * move for the scroll listeners, and notifyChanged reports every item change.
 */
package com.selvazo.spinnerwheel.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.selvazo.spinnerwheel.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the items of a WheelViewAdapter. Dragging, flinging and tapping move the current item;
 * after every move the wheel settles on a whole item. Subclasses give the orientation and draw.
 */
public abstract class AbstractWheel extends View {

    /**
     * Milliseconds for justify and for animated setCurrentItem jumps.
     */
    private static final int SCROLL_DURATION = 400;
    /**
     * Delay between animation steps in milliseconds, about 60 frames a second.
     */
    private static final int FRAME_DELAY = 16;

    protected WheelViewAdapter viewAdapter;
    protected int currentItem = 0;
    protected boolean cyclic = false;
    protected int visibleItems = 5;
    /** Pixels the wheel has moved past the current item, positive towards the next items. */
    protected float scrollingOffset = 0;
    /**
     * True from startScrolling until finishScrolling. While it is set, taps are not reported as
     * clicks.
     */
    protected boolean isScrollingPerformed = false;

    /**
     * All three lists are iterated over copies, so a listener may add listeners during a callback.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    /**
     * Previous Scroller Y. Every scroll starts at 0, and each step passes only the difference to
     * doScroll.
     */
    private int lastScrollerY;
    /**
     * downPosition is kept for the touch-slop check; lastTouchPosition is kept for the
     * step-by-step drag deltas.
     */
    private float downPosition;
    private float lastTouchPosition;

    /** One frame of a fling, a justification or an animated jump. */
    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset must run before getCurrY, or the position would not advance.
            boolean running = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollerY;
            lastScrollerY = y;
            // A non-cyclic wheel that reaches an end stops the Scroller, so the fling does not
            // keep pushing against the end.
            if (delta != 0 && doScroll(delta)) {
                scroller.forceFinished(true);
                running = false;
            }
            // Keeps stepping while the Scroller runs. Otherwise it settles the wheel, and the
            // justify scroll ends with the offset under one pixel, which ends the chain in
            // finishScrolling.
            if (running && !scroller.isFinished()) {
                handler.postDelayed(this, FRAME_DELAY);
            } else if (Math.abs(scrollingOffset) >= 1) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes the detector keep following the gesture, so it can later
                // report a tap or a fling.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (isScrollingPerformed) {
                    // A lift that ends a drag is not a click.
                    return false;
                }
                notifyClicked(getMotionEventPosition(e));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollerY = 0;
                // The velocity is negated because a downward flick should show earlier items,
                // which means a negative offset. The bounds are wide enough that the Scroller
                // itself never stops the fling; the wheel's ends are kept by doScroll.
                scroller.fling(0, 0, 0, (int) -getFlingVelocity(velocityX, velocityY), 0, 0,
                        -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                handler.post(animationStep);
                return true;
            }
        });
    }

    /** Height (or width) of one item row in pixels. */
    protected abstract float getItemDimension();

    /** Length of the wheel along its axis in pixels. */
    protected abstract int getBaseDimension();

    /** Position of a touch along the wheel's axis. */
    protected abstract float getMotionEventPosition(MotionEvent event);

    /** Velocity of a fling along the wheel's axis. */
    protected abstract float getFlingVelocity(float velocityX, float velocityY);

    /** A new adapter starts the wheel on its first item. */
    public void setViewAdapter(WheelViewAdapter adapter) {
        // Stops any running animation first, so no leftover step moves the wheel on the new
        // adapter.
        stopScrolling();
        viewAdapter = adapter;
        currentItem = 0;
        requestLayout();
        invalidate();
    }

    protected int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item; when animated the wheel rolls there (the short way round if cyclic),
     * reporting the scroll and each item it passes to the listeners.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // For example, with 10 items, -1 becomes 9 and 12 becomes 2. A non-cyclic wheel
            // ignores such indexes.
            index = wrap(index, count);
        }
        if (animated) {
            int itemsToScroll = index - currentItem;
            if (cyclic) {
                // Takes the short way round. For example, 10 items from 1 to 9: 8 > 5 becomes -2,
                // so the wheel rolls back two items.
                if (itemsToScroll > count / 2) {
                    itemsToScroll -= count;
                } else if (itemsToScroll < -count / 2) {
                    itemsToScroll += count;
                }
            }
            if (itemsToScroll == 0 && scrollingOffset == 0) {
                return;
            }
            handler.removeCallbacks(animationStep);
            startScrolling();
            lastScrollerY = 0;
            scroller.forceFinished(true);
            // Subtracting the offset already moved makes the roll end on the target. For example,
            // items 40 px, 2 items and offset 10 give 70 px.
            scroller.startScroll(0, 0, 0, Math.round(itemsToScroll * getItemDimension() - scrollingOffset), SCROLL_DURATION);
            handler.post(animationStep);
        } else if (index != currentItem) {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChanged(old, currentItem);
            invalidate();
        }
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        float position = getMotionEventPosition(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops parent views such as a ScrollView from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A touch catches a fling or settle in progress and holds the wheel where it is.
                handler.removeCallbacks(animationStep);
                scroller.forceFinished(true);
                downPosition = position;
                lastTouchPosition = position;
                break;
            case MotionEvent.ACTION_MOVE:
                // The wheel moves only after the finger passes the touch slop, so a tap does not
                // shift it. Once scrolling, every move counts.
                if (isScrollingPerformed || Math.abs(position - downPosition) > touchSlop) {
                    startScrolling();
                    // A finger moving up lowers the position and gives a positive delta, which
                    // moves towards the next items.
                    doScroll(lastTouchPosition - position);
                    lastTouchPosition = position;
                }
                break;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A lift the detector did not take as a fling or tap, or a cancel, settles the wheel. A
        // fling settles itself when its animation ends.
        if ((action == MotionEvent.ACTION_UP && !handled) || action == MotionEvent.ACTION_CANCEL) {
            if (isScrollingPerformed) {
                justify();
            }
        }
        // Always true while enabled with items, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    /** Moves the wheel by delta pixels; returns true when a non-cyclic wheel hit its end. */
    private boolean doScroll(float delta) {
        int count = getItemsCount();
        float itemSize = getItemDimension();
        // With no items or no row size there is nothing to move. Returning true makes a fling
        // stop.
        if (count == 0 || itemSize <= 0) {
            return true;
        }
        scrollingOffset += delta;
        // Rounding switches items once the offset passes half an item. For example, with items 40
        // px, an offset of 25 gives 1 step and leaves -15.
        int steps = Math.round(scrollingOffset / itemSize);
        int target = currentItem + steps;
        boolean stopped = false;
        if (cyclic) {
            target = wrap(target, count);
            scrollingOffset -= steps * itemSize;
        } else if (target < 0 || target >= count) {
            target = target < 0 ? 0 : count - 1;
            scrollingOffset = 0;
            stopped = true;
        } else {
            scrollingOffset -= steps * itemSize;
        }
        // A large delta that crosses several items gives a single change, from the old item to the
        // target.
        if (target != currentItem) {
            int old = currentItem;
            currentItem = target;
            notifyChanged(old, currentItem);
        }
        invalidate();
        return stopped;
    }

    /** Rolls the wheel back onto the nearest whole item. */
    private void justify() {
        handler.removeCallbacks(animationStep);
        // Less than a pixel counts as settled.
        if (Math.abs(scrollingOffset) < 1) {
            finishScrolling();
            return;
        }
        lastScrollerY = 0;
        scroller.forceFinished(true);
        // Scrolls the offset back to zero. Since doScroll keeps it within about half an item, this
        // lands on the nearest whole item.
        scroller.startScroll(0, 0, 0, Math.round(-scrollingOffset), SCROLL_DURATION);
        handler.post(animationStep);
    }

    private void stopScrolling() {
        handler.removeCallbacks(animationStep);
        scroller.forceFinished(true);
        // Drops the offset, then reports the end of any move in progress.
        scrollingOffset = 0;
        finishScrolling();
    }

    private void startScrolling() {
        // Only the first call of a move tells the listeners.
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        // Also drops any sub-pixel remainder left after justify.
        scrollingOffset = 0;
        invalidate();
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /** Reports the item under the tap: rows are counted from the centre row. */
    private void notifyClicked(float position) {
        float itemSize = getItemDimension();
        if (itemSize <= 0) {
            return;
        }
        // For example, height 200, items 40 px, a tap at 170 and offset 0: (170 - 100) / 40 =
        // 1.75, which rounds to 2 rows below the current one.
        int index = currentItem + Math.round((position - getBaseDimension() / 2f + scrollingOffset) / itemSize);
        int count = getItemsCount();
        if (cyclic) {
            index = wrap(index, count);
        } else if (index < 0 || index >= count) {
            return;
        }
        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
            listener.onItemClicked(this, index);
        }
    }

    protected static int wrap(int index, int count) {
        // Java's % keeps the sign of the dividend, so count is added once more: -1 % 10 = -1 gives
        // 9. count must be positive.
        return ((index % count) + count) % count;
    }
}
