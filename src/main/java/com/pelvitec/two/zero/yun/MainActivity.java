/*
 * Runs the app's main four-tab screen and its live message connection. onCreate stores the
 * activity in the static appContext, then initViews shows tab 1, opens the socket and registers a
 * broadcast receiver. After that, bindClicks sends every bottom-bar button to TabClickListener.
 * Each tab click goes through selectTab, which highlights the tab, builds its page on first use
 * and swaps that page's view into frameLayout. Opening the message tab with unread items also
 * calls markRead. onDestroy undoes the receiver and socket setup from initViews.
 */
package com.pelvitec.two.zero.yun;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.network.response.ResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tools.AccountUtils;
import com.tools.ApiClient;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.util.HashMap;

public class MainActivity extends FragmentActivity {

	private ImageView indexImage, searchImage, messageImage, settingImage;
	private TextView indexText, searchText, messageText, settingText;
	private RelativeLayout frameLayout;
	private Button indexButton, searchButton, messageButton, settingButton,
			uploadButton;
	private MessageReceiver messageReceiver;	
	ContentPage indexPage = null, searchPage = null, settingPage = null;
	private ContentPage messagePage = null;
	private ContentPage currentPage = null;
	/**
	 * Starts at 1, so the first selectTab call from initViews shows the index page.
	 */
	private int selectedTab = 1;
	/**
	 * Per-tab unread counters; the message-tab click only sends a mark-read request while
	 * unreadMessage is above zero.
	 */
	int unreadIndex = 0, unreadSearch = 0, unreadMessage = 0, unreadSetting = 0, unreadTotal = 0;
	Socket socket;
	/**
	 * Type names sent to the server; the message tab passes element 2 to markRead.
	 */
	String[] tabNames = { "opocus", "talk", "discuss", "like", "system" };
	/**
	 * app上下文
	 */
	static Context appContext;
	
	/**
	 * Sets the chosen tab's icon selected and its label blue, and greys the other three. It
	 * creates the tab's page on first use and keeps it, so later visits reuse the same instance.
	 * Only the message and setting pages are refreshed on every visit. The order matters because
	 * resetTextColors must run before one label is recoloured blue.
	 */
	private void selectTab(int tab) {
		selectedTab = tab;
		ContentPage oldPage = currentPage;
		switch (tab) {
		case 1:
			indexImage.setSelected(true);
			searchImage.setSelected(false);
			messageImage.setSelected(false);
			settingImage.setSelected(false);
			resetTextColors();
			indexText
					.setTextColor(appContext.getResources().getColor(R.color.blue));
			if (indexPage == null) {
				indexPage = new IndexPage(MainActivity.this);
			}
			currentPage = indexPage;
			break;

		case 2:
			indexImage.setSelected(false);
			searchImage.setSelected(true);
			messageImage.setSelected(false);
			settingImage.setSelected(false);
			resetTextColors();
			searchText
					.setTextColor(appContext.getResources().getColor(R.color.blue));
			if (searchPage == null) {
				searchPage = new SearchPage(MainActivity.this);
			}
			currentPage = searchPage;
			break;

		case 3:
			indexImage.setSelected(false);
			searchImage.setSelected(false);
			messageImage.setSelected(true);
			settingImage.setSelected(false);
			resetTextColors();
			messageText
					.setTextColor(appContext.getResources().getColor(R.color.blue));
			if (messagePage == null) {
				messagePage = new MessagePage(MainActivity.this);
			}
			messagePage.refresh();
			currentPage = messagePage;
			break;

		case 4:
			indexImage.setSelected(false);
			searchImage.setSelected(false);
			messageImage.setSelected(false);
			settingImage.setSelected(true);
			resetTextColors();
			settingText
					.setTextColor(appContext.getResources().getColor(R.color.blue));
			if (settingPage == null) {
				settingPage = new SettingPage(MainActivity.this);
			}
			settingPage.refresh();
			currentPage = settingPage;
			break;

		// Any value outside 1 to 4 shows the index tab, but selectedTab keeps the out-of-range
		// value.
		default:
			indexImage.setSelected(true);
			searchImage.setSelected(false);
			messageImage.setSelected(false);
			settingImage.setSelected(false);
			resetTextColors();
			indexText
					.setTextColor(appContext.getResources().getColor(R.color.blue));
			if (indexPage == null) {
				indexPage = new IndexPage(MainActivity.this);
			}
			currentPage = indexPage;
			break;

		}
		// There are three cases. On the first call there is no old page, so the view is simply
		// added. Reselecting the current tab (old equals current) changes nothing. Moving from tab
		// 1 to tab 3 removes the index view and adds the message view, so frameLayout holds one
		// page view at a time.
		if (oldPage == null || oldPage.equals(currentPage)) {
			if (oldPage == null) {
				frameLayout.addView(currentPage.getView());
			}
		} else {
			this.frameLayout.removeAllViews();
			frameLayout.addView(currentPage.getView());
		}
	}

	View.OnClickListener tabClickListener = new TabClickListener();

