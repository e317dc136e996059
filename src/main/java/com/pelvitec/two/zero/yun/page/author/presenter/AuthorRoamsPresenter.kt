/*
 * Loads one page of an author's roams: getAuthorAllRoams pulls the author id, sort value and page
 * number from the view, sends them through ApiBiz and passes the AuthorRoam result back through
 * updateRoamItem. Each callback hides loading before anything else, and each failure goes to the
 * view's matching handler.
 */
package com.pelvitec.two.zero.yun.page.author.presenter

import com.pelvitec.two.zero.yun.api.ApiBiz
import com.pelvitec.two.zero.yun.basiclib.base.IBaseApiResultListener
import com.pelvitec.two.zero.yun.bean.AuthorRoam
import com.pelvitec.two.zero.yun.page.author.view.IAuthorRoamsViewImpl

class AuthorRoamsPresenter(iAuthorRoamsViewImpl: IAuthorRoamsViewImpl) {
    private val mView:IAuthorRoamsViewImpl = iAuthorRoamsViewImpl
    private val mBiz:ApiBiz = ApiBiz()

    /**
     * 获取所有作者漫游
     */
    fun getAuthorAllRoams(){
        mView.showLoading()
        // The id is turned into a String here, while sort and page number are passed as the view
        // reports them, so paging is driven by the view's getPageNo.
        val id = mView.getAuthorId().toString()
        val sort = mView.getSotr()
        val pageNo = mView.getPageNo()
        mBiz.getAuthorAllRoams(id, sort, pageNo, object :IBaseApiResultListener{
            override fun successful(model: Any) {
                mView.hideLoading()
                // The unchecked cast throws if the result is not an AuthorRoam.
                val authorRoams = model as AuthorRoam
                mView.updateRoamItem(authorRoams)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }

            override fun error() {
                mView.hideLoading()
                mView.errorHandling()

            }

            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling()
            }

            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }
        })

    }
}
