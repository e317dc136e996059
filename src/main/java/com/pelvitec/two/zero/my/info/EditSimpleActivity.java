/*
 * Edits a single-line profile value: the nickname, phone or email. The "bundle" extra supplies
 * "type" and "content". The type sets the title, hint and keyboard input type, and the content
 * prefills the field. Submission is handled by EditSimpleSubmitListener.
 */
package com.pelvitec.two.zero.my.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;

public class EditSimpleActivity extends Activity {

	/**
	 * Callers must send the constant names as they stand, including "NICKNAEM", because the type
	 * is compared with String.valueOf of each constant.
	 */
	public enum SIMPLE_INFO_TYPE {
		
		//昵称
		NICKNAEM,
		//电话
		PHONE,
		//邮箱
		EMAIL
		
	}

	protected Context context = null;

	EditText inputEdit;
	
	View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	String type;
	
	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_simple);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		context = this;
		
		TextView titleText = (TextView)findViewById(R.id.edit_info_simple_title_text);
		inputEdit = (EditText)findViewById(R.id.edit_info_editText);
		
		//返回按钮监听
		Button backButton = (Button)findViewById(R.id.edit_info_return_button);
		backButton.setOnClickListener(backListener);
		
		//提交按钮
		Button submitButton = (Button)findViewById(R.id.edit_info_submit_button);
		submitButton.setOnClickListener(submitListener);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		// The "bundle" extra and its "type" value are required; if either is missing, a
		// NullPointerException is thrown.
		type = bundle.getString("type");
		if (type.equals(String.valueOf(SIMPLE_INFO_TYPE.NICKNAEM))) {
			titleText.setText("修改昵称");
			inputEdit.setHint("您在Panorama上的称呼");
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		}else if (type.equals(String.valueOf(SIMPLE_INFO_TYPE.PHONE))) {
			titleText.setText("修改电话");
			inputEdit.setHint("请输入您的电话");
			// TYPE_CLASS_PHONE brings up a keyboard for phone number entry.
			inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		}else if (type.equals(String.valueOf(SIMPLE_INFO_TYPE.EMAIL))) {
			titleText.setText("修改邮箱");
			inputEdit.setHint("请输入您的邮箱");
			// This variation is set together with TYPE_CLASS_TEXT.
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
		// Prefilled even for an unknown type, which keeps the layout's default title and hint.
		inputEdit.setText(bundle.getString("content"));
	}
	
	View.OnClickListener submitListener = new EditSimpleSubmitListener(this);
}
