/*
 * Shows the current member's comments as a pull-to-refresh list. onCreate creates one messageList
 * and one MyTalkAdapter and passes both, along with a member_id parameter and the endpoint URL, to
 * RefreshListView. This activity is passed as the DataListener. dataCtreat turns each JSON object
 * it receives into a Map and appends it to that same shared list. showDeleteConfirm asks for
 * confirmation and hands the row position to the dialog listeners.
 */
package com.pelvitec.two.zero.my.talk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ThreeFramework.jsonMaster.JSONArray;
import com.ThreeFramework.jsonMaster.JSONObject;
import com.pelvitec.two.zero.yun.R;
import com.tools.AccountUtils;
import com.tools.DataListener;
import com.tools.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * 我的评论页面
 */
public class MyTalkActivity extends Activity implements DataListener {

    /**
     * 返回按钮
     */
    View.OnClickListener returnClickListener = new MyTalkReturnListener(this);

    /**
     * Context对象
     */
    Context context;


    /**
     * 评论数据列表
     */
    List messageList;

    /**
     * 评论适配器
     */
    MyTalkAdapter adapter;

    /**
     * 评论列表容器布局
     */
    private RelativeLayout frameLayout;

    /**
     * 确认删除
     */
    final void showDeleteConfirm(final int position) {
        // Uses the context field set in onCreate, so this method must not be called before
        // onCreate.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Only the confirm listener is given the position, so it alone knows which row to act on;
        // the cancel listener gets just the activity.
        builder.setMessage("确认删除吗？").setTitle("提示").setPositiveButton("确认", new DeleteConfirmListener(this, position)).setNegativeButton("取消", new DeleteCancelListener(this));
        builder.create().show();
        // show() returns at once, so this refresh runs before the user answers the dialog, not
        // after.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_talk);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //返回按钮
        Button btn_return = (Button) findViewById(R.id.my_talk_return_button);
        btn_return.setOnClickListener(returnClickListener);

        // Must be assigned before AccountUtils.getMemberId below and before any delete dialog is
        // built.
        context = this;
        //创建list数组
        messageList = new ArrayList();
        //绑定列表容器布局
        frameLayout = (RelativeLayout) findViewById(R.id.frame_main_id_child_layout);
        //绑定适配器
        adapter = new MyTalkAdapter(this, this.frameLayout.getContext());

        //查询评论数据
        HashMap<String, String> mapData = new HashMap<String, String>();
        // The member id is sent as the request parameter member_id, so only that member's comments
        // are requested.
        String memberId = AccountUtils.getMemberId(context);
        mapData.put("member_id", memberId);
        // The list and adapter passed here are the same objects this activity keeps, so rows added
        // in dataCtreat are visible through the adapter.
        final RefreshListView refresh = new RefreshListView(frameLayout.getContext(), adapter, messageList,
                "http://api.panorama.example/api/my/messageboard/", this, mapData);

        // Clears the container's existing children so that only the refresh view's root remains
        // inside it.
        frameLayout.removeAllViews();
        frameLayout.addView(refresh.getmRootView());
    }

    @Override
    public void dataCtreat(JSONArray jsonArray) {
        //遍历数据

        for (int i = 0; i < jsonArray.length(); i++) {
            // Each row is a raw Map keyed by the JSON field names that the adapter looks up.
            Map item = new HashMap();
            JSONObject obj = jsonArray.getJSONObject(i);
            //评论id
            item.put("message_id", obj.optString("message_id"));
            //评论人
            item.put("member_nickname", obj.optString("member_nickname"));
            //产品名称
            item.put("product_name", obj.optString("product_name"));
            //产品ID
            item.put("product_pid", obj.optString("product_pid"));
            //评论内容
            item.put("message_content", obj.optString("message_content"));
            //评论时间
            item.put("message_create_date", obj.optString("message_create_date"));
            //会员头像
            item.put("member_avatar", obj.optString("member_avatar"));
            // Rows are only ever appended and the list is never cleared here, so two calls
            // delivering 10 items each leave 20 entries.
            messageList.add(item);
        }
    }

}
