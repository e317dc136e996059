/*
 * Shows the "my focus" screen under a translucent status bar. It builds a MyFocusContent page,
 * adds its view into the child layout of this activity's layout, and wires the return button to
 * close the activity.
 */
package com.pelvitec.two.zero.my.focus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pelvitec.two.zero.yun.ContentPage;
import com.pelvitec.two.zero.yun.R;

public class MyFocusActivity extends Activity {
	
	private RelativeLayout contentLayout;
	private ContentPage content = null;

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_focus);

		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// 返回按钮
		Button returnButton = (Button) findViewById(R.id.my_focus_return_button);
		returnButton.setOnClickListener(returnListener);

		contentLayout = (RelativeLayout) findViewById(R.id.frame_main_id_child_layout);

		// The page is made in onCreate after the layout is set, so contentLayout exists when its
		// view is added.
		content = new MyFocusContent(this);
		contentLayout.addView(content.getView());
	}

	View.OnClickListener returnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
}
