// Stands in for Fragmentation(X)'s ExtraTransaction: one navigation step from a page with its own transition
// animations instead of the started page's FragmentAnimator.
package me.yokeyword.fragmentation;

public class ExtraTransaction {
    private final SupportFragment mFrom;
    private int[] mAnims;

    ExtraTransaction(SupportFragment from) {
        mFrom = from;
    }

    public ExtraTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        mAnims = new int[]{enter, exit, popEnter, popExit};
        return this;
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentStack.start(mFrom, toFragment, launchMode, -1, mAnims, false);
    }
}
