/*
 * Callbacks for clicking an existing hotspot, passed as its bean, or the add-hotspot action.
 */
package com.pelvitec.two.zero.yun.page.edit.listener;

import com.pelvitec.two.zero.yun.page.edit.bean.ProductEditBean;

public interface IHotspotClickListener {
    void onClickHotspot(ProductEditBean.DataBean.ScenesBean.HotspotBean hotspotBean);

    void onClickAddHotspot();
}
