/*
 * Connects one search and management screen to the roaming API by turning screen requests into
 * network calls and turning the answers back into calls on the screen. Each public method first
 * shows the loading state, then starts one ApiRoam request with its own anonymous
 * IBaseUserApiResultListener. Each of the listener's six outcomes (success, failure message, login
 * failure, error, no network, server upgrade) hides the loading state and forwards to a matching
 * view method. The presenter keeps no state of its own besides the view it was given and the
 * ApiRoam it creates, so calls can be made in any order and several can run at once.
 */
package com.pelvitec.two.zero.yun.page.roam.presenter

import com.pelvitec.two.zero.yun.page.management.bean.CloudProductBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelvitec.two.zero.yun.api.ApiRoam
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener
import com.pelvitec.two.zero.yun.basiclib.base.IBaseViewImpl
import com.pelvitec.two.zero.yun.bean.Basic
import com.pelvitec.two.zero.yun.page.management.bean.AlbumsBean
import com.pelvitec.two.zero.yun.page.management.bean.RefineBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.bean.SearchRoamAlbumBean
import com.pelvitec.two.zero.yun.page.roam.presenter.view.ISearchRoamImpl
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * The view is held for the presenter's whole life, and every listener reports back to it, so any
 * request that is still running will call back into this same view.
 */
