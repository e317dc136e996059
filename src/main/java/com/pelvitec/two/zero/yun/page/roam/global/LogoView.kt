/*
 * Shows an overlay panel for editing the logo of a RoamBean, with a horizontal list of three logo
 * kinds (types 1, 0 and 2) and a scale sub-view for type 2. show() copies the stored logo into a
 * private working bean, refreshes the list and registers for EventBus events. Taps in the list,
 * media-picker events and the scale seek bar all edit only that copy. Save writes the copy back
 * into mRoamBean, persists it through HawkUtil and hides the panel; hidden() also unregisters from
 * EventBus.
 */
package com.pelvitec.two.zero.yun.page.roam.global

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.tool.BaseHorizontalSpacingItemDecoration
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.ImageMediaLibraryFragment
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.event.SelectMediaSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.multitype.SelectLogoAdapter
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Callers must set mRoamBean and mPackageMainFragment before use, because save() dereferences
 * mRoamBean with !! and picking type 2 dereferences the fragment with !!.
 */
class LogoView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var mRoamBean: RoamBean? = null

    var mAdapter: SelectLogoAdapter? = null

    var mPackageMainFragment: PackageMainFragment? = null

    /**
     * Holds three fixed entries built by initRecycleView, in the order type 1, 0, 2, so last() is
     * always the type-2 image entry whose iconMediaUrl previews the chosen image.
     */
    var logoBeans :ArrayList<RoamBean.LogoBean> = ArrayList()

    /**
     * Working copy of the logo, edited freely and only written into mRoamBean by save(); Quit
     * discards it.
     */
    private var mSelectLogoBean: RoamBean.LogoBean? = null

    init {
        // Inflation must come first because initListener and initRecycleView look up the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_logo, this, true)
        initListener()
        initRecycleView()
        isClickable = false
        isEnabled = false
        // Consume clicks so they don't reach the views underneath
        setOnClickListener { }
        findViewById<TextView>(R.id.tv_title)?.text = context.getString(R.string.logo_setting)
    }

    fun initData() {
        findViewById<Button>(R.id.tv_adjustment_params)?.visibility = INVISIBLE
        if (mRoamBean?.logo == null) {
            mAdapter?.mType = 1
            mSelectLogoBean = RoamBean.LogoBean()
        } else {
            // The Gson round trip yields a separate LogoBean, so edits never touch mRoamBean.logo
            // until save() runs.
            mSelectLogoBean = Gson().fromJson(
                Gson().toJson(mRoamBean?.logo!!),
                RoamBean.LogoBean::class.java
            )
            mAdapter?.mType = mRoamBean?.logo!!.type
            // Restores the stored image URL onto the image entry so its preview shows again; this
            // runs whatever the stored type is.
            logoBeans.last().iconMediaUrl = mSelectLogoBean!!.iconMediaUrl
            if (mRoamBean?.logo!!.type == 2) {
                findViewById<Button>(R.id.tv_adjustment_params)?.visibility = VISIBLE
                // Scale is kept as a fraction and the seek bar as a percent, e.g. scale 0.75 gives
                // progress 75.
                findViewById<SeekBar>(R.id.seek_bar_number)?.progress = (mSelectLogoBean?.scale!! * 100).toInt()
            }
        }
        mAdapter?.notifyDataSetChanged()
    }

    fun initListener() {
        findViewById<Button>(R.id.tv_quit)?.setOnClickListener {
            // While the scale sub-view is open, Quit only returns to the list and leaves the
            // copy's scale unchanged.
            if (findViewById<LinearLayout?>(R.id.ll_scale)?.visibility == VISIBLE) {
                hiddenAdjustParams()
            } else {
                hidden()
            }
        }
        findViewById<Button>(R.id.tv_save)?.setOnClickListener {
            if (findViewById<LinearLayout?>(R.id.ll_scale)?.visibility == VISIBLE) {
                hiddenAdjustParams()
                // Progress 120 becomes scale 1.2 on the copy only; a second Save is needed to
                // persist it.
                mSelectLogoBean?.scale = findViewById<SeekBar>(R.id.seek_bar_number)?.progress!!.toDouble() / 100
            } else {
                // Comparing JSON forms flags any field difference, e.g. only the scale changed,
                // and marks the fragment as changed; save() runs either way.
                if (Gson().toJson(mSelectLogoBean) != Gson().toJson(mRoamBean?.logo)) {
                    mPackageMainFragment?.isChange = true
                    mPackageMainFragment?.showPrompt()
                }
                save()
            }
        }

        findViewById<Button>(R.id.tv_adjustment_params)?.setOnClickListener {
            findViewById<SeekBar>(R.id.seek_bar_number)?.progress = (mSelectLogoBean?.scale!! * 100).toInt()
            // The label is read back from the seek bar after setting it, so it shows the truncated
            // percent.
            findViewById<TextView>(R.id.tv_scale)?.text = "${findViewById<SeekBar>(R.id.seek_bar_number)?.progress}%"
            showAdjustParams()
        }

        findViewById<SeekBar>(R.id.seek_bar_number)?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags update the label here; programmatic progress changes set it at the
                // adjust-button handler instead.
                if (fromUser) {
                    findViewById<TextView>(R.id.tv_scale)?.text = "$progress%"
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
    }

    private fun initRecycleView() {
        logoBeans.clear()
        logoBeans.add(RoamBean.LogoBean().apply {
            type = 1
        })
        logoBeans.add(RoamBean.LogoBean().apply {
            type = 0
        })
        logoBeans.add(RoamBean.LogoBean().apply {
           type = 2
        })

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recycler_view)?.addItemDecoration(
            BaseHorizontalSpacingItemDecoration(0, 0, 10)
        )
        // Types 0 and 1 clear the image preview and reset the copy's fields, with action set to
        // match the type. Type 2 resets the fields only when the adapter is not already on type 2,
        // then opens the media picker. Its result arrives later through selectMediaSuccess.
        mAdapter = SelectLogoAdapter(logoBeans) { logoBean, position ->
            when (logoBean.type) {
                0 -> {
                    findViewById<Button>(R.id.tv_adjustment_params)?.visibility = INVISIBLE
                    logoBeans.last().iconMediaUrl = ""
                    mSelectLogoBean?.action = 0
                    mSelectLogoBean?.iconMediaUrl = ""
                    mSelectLogoBean?.scale = 1.0
                    mSelectLogoBean?.linkUrl = ""
                }
                1 -> {
                    findViewById<Button>(R.id.tv_adjustment_params)?.visibility = INVISIBLE
                    logoBeans.last().iconMediaUrl = ""
                    mSelectLogoBean?.action = 1
                    mSelectLogoBean?.iconMediaUrl = ""
                    mSelectLogoBean?.scale = 1.0
                    mSelectLogoBean?.linkUrl = ""
                }
                2 -> {
                    if (mAdapter?.mType != 2) {
                        mSelectLogoBean?.action = 0
                        mSelectLogoBean?.iconMediaUrl = ""
                        mSelectLogoBean?.scale = 1.0
                        mSelectLogoBean?.linkUrl = ""
                    }
                    ImageMediaLibraryFragment().show(mPackageMainFragment?.childFragmentManager!!)
                }
            }
            // Runs after every branch, so the copy's type always follows the tapped entry.
            mSelectLogoBean?.type = logoBean.type
        }
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter

        mAdapter?.notifyDataSetChanged()
    }

    private fun save() {
        // Stores the working copy object itself; show() makes a fresh copy next time, so later
        // edits start clean.
        mRoamBean?.logo = this.mSelectLogoBean
        HawkUtil.editProduct(mRoamBean!!)
        hidden()
    }

    @Subscribe
    public fun selectMediaSuccess(selectMediaSuccessEvent: SelectMediaSuccessEvent) {
        val mediaBean = selectMediaSuccessEvent.mediaBean
        logoBeans.last().iconMediaUrl = mediaBean.url
        mSelectLogoBean?.iconMediaId = mediaBean.id
        mSelectLogoBean?.iconMediaUrl = mediaBean.url
        // Type 2 marks the image entry as selected in the adapter.
        mAdapter?.mType = 2
        mAdapter?.notifyDataSetChanged()
        findViewById<Button>(R.id.tv_adjustment_params)?.visibility = VISIBLE
    }

    fun show() {
        initData()
        visibility = VISIBLE
        // The guard matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun hidden() {
        visibility = GONE
        mPackageMainFragment?.showTopUI(true)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun showAdjustParams() {
        findViewById<TextView>(R.id.tv_title)?.text =
            context.getString(R.string.adjustment_parameters)
        findViewById<LinearLayout?>(R.id.ll_scale)?.visibility = VISIBLE
        findViewById<RecyclerView>(R.id.recycler_view)?.visibility = INVISIBLE
        findViewById<Button>(R.id.tv_adjustment_params)?.visibility = INVISIBLE
    }

    private fun hiddenAdjustParams() {
        findViewById<TextView>(R.id.tv_title)?.text = context.getString(R.string.logo_setting)
        findViewById<LinearLayout?>(R.id.ll_scale)?.visibility = GONE
        findViewById<RecyclerView>(R.id.recycler_view)?.visibility = VISIBLE
        // Adjust mode is only entered through this button, so leaving it makes the button visible
        // again.
        findViewById<Button>(R.id.tv_adjustment_params)?.visibility = VISIBLE
    }
}
