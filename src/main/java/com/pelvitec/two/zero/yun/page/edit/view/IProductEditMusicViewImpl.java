/*
 * View contract that receives loaded music data as a MusicBean on success.
 */
package com.pelvitec.two.zero.yun.page.edit.view;

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl;
import com.pelvitec.two.zero.yun.page.edit.bean.MusicBean;

public interface IProductEditMusicViewImpl extends IBaseUserViewImpl {

    void getMusicSuccess(MusicBean data);
}
