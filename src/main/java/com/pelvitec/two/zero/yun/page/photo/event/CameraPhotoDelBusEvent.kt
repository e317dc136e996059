/*
 * Event object carrying the photo entry that is to be deleted.
 */
package com.pelvitec.two.zero.yun.page.photo.event

import com.pelvitec.two.zero.yun.page.photo.bean.CameraBean

class CameraPhotoDelBusEvent(val item: CameraBean)
