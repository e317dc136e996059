/*
 * Hosts a WebviewPage inside this activity and offers WeChat sharing of the shown work. onCreate
 * reads the "bundle" extra from the launching Intent, builds the page, and shows the share button
 * only when a "pid" is present, deriving the two share links from it. The share sheet either
 * copies the pc link to the clipboard or starts connectNet on a worker thread, which downloads the
 * thumb image into mBitmap. connectHanlder then builds the web page message on the main thread and
 * sends it to the timeline or a chat, depending on isTimeline. finish blanks the web view after
 * closing.
 */
package com.pelvitec.two.zero.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.pelvitec.two.zero.yun.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tools.AlwaysMarqueeTextView;
import com.tools.ProgressHUD;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @brief webview的actictivity容器
 */
public class WebViewActivity extends Activity
{
	/**
	 * Built in onCreate; finish dereferences it, so finish must not run before onCreate has set
	 * it.
	 */
	private WebviewPage 		webviewPage; 
	private RelativeLayout 		mChildrenLayout;
	
	// 标题文本
	String 		titleStr;
	// 作者
	private String 		authorStr;
	// 图片地址
	String 		thumbStr;
	// 作品id
	private String 		productPidStr;
	// 网页类型
	private String 		typeStr;
	// 网页地址
	private String 		urlPath;
	// 微信分享按钮
	Button      shareButton;
	// 上下文
	Context     mContext = null;
	// 微信分享
	IWXAPI 				api;
	/**
	 * Set only by showFocusButtonHandler from its message data; being a Boolean, it stays null
	 * until such a message arrives.
	 */
	Boolean 			isFocus;
	String 		channelId;		//频道ID
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/vr_image_catch/";
	String 		pcUrlPath;
	String 		wxUrlPath;
	String 		mFileName;
	ProgressHUD 	mProgressHUD;
	/**
	 * Written on the connectNet worker thread and read in connectHanlder on the main thread; null
	 * when no image could be decoded.
	 */
	Bitmap 		mBitmap;
	/**
	 * Chosen by the share sheet button before connectNet starts: true sends to WXSceneTimeline,
	 * false to WXSceneSession.
	 */
	boolean      isTimeline;
	
