/*
 * Builds the personal-centre page that MainActivity shows as tab 4. The constructor inflates the
 * layout once and wires seven buttons to a shared listener. That listener records the tapped item
 * in selectedItem and calls openSelectedItem, which starts the matching activity. Info, works,
 * talk, fans and focus require login; when the user is logged out they open the login flow
 * instead. Settings and feedback open without login. refresh, which the host calls on every visit
 * to the tab, fills in the name, description and avatar from locally stored user info, or shows
 * logged-out placeholders.
 */
package com.pelvitec.two.zero.yun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelvitec.two.zero.my.fans.MyFans;
import com.pelvitec.two.zero.my.focus.MyFocusActivity;
import com.pelvitec.two.zero.my.info.EditComplexActivity;
import com.pelvitec.two.zero.my.info.EditInfoActivity;
import com.pelvitec.two.zero.my.panos.MyPanoramasActivity;
import com.pelvitec.two.zero.my.setting.SystemVrSettingActivity;
import com.pelvitec.two.zero.my.talk.MyTalkActivity;
import com.tools.AccountUtils;
import com.tools.greendao.dao.UserInfoHelper;

public class SettingPage implements ContentPage {

	private Context context = null;

	private LayoutInflater inflater = null;

	private View rootView = null;
	
	private RelativeLayout frameLayout;

	public enum MY_SETTING {
		INFO, OPUS, LIKE, TALK, FANS, FOCUS, SETTING, COMMENT
	}

	/**
	 * Shared between the click listener, which writes it, and openSelectedItem, which reads it. It
	 * must be set before openSelectedItem runs.
	 */
	MY_SETTING selectedItem;

	private ImageView avatarImage;

	private TextView nameText, descText;

	/**
	 * The view tree is built here once; getView always returns this same root, so the host can
	 * re-add it without inflating again.
	 */
	public SettingPage(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		initView();
	}

	View.OnClickListener itemClickListener = new SettingItemClickListener();

