/*
 * Shows a non-cancellable update prompt built from a CheckForUpdateResult.Data passed in through
 * the fragment arguments, and hands the download to DownloadAppDialogFragment. newInstance stores
 * the data under "update_result", and initData reads it back into mUpdateResult, so initData must
 * run before initView and initListener, which both read that field. The update button first checks
 * storage permissions. It either opens the download dialog at once or waits for
 * onRequestPermissionsResult. When upgradeType is 1, the prompt has no way to close it except
 * starting the download.
 */
package com.pelvitec.two.zero.yun.page.main

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.base.BaseDialogFragment
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.bean.CheckForUpdateResult
import com.pelvitec.two.zero.yun.databinding.FragmentNewVersionBinding
import pub.devrel.easypermissions.EasyPermissions

class NewVersionDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * Use this instead of the constructor so the data survives fragment recreation through the
         * arguments bundle.
         */
        fun newInstance(checkForUpdateResult: CheckForUpdateResult.Data): NewVersionDialogFragment {
            val fragment = NewVersionDialogFragment()
            val args = Bundle()
            args.putSerializable("update_result", checkForUpdateResult)
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var mUpdateResult: CheckForUpdateResult.Data

    override fun getUi() = R.layout.fragment_new_version


    private lateinit var binding: FragmentNewVersionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background is
        // visible around the content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        binding = FragmentNewVersionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {

        // Throws if the fragment was created without newInstance, because arguments would be null.
        val bundle = arguments!!
        mUpdateResult = bundle.getSerializable("update_result") as CheckForUpdateResult.Data
    }

    override fun initView() {
        binding.titleTv?.text = mUpdateResult.title
        binding.contentTv?.text = mUpdateResult.desc
        // When upgradeType is 1, the cancel button and its divider are hidden, leaving the update
        // button as the only action.
        binding.cancelTv.visibility = if (mUpdateResult.upgradeType == 1) View.GONE else View.VISIBLE
        binding.dividerView?.visibility = if (mUpdateResult.upgradeType == 1) View.GONE else View.VISIBLE

        // Touching outside and the system cancel path are both disabled, so dismissal only happens
        // through the listeners set in initListener.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

    }

    override fun initListener() {

        binding.cancelTv?.setOnClickListener {
            dismiss()
        }

        binding.updateIv?.setOnClickListener {
            download(mUpdateResult.url)
        }

        // Back dismisses only when upgradeType is not 1. Returning true for every key consumes all
        // key events, so the dialog's default back handling never runs.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mUpdateResult.upgradeType != 1) {
                    dismiss()
                }
            }
            true
        }
    }

    private fun download(url: String) {
        // With both storage permissions granted, the download dialog opens immediately. Otherwise
        // the request uses code 2, and the flow continues in onRequestPermissionsResult.
        if (!EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            EasyPermissions.requestPermissions(
                this, getString(com.pelvitec.two.zero.yun.basiclib.R.string.permission_download_text),
                2, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        } else {
            showDownLoadDialog(url)
        }
    }

    /***
     * 显示下载框
     */
    private fun showDownLoadDialog(url: String) {

        // The prompt closes itself before the download dialog is shown, so the two dialogs never
        // appear together.
        dismiss()
        val fragmentManager = fragmentManager

        fragmentManager?.let {

            // The completion callback passed here is empty, so nothing else happens here when the
            // download dialog finishes.
            DownloadAppDialogFragment(
                url
            ) {

            }.show(
                it, "tag_download_app_dialog"
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A single denied permission shows the failure tip. An empty result array contains no
        // denial, so it falls through to opening the download dialog.
        if (grantResults.contains(PackageManager.PERMISSION_DENIED)) {
            showFailedTip(mContext, getString(com.pelvitec.two.zero.yun.basiclib.R.string.permission_download_error_text))
        } else {
            showDownLoadDialog(mUpdateResult.url)
        }
    }

    override fun onResume() {
        super.onResume()

        // The dialog width is fixed at 250 dp and the height wraps its content. Setting it in
        // onResume applies it once the dialog window exists.
        val width: Int = QMUIDisplayHelper.dpToPx(250)
        val window = dialog?.window
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
