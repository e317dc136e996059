/*
 * Shows one list page chosen by the page type and channel id in the fragment's arguments. onCreate
 * reads those arguments, and for the two pages that need a login it registers a receiver for
 * "login" and "logout" broadcasts. onCreateView then runs initViews, which shows a login prompt or
 * builds a RefreshListView that shares this fragment's adapter, row list and params map and
 * reports back through dataCtreat. dataCtreat turns each JSON item into a row map, checks video
 * files on external storage, and switches the empty-page layouts. onDestroy unregisters the
 * receiver under the same condition used to register it.
 */
package com.pelvitec.two.zero.yun.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ThreeFramework.jsonMaster.JSONArray;
import com.ThreeFramework.jsonMaster.JSONObject;
import com.pelvitec.two.zero.webview.WebViewActivity;
import com.pelvitec.two.zero.yun.R;
import com.tools.AccountUtils;
import com.tools.DataListener;
import com.tools.RefreshListView;
import com.tools.download.VideoDownloadManager;
import com.tools.greendao.dao.UserInfoHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyIndexFragment extends Fragment implements  DataListener {
    private View rootView;
    private RefreshListView listView;
    LayoutInflater inflater;
    LinearLayout loginLayout, attentionLayout, panoramaLayout;
    Context context;
    RelativeLayout contentLayout;
    /**
     * Read from the "channel_id" argument in onCreate; only the CHANNEL page puts it into its
     * request path.
     */
    private int channelId;
    PAGE_TYPE pageType;
    IndexListAdapter adapter;
    /**
     * Rows shared with the adapter and list view; dataCtreat appends one map per JSON item and
     * nothing in this class clears it, so its size counts every row received so far.
     */
    List dataList;
    private LoginReceiver loginReceiver;
    private Button loginButton;
    private VideoDownloadManager downloadManager;
    Handler handler = new Handler();
    Runnable pendingTask = new RefreshRunnable(this);
    /**
     * One map reused by every case in initViews and loadData: each case clears it first, and only
     * VIDEO then adds is_selected=1 before handing it to RefreshListView.
     */
    private HashMap params;
    private int pageOffset = 0;

    /**
     * Picks both the request path and which layouts show; PANORAMA and ATTENTION need a login and
     * listen for login broadcasts, VIDEO and CHANNEL do not.
     */
    public enum PAGE_TYPE {
        //全景页面
        PANORAMA,
        //关注页面
        ATTENTION,
        //视频中心
        VIDEO,
        //频道
        CHANNEL
    }

    /**
     * video type
     */
    public enum VIDEO_TYPE {
        /**
         * not download
         */
        NOT_DOWNLOAD,
        /**
         * downloading
         */
        DOWNLOADING,
        /**
         * download over
         */
        DOWNLOAD
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor, so state must
     * come from the arguments and not from constructor fields.
     */
    public MyIndexFragment() {
    }

    /**
     * The channel id and page type travel in the arguments, so the system can re-create the
     * fragment; the context is the fragment's own activity.
     */
    public MyIndexFragment(Context context, int channelId, PAGE_TYPE pageType){
        // These keys are the ones onCreate reads back; the context argument itself is never
        // stored.
        Bundle bundle = new Bundle();
        bundle.putInt("channel_id", channelId);
        bundle.putSerializable("page_type", pageType);
        setArguments(bundle);
    }
    /**
     * Runs from onCreateView, after onCreate has set context and pageType; the adapter, row list
     * and params map are created here before any list view is built from them.
     */
    private void initViews() {
        loginLayout = (LinearLayout) rootView.findViewById(R.id.login_layout);
        attentionLayout = (LinearLayout) rootView.findViewById(R.id.attention_layout);
        panoramaLayout = (LinearLayout) rootView.findViewById(R.id.panorama_layout);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.frame_main_id_child_layout);
        loginButton = (Button) rootView.findViewById(R.id.fragment_login_button);
        //绑定监听事件
        loginButton.setOnClickListener(new LoginClickListener(this));
        //初始化download manager
        downloadManager = VideoDownloadManager.getInstance(context);

        adapter=new IndexListAdapter(this);
        dataList=new ArrayList();
        params=new HashMap();
        // PANORAMA and ATTENTION build their list only through loadData, and only when logged in;
        // VIDEO and CHANNEL build theirs here without checking the account.
        switch (pageType){
            case PANORAMA:
                params.clear();
                // 拉取网络列表
                if (AccountUtils.isLoggedIn(context)) {
                    loadData();
                }
                else{
                    // Logged out: the login prompt is the only layout left visible and no list is
                    // created.
                    loginLayout.setVisibility(View.VISIBLE);
                    panoramaLayout.setVisibility(View.GONE);
                    attentionLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                }
                break;
            case ATTENTION:
                params.clear();
                // 拉取网络列表
                if (AccountUtils.isLoggedIn(context)) {
                    loadData();
                }
                else{
                    loginLayout.setVisibility(View.VISIBLE);
                    panoramaLayout.setVisibility(View.GONE);
                    attentionLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                }
                break;
            case VIDEO:
                params.clear();
                params.put("is_selected","1");
                // The video list asks only for items flagged is_selected=1.
                listView=new RefreshListView(this.context,adapter,dataList,"http://api.720yun.com/api/video/list/",this, params);
                // 删除子View,添加子ListView
                contentLayout.removeAllViews();
                contentLayout.addView(listView.getmRootView());
                break;
            case CHANNEL:
                params.clear();
                // The channel id is put into the path, so channel 7 requests
                // ".../channel/7/product/".
                listView=new RefreshListView(this.context,adapter,dataList,"http://api.720yun.com/api/channel/"+channelId+"/product/",this, params);

                // 删除子View,添加子ListView
                contentLayout.removeAllViews();
                contentLayout.addView(listView.getmRootView());
                break;
        }



    }

    /**
     * 打开全景图详情
     */
    private void openWebView(String url,String title,String type) {
        // open webview
        Intent intent = new Intent(context, WebViewActivity.class);
        // The three strings travel inside one nested Bundle under the extra key "bundle", not as
        // separate intent extras.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("type",type);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
    /**
     * 请求网络列表数据
     */
    final void loadData() {
        // Only the login-gated pages are handled; for VIDEO or CHANNEL this does nothing.
        switch (pageType){
            case PANORAMA:
                params.clear();
                // The stored account id is parsed to an int to look up the saved user record,
                // whose uid then goes into the request path.
                String uid= UserInfoHelper.getInstance(context).getUserInfo(Integer.parseInt(AccountUtils.getUserId(context))).getUid();
                listView=new RefreshListView(this.context,adapter,dataList,"http://api.720yun.com/api/member/"+uid+"/product/",this, params);
                // 删除子View,添加子ListView
                contentLayout.removeAllViews();
                contentLayout.addView(listView.getmRootView());
                break;
            case ATTENTION:
                params.clear();
                listView=new RefreshListView(this.context,adapter,dataList,"http://api.720yun.com/api/index/v2/",this, params);
                // 删除子View,添加子ListView
                contentLayout.removeAllViews();
                contentLayout.addView(listView.getmRootView());
                break;
        }

    }

    /**
     * 创建布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_my_index, container,
                false);
        // 初始化控件
        initViews();
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so initViews, which runs later from onCreateView, already has a context and
        // page type.
        context = getActivity();
        channelId = getArguments().getInt("channel_id");
        pageType = (PAGE_TYPE) getArguments().getSerializable("page_type");
        // Only PANORAMA and ATTENTION register the receiver; onDestroy checks the same condition
        // so it unregisters only what was registered.
        if((!pageType.equals(PAGE_TYPE.CHANNEL))&&(!pageType.equals(PAGE_TYPE.VIDEO))){
            //创建广播接收器
            IntentFilter filter = new IntentFilter();
            filter.addAction("login");
            filter.addAction("logout");
            loginReceiver=new LoginReceiver(this);
            context.registerReceiver(loginReceiver, filter);
        }

    }
    @Override
    public void dataCtreat(JSONArray response) {
        // Each item becomes one map; the keys set for every page are title, authorName,
        // authorIcon, authorId and popularity.
        for(int k=0;k<response.length();k++){
            Map m= new HashMap();
            JSONObject jsonTemp=response.getJSONObject(k);
            String s_title = jsonTemp.optString("name");
            String s_nick = jsonTemp.optString("member_nickname");
            String s_url = jsonTemp.optString("member_avatar");
            String s_uid = jsonTemp.optString("member_uid");
            String s_pv=  jsonTemp.optString("pv");
            m.put("title", s_title);
            m.put("authorName", s_nick);
            m.put("authorIcon", s_url);
            m.put("authorId", s_uid);
            m.put("popularity", s_pv);
            // Video rows carry a thumbnail, a stream address, the vid and a download state; other
            // pages carry channels, thumbnail and pid instead.
            if(pageType.equals(PAGE_TYPE.VIDEO)) {
                //video 添加视频直链
                String s_video=jsonTemp.optString("mobile_thumb");
                m.put("panorama", s_video);
                String s_videoUrl=jsonTemp.optString("mobile_track");
                m.put("video", s_videoUrl);
                String s_vid=jsonTemp.optString("vid");
                m.put("vid", s_vid);
                // Registers each vid with the download manager once; a vid it already tracks is
                // left alone.
                if(!downloadManager.hasTask(s_vid)) {
                    downloadManager.addTask(s_vid);
                }
                // A finished download is expected at <external storage>/720yun/<vid>.mp4, and the
                // folder is created on first use.
                String path = android.os.Environment.getExternalStorageDirectory() + "/720yun";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, s_vid + ".mp4");
                VIDEO_TYPE videoType;
                if (file.exists()) {
                    // 文件大小与记录的大小一致则视为已下载
                    try {
                        // The size recorded under the vid in the "videoSize" preferences defaults
                        // to 0 when missing; a file counts as downloaded only when available()
                        // equals it, so a stored 5242880 against a 2097152-byte partial file
                        // yields NOT_DOWNLOAD.
                        SharedPreferences sp = context.getSharedPreferences("videoSize", Context.MODE_PRIVATE);
                        long size = sp.getLong(s_vid, 0);
                        FileInputStream in = new FileInputStream(file);
                        if (size == in.available()) {
                            videoType = VIDEO_TYPE.DOWNLOAD;
                        } else {
                            videoType = VIDEO_TYPE.NOT_DOWNLOAD;
                        }
                        m.put("type", videoType);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else {
                    videoType = VIDEO_TYPE.NOT_DOWNLOAD;
                    m.put("type", videoType);
                }
            } else {
                // channel_array is passed through AccountUtils.formatJson before being parsed, and
                // the parsed array is stored as the row's channels.
                String channel = AccountUtils.formatJson(jsonTemp.get("channel_array").toString());
                JSONArray channels = new JSONArray(channel);
                m.put("channels", channels);
                m.put("panorama", jsonTemp.get("thumb"));
                m.put("pid", jsonTemp.get("pid"));
            }
            dataList.add(m);
        }
        // The check runs after the new rows are appended, so an empty page only shows its empty
        // layout when no rows have arrived at all; VIDEO and CHANNEL leave these layouts
        // untouched.
        switch (pageType){
            case PANORAMA:
                // No panoramas: the panorama empty layout replaces the list hint; with rows, all
                // three hint layouts are hidden.
                if (dataList.size()==0) {
                    panoramaLayout.setVisibility(View.VISIBLE);
                    loginLayout.setVisibility(View.GONE);
                    attentionLayout.setVisibility(View.GONE);
                }
                else {
                    panoramaLayout.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.GONE);
                    attentionLayout.setVisibility(View.GONE);
                }
                break;
            case ATTENTION:
                // Same rule for the followed list, using the attention empty layout.
                if (dataList.size()==0) {
                    attentionLayout.setVisibility(View.VISIBLE);
                    panoramaLayout.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.GONE);
                }
                else {
                    panoramaLayout.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.GONE);
                    attentionLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the condition in onCreate, since unregistering a receiver that was never
        // registered throws.
        if((!pageType.equals(PAGE_TYPE.CHANNEL))&&(!pageType.equals(PAGE_TYPE.VIDEO))) {
            //解绑接收器
            context.unregisterReceiver(loginReceiver);
        }
    }
}