class SearchRomaPresenter (private val mView: ISearchRoamImpl) {
    /**
     * Created once per presenter and shared by every request method below.
     */
    private val iRoam : ApiRoam = ApiRoam()
    /**
     * Searches albums by the given text. On success the model is cast to a list of
     * SearchRoamAlbumBean, so the API's success value for this call must have that type for the
     * cast to hold.
     */
    fun  getSearchAlbums(content : String){
        mView.showLoading()
        iRoam.getSearchRoamAlbums(content,object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.getSearchAlbumsSeuccess(model as ArrayList<SearchRoamAlbumBean>)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            // The error outcome is shown as a plain failure message here, not through the view's
            // separate error handler.
            override fun error() {
                mView.hideLoading()
                mView.showFailedMsg("error")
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

    /**
     * Searches products by text for one page at a time; the page number is passed through
     * unchanged, so the screen decides how pages advance and how results are merged.
     */
    fun  getSearchProduct(content : String,page: Int){
        mView.showLoading()
        iRoam.getSearchRoamProduct(content,page,object : IBaseUserApiResultListener {


            override fun successful(model: Any) {
                mView.hideLoading()
                mView.getSearchRoamProductSuccess(model as ArrayList<CloudProductBean>)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }

            override fun error() {
                mView.hideLoading()
                mView.showFailedMsg("error")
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

    /**
     * Renames an album and, on success, hands back the name that was sent rather than a value read
     * from the server response.
     */
    fun renameAlbum(name : String,albumId : Int){
        mView.showLoading()
        iRoam.renameAlbum(name,albumId,object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                // The view is told about the new name before loading is hidden here, the reverse
                // of the order most other callbacks use.
                mView.renameRoamAlbumSuccess(name)
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.showFailedMsg(failedMsg)
                mView.hideLoading()
            }

            override fun loginFailure() {
                mView.loginFailure()
                mView.hideLoading()
            }
            // Unlike the failed branch, which shows the server's message, this branch shows a
            // fixed rename-failure text.
            override fun error() {
                mView.hideLoading()
                mView.showFailedMsg("重命名失败")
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

    /**
     * Deletes one album by id; a successful result carries no data for the view.
     */
    fun deleteAlbum(albumId : Int){
        mView.showLoading()
        iRoam.deleteAlbum(albumId,object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.deletRoamAlbumSuccess()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }
            override fun error() {
                mView.hideLoading()
                mView.showFailedMsg("删除失败")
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


    /**
     * Deletes a roaming product by its tid through the API's deleteRoamDelete call and, on
     * success, tells the view that products were deleted.
     */
    fun deleteRoamProduct(tid : String){
        mView.showLoading()
      iRoam.deleteRoamDelete(tid,object : IBaseUserApiResultListener {
          override fun successful(model: Any) {
              mView.hideLoading()
              mView.deletProductsSuccess()
          }

          override fun failed(failedMsg: String) {
              mView.hideLoading()
              mView.showFailedMsg(failedMsg)
          }
          override fun loginFailure() {
              mView.hideLoading()
              mView.loginFailure()
          }
          override fun error() {
              mView.hideLoading()
              mView.showFailedMsg("删除失败")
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


    /**
     * Asks the server for refine information and passes the view both a count and the list of
     * refine entries.
     */
    fun verifyRefineCloudProduct(){
        mView.showLoading()
        iRoam.verifyRefineRoamProduct(object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                // The data field of the Basic result is turned back into JSON text with Gson so
                // that org.json can read named fields from it, whatever object type Gson first
                // built for it.
                var jsonRs = (model as Basic).data
                val toString = Gson().toJson(jsonRs)
                var jsonObject = JSONObject(toString)
                // For example, if the data is {"count":2,"list":[{…},{…}]}, count becomes 2 and
                // the list below ends up with two RefineBean entries.
                var count = jsonObject.getInt("count")
                // The TypeToken keeps the generic element type available at runtime, so Gson
                // builds RefineBean objects instead of generic maps; for a List type Gson creates
                // an ArrayList by default.
                var listType: Type = object : TypeToken<List<RefineBean?>?>() {}.type
                // The "list" field is read back as JSON text and parsed a second time by Gson into
                // the typed list.
                var refines = Gson().fromJson<ArrayList<RefineBean>>(jsonObject.getString("list"), listType)
                mView.verifyRefineSuccess(count,refines)
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg) }
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }
            override fun error() {
                mView.hideLoading()
                mView.showFailedMsg("error")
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


    /**
     * Sends a refine application for the given id; the result value is ignored and only success is
     * reported.
     */
    fun applyRefineCloudProduct(id: String){
        mView.showLoading()
        iRoam.applyRefineRoam(id,object : IBaseUserApiResultListener {
            override fun successful(model: Any) {
                mView.hideLoading()
                mView.applyRefineSuccess()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }
            override fun error() {
                mView.hideLoading()
                mView.showFailedMsg("error")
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


    /**
     * Loads a page of cloud products for one album. The sort, filter and page values are passed
     * straight through to the API, so their meaning is set by the API and the view.
     */
    fun getCloudProduts(albumId : Int , sort: Int, filter :Int ,page : Int){
        mView.showLoading()
        iRoam.getCloudProducts(albumId,sort,filter,page,object : IBaseUserApiResultListener {
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure() }

            // The success model is cast to a list of CloudProductBean, the same list type the
            // product search uses.
            override fun successful(model: Any) { mView.hideLoading()
                mView.getCloudProductsSuccess(model as ArrayList<CloudProductBean>) }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg) }
            // This method and getRoamAlbums send errors to the view's errorHandling; the other
            // methods show a message through showFailedMsg instead.
            override fun error() {
                mView.hideLoading()
                mView.errorHandling() }
            override fun noNet() {
                mView.hideLoading()
                mView.noNetHandling() }
            override fun serverUpgrade() {
                mView.hideLoading()
                mView.serverUpgradeHandling()
            }

        })
    }


    /**
     * Loads the albums for the given album id and sort order; the result is one AlbumsBean rather
     * than a list.
     */
    fun getRoamAlbums(albumId : Int ,sort: Int){
        mView.showLoading()
        iRoam.getRoamAlbums(albumId , sort,object : IBaseUserApiResultListener {

            override fun successful(model: Any) {
                mView.hideLoading()
                mView.getRoamAlbums(model as AlbumsBean)
            }

            override fun failed(failedMsg: String) { mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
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

    /**
     * Loads the details of a single product by tid and passes them to the view as a RoamBean.
     */
    fun getCloudProduct(tid : String){
        mView.showLoading()
        iRoam.getCloudProduct(tid,object : IBaseUserApiResultListener {

            override fun successful(model: Any) {
                // The view gets the details before loading is hidden, in the same order as the
                // rename callback.
                mView.getCloudProductSuccess(model as RoamBean)
                mView.hideLoading()
            }

            override fun failed(failedMsg: String) {
                mView.hideLoading()
                mView.showFailedMsg(failedMsg)
            }
            override fun loginFailure() {
                mView.hideLoading()
                mView.loginFailure()
            }
            override fun error() {
                mView.hideLoading()
                mView.showFailedMsg("删除失败")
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
