/*
 * Tracks one gesture at a time in handle, which both the intercept and the touch callbacks feed,
 * so the same state sees every event from ACTION_DOWN to ACTION_UP or ACTION_CANCEL. A gesture
 * becomes a swipe once it passes the touch slop horizontally. It then drags the foreground between
 * 0 and minus the background width, and on release the row snaps open or shut at half that width.
 * At most one row is open, held in mOpenRow. setSwipeable must be called first, because with a
 * foreground id of 0 no row can be swiped.
 */
package com.mc.android.maseraticonnect.personal.widget;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashSet;
import java.util.Set;

/**
 * Swipe-to-reveal for list rows: a row's foreground view follows the finger to the left and opens
 * by the width of the background view under it. A tap on an option view of the open row reports
 * the option and the row's position, then closes the row; a touch on another row closes it.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final RecyclerView mRecyclerView;
    private final int mTouchSlop;
    /**
     * Ids of the views that count as buttons; it is a set, so adding an id twice has no effect.
     */
    private final Set<Integer> mOptionViews = new HashSet<>();
    private int mForegroundId;
    private int mBackgroundId;
    private OnSwipeOptionsClickListener mListener;

    /**
     * The row under the finger at ACTION_DOWN; it is null when the touch starts between rows, and
     * then no swipe can start.
     */
    private View mTouchedRow;
    private View mOpenRow;
    private float mDownX;
    private float mDownY;
    /**
     * The foreground's translation at ACTION_DOWN, so dragging an open row continues from minus
     * the width instead of jumping back to 0.
     */
    private float mStartTranslation;
    private boolean mSwiping;
    /**
     * Id of the option hit at ACTION_DOWN; 0 means no option was hit.
     */
    private int mTappedOption;

    public RecyclerTouchListener(Activity activity, RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Moves shorter than this platform distance count as taps, not swipes.
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * The views of the background that act as buttons.
     */
    public RecyclerTouchListener setSwipeOptionViews(int... viewIds) {
        for (int id : viewIds) {
            mOptionViews.add(id);
        }
        return this;
    }

    public RecyclerTouchListener setSwipeable(int foregroundId, int backgroundId, OnSwipeOptionsClickListener listener) {
        mForegroundId = foregroundId;
        mBackgroundId = backgroundId;
        mListener = listener;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning true takes the gesture from the list, so its scrolling and item clicks do not
        // also see it; handle returns true for swipes and for presses on an option.
        return handle(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        handle(e);
    }

    /**
     * Left empty, so a child's request does not reset the gesture state held here.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean handle(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mSwiping = false;
                mTappedOption = 0;
                mTouchedRow = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (mOpenRow != null) {
                    if (mTouchedRow == mOpenRow) {
                        // Only a touch on the open row can press an option, and the hit is tested
                        // against where that row's views are now.
                        mTappedOption = optionUnder(mOpenRow, e.getX(), e.getY());
                    } else {
                        // Touching any other row, or empty space, shuts the open row first; this
                        // keeps at most one row open.
                        close();
                    }
                }
                View foreground = foreground(mTouchedRow);
                // Remembers where the foreground starts, for example -240 for an open row whose
                // background is 240 px wide.
                mStartTranslation = foreground == null ? 0 : foreground.getTranslationX();
                // Intercepts at once only when an option is pressed, so a plain tap on a row still
                // reaches the row's own click handling.
                return mTappedOption != 0;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                View moving = foreground(mTouchedRow);
                // A swipe starts only when the horizontal move exceeds both the slop and the
                // vertical move, so a mostly vertical drag stays a scroll. moving must also be
                // non-null, which needs a touched row that has a foreground.
                if (!mSwiping && moving != null && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(e.getY() - mDownY)) {
                    mSwiping = true;
                    // A swipe drops any pressed option, so lifting over that option afterwards
                    // does not also fire it.
                    mTappedOption = 0;
                    // Stops parents of the list from taking the gesture while the row is being
                    // dragged.
                    mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mSwiping) {
                    float width = backgroundWidth(mTouchedRow);
                    // Clamps the drag between minus the width and 0. With width 240, start 0 and
                    // dx -300, the result is -240; with dx +50 it is 0, so a row never moves
                    // right. A row without a background has width 0 and cannot move.
                    moving.setTranslationX(Math.max(-width, Math.min(0, mStartTranslation + dx)));
                    return true;
                }
                return mTappedOption != 0;
            case MotionEvent.ACTION_UP:
                if (mSwiping) {
                    mSwiping = false;
                    View swiped = foreground(mTouchedRow);
                    float width = backgroundWidth(mTouchedRow);
                    // Snaps open past half the background: with width 240, a translation of -130
                    // is below -120, so the row opens, while -100 would shut it.
                    if (width > 0 && swiped.getTranslationX() < -width / 2) {
                        swiped.setTranslationX(-width);
                        // Any other open row was already shut at ACTION_DOWN, so replacing
                        // mOpenRow leaves no second row showing.
                        mOpenRow = mTouchedRow;
                    } else {
                        swiped.setTranslationX(0);
                        // Swiping the open row back past half shuts it and forgets it.
                        if (mOpenRow == mTouchedRow) {
                            mOpenRow = null;
                        }
                    }
                    return true;
                }
                if (mTappedOption != 0) {
                    int option = mTappedOption;
                    // The position is read before close clears mOpenRow; it is NO_POSITION when
                    // the row has no adapter position, and then no callback is made.
                    int position = mRecyclerView.getChildAdapterPosition(mOpenRow);
                    // The tap counts only if the finger lifts on the same option it went down on;
                    // sliding off it drops the tap.
                    boolean stillOnOption = optionUnder(mOpenRow, e.getX(), e.getY()) == option;
                    mTappedOption = 0;
                    // The row is shut before the callback, so the listener sees it closed and can
                    // change the adapter freely.
                    close();
                    if (stillOnOption && mListener != null && position != RecyclerView.NO_POSITION) {
                        mListener.onSwipeOptionClicked(option, position);
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    // A cancelled swipe puts the row back where it started, open or shut, instead
                    // of snapping it.
                    foreground(mTouchedRow).setTranslationX(mStartTranslation);
                }
                mTappedOption = 0;
                return false;
            default:
                return false;
        }
    }

    private void close() {
        View foreground = foreground(mOpenRow);
        if (foreground != null) {
            foreground.setTranslationX(0);
        }
        mOpenRow = null;
    }

    private View foreground(View row) {
        // With a foreground id of 0, every row has no foreground, so swipes never start.
        return row == null || mForegroundId == 0 ? null : row.findViewById(mForegroundId);
    }

    private float backgroundWidth(View row) {
        View background = row == null ? null : row.findViewById(mBackgroundId);
        // Gives 0 when the row has no background view or that view has no width yet, which keeps
        // the row from opening.
        return background == null ? 0 : background.getWidth();
    }

    /**
     * The id of the option view of the row at a point of the list, or 0.
     */
    private int optionUnder(View row, float x, float y) {
        // HashSet order is unspecified, so when options overlap, which one matches first is not
        // fixed.
        for (int id : mOptionViews) {
            View option = row.findViewById(id);
            if (option == null || option.getVisibility() != View.VISIBLE) {
                continue;
            }
            float left = 0;
            float top = 0;
            // Adds the offsets and translations from the option up to the list, giving its box in
            // the list's coordinates, the same ones the event's x and y use.
            for (View v = option; v != null && v != mRecyclerView; v = (View) v.getParent()) {
                left += v.getLeft() + v.getTranslationX();
                top += v.getTop() + v.getTranslationY();
            }
            // Left and top edges are inclusive and right and bottom edges exclusive, so two
            // options that touch never both match.
            if (x >= left && x < left + option.getWidth() && y >= top && y < top + option.getHeight()) {
                return id;
            }
        }
        return 0;
    }

    public interface OnSwipeOptionsClickListener {
        /**
         * viewID is the option id as passed to setSwipeOptionViews; position is the open row's
         * adapter position.
         */
        void onSwipeOptionClicked(int viewID, int position);
    }
}
