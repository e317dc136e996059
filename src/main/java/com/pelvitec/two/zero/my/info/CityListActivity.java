/*
 * Lets the user browse a list of cities fetched from the server, grouped by pinyin initial, with a
 * side letter index. onCreate adds a floating letter overlay to the window and sends the city
 * request to CityResponseHandler. parseCities turns a JSON array into CityItem objects, sorts
 * them, records where each initial starts as CitySection entries, and fills the shared
 * IndexListView.letters before attaching a new index view. The overlay added in showOverlay is
 * removed from the window again in onDestroy.
 */
package com.pelvitec.two.zero.my.info;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ThreeFramework.jsonMaster.JSONArray;
import com.ThreeFramework.jsonMaster.JSONObject;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.tools.ApiClient;
import com.tools.CityItem;
import com.tools.IndexListView;
import com.tools.PinyinComparator;
import com.tools.PinyinUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CityListActivity extends Activity {

	View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	/*显示当前字母*/
	TextView overlayText;
	
	private RelativeLayout indexLayout;
	private IndexListView indexListView;
	private PinyinComparator pinyinComparator;
	
	//网络数据
	List cityList;
	
	//首字母集
	ArrayList sectionList;
	
	Context context;
	
	//adapter
	CityListAdapter adapter;
	
	//listView
	ListView listView;
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		// The overlay was added straight to the WindowManager, not to the layout, so it has to be
		// removed here; otherwise it outlives the activity.
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.removeView(overlayText);
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		context = this;
		
		sectionList = new ArrayList();
		
		//返回按钮
		Button returnButton = (Button) findViewById(R.id.my_fans_return_button);
		returnButton.setOnClickListener(backListener);
		
		indexLayout = (RelativeLayout)findViewById(R.id.list_index_view);
		
		// Runs after context is set, because showOverlay inflates with context and gets the window
		// service from it.
		showOverlay();

		cityList = new ArrayList();

		//获取数据源
		listView = (ListView) findViewById(R.id.pull_refresh_list);
		cityList.clear();
		HashMap<String, String> params = new HashMap<String, String>();
		RequestParams requestParams = new RequestParams(params);
		ApiClient client = new ApiClient();
		// The request is asynchronous; the city list is filled later through CityResponseHandler,
		// which holds this activity. The adapter below starts out empty.
		client.request("http://api.panorama.example/api/city", requestParams, new CityResponseHandler(this));
		pinyinComparator = new PinyinComparator();
		adapter = new CityListAdapter(this, context);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Appends one CityItem per JSON object to cityList, then sorts the list with pinyinComparator
	 * and builds a section list from it. Because it appends, a second call adds the same cities
	 * again.
	 */
	final void parseCities(JSONArray cities) {
		for (int i = 0; i < cities.length(); i++) {
			CityItem cityItem = new CityItem();
			JSONObject cityJson = cities.getJSONObject(i);
			cityItem.setId(cityJson.optString("id"));
			cityItem.setName(cityJson.optString("name"));
			cityItem.setPinyin(PinyinUtil.toPinyin(cityJson.optString("name")));
			// substring(0, 1) needs a pinyin string at least one character long; a name with an
			// empty pinyin throws here.
			cityItem.setFirstLetter(PinyinUtil.toPinyin(cityJson.optString("name")).substring(0, 1));
			cityList.add(cityItem);
		}
		// The loop below starts a new section only when an item's key differs from the one before
		// it. It therefore relies on this sort placing equal section keys next to each other.
		Collections.sort(cityList, pinyinComparator);
		
		ArrayList<String> sectionTmpList = new ArrayList<String>();
		// Example: sorted keys a, a, b, c, c give sections a at 0, b at 2 and c at 3. An empty
		// list gives no sections.
		for (int i = 0; i < cityList.size(); i++) {
			if (i == 0) {
				//0位置
				CitySection section = new CitySection(this);
				section.setLetter(((CityItem)cityList.get(i)).getSectionKey());
				section.setPosition(i);
				sectionList.add(section);
				sectionTmpList.add(((CityItem)cityList.get(i)).getSectionKey());
			}else {
				//非0位置
				if (
						!((CityItem)cityList.get(i)).getSectionKey().equals(((CityItem)cityList.get(i - 1)).getSectionKey())
				) {
					//与上个字母不同
					CitySection section = new CitySection(this);
					section.setLetter(((CityItem)cityList.get(i)).getSectionKey());
					section.setPosition(i);
					sectionList.add(section);
					sectionTmpList.add(((CityItem)cityList.get(i)).getSectionKey());
				}
			}
		}
		// IndexListView.letters is static, so letters from an earlier visit to this screen
		// would stay in it; it is emptied before the current letters are added.
		IndexListView.letters.clear();
		for (int i = 0; i < sectionTmpList.size(); i++) {
			// Letters are stored in upper case for the index view. sectionList keeps the keys as
			// returned.
			IndexListView.letters.add(sectionTmpList.get(i).toUpperCase());
		}
		// A new IndexListView is added to indexLayout on every call; views from earlier calls are
		// not removed.
		indexListView = new IndexListView(context);
		indexListView.setOnTouchingLetterChangedListener(new LetterChangedListener(this));
		indexLayout.addView(indexListView);
	}
	
	private void showOverlay() {
		// Inflated with no parent, because the view is placed in its own window and not in the
		// activity layout.
		overlayText = (TextView)LayoutInflater.from(context).inflate(R.layout.city_list_center_text, null);
		overlayText.setVisibility(View.INVISIBLE);
		// FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let key and touch input pass through the
		// overlay to the list below it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlayText, lp);
	}
}
