package com.melsatra.sdkcamera.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.WindowManager;
import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.camera.ICameraController;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback;
import com.melsatra.sdkcamera.camera.callback.ICaptureSupportConfigCallback;
import com.melsatra.sdkcamera.camera.callback.ILiveStatusListener;
import com.melsatra.sdkcamera.camera.config.CaptureSupportConfig;
import com.melsatra.sdkcamera.camera.config.json.CameraProtoValueParser;
import com.melsatra.sdkcamera.camera.model.AEB;
import com.melsatra.sdkcamera.camera.model.AccelerateFrequency;
import com.melsatra.sdkcamera.camera.model.BurstCapture;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.DarkEisType;
import com.melsatra.sdkcamera.camera.model.EV;
import com.melsatra.sdkcamera.camera.model.EVInterval;
import com.melsatra.sdkcamera.camera.model.Exposure;
import com.melsatra.sdkcamera.camera.model.GammaMode;
import com.melsatra.sdkcamera.camera.model.HdrStatus;
import com.melsatra.sdkcamera.camera.model.ILogStatus;
import com.melsatra.sdkcamera.camera.model.ISO;
import com.melsatra.sdkcamera.camera.model.ISOTopLimit;
import com.melsatra.sdkcamera.camera.model.InternalSplicing;
import com.melsatra.sdkcamera.camera.model.Interval;
import com.melsatra.sdkcamera.camera.model.Latency;
import com.melsatra.sdkcamera.camera.model.LiveBitrate;
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
import com.melsatra.sdkcamera.camera.model.PhotoResolution;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.model.proto.PhotoHdrType;
import live.LiveParams;
import live.LiveType;
import switchmap.CaptureSupportConfigFactory;
import app.util.LoggerHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public final class InstaCameraManager {

	static final CameraLogger logger = CameraLogger.getLogger(InstaCameraManager.class);

	final Handler mainHandler = new Handler(Looper.getMainLooper());

	CaptureSupportConfig captureSupportConfig;

	String cameraPrefix = "";

	public interface IDependChecker {
		void check(List<CaptureSetting> depends);
	}

	private void loadDefaultSupportConfig(final String cameraSerial, final ICaptureSupportConfigCallback callback) {
		CameraType cameraType = CameraType.getForType(getCameraType());
		String assetsFile = "";
		// Camera types other than X5, X4 and B2 leave assetsFile empty.
		switch (cameraType) {
			case X5:
				assetsFile = "config/support_config_x5.json";
				break;
			case X4:
				assetsFile = "config/support_config_x4.json";
				break;
			case B2:
				assetsFile = "config/support_config_b2.json";
				break;
		}

		// An empty serial returns without calling the callback, so the caller gets neither success
		// nor failure.
		if (cameraSerial.isEmpty()) {
			return;
		}

		StringBuilder json = new StringBuilder();
		String jsonString = "";
		try {
			InputStream inputStream = CameraModule.getApplicationContext().getAssets().open(assetsFile);
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			String line;
			// readLine strips line breaks, so the JSON is joined into a single line. This is
			// harmless for JSON but changes any line-sensitive content.
			while ((line = reader.readLine()) != null) {
				json.append(line);
			}
			reader.close();
			inputStreamReader.close();
			inputStream.close();
			jsonString = json.toString();

		} catch (IOException e) {
			LoggerHolder.logger.e("read assets failed : " + e.getMessage());
		}

		logger.d("initDefaultCameraSupportConfig  json=" + jsonString);
		if (jsonString.isEmpty()) {
			if (null != callback) {
				// The failure is delivered on the main thread, like the rest of the callback's
				// results.
				mainHandler.post(() -> callback.onFailed("read assets failed: json is empty"));
			}
			return;
		}

		// cameraPrefix is updated only after the asset was read successfully.
		this.cameraPrefix = cameraSerial;
		DefaultSupportConfigCallback supportConfigCallback = new DefaultSupportConfigCallback(this, callback);
		CameraParamsInitializer paramsInitializer = new CameraParamsInitializer(cameraSerial, jsonString, supportConfigCallback);
		CameraProtoValueParser.initCameraParams(CameraModule.getApplicationContext(), paramsInitializer);
	}

	public void commitSettingOptions(ICameraController.INormalResultCallback cb) {
		BaseCamera camera = getActiveCamera();
		if (null == camera) {
			return;
		}

		camera.commitOptionsTransaction(cb);
	}

	@Deprecated
	public int getAEBCaptureNum(int type) {
		// Returns -1 when no AEB value is known for the mode.
		AEB aeb = getAEB(toCaptureMode(type));
		return null == aeb ? -1 : aeb.nativeValue;
	}

	public String getAppId(Context context) {
		String packageName = context.getPackageName();
		String label = "";
		try {
			PackageManager pm = context.getPackageManager();
			label = pm.getApplicationInfo(context.getPackageName(), 0).loadLabel(pm).toString().trim();
		} catch (Exception e) {
			logger.t(e);
		}
		// The "null" check ignores case. Both the label and the package name are cut to 10
		// characters. For example, "com.example.app" becomes "com.exampl".
		if ("null".equals(label.toLowerCase(Locale.ROOT))) {
			label = "Unknown";
		} else if (label.length() > 10) {
			label = label.substring(0, 10);
		}

		if (null == packageName || "null".equals(packageName)) {
			packageName = "Unknown";
		} else if (packageName.length() > 10) {
			packageName = packageName.substring(0, 10);
		}

		// The result is "And_label_<label>_package_<package>".
		String result = "And_label_" + label + "_package_" + packageName;
		logger.d("getAppId --> " + result);
		return result;
	}

	public boolean isCameraWorking(CaptureMode captureMode) {
		BaseCamera camera = getActiveCamera();
		if (null == camera) {
			return false;
		}
		// A null captureMode skips the mode check, so only the camera's own working state counts.
		if (null != captureMode && captureMode != getCurrentCaptureMode()) {
			return false;
		}
		return camera.isCameraWorking();
	}

	public boolean isFlowstateOn(CaptureMode mode) {
		BaseCamera camera = getActiveCamera();
		if (null == camera) {
			return false;
		}

		CaptureSupportConfig config = CaptureSupportConfigFactory.createConfig(camera);
		// Cameras with the new capture control flow read flowstate from fixed index 1, ignoring
		// mode.
		if (config.supportNewCaptureControlFlow()) {
			return camera.getFlowstateEnable(1);
		}

		// Any sub photo mode other than -1 reports flowstate off.
		if (camera.getSubPhotoMode() != -1) {
			return false;
		}

		// In this path, mode must be non-null because its nativeValue is read.
		if (camera.isCameraSingleSensorMode()) {
			return camera.getCameraSingleSensorFlowstateEnable(mode.nativeValue);
		} else {
			return camera.getFlowstateEnable(mode.nativeValue);
		}
	}

	public void openCameraWifi(int changenetType, final ICameraOperateCallback callback) {
		BaseCamera camera = getActiveCamera();
		// callback must be non-null; it receives a connect error when no camera is active.
		if (null == camera) {
			callback.onCameraConnectError();
			return;
		}

		camera.openCameraWifi(changenetType, result -> {
			// Only a result of 0 counts as success; every other code is reported as a failure.
			if (result == 0) {
				callback.onSuccessful();
			} else {
				callback.onFailed();
			}
		});
	}

	public void resetCameraWifi(int changenetType, final ICameraOperateCallback callback) {
		BaseCamera camera = getActiveCamera();
		if (null == camera) {
			callback.onCameraConnectError();
			return;
		}

		camera.resetCameraWifi(changenetType, result -> {
			if (result == 0) {
				callback.onSuccessful();
			} else {
				callback.onFailed();
			}
		});
	}


	/**
	 * All setters below route through applyCaptureSetting with the matching CaptureSetting key.
	 */
	public void setAEB(CaptureMode captureMode, AEB setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.AEB, setting, dependChecker);
	}

	@Deprecated
	public void setAEBCaptureNum(int type, int num) {

		CaptureMode captureMode = toCaptureMode(type);
		// A count with no matching AEB value is ignored without notice.
		AEB predefineValue = AEB.nativeValueOf(num);
		if (null == predefineValue) {
			return;
		}

		setAEB(captureMode, predefineValue);
	}

	public void setAccelerateFrequency(CaptureMode captureMode, AccelerateFrequency setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.ACCELERATE_FREQUENCY, setting, dependChecker);
	}

	public void setBurstCapture(CaptureMode captureMode, BurstCapture setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.BURST_CAPTURE, setting, dependChecker);
	}

	public void setDarkEisType(CaptureMode captureMode, DarkEisType setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.DARK_EIS_ENABLE, setting, dependChecker);
	}

	public void setEVInterval(CaptureMode captureMode, EVInterval setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.EV_INTERVAL, setting, dependChecker);
	}

	public void setEv(CaptureMode captureMode, EV setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.EV, setting, dependChecker);
	}

	public void setExposure(CaptureMode captureMode, Exposure setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.EXPOSURE, setting, dependChecker);
	}

	public void setGammaMode(CaptureMode captureMode, GammaMode setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.GAMMA_MODE, setting, dependChecker);
	}

	public void setHdrStatus(CaptureMode captureMode, HdrStatus setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.HDR_STATUS, setting, dependChecker);
	}

	public void setILogStatus(CaptureMode captureMode, ILogStatus setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.I_LOG, setting, dependChecker);
	}

	public void setISO(CaptureMode captureMode, ISO setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.ISO, setting, dependChecker);
	}

	public void setISOTopLimit(CaptureMode captureMode, ISOTopLimit setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.ISO_TOP_LIMIT, setting, dependChecker);
	}

	public void setInternalSplicingEnable(CaptureMode captureMode, InternalSplicing setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.INTERNAL_SPLICING, setting, dependChecker);
	}

	public void setInterval(CaptureMode captureMode, Interval setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.INTERVAL, setting, dependChecker);
	}

	public void setLatency(CaptureMode captureMode, Latency setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.LATENCY, setting, dependChecker);
	}

	public void setLiveBitrate(CaptureMode captureMode, LiveBitrate setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.LIVE_BITRATE, setting, dependChecker);
	}

	public void setPanoExposureMode(CaptureMode captureMode, PanoExposureMode setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.PANO_EXPOSURE_MODE, setting, dependChecker);
	}

	public void setPhotoHdrType(CaptureMode captureMode, PhotoHdrType setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.PHOTO_HDR_TYPE, setting, dependChecker);
	}

	public void setPhotoResolution(CaptureMode captureMode, PhotoResolution setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.PHOTO_RESOLUTION, setting, dependChecker);
	}

	public void setRawType(CaptureMode captureMode, RawType setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.RAW_TYPE, setting, dependChecker);
	}

	public void setRecordDuration(CaptureMode captureMode, RecordDuration setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.RECORD_DURATION, setting, dependChecker);
	}

	public void setRecordResolution(CaptureMode captureMode, RecordResolution setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.RECORD_RESOLUTION, setting, dependChecker);
	}

	public void setShutter(CaptureMode captureMode, Shutter setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.SHUTTER, setting, dependChecker);
	}

	public void setShutterMode(CaptureMode captureMode, ShutterMode setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.SHUTTER_MODE, setting, dependChecker);
	}

	public void setWB(CaptureMode captureMode, WB setting, IDependChecker dependChecker) {
		applyCaptureSetting(captureMode, CaptureSetting.WB, setting, dependChecker);
	}



	public void startBurstCapture(byte[] mediaParams) {

		// Each start method returns silently when the support config is not loaded yet or does not
		// list the mode, and again when no camera is active.
		if (null == captureSupportConfig || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.BURST)) {
			return;
		}

		BaseCamera camera = getActiveCamera();
		if (null == camera) {
			return;
		}

		// When no raw type is set for the mode, capture runs with RAW off.
		RawType rawType = getRawType(CaptureMode.BURST);
		if (null == rawType) {
			rawType = RawType.OFF;
		}

		camera.startBurstCapture(rawType.nativeValue, mediaParams);
	}

	public void startHDRCapture(byte[] mediaParams) {
		if (null == captureSupportConfig || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.HDR_CAPTURE)) {
			return;
		}

		BaseCamera camera = getActiveCamera();
		if (null == camera) {
			return;
		}

		// A missing AEB or EV leaves 0, which the minimums below turn into 3 frames and a step of
		// 3.
		AEB aeb = getAEB(CaptureMode.HDR_CAPTURE);
        EV ev = getEv(CaptureMode.HDR_CAPTURE);
        int num = 0;
        if (null != aeb) {
        	num = aeb.nativeValue;
        }
        int step = 0;
        if (null != ev) {
        	step = 10 * ev.nativeValue;
        }

		// Bracketed HDR always uses at least 3 frames and an offset step of at least 3. The EV
		// value is scaled by 10 before the step is taken from it, and the sign of EV is dropped.
		num = Math.max(num, 3);
		step = Math.max(Math.abs(step), 3);

		// first exposure at 0, then symmetric negative and positive offsets
		int[] params = new int[num];
		params[0] = 0;

		// (num - 1) / 2 is integer division, so the loop runs 1 time for num=3 or 4, and 2 times
		// for num=5 or 6.
		for (int i = 1; i <= (num - 1) / 2; i++) {
			params[i] = -(((num - 1) / 2 - i + 1) * step);
			params[num - i] = ((num - 1) / 2 - i + 1) * step;
		}

		RawType rawType = getRawType(CaptureMode.HDR_CAPTURE);
		if (null == rawType) {
			rawType = RawType.OFF;
		}

		camera.startHDRCapture(params, rawType.nativeValue, mediaParams);
	}

	@Deprecated
	public void startHDRPanoCapture(int param1 , int param2 , int param3) {

		// The three parameters are ignored.
		startHDRCapture();
	}

	public void startIntervalShooting(byte[] mediaParams) {
		if (null == captureSupportConfig || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.INTERVAL_SHOOTING)) {
			return;
		}
		BaseCamera camera = getActiveCamera();
		if (null == camera) {
			return;
		}
		camera.startIntervalShooting(mediaParams);
	}

	public void startLive(String rtmpUrl, long recorderNetWorkId,final ILiveStatusListener liveRecordListener) {
		BaseCamera camera = getActiveCamera();
		if (null == camera) {
			return;
		}

		// The listeners are installed before startLive so that early state changes are delivered.
		LiveRecordStateListener liveRecordStateListener = new LiveRecordStateListener(this, liveRecordListener,camera);
		LiveStatusInfoListener liveStatusInfoListener = new LiveStatusInfoListener(this, liveRecordListener);
		camera.setLiveListener( liveRecordStateListener, liveStatusInfoListener);

		CaptureMode captureMode = getCurrentCaptureMode();
		CaptureSupportConfig captureSupportConfig = CaptureSupportConfigFactory.createConfig(camera);
		// The live frame rate is fixed at 30 whatever the capture mode.
		int liveFrameRate = 30;
		LiveBitrate liveBitrate = getLiveBitrate(captureMode);
		// If no bitrate has been set for the current mode, the default bitrate from the support
		// config for that mode is used.
		if (null == liveBitrate) {
			liveBitrate = captureSupportConfig.getDefaultLiveBitrate(captureMode);
		}
		int bitrate = liveBitrate.nativeValue;
		LiveParams viewport = captureSupportConfig.getLiveParams(captureMode, liveFrameRate, bitrate);
		LiveType panolive  = captureSupportConfig.getLiveType(captureMode);

		if(panolive== LiveType.PANO_CAPTURE) {

			Point point =new Point();
			((WindowManager)CameraModule.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
			Size deviceSize = new Size(point.x,point.y);

			Point point_2 = new Point();
			((WindowManager)CameraModule.getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point_2);
			Size original_2 = new Size(point_2.x,point_2.y);

			// deviceSize and original_2 come from the same display, so the width is the viewport
			// height scaled by the screen's width/height ratio. For example, a height of 1440 on a
			// 1080x2340 screen gives (int)(1440 * 0.4615) = 664.
			viewport.width = (int) (viewport.height * ((float)deviceSize.getWidth() / (float)original_2.getHeight()));
		}

		// render mode follows the declaration order of the live type
		int cameraFrameRenderMode = 0;
		// Ordinals 2 and 3 share render mode 2.
		switch (panolive.ordinal()){

			case 0:
				cameraFrameRenderMode = 0;
				break;
			case 1:
				cameraFrameRenderMode = 1;
				break;
			case 2:
			case 3:
				cameraFrameRenderMode = 2;
				break;

		}


		logger.i("width="+ viewport.width +"  height="+ viewport.height
				+"   fps="+ viewport.fps +"   bitrate="+ viewport.bitrate
				+"   rtmp=" +rtmpUrl+"   cameraFrameRenderMode="+ cameraFrameRenderMode+"   netId="+ recorderNetWorkId);
		// The viewport computed above may already have its width replaced for panoramic live.
		camera.startLive(viewport.width,viewport.height, viewport.fps, viewport.bitrate, rtmpUrl, cameraFrameRenderMode, recorderNetWorkId,false,true);

	}

	public void startNightScene(byte[] mediaParams) {
		if (null == captureSupportConfig || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.NIGHT_SCENE)) {
			return;
		}
		BaseCamera camera = getActiveCamera();
		if (null == camera) {
			return;
		}

		RawType rawType = getRawType(CaptureMode.NIGHT_SCENE);
		if (null == rawType) {
			rawType = RawType.OFF;
		}
		camera.startNightScene(rawType.nativeValue, mediaParams);
	}

	public void startNormalCapture(byte[] mediaParams) {
		if (null == captureSupportConfig || !captureSupportConfig.getAllSupportCaptureMode().contains(CaptureMode.CAPTURE_NORMAL)) {
			return;
		}

		BaseCamera camera = getActiveCamera();
		if (null == camera) {
			return;
		}
		RawType rawType = getRawType(CaptureMode.CAPTURE_NORMAL);
		if (null == rawType) {
			rawType = RawType.OFF;
		}
		camera.startNormalCapture(rawType.nativeValue, mediaParams);
	}

	@Deprecated
	public void startNormalPanoCapture(int param1 , int param2 , int param3) {

		// The three parameters are ignored, and an empty media parameter array is sent.
		startNormalCapture(new byte[0]);
	}


}
