/*
 * Fetches one page of channel search results for a keyword through ApiBiz and passes the
 * ChannelSearchBean to the view. A server-upgrade signal is passed on too.
 */
package com.pelvitec.two.zero.yun.page.edit.presenter;

import com.pelvitec.two.zero.yun.api.ApiBiz;
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener;
import com.pelvitec.two.zero.yun.page.edit.bean.ChannelSearchBean;
import com.pelvitec.two.zero.yun.page.edit.view.IProductEditChannelSearchViewImpl;

public class ProductEditChannelSearchPresenterImpl {
    private IProductEditChannelSearchViewImpl mView;
    private ApiBiz mBiz;

    public ProductEditChannelSearchPresenterImpl(IProductEditChannelSearchViewImpl view) {
        mView = view;

        mBiz = new ApiBiz();
    }

    public void getSearchData(String keywords, int page) {
        mBiz.getEditProductChannelSearchData(keywords, page, new IBaseApiResultListener() {
            @Override
            public void successful(Object result) {
                // The cast requires ApiBiz to deliver a ChannelSearchBean for this request;
                // anything else throws ClassCastException.
                mView.getSearchSuccess((ChannelSearchBean) result);
            }

            @Override
            public void failed(String msg) {

            }

            @Override
            public void noNet() {

            }

            @Override
            public void error() {

            }

            @Override
            public void serverUpgrade() {
                mView.serverUpgradeHandling();
            }
        });

    }
}
