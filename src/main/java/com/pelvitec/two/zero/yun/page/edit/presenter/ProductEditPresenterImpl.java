/*
 * Drives three editor requests through ApiBiz, each keyed by an id read from the view when the
 * call is made. It loads edit data by pid, saves the view's content under that pid, and fetches
 * scene path data by pano id. Loading uses showLoading/hideLoading and saving uses
 * showLoadingView/hideLoadingView; in both, every callback hides its indicator before forwarding.
 * The scene path request shows no indicator at all.
 */
package com.pelvitec.two.zero.yun.page.edit.presenter;

import com.pelvitec.two.zero.yun.api.ApiBiz;
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener;
import com.pelvitec.two.zero.yun.page.edit.bean.ScenePathBean;
import com.pelvitec.two.zero.yun.page.edit.view.IProductEditViewImpl;

import org.json.JSONObject;

public class ProductEditPresenterImpl {
    private IProductEditViewImpl mView;
    private ApiBiz mBiz;

    public ProductEditPresenterImpl(IProductEditViewImpl view) {
        mView = view;

        mBiz = new ApiBiz();
    }

    public void getProductEditData() {
        // The pid is read from the view before the loader appears and passed straight to ApiBiz,
        // so a null or empty pid is not caught here.
        String pid = mView.getPid();

        mView.showLoading(true);

        mBiz.getEditProductData(pid, new IBaseUserApiResultListener() {
            @Override
            public void successful(Object result) {
                mView.hideLoading(false);

                // Success delivers a raw JSONObject rather than a bean; parsing is left to the
                // view.
                mView.getEditProductDataSuccess((JSONObject) result);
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

    /**
     * The save uses its own loading view, not the loading dialog used by getProductEditData.
     */
    public void preserveEditProductData() {
        String pid = mView.getPid();
        // Both pid and content are read before the request starts, so edits made while saving are
        // not part of this save.
        String content = mView.getData();

        mView.showLoadingView();

        mBiz.preserveEditProductData(pid, content, new IBaseUserApiResultListener() {
            @Override
            public void successful(Object result) {
                mView.hideLoadingView();

                mView.preserveEditProductDataSuccess();
            }

            @Override
            public void failed(String msg) {
                mView.hideLoadingView();

                mView.showFailedMsg(msg);
            }

            @Override
            public void loginFailure() {
                mView.hideLoadingView();

                mView.loginFailure();
            }

            @Override
            public void noNet() {
                mView.hideLoadingView();

                // For a save, no-network and error show short messages through showNoNetErrorMsg
                // and showErrorMsg instead of the noNetHandling and errorHandling used by the
                // loads.
                mView.showNoNetErrorMsg();
            }

            @Override
            public void error() {
                mView.hideLoadingView();

                mView.showErrorMsg();
            }

            @Override
            public void serverUpgrade() {
                mView.hideLoadingView();

                mView.serverUpgradeHandling();
            }
        });
    }

    /**
     * Runs without a loading indicator, so its callbacks only forward results; success is cast to
     * ScenePathBean.
     */
    public void getScenePathData() {
        String panoId = mView.getPanoId();

        mBiz.getEditProductScenePathData(panoId, new IBaseUserApiResultListener() {
            @Override
            public void successful(Object result) {
                mView.getSceneDataSuccess((ScenePathBean) result);
            }

            @Override
            public void failed(String msg) {
                mView.showFailedMsg(msg);
            }

            @Override
            public void loginFailure() {
                mView.loginFailure();
            }

            @Override
            public void noNet() {
                mView.noNetHandling();
            }

            @Override
            public void error() {
                mView.errorHandling();
            }

            @Override
            public void serverUpgrade() {
                mView.serverUpgradeHandling();
            }
        });
    }
}
