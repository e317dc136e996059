/*
 * Closes the owning SendDiscussCommentActivity when the view this listener is attached to is
 * clicked.
 */
package com.pelvitec.two.zero.webview;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
	final SendDiscussCommentActivity activity;
	
	ReturnClickListener(SendDiscussCommentActivity activity){
		this.activity = activity;
	}
	
	//返回按钮点击事件
	public void onClick(View v) {
		activity.finish();
	}		
}
