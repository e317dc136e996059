/*
 * Lets a signed-in user compose a discussion post from a title plus an ordered list of text and
 * image blocks, then publish it. The blocks live in mData as row maps drawn by the nested
 * ListAdapter, with a trailing control row for adding blocks, and image rows are also tracked in
 * imageData. Photos come from the camera or the gallery through onActivityResult and are kept as
 * JPEG files under the DCIM folder. On submit with images, an upload token is fetched, each image
 * is uploaded from a worker thread, and connectHanlder posts the article once the completion count
 * reaches the image count; otherwise the article is posted at once, and a successful result is
 * handed to WebviewPage.sendDiscussHandler.
 */
package com.pelvitec.two.zero.webview;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ThreeFramework.jsonMaster.JSONArray;
import com.ThreeFramework.jsonMaster.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.pelvitec.two.zero.yun.R;
import com.tools.AccountUtils;
import com.tools.ApiClient;
import com.tools.BitmapUtils;
import com.tools.ProgressHUD;
import com.tools.greendao.dao.UserInfo;
import com.tools.greendao.dao.UserInfoHelper;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SendDiscussActivity extends Activity {
    /**
     * Set to this activity in onCreate; used as the context for toasts, dialogs, account lookups
     * and the progress HUD.
     */
    Context mContext = null;
    EditText titleEditText;
    /**
     * Ordered post blocks; each element is a map with "type" ("edit", "image" or "control") and a
     * "data" map. The control row is added in onCreate and new rows are inserted at size()-1, so
     * it stays last and is skipped when the content is built.
     */
    List mData;
    /**
     * Holds the same data maps as the image rows in mData, in insertion order; its size is the
     * number of upload completions the submit flow waits for.
     */
    List imageData;
    ListAdapter listAdapter;
    private ListView listView;
    private String sourceId;
    private int type;
    ProgressHUD mProgressHUD;
    private static final int TAKE_PICTURE = 1;
    private static final int TAKE_PICTURE_LIB = 2;
    /**
     * Folder shared by camera output and gallery copies; image rows store it as "path" and the
     * file name as "name".
     */
    static final String imagePath = Environment.getExternalStorageDirectory() + "/DCIM";
    /**
     * Set just before a capture or gallery copy and read back in onActivityResult, linking the
     * launched picker to the file that gets added.
     */
    String imageName;
    /**
     * Filled from the token response before the upload thread starts; every put in imageUpload
     * reads it from here.
     */
    String imageUptoken;
    /**
     * Reset to zero per image submit and raised once per upload completion; connectHanlder
     * compares it with imageData.size().
     */
    int imageUploadTotalCount = 0;
    View.OnClickListener onReturnClick = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };
    View.OnClickListener onSubmitClick = new View.OnClickListener() {
        public void onClick(View v) {
            // Without a login the login flow opens and nothing is sent.
            if(!AccountUtils.isLoggedIn(mContext)){
                AccountUtils.toLogin(mContext);
                return;
            }
            String title = "";
            // All whitespace is stripped only for this emptiness check, so a title of "  \n"
            // becomes "" and is rejected; the title actually posted is the unstripped text.
            title = titleEditText.getText().toString().replaceAll("\\s*|\t|\r|\n","");
            if(title.equals("")){
                Toast.makeText(mContext,"请填入标题", Toast.LENGTH_SHORT).show();
                return;
            }
            // With images, the article needs each file uploaded first, so an upload token is
            // requested; without images the article is posted straight away.
            if(imageData.size() > 0){
                RequestParams params = new RequestParams(new HashMap());
                ApiClient api = new ApiClient();
                api.get("https://upload.example/thumb/uptoken", params, new AsyncHttpResponseHandler() {
                    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
                        if(i == 200){
                            String str = null;
                            try {
                                str = new String(responseBody, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            Log.d("DiscussApp",str);
                            JSONObject jsonObject = new JSONObject(str);
                            // Kept in a field because the upload thread reads it instead of
                            // receiving it as an argument.
                            imageUptoken = jsonObject.optString("uptoken");
                            mProgressHUD = ProgressHUD.show(mContext,"正在上传",true,true);
                            // Reset before the thread starts so completions from an earlier submit
                            // cannot satisfy the check in connectHanlder.
                            imageUploadTotalCount = 0;
                            new Thread(uploadImageRun).start();
                        }
                    }
                    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {}
                });
            }else{
                sendDataRequest();
            }
        }
    };

    /**
     * Runs on a background thread and starts one upload per entry of imageData, in list order; an
     * exception ends the loop for the images after it.
     */
    Runnable uploadImageRun = new Runnable() {
        public void run() {
            try{
                for (int i=0;i < imageData.size() ;i++){
                    HashMap itemData = (HashMap)imageData.get(i);
                    imageUpload(itemData.get("path").toString(),itemData.get("name").toString(),itemData.get("key").toString());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    private void addImageList(String path,String name){
        // The storage key is "/article/img/<uid>/<name>", so uid 42 and name "x.jpg" give
        // "/article/img/42/x.jpg"; the uid comes from the local user record of the logged-in
        // member id.
        String key = "/article/img/"+ UserInfoHelper.getInstance(mContext).getUserInfo(Integer.parseInt(AccountUtils.getMemberId(mContext))).getUid()+"/"+name;
        HashMap item = new HashMap();
        item.put("type","image");
        HashMap itemData = new HashMap();
        itemData.put("path",path);
        itemData.put("name",name);
        itemData.put("key",key);
        itemData.put("type","image");
        // "value" is what the article sends for this block: the thumbnail host followed by "@" and
        // the key.
        itemData.put("value","http://thumb.example/@"+key);
        item.put("data",itemData);
        // The same map object goes into imageData and into the mData row, so deleting the row can
        // also remove it from imageData.
        imageData.add(itemData);
        // Inserted before the last element so the control row stays at the bottom.
        mData.add(mData.size()-1,item);
        listAdapter.notifyDataSetChanged();
    }
    /**
     * Uploads the local file path/name under key with the stored token; the completion callback
     * runs for each finished put, and the counter is raised before any status check, so it counts
     * completions rather than successes.
     */
    final void imageUpload(String path,String name,String key){
        try{
            new UploadManager().put(path+"/"+name, key, imageUptoken,
                    new UpCompletionHandler() {
                        public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                            imageUploadTotalCount = imageUploadTotalCount + 1;
                            // The message moves the total check onto the handler's thread instead
                            // of the upload callback's.
                            connectHanlder.sendEmptyMessage(0);
                            if(info.statusCode == 200){
                            }
                        }
                    }, null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Created while the activity is constructed, so it is bound to the main looper and
     * handleMessage may dismiss the HUD and post the article.
     */
    Handler connectHanlder = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only the completion that brings the count up to the image total posts the article;
            // with 3 images the first two messages do nothing and the third makes 3 == 3.
            if(imageUploadTotalCount == imageData.size()){
                mProgressHUD.dismiss();
                sendDataRequest();
            }
        }
    };
    /**
     * Sends member id, source id, type as a string, the raw title, and "content" as a JSON array
     * of {value, type}: text rows carry their typed text with type "text", image rows their
     * thumbnail value with type "image".
     */
    final void sendDataRequest(){
        String token = AccountUtils.getToken(mContext);
        String memberId = AccountUtils.getMemberId(mContext);
        HashMap params = new HashMap();
        params.put("member_id",memberId);
        params.put("source_id",sourceId);
        params.put("type",type+"");
        params.put("title",titleEditText.getText().toString());
        JSONArray jsonArray = new JSONArray();
        // Stopping at size()-1 leaves out the control row, whose data map has no "value" or
        // "type".
        for (int i=0;i < mData.size() -1;i++){
            HashMap item = (HashMap)((HashMap)mData.get(i)).get("data");
            HashMap cell = new HashMap();
            cell.put("value",item.get("value").toString());
            cell.put("type",item.get("type").toString());
            jsonArray.put(cell);
        }
        params.put("content",jsonArray.toString());
        RequestParams requestParams = new RequestParams(params);
        ApiClient api = new ApiClient();
        // The account token travels in a header on this client instance.
        api.httpClient.addHeader("App-Authorization",token);
        api.post("https://api.example/api/article/add", requestParams, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                AccountUtils.handleStatus(statusCode,mContext);
                if(statusCode == 200){
                    try {
                        String str = new String(responseBody, "UTF-8");
                        Log.d("DiscussApp", str);
                        JSONObject jsonObject = new JSONObject(str);
                        Boolean success = jsonObject.getBoolean("success");
                        // On success a Bundle describing the new post is built from the returned
                        // aid, the local user record and the title, with "刚才" as the display date,
                        // then handed to WebviewPage.sendDiscussHandler before this screen closes.
                        if(success){
                            UserInfo userInfo = UserInfoHelper.getInstance(mContext).getUserInfo(Integer.parseInt(AccountUtils.getMemberId(mContext)));
                            Message msg = Message.obtain();
                            Bundle data = new Bundle();
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            data.putString("aid",jsonData.getString("aid"));
                            data.putString("member_avatar",userInfo.getAvatar());
                            data.putString("member_nickname",userInfo.getNickname());
                            data.putString("member_uid",userInfo.getUid());
                            data.putString("member_wx_avatar",userInfo.getWx_avatar());
                            data.putString("title",titleEditText.getText().toString());
                            data.putString("create_date","刚才");
                            msg.setData(data);
                            WebviewPage.sendDiscussHandler.sendMessage(msg);
                            finish();
                        }else{
                            Toast.makeText(mContext,"提交失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
                AccountUtils.handleStatus(statusCode,mContext);
                // The HUD exists only if an image submit ran, hence the null check.
                if(mProgressHUD != null){
                    mProgressHUD.dismiss();
                }
                Toast.makeText(mContext,"提交失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void zoomImage(){
    }
    public void finish(){
        super.finish();
    }
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if(resultCode == RESULT_OK){
            FileOutputStream b = null;
            switch(requestCode){
                case TAKE_PICTURE:
                    // The camera wrote to imagePath/imageName as set before launch; the decoded
                    // bitmap is used only to show its height and width.
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath+"/"+imageName);
                    Toast.makeText(mContext,bitmap.getHeight()+"======"+bitmap.getWidth(),Toast.LENGTH_LONG).show();
                    System.out.println(bitmap.getHeight()+"======"+bitmap.getWidth());
                    addImageList(imagePath,imageName);
                    break;
                case TAKE_PICTURE_LIB:
                    // Gallery picks get a fresh name of the form yyyyMMddHHmmss plus ".jpg" and
                    // are copied into imagePath, so display and upload read a local file just as
                    // for camera shots.
                    SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    imageName = timeStampFormat.format(new Date(System.currentTimeMillis()))+".jpg";

                    ContentResolver resolver = getContentResolver();
                    Uri originalUri = data.getData();
                    try {
                        Bitmap photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
                        File file=new File(imagePath);
                        // Creates the folder and any missing parents before writing.
                        if (!file.exists()){
                            file.mkdirs();
                        }
                        file = new File(file, imageName);
                        b = new FileOutputStream(file);
                        photo.compress(Bitmap.CompressFormat.JPEG, 65, b);// 把数据写入文件
                        b.flush();
                        b.close();
                        // Runs only after the JPEG (quality 65) is written and closed; an
                        // exception anywhere above skips it, so no row is added.
                        addImageList(imagePath,imageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_discuss);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mContext = this;
        Button backButton = (Button)this.findViewById(R.id.return_button);
        backButton.setOnClickListener(onReturnClick);
        Button submitButton = (Button)this.findViewById(R.id.submit_button);
        submitButton.setOnClickListener(onSubmitClick);
        titleEditText = (EditText)this.findViewById(R.id.title_editText);
        // Expects a "bundle" extra carrying "title", "sourceId" and "type"; sourceId and type are
        // later sent with the article.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        TextView title = (TextView)this.findViewById(R.id.title_textview);
        title.setText(bundle.getString("title"));
        sourceId = bundle.getString("sourceId");
        type = bundle.getInt("type");
        title.setText("发布讨论");
        // Hint text with its own 14sp size, set through a span so it differs from the typed text
        // size.
        SpannableString ss = new SpannableString("请输入帖子标题");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14,true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置hint的字体大小(内容，起始位置，结束位置，字体样式)
        titleEditText.setHint(new SpannedString(ss));
        titleEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        titleEditText.setSingleLine(true);
        titleEditText.setText("");
        // Both lists must exist before the adapter is attached, since getCount and getView read
        // them through the activity.
        mData = new ArrayList();
        imageData = new ArrayList();
        // Seeds the control row with an empty data map; until blocks are added it is the only row.
        HashMap map = new HashMap();
        map.put("type","control");
        map.put("data",new HashMap());
        mData.add(map);
        listView = (ListView)this.findViewById(R.id.discuss_list);
        listAdapter = new ListAdapter(this,mContext);
        listView.setAdapter(listAdapter);
    }

    /**
     * Draws each mData row by its "type": "edit" rows as editable text, "image" rows as
     * thumbnails, and any other row as the control row with add-image and add-text buttons. A new
     * view is inflated on every call; convertView is not reused.
     */
    public static class ListAdapter extends BaseAdapter {
        final SendDiscussActivity activity;
        private LayoutInflater mInflater;
        private Context context;

        public ListAdapter(SendDiscussActivity activity,Context context) {
            super();
            this.activity = activity;
            // Kept for showing and hiding the soft keyboard from row views.
            this.manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            this.mInflater = LayoutInflater.from(context);
            this.context = context;
        }
        public int getCount() {
            return activity.mData.size();
        }

        public Object getItem(int position) {
            return activity.mData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            if(((HashMap)activity.mData.get(position)).get("type").equals("edit")) {
                final HashMap itemData = (HashMap)(((HashMap)activity.mData.get(position)).get("data"));
                view = mInflater.inflate(R.layout.send_discuss_edittext_item, null);
                final EditText editText = (EditText)view.findViewById(R.id.discuss_item_edit);
                editText.setText(itemData.get("value").toString());
                editText.addTextChangedListener(new TextWatcher(){
                    public void afterTextChanged(Editable arg0){}
                    public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3){}
                    // Each change writes the text back into the row's data map, which is what
                    // sendDataRequest reads.
                    public void onTextChanged(CharSequence arg0, int arg1,int arg2, int arg3){
                        itemData.put("value",editText.getText());
                    }
                });
                // size()-2 is the row just above the control row, the newest block; when it is a
                // text row it takes focus and the keyboard is forced open.
                if(position == activity.mData.size()-2){
                    editText.requestFocus();
                    manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
                editText.setSelection(editText.getText().length());
                Button deleteButton = (Button)view.findViewById(R.id.discuss_item_delete_button);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when this view was bound; the redraw
                        // then binds fresh positions to the remaining rows.
                        activity.mData.remove(position);
                        activity.listAdapter.notifyDataSetChanged();
                    }
                });
            }else if(((HashMap)activity.mData.get(position)).get("type").equals("image")){
                final HashMap itemData = (HashMap)(((HashMap)activity.mData.get(position)).get("data"));
                view = mInflater.inflate(R.layout.send_discuss_image_item, null);
                ImageView imageView = (ImageView)view.findViewById(R.id.discuss_item_image);
                // The thumbnail is read from the local file path/name stored in the data map.
                Bitmap bitmap = BitmapUtils.loadBitmap(itemData.get("path") + "/" + itemData.get("name"));
                imageView.setImageBitmap(bitmap);
                Button deleteButton = (Button)view.findViewById(R.id.discuss_item_delete_button);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.mData.remove(position);
                        // Also dropped from imageData so it is neither uploaded nor counted toward
                        // the completion total.
                        activity.imageData.remove(itemData);
                        Log.d("Discuss",activity.mData.toString()+"/n-----xxx-----/n"+activity.imageData.toString());
                        activity.listAdapter.notifyDataSetChanged();
                    }
                });
            }else{
                view = mInflater.inflate(R.layout.send_discuss_control_item, null);
                // Only when the control row is the sole row: the keyboard counts as visible when
                // the visible frame's bottom (top plus height) is above the decor view's bottom;
                // top 72 and height 1000 give 1072, less than a 1920 decor, so visible, and focus
                // returns to the title field, otherwise it stays cleared.
                if (activity.mData.size() == 1) {
                    Activity hostActivity = (Activity) activity.mContext;
                    final View decorView = hostActivity.getWindow().getDecorView();
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int heightDiff = rect.height()+rect.top;
                    boolean visible = heightDiff < decorView.getHeight()? true : false;
                    activity.titleEditText.clearFocus();
                    if(visible == true){
                        activity.titleEditText.requestFocus();
                    }
                }
                Button addImageButton = (Button)view.findViewById(R.id.discuss_item_add_image_button);
                addImageButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Hides the keyboard from whichever view has focus
                                                    // before the bottom sheet opens.
                                                    if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                                                        manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                                    }
                                                    DialogPlus.newDialog(activity.mContext)
                                                            .setGravity(Gravity.BOTTOM)
                                                            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                                            .setExpanded(false)
                                                            .setCancelable(true)
                                                            .setContentHolder(new ViewHolder(R.layout.send_discuss_choose_image))
                                                            .setOnClickListener(imageAddClickListener)
                                                            .create()
                                                            .show();
                                                }
                                            }
                );
                // This button, found by the add-edit id, inserts an empty text row, with "value"
                // "" and type "text", just above the control row.
                Button deleteButton = (Button)view.findViewById(R.id.discuss_item_add_edit_button);
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap item = new HashMap();
                        item.put("type","edit");
                        HashMap itemData = new HashMap();
                        itemData.put("value","");
                        itemData.put("type","text");
                        item.put("data",itemData);
                        activity.mData.add(activity.mData.size()-1,item);
                        activity.listAdapter.notifyDataSetChanged();
                    }
                });
            }
            return view;
        }
        InputMethodManager manager;

        /**
         * Handles the bottom sheet buttons; the dialog is dismissed after any click, including
         * views outside the two handled ids.
         */
        OnClickListener imageAddClickListener = new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View v) {
                switch (v.getId()) {
                    case R.id.photo_button:
                        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        String timestamp = timeStampFormat.format(new Date(System.currentTimeMillis()));
                        // Stored on the activity so onActivityResult can decode and add the same
                        // file.
                        activity.imageName = timestamp+".jpg";
                        // EXTRA_OUTPUT makes the camera app write the full-size picture to this
                        // file instead of returning a thumbnail.
                        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(activity.imagePath, activity.imageName)));
                        activity.startActivityForResult(cameraintent, TAKE_PICTURE);
                        break;
                    case R.id.image_lib_button:
                        // The picked image's content URI comes back in the result intent, where it
                        // is decoded and copied to a file.
                        Intent libraryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        libraryIntent.setType("image/*");
                        activity.startActivityForResult(libraryIntent, TAKE_PICTURE_LIB);
                        break;
                }
                dialog.dismiss();
            }
        };


    }
}
