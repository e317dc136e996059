/*
 * Downloads an APK from the given URL into ApkUtil.APK_PATH while showing progress in a small
 * dialog, then opens the system installer for the saved file. loadData starts the download, and
 * the progress listener updates the bar and text. Completion dismisses the dialog and hands the
 * file path to installApk. An error shows a tip, dismisses the dialog and calls onErrorListener so
 * the caller can react.
 */
package com.pelvitec.two.zero.yun.page.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.FileProvider
import com.downloader.Error
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment
import com.pelvitec.two.zero.yun.basiclib.costant.Constants
import com.pelvitec.two.zero.yun.basiclib.util.ApkUtil
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.databinding.FragmentDownloadAppBinding
import java.io.File

class DownloadAppDialogFragment(private val apkUrl: String, private val onErrorListener: ()->Unit) : BaseDialogFragment() {

    private lateinit var binding: FragmentDownloadAppBinding

    override fun getUi(): Int {
        return R.layout.fragment_download_app
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDownloadAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun loadData() {
        download()
    }

    private fun download() {
        Log.e("下载apk", apkUrl +ApkUtil.APK_PATH+"720yun.apk")
        // The Origin and Referer headers come from Constants, and the file name here must match
        // the path installApk receives on completion.
        PRDownloader.download(apkUrl, ApkUtil.APK_PATH, "720yun.apk")
            .setHeader("Origin", Constants.ORIGIN)
            .setHeader("Referer", Constants.REFERER)
            .build()
            .setOnStartOrResumeListener {

            }.setOnPauseListener {

            }.setOnCancelListener {

            }.setOnProgressListener {

                // Whole percent by integer division; for example, 512 of 2048 bytes gives 25.
                val progress = it.currentBytes * 100 / it.totalBytes
                binding.progressBar.progress = progress.toInt()
                binding.progressText.setText(String.format(getString(R.string.download_app_progress_text), progress)+"%")

            }.start(object : OnDownloadListener{
                override fun onDownloadComplete() {
                    dismiss()
                    installApk(ApkUtil.APK_PATH+"720yun.apk")
                }

                override fun onError(error: Error) {
                    showFailedTip(mContext, getString(R.string.download_app_download_error_text))
                    dismiss()
                    onErrorListener()
                }
            })
    }

    private fun installApk(path: String) {
        val intent = Intent()
//        执行动作
        intent.action = Intent.ACTION_VIEW
        // NEW_TASK lets the installer start even when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val file = File(path)

        if (file.exists()){
            // The authority must match the FileProvider declared for the app; it turns the file
            // path into a content Uri that the installer can read.
            val apkUri = FileProvider.getUriForFile(mContext, "com.pelvitec.two.zero.yun.fileprovider", file)
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
            mContext.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // The window gets a fixed size of 270 by 158 dp, applied each time the dialog resumes.
        dialog?.window?.setLayout(QMUIDisplayHelper.dp2px(context, 270), QMUIDisplayHelper.dp2px(context, 158))
        // setCancelable(false) runs last, so neither a back press nor an outside touch closes the
        // dialog while it downloads.
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(false)
    }

}