	class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.main_id_index_button:
				selectedTab = 1;
				selectTab(selectedTab);
				break;
			case R.id.main_id_search_button:
				selectedTab = 2;
				selectTab(selectedTab);
				break;
			case R.id.main_id_message_button:
				selectedTab = 3;
				selectTab(selectedTab);
				// Selecting the tab first creates and refreshes the message page, and only then is
				// the read state sent.
				if (unreadMessage > 0)
					markRead(tabNames[2]);
				break;
			case R.id.main_id_setting_button:
				selectedTab = 4;
				selectTab(selectedTab);
				break;
			// Does not change the selected tab; it opens the login flow or the upload screen
			// depending on login state.
			case R.id.main_id_upload_button:
				if (!AccountUtils.isLogin(MainActivity.this)) {
					AccountUtils.toLogin(MainActivity.this);
				} else {
					Intent intent = new Intent(MainActivity.this,
							UploadVR.class);
					startActivity(intent);
				}
				break;
			}
		}
	}

	/**
	 * Sends the member id and the given type, with the stored token in the App-Authorization
	 * header. A fresh ApiClient is built per call, so the header applies to this request only. The
	 * reply goes to MarkReadCallback, which receives the same type.
	 */
	final void markRead(final String type) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("member_id", AccountUtils.getMemberId(appContext));
		map.put("type", type);
		RequestParams params = new RequestParams(map);
		ApiClient client = new ApiClient();
		client.httpClient.addHeader("App-Authorization",
				AccountUtils.getToken(appContext));
		client.send("https://api.vrapp.example/api/my/message/mark-read", params,
				new MarkReadCallback(MainActivity.this,type));
	}
	
	private void initViews() {
		frameLayout = (RelativeLayout) findViewById(R.id.frame_main_id_child_layout);
		indexImage = (ImageView) findViewById(R.id.main_id_index_image);
		indexButton = (Button) findViewById(R.id.main_id_index_button);
		indexText = (TextView) findViewById(R.id.main_id_index_text);
		searchImage = (ImageView) findViewById(R.id.main_id_search_image);
		searchButton = (Button) findViewById(R.id.main_id_search_button);
		searchText = (TextView) findViewById(R.id.main_id_search_text);
		messageImage = (ImageView) findViewById(R.id.main_id_message_image);
		messageButton = (Button) findViewById(R.id.main_id_message_button);
		messageText = (TextView) findViewById(R.id.main_id_message_text);
		settingImage = (ImageView) findViewById(R.id.main_id_setting_image);
		settingButton = (Button) findViewById(R.id.main_id_setting_button);
		settingText = (TextView) findViewById(R.id.main_id_setting_text);
		uploadButton = (Button) findViewById(R.id.main_id_upload_button);

		// Must run after the views above are found, because selectTab touches the images, labels
		// and frameLayout.
		selectTab(selectedTab);
		initSocket();
		// The receiver listens for the login, revise and editMessage broadcasts; it is
		// unregistered in onDestroy.
		IntentFilter filter = new IntentFilter();  
        filter.addAction("login"); 
        filter.addAction("revise");
        filter.addAction("editMessage");
        messageReceiver = new MessageReceiver(MainActivity.this);
        registerReceiver(messageReceiver, filter); 
	}

	private void bindClicks() {
		indexButton.setOnClickListener(tabClickListener);
		searchButton.setOnClickListener(tabClickListener);
		messageButton.setOnClickListener(tabClickListener);
		settingButton.setOnClickListener(tabClickListener);
		uploadButton.setOnClickListener(tabClickListener);
	}

	private void resetTextColors() {
		indexText.setTextColor(appContext.getResources().getColor(R.color.grey));
		searchText
				.setTextColor(appContext.getResources().getColor(R.color.grey));
		messageText.setTextColor(appContext.getResources().getColor(R.color.grey));
		settingText
				.setTextColor(appContext.getResources().getColor(R.color.grey));
	}
	
	private void initSocket(){
		// Math.random() * 2 is in [0, 2), so the cast picks index 0 or 1 of SOCKETIP; only the
		// first two entries are ever used.
		try {
			// 随机选择一个端口
			socket = IO.socket(com.pelvitec.two.zero.yun.util.ApiClient.serverUrl("http://v2.socketio.vrapp.example:" + AccountUtils.SOCKETIP[(int) (Math.random() * 2)]));
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		socket.on(
				"connect", new ConnectListener(MainActivity.this))
				.on("authSuccess", new AuthListener(MainActivity.this))
				.on("unReadMessages", new UnreadListener(MainActivity.this))
				.on("message", new MessageListener(MainActivity.this)).on(
						"connect_timeout", new ConnectTimeoutListener(MainActivity.this))
				.on("reconnect", new ReconnectListener(MainActivity.this))
				.on("disconnect", new DisconnectListener(MainActivity.this));
		// All listeners are attached before connecting, so no early event is missed. A logged-out
		// user gets a configured but unconnected socket.
		if (AccountUtils.isLogin(appContext))
			socket.connect();
	}
	
	ResponseHandler resultHandler = new ResultCallback(MainActivity.this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_legacy_main);
		
		/**
		 * 透明状态栏  
		 */ 
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
		// Must be set before initViews, since selectTab and resetTextColors read resources through
		// appContext.
		appContext = MainActivity.this;
		initViews();
		bindClicks();
	}
	
	@Override
    protected void onDestroy() {
		// appContext is this activity, so this undoes the registration made in initViews. off()
		// then drops every socket listener after the disconnect.
		appContext.unregisterReceiver(messageReceiver);
		socket.disconnect();
		socket.off();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
