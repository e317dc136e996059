/*
 * Fetches a camera's parameter JSON file and hands it to a listener, retrying on errors. A static
 * Disposable marks a running chain, so a new call is ignored until the previous one ends, and
 * cancelDownloadParams disposes that chain and cancels its HTTP request by a shared tag. Each
 * attempt first asks the camera for the file path and version. It then reuses a cached file named
 * after that version in a per-serial directory, or downloads the file from the camera. If the
 * download fails, any file already in that directory is used instead.
 */
package com.melsatra.sdkcamera.camera.config.json;

import android.util.Pair;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.sdkcamera.okgo.OkGo;
import com.melsatra.sdkcamera.okgo.callback.FileCallback;
import com.melsatra.sdkcamera.okgo.model.Progress;
import com.melsatra.sdkcamera.okgo.model.Response;
import com.melsatra.sdkcamera.okgo.request.GetRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.ExternalDirHolder;

public class CameraParamsDownloader {

    private final static CameraLogger sLogger = CameraLogger.getLogger(CameraParamsDownloader.class);

    /**
     * A non-null, undisposed value means a chain is still running, which downloadParamsFileIfNeed
     * checks before starting another.
     */
    private static Disposable disposable = null;
    /**
     * Set on every HTTP request so that cancelCurrentDownload can cancel it through OkGo.
     */
    private static String downloadTag = "Download Tag";

    private static void cancelCurrentDownload() {
        OkGo.getInstance().cancelTag(downloadTag);
    }

    public static void cancelDownloadParams() {
        // Disposing stops further emissions and pending retries, and the tag cancel then stops any
        // in-flight HTTP request.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        cancelCurrentDownload();
    }

    public static void downloadParamsFileIfNeed(BaseCamera baseCamera, int retryCount, long retryDelay, CameraParamsFileDownloadListener listener) {
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // Counts errors across all attempts of this chain. With retryCount 2, the first and second
        // errors are retried and the third ends the chain.
        AtomicInteger atomicInteger = new AtomicInteger(0);
        disposable = Observable.create(emitter -> {
            sLogger.d("try to download json file from camera");
            // retryWhen resubscribes from here, so each attempt first cancels any tagged request
            // left over from an earlier one.
            cancelCurrentDownload();
            // A zero errorCode passes path and version on. Any other code fails the attempt so
            // that retryWhen can decide whether to retry.
            baseCamera.getCameraFile(3, (errorCode, filePath, version) -> {
                sLogger.i("getCameraFile, errorCode = " + errorCode + ", filePath = " + filePath + ", version = " + version);
                if (!emitter.isDisposed()) {
                    if (errorCode == 0) {
                        emitter.onNext(new Pair<>(filePath, version));
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable("get camera file info error. code=" + errorCode));
                    }
                }
            });
        }).flatMap(fileResult -> {
            Pair<String, Integer> fileInfo = (Pair<String, Integer>) fileResult;
            // Host, port and camera path are concatenated as given, with no separator added
            // between them.
            String fileUrl = baseCamera.getCameraHost() + baseCamera.getPort() + fileInfo.first;
            return Observable.create(emitter -> {
                File file = new File(getParamsFilePath(fileInfo.second, baseCamera.getSerial()));
                // A file already on disk under its version name is reused without a network
                // request. For example, version 7 for serial S resolves to camera_params/S/7.json.
                if (file.exists()) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(file);
                        emitter.onComplete();
                    }
                    return;
                }

                GetRequest<File> getRequest = OkGo.get(fileUrl);
                // Saves the download in the per-serial directory as version.json, the same path
                // the cache check above looks for.
                getRequest.tag(downloadTag).execute(new FileCallback(getParamsDirPath(baseCamera.getSerial()), String.valueOf(fileInfo.second) + ".json") {
                    @Override
                    public void downloadProgress(Progress progress) {
                        int percent = (int) (100 * progress.currentSize);
                        sLogger.d("download progress：" + percent + "%");
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // On download failure, the first entry that listFiles returns for the
                        // serial's directory is emitted. Only a missing or empty directory fails
                        // the attempt.
                        if (!emitter.isDisposed()) {
                            File dir = new File(getParamsDirPath(baseCamera.getSerial()));
                            File[] files = dir.listFiles();
                            if (dir.exists() && dir.isDirectory() && files != null && files.length > 0) {
                                sLogger.d("using the previous json");
                                emitter.onNext(files[0]);
                                emitter.onComplete();
                            } else {
                                emitter.onError(response.getException());
                            }
                        }
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(response.body());
                            emitter.onComplete();
                        }
                    }
                });
            });
        }).retryWhen(throwableObservable -> throwableObservable.flatMap((Function<Throwable, ObservableSource<?>>) throwable -> {
            sLogger.w("error ==> " + throwable.getMessage());
            if (atomicInteger.incrementAndGet() <= retryCount) {
                return Observable.timer(retryDelay, TimeUnit.MILLISECONDS);
            } else {
                return Observable.error(new Throwable("download fail,reached maximum retry count"));
            }
        })).subscribeOn(Schedulers.io()).observeOn(Schedulers.single()).subscribe(file -> {
            if (listener != null) {
                // isDownload is true in every success case, whether the file came from the cache,
                // a download or the fallback directory.
                listener.onSuccess(true, (File) file);
            }
        }, err -> {
            if (listener != null) {
                listener.onFailed(err.getMessage());
            }
        });
    }


    private static String getParamsDirPath(String serialNumber) {
        // Each camera serial gets its own directory under
        // externalDir/instaSDK/camera/camera_params, holding one JSON file per version.
        String dirPath = ExternalDirHolder.externalDir + "/instaSDK/camera/camera_params/";
        return dirPath + serialNumber + "/";
    }

    private static String getParamsFilePath(int version, String serialNumber) {
        return getParamsDirPath(serialNumber) + version + ".json";
    }

    public interface CameraParamsFileDownloadListener {
        void onSuccess(boolean isDownload, File file);

        void onFailed(String errMsg);
    }

}
