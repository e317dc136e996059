/*
 * Hosts the whole login and registration flow in one activity by swapping page views inside a
 * single RelativeLayout. onCreate inflates the layout, finds the content container and shows page
 * type 1. It then sets up the WeChat API with the launching intent and registers a receiver for
 * the "finish" broadcast action, which onDestroy unregisters. switchPage builds each page object
 * only on its first request and reuses it afterwards, so a page keeps its state across switches.
 */
package com.pelvitec.two.zero.login;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pelvitec.two.zero.yun.ContentPage;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 登录和注册的 Activity类。登录和注册的整个流程都在这个单独的类里面实现。不会即跳转到其他 Activity.
 * 利用 {@link #contentLayout} 作为登录注册流程的主要显示页面.对应的功能页面作为 {@link ContentPage}的继承类实现。
 * 使用 {@link #switchPage(int, String)} 方法动态切换动态加载到{@link #contentLayout} 上.
 * */
public class LoginRegisterActivity extends Activity
{
	/**
	 * Static, and set to this activity in onCreate; it is also the context handed to the WeChat
	 * API factory.
	 */
	static Context appContext = null;
	RelativeLayout contentLayout;
	ContentPage currentPage = null; //记录当前
	
	/**
	 *  五个页面的状态标志 
	 * */
	ContentPage loginPage = null; //登录主页面
	ContentPage phoneLoginPage = null; //快速登录页面
	ContentPage resetPasswordPage = null; //密码重置页面
	ContentPage wechatLoginPage = null; //微信第三方登录页面
	ContentPage agreementPage = null; //服务协议页面
	
	int pageType = 1;
	
	IWXAPI api;
	private FinishReceiver finishReceiver;
	
	/**
	 * 登录注册界面的通信 Handler
	 */
	public Handler handler = new LoginHandler(this);
	
	/**
	 * 在登录注册模块中主要实现多页面之间切换的逻辑在这个函数中实现 .所有需要 往 {@link #contentLayout}添加或者移走页面的操作都需要经过这个函数.
	 * 
	 * 参数有两个 1,pageType 页面类型标识.取值为 1 到 5<br>
	 *    2.argument 页面切换带的参数.
	 */
	final void switchPage(int pageType, String argument)
	{
		// This is stored even for a type outside 1 to 5, where no case matches and currentPage
		// stays as it was.
		this.pageType = pageType; //页面标记
		ContentPage beforePage = currentPage ; //记录当前页面
		
		switch(pageType)
		{
			case 1:
				if(loginPage==null)loginPage = new LoginPage(this);
				currentPage = loginPage; 
				break;
			case 2:
				if(phoneLoginPage==null)phoneLoginPage = new PhoneLoginPage(this);
				// The argument is applied on every switch to this page, including a repeat switch
				// to the page already showing.
				phoneLoginPage.setArgument(argument);//设置参数
				currentPage = phoneLoginPage; 
				break;
			case 3:
				if(resetPasswordPage==null)resetPasswordPage = new ResetPasswordPage(this);
				resetPasswordPage.setArgument(argument);//设置参数
				currentPage = resetPasswordPage; 
				break;
			case 4:
				if(wechatLoginPage==null)wechatLoginPage = new WechatLoginPage(this);
				currentPage = wechatLoginPage; 
				break;
				
			case 5:
				if(agreementPage==null)agreementPage = new AgreementPage(this);	
				currentPage = agreementPage; 
				break;
		}
		
		// Example: the first call (type 1) has beforePage null and only adds the login view; a
		// switch from 1 to 2 clears the container and adds the phone page view; a switch from 2 to
		// 2 leaves the views untouched.
		if(beforePage!=null && !beforePage.equals(currentPage))
		{
			contentLayout.removeAllViews();
			contentLayout.addView(currentPage.getView());
		}
		else if(beforePage==null)
		{
			contentLayout.addView(currentPage.getView());
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_reg_wx);
		
		this.getWindow().addFlags(
	         	WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		appContext = this;
		contentLayout = (RelativeLayout)findViewById(R.id.frame_main_id_child_layout); //载入 contentLayout
		// This must follow the findViewById above, because switchPage adds views to contentLayout.
		switchPage(1,""); //默认切换为登录页面 
		
		api = WXAPIFactory.createWXAPI(appContext, "YOUR_WECHAT_APP_ID");
	    api.registerApp("YOUR_WECHAT_APP_ID");
	    // The intent that started this activity is passed to the WeChat SDK with a WXEntryActivity
	    // instance as its handler.
	    api.handleIntent(this.getIntent(), new WXEntryActivity());
	    
	    //注册广播接收器
	    IntentFilter filter = new IntentFilter();
        filter.addAction("finish");
        finishReceiver = new FinishReceiver(this);
        // onDestroy unregisters this receiver, so the registration here must have run first.
        registerReceiver(finishReceiver, filter);    
	}
	
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}
}