	// 返回事件点击
	View.OnClickListener onReturnClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			finish();
		}
	};

	/**
	 * Fetches urlPath with a GET and a 5 second connect timeout, returning the whole body as bytes
	 * for a 200 response and null for other statuses; it does network I/O, so Android requires it
	 * to run off the main thread, as connectNet does.
	 */
	final byte[] getImage(String urlPath) throws IOException
	{
		URL url = new URL(urlPath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);// 设置超时间为5秒
		conn.setRequestMethod("GET");// 设置请求方式，为get
		// The stream is opened before the status check, so a 4xx or 5xx response throws
		// IOException here and the null return is reached only for other non-200 codes.
		InputStream inStream = conn.getInputStream();// 通过输入流获取图片数据
		if (conn.getResponseCode() == 200)
		{
			byte[] data = readStream(inStream);// 获取图片二进制数据
			return data;
		}
		return null;
	}
	/***
	 * 读取流
	 * @param inStream
	 * @return 字节数组
	 * @throws IOException
	 */
	private static byte[] readStream(InputStream inStream) throws IOException
	{
		// Copies in 1024-byte chunks until read returns -1, then closes both streams; e.g. a
		// 2500-byte body takes reads of 1024, 1024 and 452 bytes.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1)
		{
			outStream.write(buffer, 0, len);// 将输入流写入到内存
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();// 将内存中的数据以二进制字节流形式返回
	}

	// 返回时清除webview的内存
	@Override 
	public void finish()
	{
		super.finish();
		// Replaces the loaded page with a blank one so its content stops running while the
		// activity closes.
		webviewPage.webView.loadUrl("about:blank");
	}
	
	// 分享面板点击监听
	View.OnClickListener onShareButtonClick = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Non-cancelable bottom sheet built from view_wx_share_select; item clicks are
			// ignored, so it closes only when clickListener handles a button click.
			DialogPlus.newDialog(mContext)
				.setGravity(Gravity.BOTTOM).setContentHeight(LayoutParams.WRAP_CONTENT) 
				.setCancelable(false).setExpanded(true)
				.setContentHolder(new ViewHolder(R.layout.view_wx_share_select))
				.setOnClickListener(getClickListener())
				.setOnItemClickListener(new OnItemClickListener()
				{
					@Override
					public void onItemClick(DialogPlus sheet, Object item,
							View view, int position)
					{
					}
				}).create().show();
		}
	};

	OnClickListener clickListener = new OnClickListener()
	{
		
		@Override
		public void onClick(DialogPlus sheet, View button)
		{
			// Each share button sets isTimeline before starting the thread because the handler
			// reads it later; the HUD is dismissed either by connectHanlder or by connectNet's
			// error path.
			switch (button.getId())
			{

			case R.id.wx_time_line_button:
				isTimeline = true;
				new Thread(connectNet).start();
				mProgressHUD = ProgressHUD.show(mContext, "请等待", true, true);
				break;
				
			case R.id.wx_friend_button:				
				isTimeline = false;
				new Thread(connectNet).start();
				mProgressHUD = ProgressHUD.show(mContext, "请等待", true, true);
				break;
				
			case R.id.paste_button:
				ClipboardManager cmb = (ClipboardManager) mContext .getSystemService(Context.CLIPBOARD_SERVICE);
				//将剪切板内容改为作品链接
				cmb.setPrimaryClip(ClipData.newPlainText("simple text", pcUrlPath));
				Toast.makeText(mContext, "拷贝成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			// Runs for every button id, including ones not handled above.
			sheet.dismiss();
		}
	}; 

	public OnClickListener getClickListener()
	{
		return clickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		
		//设置顶部状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		mContext = this;
		/*-------微信分享------*/
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");       
	    api.registerApp("YOUR_WX_APP_ID");
	    
		// 获取Intent
		Intent intent = getIntent();
		// The launcher must supply a Bundle under "bundle", since a null bundle fails on the next
		// line; any missing key gives a null field.
		Bundle bundle = intent.getBundleExtra("bundle");
		urlPath = bundle.getString("url");
		Log.i("panorama_tour_url", urlPath);
		titleStr = bundle.getString("title");
		authorStr = bundle.getString("author");
		productPidStr = bundle.getString("pid");
		thumbStr = bundle.getString("thumb");
		typeStr = bundle.getString("type");

		// 标题设置
		AlwaysMarqueeTextView title_text = (AlwaysMarqueeTextView) findViewById(R.id.title_text);
		title_text.setText(titleStr);

		// 得到内容view
		mChildrenLayout = (RelativeLayout) findViewById(R.id.frame_main_id_child_layout);
		webviewPage = new WebviewPage(this);
		webviewPage.urlPath = urlPath;
		webviewPage.authorStr = authorStr;
		webviewPage.initUI();
		mChildrenLayout.addView(webviewPage.getRootView());

		// 返回标题按钮点击事件
		Button return_button = (Button) findViewById(R.id.return_button);
		return_button.setOnClickListener(onReturnClick);

		// 分享按钮点击事件
		shareButton = (Button) findViewById(R.id.share_button);
		shareButton.setOnClickListener(onShareButtonClick);
		// 微信分享内容
		if (productPidStr != null)
		{
			shareButton.setVisibility(View.VISIBLE);
			pcUrlPath = "http://tour.example/t/" + productPidStr;
			wxUrlPath = "http://tour.example/wx/t/" + productPidStr;

		}
		else
		{
			shareButton.setVisibility(View.GONE);
		}
	}
	Runnable connectNet = new Runnable()
	{

		@Override
		public void run()
		{
			try
			{
				mFileName = "wxCatchImage.jpg";
				byte[] data = getImage(thumbStr);
				if (data != null)
				{
					mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);// 生成位图
				}
				// A second request for thumbStr replaces the bitmap decoded from getImage, so
				// mBitmap always comes from this stream and is null if it cannot be decoded.
				InputStream inputStream = getImageStream(thumbStr);
				mBitmap = BitmapFactory.decodeStream(inputStream);
				// Hands off to the main thread; the message's what value 0 is not read.
				connectHanlder.sendEmptyMessage(0);
			}
			catch (Exception e)
			{
				// Any failure, such as a null or malformed thumbStr or a timeout, only dismisses
				// the HUD, posted to the main thread through connectHanlder.
				e.printStackTrace();
				connectHanlder.post(new Runnable()
				{
					@Override
					public void run()
					{
						mProgressHUD.dismiss();
					}
				});
			}
		}
	};
	Handler connectHanlder = new Handler()
	{

		@Override
		public void handleMessage(Message message)
		{
			// When decoding gave no bitmap, nothing is sent to WeChat.
			if (mBitmap != null)
			{
				// The two branches differ only in req.scene.
				if (isTimeline)
				{
					// 初始化一个WXWebpageObject对象 
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = wxUrlPath;
                    
                    // 构造一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.title = titleStr;
                    msg.setThumbImage(mBitmap);
                    msg.mediaObject = webpage;
                    
                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    req.message = msg;
                    // 调用api接口发送数据到微信
                    api.sendReq(req);
                    mProgressHUD.dismiss();
				}
				else
				{
					// 初始化一个WXWebpageObject对象 
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = wxUrlPath;
                    
                    // 构造一个WXMediaMessage对象
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.title = titleStr;
                    msg.setThumbImage(mBitmap);
                    msg.mediaObject = webpage;
                    
                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.message = msg;
                    // 调用api接口发送数据到微信
                    api.sendReq(req);
                    mProgressHUD.dismiss();
				}
			}
		}
	};
	/**
	 * Like getImage, but returns the open response stream for a 200 status and leaves reading and
	 * closing to the caller; other statuses return null.
	 */
	final InputStream getImageStream(String path) throws IOException
	{
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() == 200)
		{
			return conn.getInputStream();
		}
		return null;
	}

	/**
	 * These setters overwrite values that the share sheet and connectHanlder read.
	 */
	public void setApi(IWXAPI api)
	{
		this.api = api;
	}

	public void setPcUrlPath(String pcUrlPath)
	{
		this.pcUrlPath = pcUrlPath;
	}

	public void setThumbStr(String thumbStr)
	{
		this.thumbStr = thumbStr;
	}

	public void setTitleStr(String titleStr)
	{
		this.titleStr = titleStr;
	}

	public void setWxUrlPath(String wxUrlPath)
	{
		this.wxUrlPath = wxUrlPath;
	}

	public void setmContext(Context mContext)
	{
		this.mContext = mContext;
	}

	/**
	 * Any message it receives hides the share button and records channelId and isSubscribe from
	 * its data; getBoolean yields false when the key is missing.
	 */
	public Handler showFocusButtonHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			channelId = msg.getData().getString("channelId");
			isFocus = msg.getData().getBoolean("isSubscribe");
			shareButton.setVisibility(View.GONE);
		}
	};

}
