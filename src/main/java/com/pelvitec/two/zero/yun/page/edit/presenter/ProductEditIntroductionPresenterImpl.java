/*
 * Loads channel data for the product introduction editor through ApiBiz and shows a loading
 * indicator while the request runs. Each of the six listener outcomes first hides the indicator
 * and then calls one matching view handler. Once any callback arrives, the indicator is gone.
 */
package com.pelvitec.two.zero.yun.page.edit.presenter;

import com.pelvitec.two.zero.yun.api.ApiBiz;
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener;
import com.pelvitec.two.zero.yun.page.edit.view.IProductEditIntroductionViewImpl;

public class ProductEditIntroductionPresenterImpl {
    private IProductEditIntroductionViewImpl mView;
    private ApiBiz mBiz;

    public ProductEditIntroductionPresenterImpl(IProductEditIntroductionViewImpl view) {
        mView = view;

        mBiz = new ApiBiz();
    }

    public void getChannelData() {
        // Shown before the request starts; every branch below pairs it with hideLoading(false).
        mView.showLoading(true);

        mBiz.getEditProductChannelData(new IBaseUserApiResultListener() {
            @Override
            public void successful(Object result) {
                mView.hideLoading(false);

                // Unlike the other presenters, this success payload is a plain String; the cast
                // fails if ApiBiz returns anything else.
                mView.getChannelDataSuccess((String) result);
            }

            @Override
            public void failed(String msg) {
                mView.hideLoading(false);

                mView.showFailedMsg(msg);
            }

            @Override
            public void loginFailure() {
                mView.hideLoading(false);

                // Login failure has its own view path, separate from an ordinary failed message.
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
