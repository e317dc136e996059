/*
 * Lets the user choose which display template a tour (RoamBean) uses, and shows whether each
 * template is free, on trial, in use or available through a package. Each time the page becomes
 * visible it maps the tour's templateId to a TemplateType. It then asks GlobalTemplatePresenter
 * for the list of usable template codes; for non-VIP users a tool-rights request comes first. The
 * buttons are redrawn from that list and from the selection. Tapping a button saves the choice: a
 * local tour is written through HawkUtil and the page closes, while a cloud tour is changed and
 * redrawn before the request and rolled back in showFailedMsg if the save fails. Tapping a card
 * opens TemplatePreviewFragment with a copy of the tour set to that template.
 */
package com.pelvitec.two.zero.yun.page.roam

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.loopj.android.http.RequestParams
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.otto.LoginFailureBusEvent
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.basiclib.util.getLoadingTip
import com.pelvitec.two.zero.yun.basiclib.util.showError
import com.pelvitec.two.zero.yun.basiclib.util.showFailedTip
import com.pelvitec.two.zero.yun.basiclib.util.showNetWorkError
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView
import com.pelvitec.two.zero.yun.page.base.BaseFragment
import com.pelvitec.two.zero.yun.util.UserUtil
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.TemplateType
import com.pelvitec.two.zero.yun.page.roam.enum_.TemplateType.*
import com.pelvitec.two.zero.yun.page.roam.event.RoamSaveSuccessBackSearchRoamEvent
import com.pelvitec.two.zero.yun.page.roam.presenter.GlobalTemplatePresenter
import com.pelvitec.two.zero.yun.page.roam.presenter.view.IGlobalTemplateImpl
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean
import kotlinx.android.synthetic.main.fragment_global_template.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.dip

/**
 * Acts as the view for GlobalTemplatePresenter: its results come back through the overridden
 * callbacks below, which update the shared fields and redraw the buttons.
 */
