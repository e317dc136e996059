/*
 * A panel that lists the hotspot kinds a user can add to a roam scene, shown in a four-column
 * grid, and hands the chosen kind to the owning PackageMainFragment. The init block inflates the
 * layout first, then wires the grid and the quit button, then fills the list. Because the adapter
 * already exists by then, initData notifies it directly. Picking an item or pressing quit calls
 * into mPackageMainFragment. That field stays null until the owner sets it; while it is null those
 * calls are skipped, but the panel still hides.
 */
package com.pelvitec.two.zero.yun.page.roam.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.tool.GridSpacingItemDecoration
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.bean.HotspotAddBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.pelvitec.two.zero.yun.page.roam.multitype.HotspotAdapter

class HotspotView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Backing list given to the adapter; initData clears and refills this same instance rather
     * than replacing it, then notifies the adapter.
     */
    private val datas = ArrayList<HotspotAddBean>()
    private var mAdapter: HotspotAdapter? = null

    init{
        LayoutInflater.from(context).inflate(R.layout.view_hotsopt, this, true)
        initRecyclerView()
        initListener()
        initData()
        // setOnClickListener below makes the view clickable again, so the panel still consumes
        // taps after these two calls.
        setClickable(false)
        setEnabled(false)
        // Swallow clicks so they don't reach the views underneath
        setOnClickListener {
        }
        findViewById<TextView>(R.id.tv_title)?.text = context.getString(R.string.hotspot_type)
        // INVISIBLE keeps the save button's space in the layout; this panel acts on a tap, so it
        // has nothing to save.
        findViewById<Button>(R.id.tv_save)?.visibility = View.INVISIBLE

    }


    fun initData()
    {
         // Clearing first means every call leaves exactly the same five items in the same order,
         // rather than appending duplicates.
         datas.clear()
        val scene_switch=HotspotAddBean()
        scene_switch.hotspotType= RoamHotspotType.SCENE_SWITCH
        scene_switch.title= context.getString(R.string.scene_switch)
        scene_switch.image=R.mipmap.ic_scene_switch
        datas.add(scene_switch)

        val text_mark=HotspotAddBean()
        // The text-mark entry is tagged NO_FUNCTION; the adapter callback maps that tag to the
        // text-hotspot action.
        text_mark.hotspotType= RoamHotspotType.NO_FUNCTION
        text_mark.title= context.getString(R.string.pack_main_text_mark)
        text_mark.image=R.mipmap.ic_hotstop_text
        datas.add(text_mark)

        val hotspot_image=HotspotAddBean()
        hotspot_image.hotspotType= RoamHotspotType.IMAGE
        hotspot_image.title= context.getString(R.string.hotspot_image)
        hotspot_image.image=R.mipmap.ic_hotspot_image
        datas.add(hotspot_image)

        val hotspot_audio=HotspotAddBean()
        hotspot_audio.hotspotType= RoamHotspotType.AUDIO
        hotspot_audio.title= context.getString(R.string.hotspot_audio)
        hotspot_audio.image=R.mipmap.ic_hotspot_audio
        datas.add(hotspot_audio)

        val hotspot_video=HotspotAddBean()
        hotspot_video.hotspotType= RoamHotspotType.VIDEO
        hotspot_video.title= context.getString(R.string.hotspot_video)
        hotspot_video.image=R.mipmap.ic_hotspot_video
        datas.add(hotspot_video)

        // In init this is already non-null because initRecyclerView ran before initData, so the
        // first fill is notified too.
        mAdapter?.notifyDataSetChanged()
    }

    private fun initListener() {
        findViewById<Button>(R.id.tv_quit)?.setOnClickListener {
            mPackageMainFragment?.showTopUI(true)
            hidden()
        }
    }

    private fun initRecyclerView() {
        // The span count of 4 matches the decoration's 4 below, with 10 dp gaps; five items lay
        // out as a row of four and a row of one.
        val gridLayoutManager = GridLayoutManager(context, 4)
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = gridLayoutManager
        findViewById<RecyclerView>(R.id.recyclerView)?.addItemDecoration(
            GridSpacingItemDecoration(
                4, QMUIDisplayHelper.dpToPx(10), false
            )
        )
        // Each tap dispatches on the item's hotspot type and then hides the panel, whether or not
        // a branch matched and whether or not the fragment is set.
        mAdapter = HotspotAdapter(datas) {
            when (it.hotspotType) {
                RoamHotspotType.NO_FUNCTION -> mPackageMainFragment?.creatTextHotsoptClick()
                RoamHotspotType.SCENE_SWITCH -> mPackageMainFragment?.creatSceneSwitchHotspotClick()
                RoamHotspotType.AUDIO -> mPackageMainFragment?.creatAudioHotsoptClick()
                RoamHotspotType.IMAGE -> mPackageMainFragment?.creatImageHotsoptClick()
                RoamHotspotType.VIDEO -> mPackageMainFragment?.creatVideoHotsoptClick()
                else -> {}
            }
            hidden()
        }
        // This lookup has no null check, unlike the ones above, so the layout must contain
        // recyclerView or construction throws.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    fun show() {
        visibility = View.VISIBLE
    }

    fun hidden() {
        visibility = View.GONE
    }

    /**
     * Assigned by the owner after construction; while it is null, item taps and quit only hide the
     * panel.
     */
    var mPackageMainFragment:PackageMainFragment?=null

}
