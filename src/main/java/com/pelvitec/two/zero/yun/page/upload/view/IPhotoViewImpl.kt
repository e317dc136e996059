/*
 * A view contract for the photo page that adds nothing to IBaseViewImpl.
 */
package com.pelvitec.two.zero.yun.page.upload.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl

interface IPhotoViewImpl:IBaseViewImpl
