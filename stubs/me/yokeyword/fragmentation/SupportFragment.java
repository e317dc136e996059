// Stands in for Fragmentation(X)'s SupportFragment (me.yokeyword.fragmentation), which Maven Central does not serve.
// An androidx Fragment that lives on a page stack (see FragmentStack): start/pop/popTo/startForResult navigation,
// visibility as the user sees it (onSupportVisible/onSupportInvisible, onLazyInitView once), onEnterAnimationEnd,
// per-page transition animations and soft-keyboard helpers.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragment extends Fragment implements ISupportFragment {
    protected FragmentActivity _mActivity;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Bundle mSavedState;
    private boolean mVisible;
    private boolean mLazyDone;
    private boolean mEnterEndDone;
    private boolean mEnterAnimRunning;
    private FragmentAnimator mFragmentAnimator;

    // set by FragmentStack
    int[] mTransition;
    Fragment mResultTarget;
    int mRequestCode;
    int mResultCode = RESULT_CANCELED;
    Bundle mResultData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (!enter || mEnterEndDone || nextAnim == 0) return super.onCreateAnimation(transit, enter, nextAnim);
        Animation a = AnimationUtils.loadAnimation(requireContext(), nextAnim);
        mEnterAnimRunning = true;
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) { }
            @Override public void onAnimationRepeat(Animation animation) { }
            @Override public void onAnimationEnd(Animation animation) { fireEnterEnd(); }
        });
        // the end is also timed, in case the fragment framework does not pass the end through
        mHandler.postDelayed(this::fireEnterEnd, a.getDuration() + 100);
        return a;
    }

    private void fireEnterEnd() {
        if (mEnterEndDone) return;
        mEnterEndDone = true;
        mEnterAnimRunning = false;
        if (isAdded()) onEnterAnimationEnd(mSavedState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mEnterEndDone) mHandler.post(() -> { if (!mEnterAnimRunning) fireEnterEnd(); });
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) updateVisibility();
    }

    @Override
    public void onDestroyView() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /** Recomputes whether the user sees this page and tells it, and its child pages, when that changes. */
    void updateVisibility() {
        boolean v = isAdded() && isResumed() && !isHidden() && getUserVisibleHint() && parentVisible();
        if (v == mVisible) return;
        mVisible = v;
        if (v) {
            if (!mLazyDone) {
                mLazyDone = true;
                onLazyInitView(mSavedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment) ((SupportFragment) child).updateVisibility();
        }
    }

    private boolean parentVisible() {
        for (Fragment p = getParentFragment(); p != null; p = p.getParentFragment()) {
            if (p.isHidden()) return false;
            if (p instanceof SupportFragment) return ((SupportFragment) p).mVisible;
        }
        return true;
    }

    // ---- callbacks for subclasses ----

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mVisible;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        // The result is kept only in fields of this instance, and it is stored even when the page
        // was not started for a result; Fragmentation instead keeps it in a record in the
        // fragment's arguments, set up by startForResult.
        mResultCode = resultCode;
        mResultData = bundle;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return _mActivity instanceof ISupportActivity ? ((ISupportActivity) _mActivity).getFragmentAnimator() : null;
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        if (mFragmentAnimator == null) mFragmentAnimator = onCreateFragmentAnimator();
        return mFragmentAnimator;
    }

    @Override
    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        mFragmentAnimator = fragmentAnimator;
    }

    // ---- navigation ----

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentStack.start(this, toFragment, launchMode, -1, null, false);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentStack.start(this, toFragment, STANDARD, requestCode, null, false);
    }

    public void startWithPop(ISupportFragment toFragment) {
        FragmentStack.start(this, toFragment, STANDARD, -1, null, true);
    }

    public void startWithPopTo(ISupportFragment toFragment, Class<?> targetFragmentClass, boolean includeTargetFragment) {
        if (!isAdded()) return;
        FragmentStack.popTo(getParentFragmentManager(), getId(), targetFragmentClass, includeTargetFragment,
                toFragment, null);
    }

    /** Pops the top page of this page's stack. */
    public void pop() {
        if (isAdded()) FragmentStack.pop(getParentFragmentManager(), getId(), true);
    }

    /** Pops the pages above the topmost page of the given class (and that page too when inclusive). */
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        if (isAdded()) {
            FragmentStack.popTo(getParentFragmentManager(), getId(), targetFragmentClass, includeTargetFragment,
                    null, null);
        }
    }

    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(this);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return isAdded() ? FragmentStack.find(getParentFragmentManager(), fragmentClass) : null;
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return isAdded() ? FragmentStack.find(getChildFragmentManager(), fragmentClass) : null;
    }

    /** The page just below this one on its stack, or null for a root page. */
    public ISupportFragment getPreFragment() {
        return (ISupportFragment) FragmentStack.below(this);
    }

    // ---- soft keyboard ----

    public void hideSoftInput() {
        Activity activity = getActivity();
        if (activity == null) return;
        View v = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : getView();
        if (v == null) v = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void showSoftInput(final View view) {
        if (view == null) return;
        view.requestFocus();
        final InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) view.postDelayed(() -> imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT), 200);
    }
}
