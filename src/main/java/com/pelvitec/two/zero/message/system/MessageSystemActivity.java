/*
 * Shows the member's system messages in a pull-to-refresh list. onCreate creates the items list,
 * puts the member_id in the request parameters and constructs a RefreshListView with the list, the
 * system message endpoint, an item click listener and this activity as DataListener. It places the
 * RefreshListView's root view as the container's only child. dataCtreat keeps only each element's
 * content field and appends it as a one-entry map to the same items list.
 */
package com.pelvitec.two.zero.message.system;

import android.app.Activity;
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
 * 系统消息
 * 
 **/
public class MessageSystemActivity extends Activity implements DataListener{

	private RelativeLayout rootLayout;
	private Context context;
	List items ;
	
	View.OnClickListener backClickListener=new SystemBackListener(this);
	
	
	@Override
	public void dataCtreat(JSONArray json) {
	
		// Rows are appended without clearing, so repeated calls accumulate; an empty array adds
		// nothing.
		for (int i = 0; i < json.length(); i++) {

			Map<String, Object> map = new HashMap<String, Object>();
			JSONObject juz = json.getJSONObject(i);
			
			// Every other field of the element is dropped, so each row holds only the content key.
			map.put("content", juz.optString("content"));
			
			items.add(map);
			
		}
		   
		
	}
		
	
	@Override
	public void finish() {
		
		super.finish();
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_message_system);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		context=MessageSystemActivity.this;
		// Created before RefreshListView is built, which receives this list.
		items = new ArrayList();
		
		rootLayout=(RelativeLayout) findViewById(R.id.frame_main_id_child_layout);
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("member_id", AccountUtils.getMemberId(context));
		
		RefreshListView mRelativeMine = new RefreshListView(
				rootLayout.getContext(),
				new SystemItemClickListener(this,rootLayout.getContext()), items, "http://api.vrtour.example/api/my/message/5/", this,  mHashMap);
		// Existing children are removed so the list view is the container's only content.
		rootLayout.removeAllViews();
		rootLayout.addView(mRelativeMine.getmRootView());
		
		Button my_msg_return_button = (Button) findViewById(R.id.my_msg_return_button);	
		
		my_msg_return_button.setOnClickListener(backClickListener);

	}

	
	
}
