/*
 * View contract that adds three success callbacks to IBaseUserViewImpl: a fetched audio list, a
 * searched audio list and an AlbumsBean.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter.view

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl
import com.pelvitec.two.zero.yun.bean.MediaBean
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean

import java.util.ArrayList

interface IPersonalAudioImpl  : IBaseUserViewImpl{

    fun getAudiosSuccess(audioBean: ArrayList<MediaBean>)

    fun searchAudiosSuccess(audioBean: ArrayList<MediaBean>)

    fun getAlbumsSuccess(albumsBean: AlbumsBean)

}
