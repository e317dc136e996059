/*
 * Shows and edits the logged-in user's profile and contact details. onCreate looks up the views,
 * points every button at one EditInfoClickListener, and fills the views from the local UserInfo
 * database through showUserInfo. The context and views are static, so the static handler and
 * showUserInfo can reach the most recently created instance. For an avatar from the camera
 * (request 1) or the gallery (request 2), the image is shown right away and an upload token is
 * requested. Pressing back broadcasts "revise" before closing.
 */
package com.pelvitec.two.zero.my.info;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelvitec.two.zero.yun.R;
import com.tools.AccountUtils;
import com.tools.ApiClient;
import com.tools.greendao.dao.UserInfo;
import com.tools.greendao.dao.UserInfoHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class EditInfoActivity extends Activity {

	/** Handler **/
	public static Handler handler = new InfoUpdateHandler();
	
	/**
	 * Set in onCreate; showUserInfo and the static handler need it, so neither works before the
	 * first onCreate.
	 */
	static Context context;
	
	/**UI组件**/
	/**头像**/
	private static ImageView headImage;
	/**基本信息**/
	static TextView nameText;
	static TextView phoneText;
	static TextView emailText;
	private static TextView cityText;
	static TextView descText;
	/**联系方式**/
	private static TextView phoneContactText;
	private static TextView emailContactText;
	private static TextView wxContactText;
	
	View.OnClickListener clickListener = new EditInfoClickListener(this);
	
	/**
	 * Loads the record whose id is AccountUtils.getUserId parsed as an int, so a non-numeric id
	 * throws NumberFormatException. Every field is read through toString(), so a null field
	 * throws. The views must already be looked up by onCreate.
	 */
	public static void showUserInfo(){
		UserInfoHelper dbHelper = UserInfoHelper.getInstance(context);
		UserInfo userInfo = dbHelper.getUserInfo(Integer.parseInt(AccountUtils.getUserId(context)));
		
		nameText.setText(userInfo.getNickname().toString());
		phoneText.setText(userInfo.getMobile().toString());
		emailText.setText(userInfo.getEmail().toString());
		cityText.setText(userInfo.getLocation().toString());
		descText.setText(userInfo.getDesc().toString());
		
		//联系方式
		phoneContactText.setText(userInfo.getLogin_mobile().toString());
		emailContactText.setText(userInfo.getLogin_email().toString());
		// The label is set only when an id is present; otherwise the text from the layout stays.
		if (!userInfo.getWx_unionid().toString().equals("")) {
			wxContactText.setText("已绑定");
		}
		
		ImageLoader imageLoader =  ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.ic_launcher)
		.showImageForEmptyUri(R.mipmap.ic_launcher)
		.showImageOnFail(R.mipmap.ic_launcher)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
		// Uses the launcher icon while loading, for an empty URI and on failure, and caches the
		// image in memory and on disk.
		ImageLoader.getInstance().displayImage(userInfo.getAvatar(), headImage, options, null);
		imageLoader.displayImage(userInfo.getAvatar(), headImage);
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	String photoName;
	/**
	 * Camera and gallery images are both stored in this folder; photoName gives the file within
	 * it.
	 */
	static final String photoDir = Environment.getExternalStorageDirectory() + "/DCIM";
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Reads the file named by photoName, so photoName must already be set before the
			// camera result arrives.
			case 1: {
				Bitmap bitmap = BitmapFactory.decodeFile(photoDir + "/" + photoName);
				// If the file is missing or unreadable, nothing is shown and no upload is started.
				if (bitmap == null) {
					break;
				}
				System.out.println(bitmap.getHeight()+"======"+bitmap.getWidth());
				headImage.setImageBitmap(bitmap);
				requestUploadToken(photoDir, photoName);
				break;
			}
			// The picked image is re-encoded into photoDir so the upload code can use a local
			// file, just as in the camera case.
			case 2: {
				ContentResolver resolver = getContentResolver();
				// 获取系统时间
				photoName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + ".jpg";
				// 获得图片的uri
				Uri originalUri = data.getData();
				
				try {
					// 通过uri获得图片的bitmap
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(resolver, originalUri);
					// 创建文件夹
					File file = new File(photoDir);
					if (!file.exists()) {
						file.mkdirs();
					}
					// 创建文件
					File outputImg = new File(file, photoName);
					FileOutputStream out = new FileOutputStream(outputImg);
					// 压缩图片,将bitmap以JPEG规格输出到指定的文件中
					bitmap.compress(Bitmap.CompressFormat.JPEG, 65, out);
					out.flush();
					out.close();
					headImage.setImageBitmap(bitmap);
					requestUploadToken(photoDir, photoName);
				} catch (Exception e) {
					Toast.makeText(this, R.string.legacy_save_failed, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			}
		}
	}
	
	com.loopj.android.http.AsyncHttpResponseHandler requestCallback = new InfoResponseHandler(this);
	/**
	 * Sends an empty request for an upload token. UploadTokenHandler gets the directory and file
	 * name so it can find the saved image once the token arrives.
	 */
	private void requestUploadToken(final String dir,final String filename) {
		HashMap<String, String> params = new HashMap<String, String>();
		RequestParams requestParams = new RequestParams(params);
		ApiClient client = new ApiClient();
		client.request("https://upload.panorama.example/avatar/uptoken", requestParams, new UploadTokenHandler(this, filename, dir));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	 
		// Must come before showUserInfo at the end of onCreate, which reads context.
		context = this;
		
		/**返回按钮**/
		Button returnButton = (Button)findViewById(R.id.edit_info_return_button);
		returnButton.setOnClickListener(clickListener);
		
		/**UI组件实例化**/
		headImage = (ImageView)findViewById(R.id.edit_person_headImage_image);
		nameText = (TextView)findViewById(R.id.edit_person_name_text);
		phoneText = (TextView)findViewById(R.id.edit_person_phone_text);
		emailText = (TextView)findViewById(R.id.edit_person_email_text);
		cityText = (TextView)findViewById(R.id.edit_person_city_text);
		descText = (TextView)findViewById(R.id.edit_person_desc_text);
		
		phoneContactText = (TextView)findViewById(R.id.phone_contect_text);
		emailContactText = (TextView)findViewById(R.id.email_contect_text);
		wxContactText = (TextView)findViewById(R.id.wx_contect_text);
		
		/**UI组件监听**/
		Button headImageButton = (Button)findViewById(R.id.edit_person_headImage_button);
		Button nameButton = (Button)findViewById(R.id.edit_person_name_button);
		Button phoneButton = (Button)findViewById(R.id.edit_person_phone_button);
		Button emailButton = (Button)findViewById(R.id.edit_person_email_button);
		Button cityButton = (Button)findViewById(R.id.edit_person_city_button);
		Button descButton = (Button)findViewById(R.id.edit_person_desc_button);
		
		Button phoneContactButton = (Button)findViewById(R.id.phone_contect_button);
		Button emailContactButton = (Button)findViewById(R.id.email_contect_button);
		Button wxContactButton = (Button)findViewById(R.id.wx_contect_button);
		
		Button logoutButton = (Button)findViewById(R.id.logout_submit_button);
		
		headImageButton.setOnClickListener(clickListener);
		nameButton.setOnClickListener(clickListener);
		phoneButton.setOnClickListener(clickListener);
		emailButton.setOnClickListener(clickListener);
		cityButton.setOnClickListener(clickListener);
		descButton.setOnClickListener(clickListener);
		
		phoneContactButton.setOnClickListener(clickListener);
		emailContactButton.setOnClickListener(clickListener);
		wxContactButton.setOnClickListener(clickListener);
		
		logoutButton.setOnClickListener(clickListener);
		
		// Called last, after all the views it writes have been found.
		showUserInfo();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//发送修改信息
			Intent intent = new Intent();
			intent.setAction("revise");
			// The "revise" broadcast tells listeners elsewhere that profile data may have changed
			// before this screen closes.
			context.sendBroadcast(intent);
			finish();
		}
		// finish() has already been called for back, and the default handling still runs
		// afterwards.
		return super.onKeyDown(keyCode, event);
	}
}
