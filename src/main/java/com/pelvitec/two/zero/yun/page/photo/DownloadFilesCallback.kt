/*
 * One OkGo file callback is made per download in a batch, and every instance shares the same two
 * atomic counters. Each finished download, whether it failed or succeeded, bumps one counter and
 * then checks whether the whole batch is done. When it is, the URL array goes to the fragment's
 * WorkWrapper, and the photo is exported under a name built from the photo's name and time.
 */
package com.pelvitec.two.zero.yun.page.photo

import com.melsatra.sdkmedia.work.WorkWrapper
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.model.Response
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class DownloadFilesCallback (
    destFileDir: String,
    private val errorCount: AtomicInteger,
    private val successfulCount: AtomicInteger,
    private val urls:Array<String> ?,
    private val fragment:Insta360Fragment1,
    destFileName: String
) :
    FileCallback(destFileDir, destFileName) {

    override fun onError(response: Response<File>) {
        super.onError(response)
        errorCount.incrementAndGet()
        checkDownloadCount()
    }

    override fun onSuccess(response: Response<File>) {
        successfulCount.incrementAndGet()
        checkDownloadCount()
    }

    private fun checkDownloadCount() {
        // Failures count toward completion, so a batch of 2 with one success and one failure still
        // finishes and exports.
        if (successfulCount.get() + errorCount.get() >= urls?.size!!) {
            fragment.mWorkWrapper = WorkWrapper(urls)
            val path =
                fragment.exportPhoto(fragment.mPhotoBean.name + " " + fragment.mPhotoBean.timeName + ".jpg")
            fragment.mPhotoBean.path = path

        }
    }
}
