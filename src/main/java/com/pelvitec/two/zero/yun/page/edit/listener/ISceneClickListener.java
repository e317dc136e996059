/*
 * Callback reporting which scene bean the user clicked.
 */
package com.pelvitec.two.zero.yun.page.edit.listener;

import com.pelvitec.two.zero.yun.page.edit.bean.ProductEditBean;

public interface ISceneClickListener {
    void onSceneClick(ProductEditBean.DataBean.ScenesBean scene);
}
