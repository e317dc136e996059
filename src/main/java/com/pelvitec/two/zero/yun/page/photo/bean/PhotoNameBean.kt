/*
 * Holds the saved photo-name history as one list, newest first.
 */
package com.pelvitec.two.zero.yun.page.photo.bean

data class PhotoNameBean(val list: ArrayList<String>)
