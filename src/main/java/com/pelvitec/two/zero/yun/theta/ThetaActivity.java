/*
 * Drives a networked camera from the phone by posting JSON commands to its OSC HTTP endpoints at a
 * configured address. Most commands go through sendCommand as asynchronous LiteHttp POSTs, with a
 * separate listener object per command receiving the reply. Thumbnails use a bitmap request, and
 * the live preview is a blocking HttpURLConnection stream. The sessionId field is read into every
 * session command but never assigned in this class. onResume starts a session and GPS updates, and
 * onPause stops the live view and the GPS updates. A shot goes shoot → takePicture after the
 * chosen delay → onPictureTaken → listImages.
 */
package com.pelvitec.two.zero.yun.theta;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ThreeFramework.jsonMaster.JSONObject;
import com.litesuits.http.HttpConfig;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.BitmapRequest;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.JsonBody;
import com.litesuits.http.request.param.HttpMethods;
import com.pelvitec.two.zero.yun.R;
import com.tools.ProgressHUD;
import com.tools.theta.JpegView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;

/**
 * The layout has two states, a "not connected" panel and a shooting panel, toggled by
 * showConnected.
 */
public class ThetaActivity extends Activity  {

    Button threeSecondButton;
    Button checkSecondButton;
    TextView delayTimeText, exposeText;
    Context context;
    Button tenSecondButton;
    Button noDelayButton;
    TextView delayTimeChooseText;
    LinearLayout delayTimeLayout;
    LinearLayout exposeLayout;
    LinearLayout exposeDataLayout;
    LinearLayout noConnectLayout;
    RelativeLayout connectOkLayout;
    LinearLayout exposeProgramLayout;
    Button returnButton;
    Button setWifiButton;
    Button joinThetaButton;
    TextView titleText;
    ImageView takePhotoImage;
    SeekBar exposeSeekBar;
    JpegView liveView;
    ImageView checkPhotoStoreImage;
    Button chooseModelButton;
    Button noChooseModelButton;
    LocationManager locationManager;
    /**
     * Cancelled in onDestroy when one has been started.
     */
    LivePreviewTask livePreviewTask = null;
    CameraStatusPoller statusPoller;
    MediaPlayer mediaPlayer;
    String sessionId;
    /**
     * Progress overlay for the current command; it is non-null only while shown, and
     * dismissProgress clears it.
     */
    ProgressHUD thetaHelper;
    View.OnClickListener clickListener = new ClickHandler(this);
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBarHandler(this);

    LocationListener locationListener = new LocationHandler(this);
    /**
     * Both start at 0.0, and setGpsLocation sends whatever they hold when it is called.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * Created with the activity on the main thread, so every Runnable posted to it runs on the
     * main thread in posting order.
     */
    Handler handler = new Handler();
    Runnable pollTask = new PollRunnable(this);
    Runnable retryTask = new RetryRunnable(this);
    Runnable startTask = new StartRunnable(this);
    Runnable stopTask = new StopRunnable(this);
    Runnable refreshTask = new RefreshRunnable(this);


