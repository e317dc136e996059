/*
 * Lets the user fill in four optional profile fields (job, character, business and current city)
 * through bottom-sheet pickers, then submits them through PerfetPresenter. initView inflates each
 * picker layout and wraps it in a DialogPlus sheet. initListener wires taps that either ask the
 * presenter for data or open an already filled sheet. The presenter answers through updateJobs and
 * updateLocations, which fill the adapters and show the matching sheet. Picker callbacks store the
 * choices in the id and name fields; the presenter reads the ids through the getters, and
 * perfetuserInfoSuccess copies the choices into UserUtil.user before leaving through finish.
 */
package com.pelvitec.two.zero.yun.page.login

import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mobstat.StatService
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.EditUserSuccessBusEvent
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.bean.Job
import com.pelvitec.two.zero.yun.bean.Location
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.page.follow.LoginActivity
import com.pelvitec.two.zero.yun.page.login.presenter.PerfetPresenter
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.login.util.updateCompleteBtnLoadingStatus
import com.pelvitec.two.zero.yun.page.login.view.IPerfetViewImpl
import com.pelvitec.two.zero.yun.page.main.MainFragment
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.mine.adapter.BusinessListAdapter
import com.pelvitec.two.zero.yun.page.mine.adapter.CharacterListAdapter
import com.pelvitec.two.zero.yun.page.mine.adapter.CityListAdapter
import com.pelvitec.two.zero.yun.page.mine.adapter.JobListAdapter
import com.pelvitec.two.zero.yun.page.mine.adapter.ProvinceListAdapter

import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 * 完善用户信息页面
 */
class PerfectInfoFragment : BaseFragment(), IPerfetViewImpl {
    /**
     * One tip dialog is shared by showLoading and hideLoading; their loading flag is not
     * consulted.
     */
    private lateinit var mLoadingView: QMUITipDialog
    private lateinit var mPresenter: PerfetPresenter
    private lateinit var mCitySelectionView:View
    private lateinit var mJobSelectionView:View
    private lateinit var mCharacterSelectionView:View
    private lateinit var mBusinessSelectionView:View
    private lateinit var mCityDialog: DialogPlus
    private lateinit var mJobDialog: DialogPlus
    private lateinit var mCharacterDialog: DialogPlus
    private lateinit var mBusinessDialog: DialogPlus
    private lateinit var mProvinceText:TextView
    private lateinit var mCityText:TextView
    private lateinit var mProvinceListView:RecyclerView
    private lateinit var mCityListView:RecyclerView
    private lateinit var mJobLisView:RecyclerView
    /**
     * An empty string means the field has not been chosen; the submit button leaves without a
     * request only when all four ids are still empty.
     */
    private var mJobId = ""
    private var mCityId = ""
    private var mCityName = ""
    private var mJobName = ""
    /**
     * Holds the last jobs response; while it is non-null the job, character and business taps open
     * their sheets directly instead of fetching again, because one response fills all three
     * adapters.
     */
    private var mJob:Job?=null
    private var mCharacterId = ""
    private var mCharacterName = ""
    private var mBusinessId = ""
    private var mBusinessName = ""
    private lateinit var mProvinceAdapter:ProvinceListAdapter
    private lateinit var mCityAdapter:CityListAdapter
    private lateinit var mJobListAdapter:JobListAdapter
    private lateinit var mCharacterListAdapter:CharacterListAdapter
    private lateinit var mBusinessListAdapter:BusinessListAdapter
    private lateinit var mProvinceView:View
    private lateinit var mCityView:View
    private lateinit var mCharacterLisView:RecyclerView
    private lateinit var mBusinessLisView:RecyclerView
    override fun initData() {
        // The presenter must exist before initListener and loadData run, since both call it.
        mPresenter = PerfetPresenter(this)
    }

    override fun getUi() = R.layout.fragment_perfect_info

    /**
     * Order matters: initCitySlectedView and initJobSelectedView inflate the views that
     * initCityDialog and initJobDialog wrap. The adapter lambdas refer to the dialogs only when an
     * item is clicked, so creating adapters before their dialogs is fine.
     */
    override fun initView() {
        initTopBar()
        initLoadingView()
        initCitySlectedView()
        initCityDialog()
        initJobSelectedView()
        initJobDialog()
        initCharacter()
        initBusiness()
    }

