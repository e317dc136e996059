/*
 * Checks and uploads the text typed in SendDiscussCommentActivity, using the activity's viewType
 * to choose between a discussion, a comment or a message. A signed-out user is sent to login and
 * nothing is posted. Each mode strips whitespace only to test for emptiness, then posts the raw
 * text with the auth token as a header. On a 200 reply whose "success" is true, it builds a Bundle
 * from the reply and the stored UserInfo, hands it to a WebviewPage handler and closes the
 * activity. Any other reply leaves the screen open.
 */
package com.pelvitec.two.zero.webview;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ThreeFramework.jsonMaster.JSONArray;
import com.ThreeFramework.jsonMaster.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.tools.AccountUtils;
import com.tools.greendao.dao.UserInfo;
import com.tools.greendao.dao.UserInfoHelper;

import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

class SubmitClickListener implements View.OnClickListener {
	final SendDiscussCommentActivity activity;
	
	SubmitClickListener(SendDiscussCommentActivity activity){
		this.activity = activity;
	}
	
	//提交按钮点击事件
	public void onClick(View v) {
		// Checked on every click; when signed out, nothing below runs and the typed text stays in
		// the form.
		if(!AccountUtils.isLoggedIn(activity.mContext)){
			AccountUtils.toLogin(activity.mContext);
		}else{
			// Token and member id are read once per click and shared by whichever branch runs.
			String Authorization = AccountUtils.getAuthToken(activity.mContext);
			String member_id = AccountUtils.getMemberId(activity.mContext);
			if(activity.viewType.equals(String.valueOf(SendDiscussCommentActivity.TYPE.DISCPTION))){
				String title = activity.titleEditText.getText().toString();
				// The pattern removes every whitespace character, so "  a b " becomes "ab", and a
				// title of only spaces becomes "" and is rejected; the stripped copy is used only
				// for this test.
				title = title.replaceAll("\\s*|\t|\r|\n", "");
				if(title.equals("")){
					Toast.makeText(activity.mContext, "请填入标题", Toast.LENGTH_SHORT).show();
				} else{
					Map<String, String> params = new HashMap<String, String>();	
					params.put("member_id", member_id);
					params.put("source_id", activity.sourceId);
					params.put("type", String.valueOf(activity.type));
					// The raw, unstripped title is sent, not the copy tested above.
					params.put("title", activity.titleEditText.getText().toString());
					JSONArray jsonArray = new JSONArray();
					JSONObject jsonObject = new JSONObject();
					// The body goes as a one-element JSON array holding a text-typed object,
					// serialised into the "content" form field.
					jsonObject.append("value", activity.contentEditText.getText().toString());
					jsonObject.append("type", "text");
					jsonArray.put(0,jsonObject);
					params.put("content", jsonArray.toString());
					RequestParams  requestParams = new RequestParams(params);
					    
					new ApiClient();
					// The token header is set on the static ApiClient.client right before posting.
					ApiClient.client.addHeader("App-Authorization", Authorization);
					//发送请求
					ApiClient.post("https://api.panoapp.example/api/article/add", requestParams, new AsyncHttpResponseHandler(){

						//成功返回 
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] response) {			
							// handleStatus runs for any status before the 200 check; a non-200
							// reply arriving here then shows nothing else.
							AccountUtils.handleStatus(statusCode,activity.mContext);
							if(statusCode == 200){
								// If parsing or any lookup below throws, the catch only prints the
								// trace, so the user sees no toast and the screen stays open.
								try {
									String s = new String(response, "UTF-8");
									Log.d("panoapp", s);
									//封装数据方法
									JSONObject jsonObject = new JSONObject(s);
									
									Boolean isSuccessBoolean = jsonObject.getBoolean("success");
									//是否成功
									if(isSuccessBoolean){
										// The member id is read again and parsed as an int to load
										// the cached UserInfo whose avatar, nickname and uid go
										// into the bundle.
										UserInfo sueUserInfo = UserInfoHelper.getInstance(activity.mContext).getUserInfo(Integer.parseInt(AccountUtils.getMemberId(activity.mContext)));
										//创建一个消息对象
										Message message = Message.obtain();
										//打包消息并传递
										Bundle bundle = new Bundle();
										// The new article's aid comes from the reply's "data"
										// object; create_date is a fixed display string rather
										// than a server time.
										bundle.putString("aid", jsonObject.getJSONObject("data").getString("aid"));
										bundle.putString("member_avatar", sueUserInfo.getAvatar());
										bundle.putString("member_nickname", sueUserInfo.getNickname());
										bundle.putString("member_uid", sueUserInfo.getUid());
										bundle.putString("member_wx_avatar", sueUserInfo.getWx_avatar());
										bundle.putString("title", activity.titleEditText.getText().toString());
										bundle.putString("create_date", "刚才");
										message.setData(bundle);
										//发送给指定的handler处理
										WebviewPage.sendDiscussHandler.sendMessage(message);

										// finish comes after the message is queued, so the handler
										// still receives the new post even though this screen
										// closes.
										activity.finish();	
									}else{
										Toast.makeText(activity.mContext, "提交失败", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}							
							}

						}

						//失败返回 
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {						
							// Failures also pass through handleStatus, then show a generic failure
							// toast while the form keeps its text.
							AccountUtils.handleStatus(statusCode,activity.mContext);
							Toast.makeText(activity.mContext, "提交失败", Toast.LENGTH_SHORT).show();				
						}
					});
				}	
			}else if(activity.viewType.equals(String.valueOf(SendDiscussCommentActivity.TYPE.COMMENT))){
				String content = activity.contentEditText.getText().toString();
				// Same whitespace-stripping emptiness test as the discussion title, applied to the
				// comment body.
				content = content.replaceAll("\\s*|\t|\r|\n", "");
				if(content.equals("")){
					Toast.makeText(activity.mContext, "请填入评论内容", Toast.LENGTH_SHORT).show();
				}else{
					Map<String, String> params = new HashMap<String, String>();		
					params.put("member_id", member_id);
					params.put("content", activity.contentEditText.getText().toString());
					// The target aid from the launching bundle goes in the form, while sourceId
					// becomes part of the URL path.
					params.put("aid",activity.aid);
					// Reply ids are added only when both are non-null; with one missing, neither
					// is sent.
					if(activity.reply_comment_id !=null &&activity.reply_member_id != null){
						params.put("reply_comment_id",activity.reply_comment_id);
						params.put("reply_member_id",activity.reply_member_id);
					}
					RequestParams  requestParams = new RequestParams(params);
				    
					new ApiClient();
					ApiClient.client.addHeader("App-Authorization", Authorization);
					//发送请求
					ApiClient.post("https://api.panoapp.example/api/article/"+activity.sourceId+"/comment/add", requestParams, new AsyncHttpResponseHandler(){
			
						//成功返回 
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] response) {			
							AccountUtils.handleStatus(statusCode,activity.mContext);
							try {
								// Here the status check sits inside the try, but the outcome
								// matches the discussion branch: only a 200 reply is parsed.
								if(statusCode == 200){
									String s = new String(response, "UTF-8");
									Log.d("panoapp", s);
									//封装数据方法
									JSONObject jsonObject = new JSONObject(s);
									
									Boolean isSuccessBoolean = jsonObject.getBoolean("success");
									//是否成功
									if(isSuccessBoolean){
										UserInfo sueUserInfo = UserInfoHelper.getInstance(activity.mContext).getUserInfo(Integer.parseInt(AccountUtils.getMemberId(activity.mContext)));
										//创建一个消息对象
										Message message = Message.obtain();
										//打包消息并传递
										Bundle bundle = new Bundle();
										// The reply's data id identifies the new comment; the
										// local content text is echoed into the bundle rather than
										// a server copy.
										bundle.putString("id", jsonObject.getJSONObject("data").getString("id"));
										bundle.putString("content", activity.contentEditText.getText().toString());
										bundle.putString("create_date", "刚才");
										bundle.putString("member_avatar", sueUserInfo.getAvatar());
										bundle.putString("member_nickname", sueUserInfo.getNickname());
										bundle.putString("member_uid", sueUserInfo.getUid());
										bundle.putString("member_wx_avatar", sueUserInfo.getWx_avatar());
										// isReply is true only when both reply ids and the
										// nickname are present; otherwise an empty nickname goes
										// with false, so the receiver always finds both keys.
										if(activity.reply_comment_id !=null &&activity.reply_member_id != null&&activity.reply_member_nickname!=null){
											bundle.putString("reply_member_nickname", activity.reply_member_nickname);
											bundle.putBoolean("isReply", true);
										}else{
											bundle.putString("reply_member_nickname", "");
											bundle.putBoolean("isReply", false);
										}
										
										message.setData(bundle);
										//发送给指定的handler处理
										WebviewPage.sendCommentHandler.sendMessage(message);
										// Reached only on a true success flag; a false flag keeps
										// the form open with a failure toast.
										activity.finish();	
									}else{
										Toast.makeText(activity.mContext, "提交失败", Toast.LENGTH_SHORT).show();
									}
								}		
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
			
						//失败返回 
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {						
							AccountUtils.handleStatus(statusCode,activity.mContext);
							Toast.makeText(activity.mContext, "提交失败", Toast.LENGTH_SHORT).show();				
						}
					});
				}
			}else if(activity.viewType.equals(String.valueOf(SendDiscussCommentActivity.TYPE.MESSAGE))){
				// Message mode posts to the same article endpoint as a discussion, after the same
				// emptiness test on the content field.
				String content = activity.contentEditText.getText().toString();
				content = content.replaceAll("\\s*|\t|\r|\n", "");
				if(content.equals("")){
					Toast.makeText(activity.mContext, "请填入留言内容", Toast.LENGTH_SHORT).show();
				}else{
					Map<String, String> params = new HashMap<String, String>();	
					params.put("member_id", member_id);
					params.put("source_id", activity.sourceId);
					params.put("type", String.valueOf(activity.type));
					// The typed text goes in as the title, and the content array holds one
					// text-typed object with an empty value.
					params.put("title", activity.contentEditText.getText().toString());
					JSONArray jsonArray = new JSONArray();
					JSONObject jsonObject = new JSONObject();
					jsonObject.append("value", "");
					jsonObject.append("type", "text");
					jsonArray.put(0,jsonObject);
					params.put("content", jsonArray.toString());
					RequestParams  requestParams = new RequestParams(params);
					    
					new ApiClient();
					ApiClient.client.addHeader("App-Authorization", Authorization);
					//发送请求
					ApiClient.post("https://api.panoapp.example/api/article/add", requestParams, new AsyncHttpResponseHandler(){

						//成功返回 
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] response) {			
							AccountUtils.handleStatus(statusCode,activity.mContext);
							if(statusCode == 200){
								try {
									String s = new String(response, "UTF-8");
									Log.d("panoapp", s);
									//封装数据方法
									JSONObject jsonObject = new JSONObject(s);
									
									Boolean isSuccessBoolean = jsonObject.getBoolean("success");
									//是否成功
									if(isSuccessBoolean){
										UserInfo sueUserInfo = UserInfoHelper.getInstance(activity.mContext).getUserInfo(Integer.parseInt(AccountUtils.getMemberId(activity.mContext)));
										//创建一个消息对象
										Message message = Message.obtain();
										//打包消息并传递
										Bundle bundle = new Bundle();
										// As with a discussion, the reply's data aid and the typed
										// text as title go to sendDiscussHandler.
										bundle.putString("aid", jsonObject.getJSONObject("data").getString("aid"));
										bundle.putString("member_avatar", sueUserInfo.getAvatar());
										bundle.putString("member_nickname", sueUserInfo.getNickname());
										bundle.putString("member_uid", sueUserInfo.getUid());
										bundle.putString("member_wx_avatar", sueUserInfo.getWx_avatar());
										bundle.putString("title", activity.contentEditText.getText().toString());
										bundle.putString("create_date", "刚才");
										message.setData(bundle);
										//发送给指定的handler处理
										WebviewPage.sendDiscussHandler.sendMessage(message);

										activity.finish();	
									}else{
										Toast.makeText(activity.mContext, "提交失败", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}							
							}

						}

						//失败返回 
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {						
							// Same failure handling as the other two modes: handleStatus, then a
							// failure toast.
							AccountUtils.handleStatus(statusCode,activity.mContext);
							Toast.makeText(activity.mContext, "提交失败", Toast.LENGTH_SHORT).show();				
						}
					});
				}
			}
			
		}	
		
	}		
}
