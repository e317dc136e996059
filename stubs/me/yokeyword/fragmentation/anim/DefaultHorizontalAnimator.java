// Stands in for Fragmentation(X)'s DefaultHorizontalAnimator: pages slide in from the right and out to the right.
package me.yokeyword.fragmentation.anim;

import me.yokeyword.fragmentation.R;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(R.anim.h_fragment_enter, R.anim.h_fragment_exit, R.anim.h_fragment_pop_enter, R.anim.h_fragment_pop_exit);
    }
}