    /**
     * The camera's OSC address, from the theta_ip_address setting.
     */
    String oscUrl(String path) {
        return "http://" + getString(R.string.theta_ip_address) + path;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        returnButton = (Button) findViewById(R.id.return_button);
        setWifiButton = (Button) findViewById(R.id.set_wifi_button);
        joinThetaButton = (Button) findViewById(R.id.join_theta_button);

        titleText = (TextView) findViewById(R.id.title_textview);
        noConnectLayout = (LinearLayout) findViewById(R.id.no_connect_layout);
        connectOkLayout = (RelativeLayout) findViewById(R.id.connect_ok_layout);
        liveView = (JpegView) findViewById(R.id.live_view);
        takePhotoImage = (ImageView) findViewById(R.id.take_photo_image);
        checkPhotoStoreImage = (ImageView) findViewById(R.id.check_photo_store_image);
        chooseModelButton = (Button) findViewById(R.id.choose_model_button);
        noChooseModelButton = (Button) findViewById(R.id.no_choose_model_button);
        threeSecondButton = (Button) findViewById(R.id.three_second_button);
        tenSecondButton = (Button) findViewById(R.id.ten_second_button);
        noDelayButton = (Button) findViewById(R.id.no_delay_button);
        checkSecondButton = (Button) findViewById(R.id.check_second_button);
        delayTimeChooseText = (TextView) findViewById(R.id.delay_time_choose_text);
        exposeLayout = (LinearLayout) findViewById(R.id.expose_layout);
        delayTimeText = (TextView) findViewById(R.id.delay_time_text);
        delayTimeLayout = (LinearLayout) findViewById(R.id.delay_time_layout);
        exposeDataLayout = (LinearLayout) findViewById(R.id.expose_data_layout);

        exposeText = (TextView) findViewById(R.id.expose_text);
        exposeSeekBar = (SeekBar) findViewById(R.id.expose_seek_bar);
        exposeProgramLayout = (LinearLayout) findViewById(R.id.expose_program_layout);
        //初始化seekBar
        exposeSeekBar.setMax(100);
        exposeSeekBar.setProgress(50);
        //初始化预览图的大小
        int width=getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params=liveView.getLayoutParams();
        params.height=width/2;
        liveView.setLayoutParams(params);
        //如果没有打开gps，弹出对话框打开GPS
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            showGpsDialog();
        }
    }
    /**
     * 设置当前session options
     */
    void setCameraOptions(JSONObject option) {
        // Wraps the given options into a setOptions call, e.g.
        // {"name":"camera.setOptions","parameters":{"sessionId":…,"options":{…}}}.
        SetOptionsListener listener = new SetOptionsListener(this, true, true, true);
        JSONObject params = new JSONObject();
        params.put("sessionId", sessionId);
        params.put("options", option);

        JSONObject jo=new JSONObject();
        jo.put("name", "camera.setOptions");
        jo.put("parameters", params);
        //发送一个指令
        sendCommand(listener, jo, oscUrl("/osc/commands/execute"));
    }
    /**
     * 发送一个指令
     * @param listener the listener associate with the command
     * @param params the command body
     * @param url the url
     */
    private void sendCommand(HttpListener listener, JSONObject params, String url) {
        // Every command is a POST with a JSON body and JSON headers; the listener receives the
        // response asynchronously on the callbacks that LiteHttp provides.
        LinkedHashMap headers=new LinkedHashMap();
        headers.put("Content-Type", "application/json;charset=utf-8");
        headers.put("Accept", "application/json");
        JsonBody postBody=new JsonBody(params.toString());
        StringRequest req = new StringRequest(url);
        req.setMethod(HttpMethods.Post)
                .setHeaders(headers)
                .setHttpBody(postBody);
        req.setHttpListener(listener);
        // A new client is built for each command, with 10-second timeouts, and the call returns
        // before the camera replies.
        LiteHttp liteHttp = LiteHttp.newApacheHttpClient(new HttpConfig(context).setDebugged(true).setDetectNetwork(true).setDoStatistics(true).setTimeOut(10000, 10000));
        liteHttp.executeAsync(req);
    }

    /**
     * 发送状态检查
     */
    void checkStatus(String id) {
        // send status command
        StatusListener listener = new StatusListener(this, true, true, true, id);
        // The status endpoint takes the bare {"id": …} body, not the name/parameters envelope used
        // by execute commands.
        JSONObject params = new JSONObject();
        params.put("id", id);
        sendCommand(listener, params, oscUrl("/osc/commands/status"));
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // One shared click handler serves every button, so it has to tell them apart by the view
        // it receives.
        returnButton.setOnClickListener(clickListener);
        setWifiButton.setOnClickListener(clickListener);
        joinThetaButton.setOnClickListener(clickListener);
        takePhotoImage.setOnClickListener(clickListener);
        checkPhotoStoreImage.setOnClickListener(clickListener);
        chooseModelButton.setOnClickListener(clickListener);
        noChooseModelButton.setOnClickListener(clickListener);
        threeSecondButton.setOnClickListener(clickListener);
        tenSecondButton.setOnClickListener(clickListener);
        noDelayButton.setOnClickListener(clickListener);
        delayTimeChooseText.setOnClickListener(clickListener);
        exposeLayout.setOnClickListener(clickListener);
        delayTimeLayout.setOnClickListener(clickListener);
        exposeSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }
    /**
     * 为图片获取缩略图
     */
    final void loadThumbnail(String imageUri) {
        // Same envelope as other execute commands, but the request is a BitmapRequest so the reply
        // reaches the listener as an image; "_type":"thumb" asks for the thumbnail, not the full
        // picture.
        ThumbnailListener listener = new ThumbnailListener(this, true, true, false);
        JSONObject jo=new JSONObject();
        jo.put("name", "camera.getImage");
        JSONObject params = new JSONObject();
        params.put("fileUri", imageUri);
        params.put("_type", "thumb");
        jo.put("parameters",params);
        //添加请求头信息
        LinkedHashMap headers=new LinkedHashMap();
        headers.put("Content-Type", "application/json;charset=utf-8");
        headers.put("Accept", "application/json");
        JsonBody postBody=new JsonBody(jo.toString());

        BitmapRequest req = new BitmapRequest(oscUrl("/osc/commands/execute"));
        req.setMethod(HttpMethods.Post).setHeaders(headers)
                .setHttpBody(postBody);
        req.setHttpListener(listener);
        LiteHttp liteHttp = LiteHttp.newApacheHttpClient(new HttpConfig(context).setDebugged(true).setDetectNetwork(true).setDoStatistics(true).setTimeOut(10000, 10000));
        liteHttp.executeAsync(req);
    }

    /**
     * 开始会话
     */
    final void startSession() {
        // Sent from onResume on every resume; the reply goes to StartSessionListener.
        StartSessionListener listener = new StartSessionListener(this, true, true, true);
        JSONObject jo=new JSONObject();
        jo.put("name", "camera.startSession");
        JSONObject params = new JSONObject();
        params.put("sessionId", sessionId);
        jo.put("parameters",params);
        sendCommand(listener, jo, oscUrl("/osc/commands/execute"));
    }
    /**
     * 获取预览流
     */
    final InputStream getLivePreviewStream() {
        // Blocking network I/O, so it has to run off the main thread, where Android rejects
        // network calls; it returns null when the request fails, and callers must check for that.
        try {
            URL url = new URL(oscUrl("/osc/commands/execute"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            conn.setRequestProperty("Accept", "application/json");
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            JSONObject jo=new JSONObject();
            jo.put("name", "camera._getLivePreview");
            JSONObject params = new JSONObject();
            params.put("sessionId", sessionId);
            jo.put("parameters",params);

            //send post data
            OutputStream os = conn.getOutputStream();
            os.write(jo.toString().getBytes());
            conn.connect();
            os.flush();
            os.close();
            // The raw response body is returned without being read, and the caller consumes the
            // preview from it.
            return conn.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 拍摄图片
     */
    final void takePicture() {
        // The reply goes to TakePictureListener; onPictureTaken is the step that looks up the
        // resulting file.
        TakePictureListener listener = new TakePictureListener(this, true, true, true);
        JSONObject jo=new JSONObject();
        jo.put("name", "camera.takePicture");
        JSONObject params = new JSONObject();
        params.put("sessionId", sessionId);
        jo.put("parameters",params);
        //发送一个指令
        sendCommand(listener, jo, oscUrl("/osc/commands/execute"));

    }

    /**
     * 获取拍摄图片列表
     */
    final void listImages() {
        ListImagesListener listener = new ListImagesListener(this, true, true, true);
        JSONObject jo=new JSONObject();
        jo.put("name", "camera.listImages");
        JSONObject params = new JSONObject();
        // Asks for a single entry without an embedded thumbnail, keeping the reply small; the
        // thumbnail is fetched separately through loadThumbnail.
        params.put("entryCount", 1);
        params.put("includeThumb", false);
        jo.put("parameters",params);
        //send command
        sendCommand(listener, jo, oscUrl("/osc/commands/execute"));
    }
    /**
     * show dialog
     */
    private void showGpsDialog() {
        // Uses the context field, which onCreate sets before calling initViews, the only caller of
        // this method.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("需要读取GPS信息，是否打开?");
        builder.setTitle("提示");
        builder.setPositiveButton("打开",new GpsDialogPositiveListener(this));

        builder.setNegativeButton("取消",new GpsDialogNegativeListener(this));

        builder.create().show();

    }
    /**
     * 上传经纬度至相机
     */
    final void setGpsLocation() {
        GpsInfoListener listener = new GpsInfoListener(this, true, true, true);
        // Nests the coordinates as {"options":{"gpsInfo":{"lat":…,"lng":…}}} inside a setOptions
        // call, so an unset fix sends lat 0.0 and lng 0.0.
        JSONObject gpsInfo = new JSONObject();
        gpsInfo.put("lat", latitude);
        gpsInfo.put("lng", longitude);
        JSONObject gpsInfoForOptions = new JSONObject();
        gpsInfoForOptions.put("gpsInfo", gpsInfo);
        JSONObject params = new JSONObject();
        params.put("sessionId", sessionId);
        params.put("options", gpsInfoForOptions);
        JSONObject command = new JSONObject();
        command.put("name", "camera.setOptions");
        command.put("parameters", params);
        sendCommand(listener, command, oscUrl("/osc/commands/execute"));
    }

    static final long RETRY_DELAY_MS = 3000;
    static final long POLL_PERIOD_MS = 500;
    /** Seconds between pressing the shutter and the shot. */
    int delaySeconds = 0;
    /** The camera's newest picture, as listImages found it. */
    String latestImageUri;

    /**
     * The camera was reached (the shooting view shows) or not (the "connect to the camera" view).
     */
    final void showConnected(boolean connected) {
        // The two panels are always set opposite to each other, so exactly one of them is visible.
        noConnectLayout.setVisibility(connected ? View.GONE : View.VISIBLE);
        connectOkLayout.setVisibility(connected ? View.VISIBLE : View.GONE);
        titleText.setText(connected ? R.string.theta_connected : R.string.theta_not_connected);
    }

    final void showError(String message) {
        // The overlay is removed first, so a failed command does not leave the progress spinner on
        // screen.
        dismissProgress();
        android.widget.Toast.makeText(context, getString(R.string.theta_command_failed, message), android.widget.Toast.LENGTH_SHORT).show();
    }

    final void dismissProgress() {
        // Clearing the field makes repeated calls harmless after the first one.
        if (thetaHelper != null) {
            thetaHelper.dismiss();
            thetaHelper = null;
        }
    }

    final void setDelay(int seconds) {
        // Stores the delay that shoot uses next, updates the label, and hides the delay chooser.
        delaySeconds = seconds;
        delayTimeText.setText(getString(R.string.theta_delay_seconds, seconds));
        delayTimeLayout.setVisibility(View.GONE);
    }

    /**
     * Stops the live view and shoots after the chosen delay.
     */
    final void shoot() {
        // stopTask and the capture share one handler queue; stopTask is posted first with no
        // delay, so the live view is stopped before takePicture runs.
        handler.post(stopTask);
        thetaHelper = ProgressHUD.show(context, getString(R.string.theta_shooting), true, false);
        // Seconds become milliseconds as a long, so 3 gives 3000 ms and 10 gives 10000 ms; with 0
        // the capture is still queued behind stopTask.
        handler.postDelayed(this::takePicture, delaySeconds * 1000L);
    }

    /**
     * The shot is on the camera: the newest picture is looked up.
     */
    final void onPictureTaken() {
        // The newest picture's URI is found by listing one image, not taken from the capture
        // reply.
        listImages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, because its findViewById calls need the
        // inflated views.
        setContentView(R.layout.activity_theta);
        //设置沉浸式 透明状态栏
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Must come before initViews, because initViews can open the GPS dialog, which uses
        // context.
        context = this;
        // 获取控件
        initViews();
        // 绑定监听事件
        bindListeners();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (livePreviewTask != null) {
            // Passing true also interrupts the task if it is in the middle of running.
            livePreviewTask.cancel(true);
        }
    }

    protected void onPause() {
        super.onPause();
        // The live view is stopped whenever the screen leaves the foreground, and location updates
        // are removed with it.
        liveView.stop();
        if (locationManager != null) {
            // 关闭GPS定位功能
            locationManager.removeUpdates(locationListener);
        }
    }

    protected void onResume() {
        super.onResume();
        // 开启会话
        startSession();
        // Updates come from GPS at most once per second with no minimum distance; onPause removes
        // them again.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
    }

}