    private fun initTopBar() {
       // The skip button leaves through finish without submitting anything and records a
       // statistics event.
       requireView().findViewById<QMUITopBar>(R.id.topbar)
                .addRightTextButton(getString(R.string.topbar_right_skip_text), R.id.topbar_right_skip_text)
                .run {
                    setTextColor( ContextCompat.getColor(mContext, R.color.app_primary_text_gray_color_2))
                    textSize=12F
                    setOnClickListener {
                        finish()
                        StatService.onEvent(mContext,"prefect_skip_click", "完善个人资料-跳过点击")
                    }
                }
    }

    private fun initLoadingView() {
        mLoadingView = mContext.getLoadingTip()
    }


    /**
     * The city picker has two stages inside one sheet: the province list first, then the city list
     * of the chosen province.
     */
    private fun initCitySlectedView() {
        mCitySelectionView = LayoutInflater.from(mContext).inflate(R.layout.layout_city_selection, null)
        mProvinceText = mCitySelectionView.findViewById(R.id.province_text)
        mCityText = mCitySelectionView.findViewById(R.id.city_text)
        mProvinceView = mCitySelectionView.findViewById(R.id.province_line_view)
        mCityView = mCitySelectionView.findViewById(R.id.city_line_view)
        // Choosing a province switches to the city stage, fills the city list with that province's
        // cities and resets the city label to the prompt text.
        mProvinceAdapter =  ProvinceListAdapter{
            mProvinceText.text = it.name
            mProvinceListView.visibility = View.GONE
            mProvinceView.visibility = View.GONE
            mCityListView.visibility = View.VISIBLE
            mCityText.text =  getString(R.string.layout_city_selection_please_selection_text)
            mCityAdapter.updateList(it.cities)
        }
        mProvinceListView = mCitySelectionView.findViewById(R.id.province_list)
        mProvinceListView.adapter = mProvinceAdapter
        mCityListView = mCitySelectionView.findViewById(R.id.city_list)
        mCityAdapter = CityListAdapter {
            mCityText.text = it.name
            try {
            // The stored name joins both labels with a comma, so province "A" with city "B" gives
            // "A,B".
            mCityName = mProvinceText.text.toString()+","+mCityText.text.toString()
            // The id comes from the adapter's selected city; if that lookup throws
            // IndexOutOfBoundsException, a failed tip is shown and the sheet stays open, with
            // mCityName already updated but mCityId unchanged.
            mCityId = mCityAdapter.getSelectedCity().id.toString()
            requireView().findViewById<TextView>(R.id.location_tv).text = mCityName
            // Clearing the selection to -1 means the next opening of the sheet starts with no city
            // highlighted.
            mCityAdapter.setSelection(-1)
            mCityDialog.dismiss()
            }catch (ex:IndexOutOfBoundsException){
                mContext.showFailedTip(getString(R.string.mine_person_info_select_city_error_text))
            }
        }
        mCityListView.adapter = mCityAdapter

    }

