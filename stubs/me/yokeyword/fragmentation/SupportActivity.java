// Stands in for Fragmentation(X)'s SupportActivity (me.yokeyword.fragmentation), which Maven Central does not serve:
// an AppCompatActivity hosting a page stack. Back goes to the visible pages first (deepest child first), then pops
// the top page, and finishes the activity when only the root page is left.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivity extends AppCompatActivity implements ISupportActivity {
    private FragmentAnimator mFragmentAnimator;

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Fragmentation defaults to DefaultVerticalAnimator; this stub uses the horizontal one.
        return new DefaultHorizontalAnimator();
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

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        FragmentStack.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return FragmentStack.find(getSupportFragmentManager(), fragmentClass);
    }

    public ISupportFragment getTopFragment() {
        return (ISupportFragment) FragmentStack.top(getSupportFragmentManager());
    }

    @Override
    public void onBackPressed() {
        // the visible chain, from the activity's top page down to its deepest visible child page
        List<ISupportFragment> chain = new ArrayList<>();
        FragmentManager fm = getSupportFragmentManager();
        while (fm != null) {
            Fragment shown = null;
            List<Fragment> all = fm.getFragments();
            for (int i = all.size() - 1; i >= 0 && shown == null; i--) {
                Fragment f = all.get(i);
                if (f instanceof ISupportFragment && ((ISupportFragment) f).isSupportVisible()) shown = f;
            }
            if (shown == null) break;
            chain.add((ISupportFragment) shown);
            fm = shown.getChildFragmentManager();
        }
        for (int i = chain.size() - 1; i >= 0; i--) {
            if (chain.get(i).onBackPressedSupport()) return;
        }
        onBackPressedSupport();
    }

    /** Back that no page took: pop the top page, or leave when only the root is left. */
    @Override
    public void onBackPressedSupport() {
        Fragment top = FragmentStack.top(getSupportFragmentManager());
        if (top != null && FragmentStack.stack(getSupportFragmentManager(), top.getId()).size() > 1) {
            FragmentStack.pop(getSupportFragmentManager(), top.getId(), true);
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