	class SettingItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each of the seven buttons bound in initView maps to one constant; the switch only
			// records the choice and the launch happens after it.
			switch (v.getId()) {

			case R.id.my_setting_info_button:
				selectedItem = MY_SETTING.INFO;
				break;
			case R.id.my_setting_opus_button:
				selectedItem = MY_SETTING.OPUS;
				break;
			case R.id.my_setting_talk_button:
				selectedItem = MY_SETTING.TALK;
				break;
			case R.id.my_setting_fans_button:
				selectedItem = MY_SETTING.FANS;
				break;
			case R.id.my_setting_focus_button:
				selectedItem = MY_SETTING.FOCUS;
				break;
			case R.id.my_setting_setting_button:
				selectedItem = MY_SETTING.SETTING;
				break;
			case R.id.my_setting_comment_button:
				selectedItem = MY_SETTING.COMMENT;
				break;
			}
			openSelectedItem();
		}

	}

	/**
	 * Each started intent carries its extras in a nested Bundle stored under the "bundle" key, not
	 * as top-level extras.
	 */
	final void openSelectedItem() {
		Intent intent = null;
		Bundle bundle = new Bundle();
		switch (this.selectedItem) {
		case INFO:
			// The break inside the if leaves the whole switch, so a logged-out user reaches only
			// the login flow and no intent is built. The same pattern guards OPUS, TALK, FANS and
			// FOCUS.
			if (!AccountUtils.isLogin(context)) {
				AccountUtils.toLogin(context);
				break;
			}
			intent = new Intent(context, EditInfoActivity.class);
			bundle.putString("id", "");
			intent.putExtra("bundle", bundle);
			context.startActivity(intent);
			break;
		case OPUS:
			if (!AccountUtils.isLogin(context)) {
				AccountUtils.toLogin(context);
				break;
			}
			intent = new Intent(context, MyPanoramasActivity.class);
			context.startActivity(intent);
			break;
		case TALK:
			if (!AccountUtils.isLogin(context)) {
				AccountUtils.toLogin(context);
				break;
			}
			intent = new Intent(context, MyTalkActivity.class);
			bundle.putString("id", "");
			intent.putExtra("bundle", bundle);
			context.startActivity(intent);
			break;
		case FANS:
			if (!AccountUtils.isLogin(context)) {
				AccountUtils.toLogin(context);
				break;
			}
			intent = new Intent(context, MyFans.class);
			bundle.putString("id", "");
			intent.putExtra("bundle", bundle);
			context.startActivity(intent);
			break;
		case FOCUS:
			if (!AccountUtils.isLogin(context)) {
				AccountUtils.toLogin(context);
				break;
			}
			intent = new Intent(context, MyFocusActivity.class);
			bundle.putString("id", "");
			intent.putExtra("bundle", bundle);
			context.startActivity(intent);
			break;
		case SETTING:
			intent = new Intent(context, SystemVrSettingActivity.class);
			bundle.putString("id", "");
			intent.putExtra("bundle", bundle);
			context.startActivity(intent);
			break;
		// The feedback screen gets a fixed title and a type equal to the string form of its own
		// COMMENT constant, which tells it which mode to use.
		case COMMENT:
			intent = new Intent(context, EditComplexActivity.class);
			bundle.putString("title", "意见反馈");
			bundle.putString(
					"type",
					String.valueOf(EditComplexActivity.COMPLEX_TYPE.COMMENT));
			intent.putExtra("bundle", bundle);
			context.startActivity(intent);
			break;
		}
	}

	private void initView() {
		// Inflated with no parent, so the root is not attached here; MainActivity attaches it
		// later with addView.
		rootView = inflater.inflate(R.layout.view_setting_page, null);
		frameLayout = (RelativeLayout) rootView.findViewById(R.id.frame_main_id_child_layout);
		avatarImage = (ImageView) rootView
				.findViewById(R.id.setting_person_headimage);
		nameText = (TextView) rootView.findViewById(R.id.setting_person_name_text);
		descText = (TextView) rootView.findViewById(R.id.setting_person_dis_text);
		
		((Button) rootView.findViewById(R.id.my_setting_info_button))
				.setOnClickListener(itemClickListener);
		((Button) rootView.findViewById(R.id.my_setting_opus_button))
				.setOnClickListener(itemClickListener);
		((Button) rootView.findViewById(R.id.my_setting_talk_button))
				.setOnClickListener(itemClickListener);
		((Button) rootView.findViewById(R.id.my_setting_fans_button))
				.setOnClickListener(itemClickListener);
		((Button) rootView.findViewById(R.id.my_setting_focus_button))
				.setOnClickListener(itemClickListener);
		((Button) rootView.findViewById(R.id.my_setting_setting_button))
				.setOnClickListener(itemClickListener);
		((Button) rootView.findViewById(R.id.my_setting_comment_button))
				.setOnClickListener(itemClickListener);
	}

	/**
	 * Every field is looked up by the stored member id, parsed as an int, so that id must be a
	 * decimal number or parseInt throws. The avatar options show the launcher icon while loading,
	 * for an empty URI and on failure, and cache the image in memory and on disk.
	 */
	private void refreshUserInfo() {
		if (AccountUtils.isLogin(context)) {
			nameText.setText(UserInfoHelper
					.getInstance(context)
					.getUserInfo(Integer.parseInt(AccountUtils.getMemberId(context)))
					.getNickname());
			descText.setText(UserInfoHelper
					.getInstance(context)
					.getUserInfo(Integer.parseInt(AccountUtils.getMemberId(context)))
					.getDesc());
			ImageLoader imageLoader = ImageLoader
					.getInstance();
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(context));
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.mipmap.ic_launcher).showImageForEmptyUri(R.mipmap.ic_launcher)
					.showImageOnFail(R.mipmap.ic_launcher).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
			ImageLoader
					.getInstance()
					.displayImage(UserInfoHelper.getInstance(context)
									.getUserInfo(
											Integer.parseInt(AccountUtils
													.getMemberId(context))).getAvatar(),
							avatarImage, options, null);
			imageLoader.displayImage(UserInfoHelper.getInstance(context)
					.getUserInfo(Integer.parseInt(AccountUtils.getMemberId(context)))
					.getAvatar(), avatarImage);
		} else {
			// A logged-out state shows a fixed label, an empty description and the unlogin avatar,
			// so a previous user's details do not remain on screen.
			nameText.setText("未登录");
			descText.setText("");
			avatarImage.setImageDrawable(context.getResources().getDrawable(
					R.mipmap.unlogin_avatar));
		}
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void update(String args) {
	}

	@Override
	public void refresh() {
		refreshUserInfo();
	}

}
