/*
 * View contract that is told, with one string, when channel data has loaded.
 */
package com.pelvitec.two.zero.yun.page.edit.view;

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl;

public interface IProductEditIntroductionViewImpl extends IBaseUserViewImpl {

    void getChannelDataSuccess(String photoAuth);
}
