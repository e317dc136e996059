/*
 * Wraps a video search result whose data reuses VideoBean.Data entries, alongside success and
 * message.
 */
package com.pelvitec.two.zero.yun.page.management.bean

import java.util.ArrayList

class VideoSearchBean {
    var success = 0
    val message = ""
    val data = ArrayList<VideoBean.Data>()
}