class GlobalTemplateFragment() : BaseFragment(),
    IGlobalTemplateImpl {

    /** The tour and where it is kept travel in the arguments, so the system can re-create the page. */
    constructor(mRoamBean: RoamBean, isLocal: Boolean) : this() {
        arguments = Bundle().apply {
            putSerializable("roam_bean", mRoamBean)
            putBoolean("is_local", isLocal)
        }
    }

    /**
     * Read once, on first access, from the arguments the secondary constructor sets; the `!!`
     * throws if the page was built with the no-arg constructor and no arguments were supplied.
     */
    private val mRoamBean: RoamBean by lazy { arguments!!.getSerializable("roam_bean") as RoamBean }
    private val isLocal: Boolean by lazy { arguments!!.getBoolean("is_local") }

    lateinit var mPackageMainFragment: PackageMainFragment

    /**
     * Built lazily with this fragment as its view, so every presenter callback lands in this
     * class.
     */
    private val mPresenter by lazy { GlobalTemplatePresenter(this) }

    private val mLoadingView by lazy { getLoadingTip(mContext) }

    /**
     * Template type codes returned by the presenter; a non-professional template counts as usable
     * only when its code is in this list. The same instance is handed to every preview page, and
     * getTemplatesSuccess refills it in place rather than replacing it.
     */
    private val mTemplates by lazy { ArrayList<Int>() }

    /**
     * Passed to each getTemplates call; it stays true until the first successful load and is never
     * set back.
     */
    private var isFirst = true
    /**
     * Set from mRoamBean.templateId by initTemplateData on every onSupportVisible, or by a button
     * tap. The preview handlers read it, so they rely on initTemplateData having already run.
     */
    private lateinit var mSelectedTemplate: TemplateType
    /**
     * Holds the templateId that a cloud save replaced, only while that save is pending; null means
     * there is nothing to roll back.
     */
    private var mTemplateBeforeSave: Int? = null

    override fun getUi(): Int {
        return R.layout.fragment_global_template
    }

    /**
     * Runs on each return to this page, so the selection is re-read from mRoamBean and the
     * template list is fetched again every time, including after coming back from a preview.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // Comes before initLoad because initTemplateView, which the load callbacks reach, reads
        // mSelectedTemplate.
        initTemplateData()
        initLoad()
    }

    /**
     * Binds the empty view to rlContent so the loading, error and no-network states below cover
     * it, then sizes the cards.
     */
    override fun initView() {
        emptyView?.bindView(rlContent)
        initItemView()
    }

    /**
     * Each use button sets the selection and saves at once; each card opens a preview of its
     * template without changing the selection.
     */
    override fun initListener() {
        ivBack?.setOnClickListener { pop() }
        tvPackage?.setOnClickListener { start(ProductServiceListFragment(-1)) }
        btnProfessional_1?.setOnClickListener {
            mSelectedTemplate = CLASSIC_PROFESSIONAL_1
            saveData()
        }
        btnProfessional?.setOnClickListener {
            mSelectedTemplate = CLASSIC_PROFESSIONAL
            saveData()
        }
        btnConcise?.setOnClickListener {
            mSelectedTemplate = REFRESHING_CONCISE
            saveData()
        }
        btnEstate?.setOnClickListener {
            mSelectedTemplate = REFRESHING_ESTATE_A
            saveData()
        }
        btnEstate_B?.setOnClickListener {
            mSelectedTemplate = REFRESHING_ESTATE_B
            saveData()
        }
        btnMetaverse?.setOnClickListener {
            mSelectedTemplate = REFRESHING_METAVERSE_A
            saveData()
        }

        btnEngineering?.setOnClickListener {
            mSelectedTemplate = ENGINEERING_RECORD
            saveData()
        }

        rlProfessional_1?.setOnClickListener {
            // Serialising to JSON and back yields a separate RoamBean, so setting templateId on
            // the copy leaves mRoamBean untouched; the preview gets both the real tour and the
            // altered copy.
            val showRoam = Gson().fromJson(Gson().toJson(mRoamBean), RoamBean::class.java).apply {
                templateId = CLASSIC_PROFESSIONAL_1.type
            }
            // The last argument names the template being previewed, while mSelectedTemplate tells
            // the preview which template is currently in use.
            start(
                TemplatePreviewFragment(
                    mTemplates,
                    mRoamBean,
                    showRoam,
                    isLocal,
                    mSelectedTemplate,
                    CLASSIC_PROFESSIONAL_1
                )
            )
        }
        rlProfessional?.setOnClickListener {
            val showRoam = Gson().fromJson(Gson().toJson(mRoamBean), RoamBean::class.java).apply {
                templateId = CLASSIC_PROFESSIONAL.type
            }
            start(
                TemplatePreviewFragment(
                    mTemplates,
                    mRoamBean,
                    showRoam,
                    isLocal,
                    mSelectedTemplate,
                    CLASSIC_PROFESSIONAL
                )
            )
        }
        rlConcise?.setOnClickListener {
            val showRoam = Gson().fromJson(Gson().toJson(mRoamBean), RoamBean::class.java).apply {
                templateId = REFRESHING_CONCISE.type
            }
            start(
                TemplatePreviewFragment(
                    mTemplates,
                    mRoamBean,
                    showRoam,
                    isLocal,
                    mSelectedTemplate,
                    REFRESHING_CONCISE
                )
            )
        }
        rlEstate?.setOnClickListener {
            val showRoam = Gson().fromJson(Gson().toJson(mRoamBean), RoamBean::class.java).apply {
                templateId = REFRESHING_ESTATE_A.type
            }
            start(
                TemplatePreviewFragment(
                    mTemplates,
                    mRoamBean,
                    showRoam,
                    isLocal,
                    mSelectedTemplate,
                    REFRESHING_ESTATE_A
                )
            )
        }
        rlEstate_B?.setOnClickListener {
            val showRoam = Gson().fromJson(Gson().toJson(mRoamBean), RoamBean::class.java).apply {
                templateId = REFRESHING_ESTATE_B.type
            }
            start(
                TemplatePreviewFragment(
                    mTemplates,
                    mRoamBean,
                    showRoam,
                    isLocal,
                    mSelectedTemplate,
                    REFRESHING_ESTATE_B
                )
            )
        }
        rlMetaverse?.setOnClickListener {
            val showRoam = Gson().fromJson(Gson().toJson(mRoamBean), RoamBean::class.java).apply {
                templateId = REFRESHING_METAVERSE_A.type
            }
            start(
                TemplatePreviewFragment(
                    mTemplates,
                    mRoamBean,
                    showRoam,
                    isLocal,
                    mSelectedTemplate,
                    REFRESHING_METAVERSE_A
                )
            )
        }

        rlEngineering?.setOnClickListener {
            val showRoam = Gson().fromJson(Gson().toJson(mRoamBean), RoamBean::class.java).apply {
                templateId = ENGINEERING_RECORD.type
            }
            start(
                TemplatePreviewFragment(
                    mTemplates,
                    mRoamBean,
                    showRoam,
                    isLocal,
                    mSelectedTemplate,
                    ENGINEERING_RECORD
                )
            )
        }
    }

    private fun initTemplateData() {
        // Any id that matches none of the seven types falls back to CLASSIC_PROFESSIONAL, so a
        // tour with an unknown templateId shows the classic professional button as in use.
        mSelectedTemplate = when (mRoamBean.templateId) {
            CLASSIC_PROFESSIONAL.type -> CLASSIC_PROFESSIONAL
            CLASSIC_PROFESSIONAL_1.type -> CLASSIC_PROFESSIONAL_1
            REFRESHING_CONCISE.type -> REFRESHING_CONCISE
            REFRESHING_ESTATE_A.type -> REFRESHING_ESTATE_A
            REFRESHING_ESTATE_B.type -> REFRESHING_ESTATE_B
            REFRESHING_METAVERSE_A.type -> REFRESHING_METAVERSE_A
            ENGINEERING_RECORD.type -> ENGINEERING_RECORD
            else -> CLASSIC_PROFESSIONAL
        }
    }

    /**
     * Redraws from scratch: every button is first reset to blue with its default label, so a
     * highlight left by an earlier selection never survives.
     */
    private fun initTemplateView() {
        btnProfessional_1?.setBackgroundResource(R.drawable.blue_radius5_bg)
        btnProfessional?.setBackgroundResource(R.drawable.blue_radius5_bg)
        btnConcise?.setBackgroundResource(R.drawable.blue_radius5_bg)
        btnEstate?.setBackgroundResource(R.drawable.blue_radius5_bg)
        btnEstate_B?.setBackgroundResource(R.drawable.blue_radius5_bg)
        btnMetaverse?.setBackgroundResource(R.drawable.blue_radius5_bg)
        btnEngineering?.setBackgroundResource(R.drawable.blue_radius5_bg)
        // The two professional buttons always read "use"; each other button reads "use" only when
        // its type code is in mTemplates, else "trial".
        btnProfessional_1?.text = getString(R.string.global_template_use)
        btnProfessional?.text = getString(R.string.global_template_use)
        btnConcise?.text = if (mTemplates.contains(REFRESHING_CONCISE.type))
            getString(R.string.global_template_use) else getString(R.string.global_template_trial)
        btnEstate?.text = if (mTemplates.contains(REFRESHING_ESTATE_A.type))
            getString(R.string.global_template_use) else getString(R.string.global_template_trial)
        btnEstate_B?.text = if (mTemplates.contains(REFRESHING_ESTATE_B.type))
            getString(R.string.global_template_use) else getString(R.string.global_template_trial)
        btnMetaverse?.text = if (mTemplates.contains(REFRESHING_METAVERSE_A.type))
            getString(R.string.global_template_use) else getString(R.string.global_template_trial)
        btnEngineering?.text = if (mTemplates.contains(ENGINEERING_RECORD.type))
            getString(R.string.global_template_use) else getString(R.string.global_template_trial)

        // Only the selected template's button then turns orange. For the non-professional ones the
        // label again depends on mTemplates: for example, selecting REFRESHING_ESTATE_B with
        // mTemplates = [CLASSIC_PROFESSIONAL] gives an orange btnEstate_B with the in-trial text.
        when (mSelectedTemplate) {
            CLASSIC_PROFESSIONAL_1 -> {
                btnProfessional_1?.setBackgroundResource(R.drawable.orange_radius5_bg)
                btnProfessional_1?.text = getString(R.string.global_template_using)
            }
            CLASSIC_PROFESSIONAL -> {
                btnProfessional?.setBackgroundResource(R.drawable.orange_radius5_bg)
                btnProfessional?.text = getString(R.string.global_template_using)
            }
            REFRESHING_CONCISE -> {
                btnConcise?.setBackgroundResource(R.drawable.orange_radius5_bg)
                btnConcise?.text = if (mTemplates.contains(REFRESHING_CONCISE.type))
                    getString(R.string.global_template_using) else getString(R.string.global_template_in_trial)
            }
            REFRESHING_ESTATE_A -> {
                btnEstate?.setBackgroundResource(R.drawable.orange_radius5_bg)
                btnEstate?.text = if (mTemplates.contains(REFRESHING_ESTATE_A.type))
                    getString(R.string.global_template_using) else getString(R.string.global_template_in_trial)
            }
            REFRESHING_ESTATE_B -> {
                btnEstate_B?.setBackgroundResource(R.drawable.orange_radius5_bg)
                btnEstate_B?.text = if (mTemplates.contains(REFRESHING_ESTATE_B.type))
                    getString(R.string.global_template_using) else getString(R.string.global_template_in_trial)
            }
            REFRESHING_METAVERSE_A -> {
                btnMetaverse?.setBackgroundResource(R.drawable.orange_radius5_bg)
                btnMetaverse?.text = if (mTemplates.contains(REFRESHING_METAVERSE_A.type))
                    getString(R.string.global_template_using) else getString(R.string.global_template_in_trial)
            }
            ENGINEERING_RECORD -> {
                btnEngineering?.setBackgroundResource(R.drawable.orange_radius5_bg)
                btnEngineering?.text = if (mTemplates.contains(ENGINEERING_RECORD.type))
                    getString(R.string.global_template_using) else getString(R.string.global_template_in_trial)
            }
            else -> {
            }
        }

        // This if-expression fills the prompt texts and also yields the visibility for tvPackage.
        // VIP users get the all-templates title, and both the package link and the second prompt
        // are hidden.
        tvPackage?.visibility = if (UserUtil.isVip()) {
            tvPromptTitle?.text = getString(R.string.global_template_can_use, getString(R.string.global_template_all))
            tvPrompt?.visibility = View.GONE
            View.GONE
        } else {
            // If REFRESHING_CONCISE is in the list, a fixed free-and-creative title is used;
            // otherwise the title lists the usable templates by name.
            if (mTemplates.contains(REFRESHING_CONCISE.type)) {
                tvPromptTitle?.text = getString(
                    R.string.global_template_can_use, getString(R.string.global_template_free_and_creative)
                )
                tvPrompt?.text = getString(R.string.global_template_open_professional_to_unlock)
            } else {
                val builder = StringBuilder()
                builder.append(getString(R.string.global_template_free))

                // For each listed code that matches one of the five cases, a full-width comma and
                // the template name are appended; other codes add nothing. With mTemplates =
                // [CLASSIC_PROFESSIONAL, REFRESHING_ESTATE_A], the title is the free text followed
                // by those two names in list order.
                for (key in mTemplates) {
                    when (key) {
                        CLASSIC_PROFESSIONAL.type -> {
                            builder.append("，${CLASSIC_PROFESSIONAL.templateName}")
                        }
                        REFRESHING_ESTATE_A.type -> {
                            builder.append("，${REFRESHING_ESTATE_A.templateName}")
                        }
                        REFRESHING_ESTATE_B.type -> {
                            builder.append("，${REFRESHING_ESTATE_B.templateName}")
                        }
                        REFRESHING_METAVERSE_A.type -> {
                            builder.append("，${REFRESHING_METAVERSE_A.templateName}")
                        }
                        ENGINEERING_RECORD.type -> {
                            builder.append("，${ENGINEERING_RECORD.templateName}")
                        }
                    }
                }
                tvPromptTitle?.text = getString(R.string.global_template_can_use, builder)
                tvPrompt?.text = getString(R.string.global_template_open_creative_or_professional_to_unlock)
            }
            tvPrompt?.visibility = View.VISIBLE
            View.VISIBLE
        }
    }

    /**
     * Sizes the template cards to the screen width less 40dp, with height = width × 107 / 335. For
     * example, a 1080px screen at density 3 gives 1080 − 120 = 960 wide, and 960 × 107 / 335 = 306
     * high after integer division.
     */
    private fun initItemView() {
        /*
         * 屏幕宽度减去两侧边距
         */
        val mScreenWidth: Int = QMUIDisplayHelper.getScreenWidth(mContext) -
                mContext.dip(40)
        val mAttachedWidth: Int = mScreenWidth
        /*
         * 高度为宽度*107/335
         */
        val mAttachedHeight: Int = mAttachedWidth * 107 / 335

        // Each card's existing layout params are changed and assigned back so the view is laid out
        // at the new size; when a card is null, mAttachedWH is null and the safe calls skip it.
        var mAttachedWH = rlProfessional_1?.layoutParams
        mAttachedWH?.width = mAttachedWidth
        mAttachedWH?.height = mAttachedHeight
        rlProfessional_1?.layoutParams = mAttachedWH

        mAttachedWH = rlProfessional?.layoutParams
        mAttachedWH?.width = mAttachedWidth
        mAttachedWH?.height = mAttachedHeight
        rlProfessional?.layoutParams = mAttachedWH

        mAttachedWH = rlConcise?.layoutParams
        mAttachedWH?.width = mAttachedWidth
        mAttachedWH?.height = mAttachedHeight
        rlConcise?.layoutParams = mAttachedWH

        mAttachedWH = rlEstate?.layoutParams
        mAttachedWH?.width = mAttachedWidth
        mAttachedWH?.height = mAttachedHeight
        rlEstate?.layoutParams = mAttachedWH

        mAttachedWH = rlEstate_B?.layoutParams
        mAttachedWH?.width = mAttachedWidth
        mAttachedWH?.height = mAttachedHeight
        rlEstate_B?.layoutParams = mAttachedWH

        mAttachedWH = rlMetaverse?.layoutParams
        mAttachedWH?.width = mAttachedWidth
        mAttachedWH?.height = mAttachedHeight
        rlMetaverse?.layoutParams = mAttachedWH
    }

    /**
     * VIP users go straight to the template list. Other users first fetch tool rights, and
     * getToolRightsSuccess then requests the list, so both paths end in getTemplatesSuccess. This
     * is also the retry target for the error views.
     */
    private fun initLoad() {
        if (UserUtil.isVip())
            mPresenter.getTemplates(isFirst)
        else
            mPresenter.getToolRightsVip()
    }

    private fun saveData() {
        // A local tour is written through HawkUtil and finished at once through
        // saveProductSuccess, which also closes the page.
        if (isLocal) {
            mRoamBean.templateId = mSelectedTemplate.type
            HawkUtil.editProduct(mRoamBean)
            saveProductSuccess(mRoamBean)
        } else {
            // Only the new templateId is sent; the tour is identified by mRoamBean.tid in the call
            // below.
            val params = RequestParams()
            params.put("templateId", mSelectedTemplate.type)
            // mRoamBean is updated before the request is sent, so the button shows "using" at
            // once. The previous value is kept so showFailedMsg can put it back if the save fails.
            mTemplateBeforeSave = mRoamBean.templateId
            mRoamBean.templateId = mSelectedTemplate.type
            initTemplateView()
            // Tells listeners about the change before the server answers; saveProductSuccess or
            // showFailedMsg posts the same event again once the result is known.
            EventBus.getDefault().post(RoamSaveSuccessBackSearchRoamEvent())

            // A successful save is expected back in saveProductSuccess and a failure in
            // showFailedMsg.
            mPresenter.saveCloudProduct(mRoamBean.tid, params)
        }
    }

    /**
     * The rights result itself is not used here; the call only chains on to the template request.
     */
    override fun getToolRightsSuccess(toolRightsBean: ToolRightsBean) {
        mPresenter.getTemplates(isFirst)
    }

    /**
     * Marks the first load as done, replaces the list contents and redraws the buttons with the
     * new availability.
     */
    override fun getTemplatesSuccess(list: ArrayList<Int>) {
        isFirst = false
        mTemplates.clear()
        mTemplates.addAll(list)
        initTemplateView()
    }

    /**
     * Clears the rollback value, copies only templateId and templateExpired into mRoamBean, then
     * redraws, announces the change and leaves the page. For a local save, roamBean is mRoamBean
     * itself, so these copies change nothing.
     */
    override fun saveProductSuccess(roamBean: RoamBean) {
        mTemplateBeforeSave = null
        mRoamBean.templateId = roamBean.templateId
        mRoamBean.templateExpired = roamBean.templateExpired
        initTemplateView()
        EventBus.getDefault().post(RoamSaveSuccessBackSearchRoamEvent())
        pop()
    }

    override fun showLoadingView() {
        mLoadingView.show()
    }

    override fun hideLoadingView() {
        mLoadingView.dismiss()
    }

    /**
     * After showing the message, undoes a pending optimistic change: the saved templateId is
     * restored and announced again. initTemplateData then re-derives the selection from mRoamBean,
     * so the buttons match the tour again. When there is nothing to roll back, this just redraws
     * the current state.
     */
    override fun showFailedMsg(failedMsg: String) {
        showFailedTip(mContext, failedMsg)

        mTemplateBeforeSave?.let {
            mRoamBean.templateId = it
            mTemplateBeforeSave = null
            EventBus.getDefault().post(RoamSaveSuccessBackSearchRoamEvent())
        }
        initTemplateData()
        initTemplateView()
    }

    override fun loginFailure() {
        AppBus.post(LoginFailureBusEvent())
    }

    /**
     * Both ignore their argument and only toggle the empty view bound to rlContent in initView.
     */
    override fun showLoading(loading: Boolean) {
        emptyView?.show(true)
    }

    override fun hideLoading(loading: Boolean) {
        emptyView?.show(false)
    }

    /**
     * Both retry through initLoad, so a retry takes the same VIP or non-VIP path as the first
     * load.
     */
    override fun errorHandling() {
        emptyView?.showError { initLoad() }
    }

    override fun noNetHandling() {
        emptyView?.showNetWorkError { initLoad() }
    }

    override fun serverUpgradeHandling() {
        startActivity(Intent(mContext, ServerUpgradeActivity::class.java))
    }

    override fun getPageName(): String {
        return "界面模板页"
    }
}
