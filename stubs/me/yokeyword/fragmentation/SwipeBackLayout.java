// Stands in for Fragmentation(X)'s SwipeBackLayout (me.yokeyword.fragmentation), which Maven Central does not serve:
// a frame that lets the user drag its content to the right from the left edge; dragged far or fast enough, the
// page (fragment or activity) goes back, otherwise the content settles back in place.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SwipeBackLayout extends FrameLayout {
    /** How wide the strip along the left edge is where a swipe may start. */
    public enum EdgeLevel { MAX, MIN, MED }

    /** What the swipe goes back from. */
    interface Host {
        boolean canSwipeBack();

        void onSwipeStart();

        void onSwipeCancel();

        void onSwipedOut();
    }

    private final ViewDragHelper mDragHelper;
    private final float mDensity;
    private EdgeLevel mEdgeLevel = EdgeLevel.MIN;
    private boolean mFromEdge;
    private boolean mDragging;
    private View mContent;
    private Host mHost;

    public SwipeBackLayout(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mDragHelper.setMinVelocity(400 * mDensity);
    }

    public void setEdgeLevel(EdgeLevel edgeLevel) {
        mEdgeLevel = edgeLevel;
    }

    /** Wraps a page's view: a full swipe pops the page, and the page below shows while dragging. */
    public void attachToFragment(final Fragment fragment, View view) {
        setContent(view);
        mHost = new Host() {
            private Fragment mRevealed;

            @Override
            public boolean canSwipeBack() {
                return FragmentStack.below(fragment) != null;
            }

            @Override
            public void onSwipeStart() {
                mRevealed = FragmentStack.below(fragment);
                if (mRevealed != null && mRevealed.getView() != null) mRevealed.getView().setVisibility(VISIBLE);
            }

            @Override
            public void onSwipeCancel() {
                if (mRevealed != null && mRevealed.isHidden() && mRevealed.getView() != null) {
                    mRevealed.getView().setVisibility(GONE);
                }
                mRevealed = null;
            }

            @Override
            public void onSwipedOut() {
                mRevealed = null;
                if (fragment.isAdded()) FragmentStack.pop(fragment.getParentFragmentManager(), fragment.getId(), false);
            }
        };
    }

    /** Wraps an activity's window content: a full swipe finishes the activity when no page can go back. */
    public void attachToActivity(final FragmentActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        setContent(content);
        decor.addView(this);
        mHost = new Host() {
            @Override
            public boolean canSwipeBack() {
                Fragment top = FragmentStack.top(activity.getSupportFragmentManager());
                return top == null || FragmentStack.stack(activity.getSupportFragmentManager(), top.getId()).size() <= 1;
            }

            @Override
            public void onSwipeStart() {
            }

            @Override
            public void onSwipeCancel() {
            }

            @Override
            public void onSwipedOut() {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        };
    }

    private void setContent(View content) {
        mContent = content;
        if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int edgeSize() {
        switch (mEdgeLevel) {
            case MAX: return getWidth();
            case MED: return getWidth() / 2;
            default: return (int) (20 * mDensity);
        }
    }

    private boolean active() {
        return mContent != null && mHost != null && mHost.canSwipeBack();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mFromEdge = ev.getX() <= edgeSize() && active();
        if (!mFromEdge) return false;
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mFromEdge) return super.onTouchEvent(ev);
        try {
            mDragHelper.processTouchEvent(ev);
        } catch (RuntimeException ignored) {
            // pointer index mix-ups on multi-touch
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mContent && mFromEdge;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (!mDragging) {
                mDragging = true;
                mHost.onSwipeStart();
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A release with no rightward speed always settles back here, however far the page was
            // dragged. Fragmentation's SwipeBackLayout instead goes back on any rightward release,
            // or on a release at rest past its finish threshold.
            boolean out = xvel > 0 && (xvel >= mDragHelper.getMinVelocity() || releasedChild.getLeft() > getWidth() / 3);
            mDragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE || !mDragging) return;
            mDragging = false;
            if (mContent.getLeft() >= getWidth()) {
                mHost.onSwipedOut();
            } else {
                mHost.onSwipeCancel();
            }
        }
    }
}
