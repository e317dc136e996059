/*
 * Shows one form used for three kinds of post, chosen by the viewType string in the launching
 * intent's "bundle" extra. onCreate copies the bundle's ids and type into package-visible fields.
 * It then relabels the screen, sets the matching hint and, for comments and messages, hides the
 * title row. The two listener fields hold this activity and read those fields and both edit texts
 * when clicked, so they depend on onCreate having run.
 */
package com.pelvitec.two.zero.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;

public class SendDiscussCommentActivity extends Activity {
	 Context mContext = null;							//上下文环境
	 /**
	  * Both listeners are built during field initialisation, before onCreate runs; they reach
	  * mContext and the other fields only when clicked.
	  */
	 View.OnClickListener onReturnClick = new ReturnClickListener(this);	//返回键侦听器
	 View.OnClickListener onSubmitClick = new SubmitClickListener(this);	//提交键侦听器
	 
	 private RelativeLayout titleRelayout;		//标题layout
	 EditText titleEditText;					//标题
	 EditText contentEditText;					//发表内容

	 /**
	  * Holds a TYPE constant's name, such as "COMMENT", since it is compared against
	  * String.valueOf of each constant.
	  */
	 String viewType;							//页面类型
	 String sourceId;							//文章ID
	 String aid;
	 String reply_comment_id;
     String reply_member_id;
	 int type;									//文章类型
	 String reply_member_nickname;
 	
 	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_send_discuss_comment);

		//添加沉浸式字段
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		
		mContext = this;																	//获取上下文
		((Button)(findViewById(R.id.return_button))).setOnClickListener(onReturnClick); 	//获取顶部返回按钮,并置返回监听器
		((Button)(findViewById(R.id.submit_button))).setOnClickListener(onSubmitClick); 	//获取提交按钮,并置提交监听器	
	    titleRelayout = (RelativeLayout)findViewById(R.id.title_relayout); 
	    titleEditText = (EditText)findViewById(R.id.title_editText); 
	    contentEditText = (EditText)findViewById(R.id.content_editText); 
	    
	    Intent it = getIntent();
	    // The intent must carry a Bundle under "bundle" with a non-null viewType, or the calls
	    // below throw a NullPointerException.
	    Bundle b = it.getBundleExtra("bundle");
	    TextView t = (TextView)findViewById(R.id.title_textview);
	    t.setText(b.getString("title"));
	    viewType = b.getString("viewType");
	    sourceId = b.getString("sourceId");
	    // Bundle.getInt returns 0 when "type" is absent, and that 0 is what gets submitted later.
	    type = b.getInt("type");
	    aid = b.getString("aid");
	    reply_comment_id = b.getString("reply_comment_id");
	    reply_member_id = b.getString("reply_member_id");
	    reply_member_nickname = b.getString("reply_member_nickname");
	    // For a viewType matching none of the three names, the passed title stays, no hint is set
	    // and the title row stays visible.
	    if(viewType.equals(String.valueOf(TYPE.DISCPTION))){
	    	t.setText("发布讨论");
	    	SpannableString hintText = new SpannableString("请输入帖子标题");
	    	AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true);
	    	// The size span covers the hint from index 0 to its full length, and the true flag
	    	// makes 14 a dip value.
	    	hintText.setSpan(ass, 0, hintText.length(), 33);
	    	titleEditText.setHint(new SpannedString(hintText));
	    	titleEditText.setInputType(InputType.TYPE_CLASS_TEXT);
	    }else if(viewType.equals(String.valueOf(TYPE.COMMENT))){
	    	t.setText("发表评论");
	    	SpannableString hintText = new SpannableString("请输入评论内容");
	    	AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true);
	    	hintText.setSpan(ass, 0, hintText.length(), 33);
	    	contentEditText.setHint(new SpannedString(hintText));
	    	contentEditText.setInputType(InputType.TYPE_CLASS_TEXT);
	    	// Hiding the title row matches the submit listener, which reads only the content field
	    	// in comment and message mode.
	    	titleRelayout.setVisibility(View.GONE);
	    }else if(viewType.equals(String.valueOf(TYPE.MESSAGE))){
	    	t.setText("给作者留言");
	    	SpannableString hintText = new SpannableString("请输入留言。");
	    	AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true);
	    	hintText.setSpan(ass, 0, hintText.length(), 33);
	    	contentEditText.setHint(new SpannedString(hintText));
	    	contentEditText.setInputType(InputType.TYPE_CLASS_TEXT);
	    	titleRelayout.setVisibility(View.GONE);
	    }
	    // These run after the branch's setInputType calls, so the single or multi line mode set
	    // here is what each field keeps.
	    titleEditText.setSingleLine(true);
	    contentEditText.setSingleLine(false);
	    titleEditText.setText("");
	    
 	}

 	
	@Override
	public void finish() {
		super.finish();
	}
	
	public enum TYPE {
		//评论
		COMMENT,
		//讨论
		DISCPTION,
		//留言
		MESSAGE;
	}	
}
