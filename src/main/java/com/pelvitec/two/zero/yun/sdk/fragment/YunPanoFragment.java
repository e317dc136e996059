package com.pelvitec.two.zero.yun.sdk.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.sdk.R;
import com.pelvitec.two.zero.yun.sdk.view.YunPanoWebView;

/**
 * Fragment for single Pano(VR panorama scene)
 * usage YunPanoFragment.newInstance(pid, panoId, "panoTitle") or YunPanoFragment.newInstance(pid, "panoTitle")
 */
public class YunPanoFragment extends Fragment {

    private static final String ARG_PID = "pid";
    private static final String ARG_PANO_ID = "pano_id";//id of pano
    private static final String ARG_PANO_TITLE = "pano_title";//title of pano
    private static final String BASE_URL = "http://test.pano.example/t/";//test server url

    private String pid;
    private int panoId;//id of pano
    private String title = "";//default pano title

    private RelativeLayout titleLayout;
    private TextView titleText;
    private TextView shareText;

    private YunPanoWebView webView;

    /**
     * The framework calls this constructor on re-creation; build instances through newInstance so
     * the arguments are set.
     */
    public YunPanoFragment() {
        // Required empty public constructor
    }

    /**
     * @param pid the pid passed to the web view
     * @param panoId the id of the panorama scene
     * @param title the title shown in the title bar
     * @return A new instance of YunPanoFragment.
     */
    public static YunPanoFragment newInstance(String pid, int panoId, String title) {
        // Arguments go in a Bundle, not fields, so the values survive when the system recreates
        // the fragment through the empty constructor.
        Bundle args = new Bundle();
        args.putString(ARG_PID, pid);
        args.putInt(ARG_PANO_ID, panoId);
        args.putString(ARG_PANO_TITLE, title);
        YunPanoFragment panoFragment = new YunPanoFragment();
        panoFragment.setArguments(args);
        return panoFragment;
    }

    /**
     * @param pid the pid passed to the web view
     * @param title the title shown in the title bar
     * @return A new instance of YunPanoFragment.
     */
    public static YunPanoFragment newInstance(String pid, String title) {
        // No pano id is stored here, so onCreate sees 0 and turns it into -1.
        Bundle args = new Bundle();
        args.putString(ARG_PID, pid);
        args.putString(ARG_PANO_TITLE, title);
        YunPanoFragment panoFragment = new YunPanoFragment();
        panoFragment.setArguments(args);
        return panoFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            pid = args.getString(ARG_PID);
            panoId = args.getInt(ARG_PANO_ID);
            title = args.getString(ARG_PANO_TITLE);
            // A missing ARG_PANO_ID reads back as 0, so the two-argument factory and an explicit 0
            // both end up as -1 before reaching loadPano.
            if(panoId == 0) {
                panoId = -1;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.seven_two_zero_yun_fragment_yun_pano, container, false);
        titleLayout = (RelativeLayout) view.findViewById(R.id.seven_two_zero_yun_title_layout);
        titleText = (TextView) view.findViewById(R.id.seven_two_zero_yun_title_text);
        shareText = (TextView) view.findViewById(R.id.seven_two_zero_yun_share_text);
        webView = (YunPanoWebView) view.findViewById(R.id.seven_two_zero_yun_pano_web_view);
        // Runs after all findViewById calls, since it writes to titleText and webView.
        populateViews();
        setupShareButton();
        return view;
    }

    /**
     * Uses pid, panoId and title as read in onCreate; with no arguments, pid is null, panoId is 0
     * and title is the empty default.
     */
    private void populateViews() {
        titleText.setText(title);
        webView.loadPano(pid, panoId);
    }

    private void setupShareButton() {
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Shares the URL the web view shows when tapped, which can differ from the one
                // first loaded.
                shareIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, getString(R.string.seven_two_zero_yun_sdk_share_to)));
            }
        });
    }

    /**
     * Set the color of the title bar
     * @param color the color of the title bar
     */
    public void setTitleBarColor(int color) {
        // The setters below touch views made in onCreateView and throw NullPointerException if
        // called before it or after the fragment lost its view.
        titleLayout.setBackgroundColor(color);
    }

    /**
     * Set the background of the title bar
     * @param drawable the background of the title bar
     */
    public void setTitleBarBackground(Drawable drawable) {
        titleLayout.setBackground(drawable);
    }

    /**
     * Set the background of the title bar
     * @param resID the background resource of the title bar
     */
    public void setTitleBarBackgroundResource(int resID) {
        titleLayout.setBackgroundResource(resID);
    }

    /**
     * Set the text color of the title text
     * @param color the text color of the title text
     */
    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * Set the text color of the title text
     * @param color the text color of the title text
     */
    public void setTitleTextColor(ColorStateList color) {
        titleText.setTextColor(color);
    }

    /**
     * Set the text color of the share text
     * @param color the text color of the share text
     */
    public void setShareTextColor(int color) {
        shareText.setTextColor(color);
    }

    /**
     * Set the text color of the share text
     * @param color the text color of the share text
     */
    public void setShareTextColor(ColorStateList color) {
        shareText.setTextColor(color);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard covers the case where the view was never created.
        if(webView != null) {
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webView != null) {
            // pauseTimers and resumeTimers act on all WebViews in the process, not just this one,
            // so other web views also pause.
            webView.pauseTimers();
        }
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed only when the fragment is, not when its view is torn down.
        super.onDestroy();
        if(webView != null) {
            webView.onDestroy();
        }
    }
}
