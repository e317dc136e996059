/*
 * Requests the editor's music list from ApiBiz and delivers it to the view as a MusicBean. A
 * loading indicator is shown before the request. Each of the six listener outcomes hides it before
 * forwarding to the matching view method, and login failure is kept apart from an ordinary failure
 * message.
 */
package com.pelvitec.two.zero.yun.page.edit.presenter;

import com.pelvitec.two.zero.yun.api.ApiBiz;
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener;
import com.pelvitec.two.zero.yun.page.edit.bean.MusicBean;
import com.pelvitec.two.zero.yun.page.edit.view.IProductEditMusicViewImpl;

public class ProductEditMusicPresenterImpl {
    private IProductEditMusicViewImpl mView;
    private ApiBiz mBiz;

    public ProductEditMusicPresenterImpl(IProductEditMusicViewImpl view) {
        mView = view;

        mBiz = new ApiBiz();
    }

    public void getMusicsData() {
        mView.showLoading(true);

        mBiz.getEditProductMusicsData(new IBaseUserApiResultListener() {
            @Override
            public void successful(Object result) {
                mView.hideLoading(false);

                // The cast requires a MusicBean result from ApiBiz for this request.
                mView.getMusicSuccess((MusicBean) result);
            }

            @Override
            public void failed(String msg) {
                mView.hideLoading(false);

                mView.showFailedMsg(msg);
            }

            @Override
            public void loginFailure() {
                mView.hideLoading(false);

                mView.loginFailure();
            }

            @Override
            public void noNet() {
                mView.hideLoading(false);

                mView.noNetHandling();
            }

            @Override
            public void error() {
                mView.hideLoading(false);

                mView.errorHandling();
            }

            @Override
            public void serverUpgrade() {
                mView.hideLoading(false);

                mView.serverUpgradeHandling();
            }
        });
    }
}
