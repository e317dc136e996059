/*
 * View contract that receives the channel search result as a ChannelSearchBean when the search
 * succeeds.
 */
package com.pelvitec.two.zero.yun.page.edit.view;

import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl;
import com.pelvitec.two.zero.yun.page.edit.bean.ChannelSearchBean;

public interface IProductEditChannelSearchViewImpl extends IBaseViewImpl {

    /**
     * 获取频道搜索数据成功
     * @param data
     */
    void getSearchSuccess(ChannelSearchBean data);

}