    private fun initCityDialog() {
        // The sheet takes three fifths of the screen height; multiplying before dividing keeps
        // integer precision, so a 2000 px screen gives 6000 / 5 = 1200 px.
        val height = QMUIDisplayHelper.getScreenHeight(mContext)
        mCityDialog = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.BOTTOM)
                .setContentHeight(height * 3 / 5)
                .setExpanded(false)
                .setCancelable(true)
                .setContentHolder(ViewHolder(mCitySelectionView))
                .setOnClickListener { dialog, view ->
                    when(view.id){
                        // Tapping the province label returns to the province stage and drops the
                        // partly made city choice.
                        R.id.province_text ->{
                            mProvinceListView.visibility = View.VISIBLE
                            mProvinceView.visibility = View.VISIBLE
                            mCityListView.visibility = View.GONE
                            mCityText.text = ""
                            mCityAdapter.setSelection(-1)
                        }
                    }
                }
                .create()
    }

    private fun initJobSelectedView() {
        mJobSelectionView =  LayoutInflater.from(mContext).inflate(R.layout.layout_job_selection, null)
        mJobLisView = mJobSelectionView.findViewById(R.id.job_list)
        // Picking a job stores its id and name, shows the name on the page and closes the sheet.
        mJobListAdapter = JobListAdapter {
            mJobId = it.id.toString()
            mJobName = it.name
            requireView().findViewById<TextView>(R.id.job_tv).text = it.name
            mJobDialog.dismiss()
        }
        mJobLisView.adapter = mJobListAdapter
    }

    private fun initJobDialog() {
        val height = QMUIDisplayHelper.getScreenHeight(mContext)
        mJobDialog = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.BOTTOM)
                .setContentHeight(height * 3 / 5)
                .setExpanded(false)
                .setCancelable(true)
                .setContentHolder(ViewHolder(mJobSelectionView))
                .create()
    }

    private fun initCharacter(){
        // Character and business reuse the job selection layout and its job_list RecyclerView,
        // each inflating its own copy so the three sheets never share views.
        mCharacterSelectionView =  LayoutInflater.from(mContext).inflate(R.layout.layout_job_selection, null)
        mCharacterLisView = mCharacterSelectionView.findViewById(R.id.job_list)
        mCharacterListAdapter = CharacterListAdapter{
            mCharacterId = it.id.toString()
            mCharacterName = it.name
            requireView().findViewById<TextView>(R.id.character__tv).text = it.name
            mCharacterDialog.dismiss()
        }
        mCharacterLisView.adapter = mCharacterListAdapter
        val height = QMUIDisplayHelper.getScreenHeight(mContext)
        mCharacterDialog = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.BOTTOM)
                .setContentHeight(height * 3 / 5)
                .setExpanded(false)
                .setCancelable(true)
                .setContentHolder(ViewHolder(mCharacterSelectionView))
                .create()
    }

    private fun initBusiness(){
        mBusinessSelectionView =  LayoutInflater.from(mContext).inflate(R.layout.layout_job_selection, null)
        mBusinessLisView = mBusinessSelectionView.findViewById(R.id.job_list)
        mBusinessListAdapter = BusinessListAdapter{
            mBusinessId = it.id.toString()
            mBusinessName = it.name
            requireView().findViewById<TextView>(R.id.business__tv).text = it.name
            mBusinessDialog.dismiss()
        }
        mBusinessLisView.adapter = mBusinessListAdapter
        val height = QMUIDisplayHelper.getScreenHeight(mContext)
        mBusinessDialog = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.BOTTOM)
                .setContentHeight(height * 3 / 5)
                .setExpanded(false)
                .setCancelable(true)
                .setContentHolder(ViewHolder(mBusinessSelectionView))
                .create()
    }

    override fun initListener() {
        requireView().findViewById<RelativeLayout>(R.id.job_layout).setOnClickListener {
            // The number passed to getJobs is the type that updateJobs later uses to decide which
            // sheet to open: 0 job, 1 character, 2 business.
            when(mJob){
                null ->mPresenter.getJobs(0)
                else -> {
                    mJobDialog.show()
                }
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.character_layout).setOnClickListener {
            when(mJob){
                null -> mPresenter.getJobs(1)
                else ->{
                    mCharacterDialog.show()
                }
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.business_layout).setOnClickListener {
            when(mJob){
                null ->mPresenter.getJobs(2)
                else ->{
                    mBusinessDialog.show()
                }
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.location_layout).setOnClickListener {
            // Locations are not cached: every tap requests them again, and updateLocations opens
            // the sheet.
            mPresenter.getLocations()
            StatService.onEvent(mContext,"prefect_city_click", "完善个人资料-现居城市点击")
        }
        requireView().findViewById<Button>(R.id.submit_btn).setOnClickListener {
            // Without a network connection the inline error text is shown instead of sending a
            // request.
            if(QMUIDisplayHelper.hasInternet(mContext)){
                // With nothing chosen the page simply closes; otherwise the presenter builds the
                // request from the getter values.
                if(mJobId.isEmpty() && mCityId.isEmpty() && mCharacterId.isEmpty() && mBusinessId.isEmpty()){
                    finish()
                }else{
                    mPresenter.perfectUserInfo()
                }

            }else{
                requireView().findViewById<TextView>(R.id.error_text).text = getString(R.string.empty_view_net_work_error_text)
                showErrorText()
            }
            StatService.onEvent(mContext,"prefect_btn_cloick", "完善个人资料-完成点击")
        }
    }

    override fun loadData() {
       // Prefetches job data without a type, so that if the presenter answers through updateJobs,
       // mJob is set and later taps open their sheets directly.
       mPresenter.getJobs()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The status bar is hidden while this page is visible and restored when it is left.
        hideStatus()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        showStatus()
    }

    override fun loginFailure() {
        // A login failure is broadcast on AppBus rather than handled here.
        AppBus.post(LoginFailureBusEvent())
    }

    override fun showButtonLoading() {
        // Any earlier inline error is cleared before the button switches to its loading state.
        hideErrorText()
        requireView().findViewById<Button>(R.id.submit_btn).updateCompleteBtnLoadingStatus(true)
    }

    override fun hideButtonLoading() {
        requireView().findViewById<Button>(R.id.submit_btn).updateCompleteBtnLoadingStatus(false)
    }

    override fun showLoading(loading: Boolean) {
        mLoadingView.show()
    }

    override fun hideLoading(loading: Boolean) {
        mLoadingView.dismiss()
    }

    override fun showFailedMsg(failedMsg: String) {
        // Failure messages from the presenter are shown inline above the button rather than as a
        // tip.
        requireView().findViewById<TextView>(R.id.error_text).text = failedMsg
        requireView().findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
    }

    override fun errorHandling() {
        mContext.showFailedTip(getString(R.string.empty_view_error_text))
    }

    override fun noNetHandling() {
        mContext.showFailedTip(getString(R.string.empty_view_net_work_error_text))
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext,ServerUpgradeActivity::class.java))
    }

    override fun getJobId(): String {
        // These getters are what the presenter reads when it builds the submit request; each
        // returns an empty string for a field that was never chosen.
        return mJobId
    }
    override fun getCityId(): String {
        return mCityId
    }
    override fun getBusinessId(): String {
        return mBusinessId
    }
    override fun getCharacterId(): String {
        return mCharacterId
    }

    override fun updateLocations(location: Location) {
        showCitySlectionBottomSheet(location.data)
    }

    override fun updateJobs(job: Job, type: Int) {
        // One response fills all three adapters. Only types 0, 1 and 2 open a sheet; any other
        // type fills the lists without showing one.
        mJob =job
        mJobListAdapter.updateList(job.data.jobs)
        mCharacterListAdapter.updateList(job.data.characters)
        mBusinessListAdapter.updateList(job.data.businesses)
        when(type){
            0 ->  mJobDialog.show()
            1 ->mCharacterDialog.show()
            2 ->mBusinessDialog.show()
        }
    }


    /**
     * Copies the local choices into the cached user. Fields left unchosen are written as empty
     * strings and overwrite whatever the cached user held before.
     */
    override fun perfetuserInfoSuccess() {
       val user = UserUtil.user
       user.data.member.property.run {
           cityId = mCityId
           jobId = mJobId
           cityName = mCityName
           jobName = mJobName
       }
       user.data.member.run {
          characterId= mCharacterId
           characterName = mCharacterName
           businessId = mBusinessId
           businessName = mBusinessName
       }
       // The success event is posted and the page closed only inside the save callback, after the
       // saved user is available.
       UserUtil.saveUserGetResult(user){
           AppBus.post(EditUserSuccessBusEvent())
           finish()
       }

    }

    private fun showErrorText() {
        requireView().findViewById<TextView>(R.id.error_text).visibility = View.VISIBLE
    }

    private fun hideErrorText() {
        // INVISIBLE rather than GONE keeps the text's space in the layout, so the button does not
        // shift when the error appears or disappears.
        if(requireView().findViewById<TextView>(R.id.error_text).visibility == View.VISIBLE){
            requireView().findViewById<TextView>(R.id.error_text).visibility = View.INVISIBLE
        }
    }

    private fun showCitySlectionBottomSheet(provinces: List<Location.Data>){
        // Every opening resets the picker to the province stage with the prompt text, regardless
        // of the previous choice.
        mProvinceAdapter.updateList(provinces)
        mProvinceText.text = mContext.getString(R.string.layout_city_selection_please_selection_text)
        mProvinceListView.visibility = View.VISIBLE
        mProvinceView.visibility = View.VISIBLE
        mCityListView.visibility = View.GONE
        mCityText.text = ""
        mCityDialog.show()

    }

    private fun showJobSelectionBottomSheet(jobs:List<Job.Data.Job>){
        mJobListAdapter.updateList(jobs)
        mJobDialog.show()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        // The page slides in from the bottom when opened and slides out downward when closed; the
        // other two transitions use no animation.
        return FragmentAnimator(R.anim.slide_in_bottom,R.anim.slide_out_bottom,
                R.anim.no_anim,R.anim.no_anim)
    }

    private fun finish(){
        // When hosted by LoginActivity, the whole activity closes with no transition; otherwise
        // the fragment stack is popped back to MainFragment, which stays on the stack.
        when(activity?.javaClass){
            LoginActivity::class.java ->{
                activity?.finish()
                activity?.overridePendingTransition(0, 0)
            }
            else -> {
                popTo(MainFragment::class.java,false)
            }
        }
    }

    override fun getPageName()= getString(R.string.perfect_info_page_name)

    override fun onBackPressedSupport(): Boolean {
       // Back is always consumed here so that it goes through the same exit path as skip and
       // submit.
       finish()
        return true
    }
}
