package com.pelvitec.two.zero.yun;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.pelvitec.two.zero.yun.fragment.FragmentData;
import com.pelvitec.two.zero.yun.fragment.MyIndexFragment;

/**
 * The first tab: the works of the followed members and the selected videos, each a
 * {@link MyIndexFragment} shown in the page's content frame.
 */
public class IndexPage implements ContentPage {

    private final FragmentActivity activity;
    private final View rootView;
    private final Button followButton, videoButton;
    private final FragmentData shown = new FragmentData();

    public IndexPage(FragmentActivity activity) {
        this.activity = activity;
        // Inflated without a parent, because the host adds the view to its own content layout.
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_index_page, null);
        followButton = (Button) rootView.findViewById(R.id.index_follow_button);
        videoButton = (Button) rootView.findViewById(R.id.index_video_button);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(MyIndexFragment.PAGE_TYPE.ATTENTION);
            }
        });
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(MyIndexFragment.PAGE_TYPE.VIDEO);
            }
        });
        // The followed works are the first list shown.
        show(MyIndexFragment.PAGE_TYPE.ATTENTION);
    }

    /**
     * Every call builds a new fragment in place of the old one, so the list loads again rather
     * than resuming.
     */
    private void show(MyIndexFragment.PAGE_TYPE type) {
        // The type is kept so refresh can rebuild the same list.
        shown.setType(type);
        followButton.setSelected(type == MyIndexFragment.PAGE_TYPE.ATTENTION);
        videoButton.setSelected(type == MyIndexFragment.PAGE_TYPE.VIDEO);
        // commitAllowingStateLoss lets a switch after the state is saved pass without throwing, at
        // the cost of the change not being restored.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.index_page_content, new MyIndexFragment(activity, shown.getChannelId(), shown.getType()))
                .commitAllowingStateLoss();
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Builds the shown list again (after a login the followed works are the member's). The content frame is in the
     * window only while Home is the shown tab, so the list is built once the page is attached (at once if it is).
     */
    @Override
    public void refresh() {
        rootView.post(() -> show(shown.getType()));
    }
}
