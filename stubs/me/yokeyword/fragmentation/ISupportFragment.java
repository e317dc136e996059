// Stands in for Fragmentation(X)'s ISupportFragment: what a page on a Fragmentation stack offers.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Fragmentation's SINGLETOP and SINGLEINSTANCE modes are not defined here.
 */
public interface ISupportFragment {
    /** Launch mode: always push a new instance. */
    int STANDARD = 0;
    /** Launch mode: pop back to an instance of the same class already on the stack, if any. */
    int SINGLETASK = 2;

    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    void onLazyInitView(Bundle savedInstanceState);

    void onEnterAnimationEnd(Bundle savedInstanceState);

    boolean onBackPressedSupport();

    void setFragmentResult(int resultCode, Bundle bundle);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    FragmentAnimator onCreateFragmentAnimator();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    ExtraTransaction extraTransaction();
}
