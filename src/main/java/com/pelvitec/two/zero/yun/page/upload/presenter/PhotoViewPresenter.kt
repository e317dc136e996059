/*
 * Keeps a reference to the photo view it was built with and creates its own ApiBiz instance.
 */
package com.pelvitec.two.zero.yun.page.upload.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.page.upload.view.IPhotoViewImpl

class PhotoViewPresenter(iPhotoViewImpl: IPhotoViewImpl) {
    private val mView: IPhotoViewImpl = iPhotoViewImpl
    private val mBiz: ApiBiz = ApiBiz()
}
