/*
 * Edits a multi-line text value, either a feedback comment or a profile description. The caller
 * passes a "bundle" extra holding "title", "type" and "content". The type picks the title and
 * hint, and the content prefills the editor. The submit button is handled by
 * EditComplexSubmitListener.
 */
package com.pelvitec.two.zero.my.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;

public class EditComplexActivity extends Activity {

	/**
	 * The "type" extra is matched against String.valueOf of these constants, that is their names,
	 * so callers must send exactly "COMMENT" or "DISCPTION".
	 */
	public enum COMPLEX_TYPE {
		
		//意见
		COMMENT,
		//简介
		DISCPTION
		
	}

	protected Context context = null;
	
	EditText contentEdit;
	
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
		setContentView(R.layout.activity_edit_complex);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		context = this;
		
		//返回按钮监听
		Button backButton = (Button)findViewById(R.id.edit_info_return_button);
		backButton.setOnClickListener(backListener);
		
		//提交按钮
		Button submitButton = (Button)findViewById(R.id.edit_info_submit_button);
		submitButton.setOnClickListener(submitListener);
		
		contentEdit = (EditText)findViewById(R.id.edit_info_editText);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		
		TextView titleText = (TextView)findViewById(R.id.title_textview);
		// The title passed in is used only for other types; the two known types overwrite it
		// below.
		titleText.setText(bundle.getString("title"));
		
		// The "bundle" extra and its "type" value must be present; a missing one throws a
		// NullPointerException here or on the next line.
		type = bundle.getString("type");
		if (type.equals(String.valueOf(COMPLEX_TYPE.COMMENT))) {
			titleText.setText("意见反馈");
			SpannableString s = new SpannableString("请输入您的宝贵意见，建议，我们将不断完善。");
			// The true flag makes the size 14 dp. Because the size is set through a span on the
			// hint, only the hint is shrunk and typed text keeps the EditText's own size.
			AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true);
			s.setSpan(ass, 0, s.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentEdit.setHint(new SpannedString(s));
			contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			contentEdit.setSingleLine(false);
		}else if (type.equals(String.valueOf(COMPLEX_TYPE.DISCPTION))) {
			titleText.setText("修改简介");
			
			SpannableString s = new SpannableString("请输入您的简介。");
			AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true);
			s.setSpan(ass, 0, s.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			contentEdit.setHint(new SpannedString(s));
			contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			contentEdit.setSingleLine(false);
		}
		// The existing value is prefilled for every type, including an unmatched one, which keeps
		// the layout's own title and hint.
		contentEdit.setText(bundle.getString("content"));
	}
	
	/**
	 * Built during field initialisation, before onCreate, so the listener gets this activity but
	 * cannot rely on views found in onCreate.
	 */
	View.OnClickListener submitListener = new EditComplexSubmitListener(this);
}
