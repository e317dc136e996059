/*
 * View contract for the product edit screen. It supplies the data, pid and pano id strings,
 * toggles a loading view and shows network or general errors. It also receives loaded scene data,
 * loaded edit data as a JSONObject, and notice that saving succeeded.
 */
package com.pelvitec.two.zero.yun.page.edit.view;

import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserViewImpl;
import com.pelvitec.two.zero.yun.page.edit.bean.ScenePathBean;

import org.json.JSONObject;

public interface IProductEditViewImpl extends IBaseUserViewImpl {


    String getData();

    String getPid();

    String getPanoId();

    /**
     * 显示载入视图
     */
    void showLoadingView();

    /**
     * 隐藏载入视图
     */
    void hideLoadingView();

    /**
     * 无网络错误提示
     */
    void showNoNetErrorMsg();

    /**
     * 错误提示
     */
    void showErrorMsg();


    /**
     * 获取场景数据成功
     * @param data 数据
     */
    void getSceneDataSuccess(ScenePathBean data);

    /**
     * 获取成功
     * @param data 数据
     */
    void getEditProductDataSuccess(JSONObject data);

    /**
     * 保存数据成功
     */
    void preserveEditProductDataSuccess();


}
