/*
 * Shows the member's followers in a pull-to-refresh list. onCreate wires the back button and
 * creates the items list. It then builds a RefreshListView with the list, the follower endpoint, a
 * member_id parameter, an item click listener and this activity as DataListener. The
 * RefreshListView's root view becomes the container's only child. dataCtreat maps each JSON
 * element to a row of five fields and appends it to the same items list.
 */
package com.pelvitec.two.zero.my.fans;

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

public class MyFans extends Activity implements DataListener {

	Context context;
	List items ;
	/**
	 * Created with the activity instance, before onCreate runs.
	 */
	View.OnClickListener  backClickListener = new FansBackListener(this);
	private RelativeLayout rootLayout;
	
	@Override
	public void dataCtreat(JSONArray json) {
	
		   // Rows are appended without clearing, so repeated calls accumulate; an empty array adds
		   // nothing.
		   for (int i = 0; i < json.length(); i++) {
			  
			  Map<String, Object> map = new HashMap<String, Object>();
			  JSONObject juz = json.getJSONObject(i);
			  
			  map.put("uid", juz.optString("uid"));
			  // type is stored as an int, while every other field in the row is a string.
			  map.put("type", juz.optInt("type"));
			  map.put("nickname", juz.optString("nickname"));
			  
			  map.put("popularity", juz.optString("popularity"));
			  map.put("avatar", juz.optString("avatar"));
			  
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
		setContentView(R.layout.activity_my_fans);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Unlike the message lists, the back button is wired before the list is built.
		Button my_collection_return_button = (Button) findViewById(R.id.my_fans_return_button);		
		my_collection_return_button.setOnClickListener(backClickListener );
		context = MyFans.this;
		// Created before RefreshListView is built, which receives this list.
		items = new ArrayList();
		
		rootLayout = (RelativeLayout) findViewById(R.id.frame_main_id_child_layout);
	
		HashMap<String,String> mHashMap = new HashMap<String,String>();
		mHashMap.put("member_id", AccountUtils.getMemberId(context));
			
		// The click listener gets both this activity and the container's context.
		RefreshListView mRelativeMine = new RefreshListView(rootLayout.getContext(),new FansItemClickListener(this,rootLayout.getContext()) ,items,"http://api.vrtour.example/api/my/follower/",this,mHashMap);
		rootLayout.removeAllViews();
		rootLayout.addView(mRelativeMine .getmRootView());
		
	}
}
