/*
 * A RelativeLayout panel, hosted in a bottom sheet, lets the user tick target scenes and copy the
 * sound, top-mask or bottom-mask settings of mShowScene onto them. Construction filters
 * scenesBeans into userSceneBeans, builds the list through SelectScenesViewBinder and wires the
 * buttons, but mItems stays empty until notifyData fills it with the same filter and clears every
 * check. The sure button reads the binder's selected items and dispatches on mMenuType. Each copy
 * step then dismisses mBottomSheetDialog and calls mSureOnClickListener, so the caller sets
 * mShowScene and mBottomSheetDialog from outside beforehand.
 */
package com.pelvitec.two.zero.yun.page.roam.view

import android.content.Context
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean.ScenesBean
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamSecondMenuType
import com.pelvitec.two.zero.yun.page.roam.multitype.SelectScenesViewBinder
import com.jalvinor.pack.baselib.ext.showTwoActionCustomDialog
import kotlinx.android.synthetic.main.view_select_scenes.view.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class SelectScenesView(context: Context,
                       var mRoamBean: RoamBean?=null,
                       var scenesBeans: ArrayList<ScenesBean>,
                       var mMenuType: RoamSecondMenuType = RoamSecondMenuType.MENU_SOUND_BGM,
                       var mSureOnClickListener: () -> Unit) : RelativeLayout(context) {
    private lateinit var mBinder: SelectScenesViewBinder
    /**
     * Select-all state toggled only by allSelect and reset by notifyData. The per-item callback
     * changes the icon but not this flag.
     */
    private var isAllSelected = false
    private var selectPosition = SparseBooleanArray()
    /**
     * Filtered scenes, used only to tell whether the selected count equals the whole list.
     */
    private var userSceneBeans = ArrayList<ScenesBean>()
    /**
     * Closed by hiden; while null, hiden does nothing.
     */
    var mBottomSheetDialog: BottomSheetDialog? = null
    private val mItems: Items by lazy { Items() }
    val mAdapter: MultiTypeAdapter by lazy { MultiTypeAdapter(mItems) }

    /**
     * Source scene whose sound or mask values are copied. The copy steps read its sound, mask.top
     * or mask.bottom with !!, so the part matching mMenuType needs to be present.
     */
    var mShowScene: ScenesBean?=null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_select_scenes, this, true)

        // Sound mode keeps every scene; other modes keep only type 0 or 1. For example, types 0, 1
        // and 2 under MENU_TOP_MASK keep two scenes.
        userSceneBeans.clear()
        for(item in scenesBeans){
            when(mMenuType){
                RoamSecondMenuType.MENU_SOUND_BGM ->{
                    userSceneBeans.add(item)
                }
                else ->{
                  if(item.type==1 || item.type==0){
                      userSceneBeans.add(item)
                  }
                }
            }
        }

        initRecycleView()
        initListener()
    }

    /**
     * 初始化列表
     * */
    fun initRecycleView() {
        // Runs after a row is toggled. Unchecking clears the select-all icon. Checking sets it
        // only when the selected count reaches userSceneBeans.size, e.g. 3 of 3.
        mBinder = SelectScenesViewBinder(mRoamBean,mMenuType, { pos: Int, t: ScenesBean ,selectPosition:SparseBooleanArray->
            val isChecked =  selectPosition.get(pos)

            if(!isChecked){
                ib_select_all.isSelected = false
                ib_select_all.setBackgroundResource(R.mipmap.ic_unsel_agreement)
            }else{
                //全选了
                if(mBinder.getSelectedItem()?.size == userSceneBeans.size){
                    ib_select_all.isSelected = true
                    ib_select_all.setBackgroundResource(R.mipmap.ic_sel_agreement)
                }
            }

        }
        )
        mAdapter.register(ScenesBean::class.java, mBinder)
        val view = findViewById<RecyclerView>(R.id.recycler_view)
        view?.adapter = mAdapter
        // The adapter shows nothing yet, because mItems is filled only by notifyData.
        mAdapter.notifyDataSetChanged()
    }

    private fun initListener(){
        btn_back?.setOnClickListener {
            hiden()
        }
        // The bottom area and the icon both toggle select-all.
        ll_bottom?.setOnClickListener {
            allSelect()
        }
        ib_select_all?.setOnClickListener {
            allSelect()
        }
        tv_sure?.setOnClickListener {
            // With nothing selected the panel just closes and nothing is applied.
            if(mBinder.getSelectedItem()==null || mBinder.getSelectedItem()!!.isEmpty()){
                hiden()
                return@setOnClickListener
            }
            when(mMenuType){
                RoamSecondMenuType.MENU_SOUND_BGM ->{
                    settingSound()
                }
                RoamSecondMenuType.MENU_TOP_MASK ->{
                    settingTopMask()
                }
                RoamSecondMenuType.MENU_BOTTON_MASK ->{
                    settingBottomMask()
                }
                else ->{

                }
            }
        }
    }

    /**
     * 配置音乐
     * */
    private fun settingSound(){
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val mDialogView = inflater.inflate(R.layout.dialog_sure_select_music,null)
        mDialogView.findViewById<TextView>(R.id.subtitle_text)?.setText(mShowScene?.sound?.mediaName)
        val negativeBtn: String = context.getString(R.string.dialog_close)
        val positiveBtn: String = context.getString(R.string.pack_main_music_use)
        // Values are copied only on confirm; cancel keeps the panel open with the selection
        // intact.
        context.showTwoActionCustomDialog(negativeText = negativeBtn, positiveText = positiveBtn, customView = mDialogView, onCancelListener = {

        }, onConfirmListener = {
            for(item in mBinder.getSelectedItem()?: ArrayList()){
                // Creates a SoundBean on targets that lack one, then copies each sound field from
                // mShowScene.
                if(item.sound==null)item.sound = ScenesBean.SoundBean()
                item.sound?.mediaName = mShowScene?.sound!!.mediaName
                item.sound?.mediaUrl = mShowScene?.sound!!.mediaUrl
                item.sound?.mediaId = mShowScene?.sound!!.mediaId
                item.sound?.type = mShowScene?.sound!!.type
                item.sound?.autoPlay = mShowScene?.sound!!.autoPlay
                item.sound?.isLoop = mShowScene?.sound!!.isLoop
                item.sound?.volume = mShowScene?.sound!!.volume
            }
            hiden()
            mSureOnClickListener()
        })
    }

    /**
     * 配置上边框
     * */
    private fun settingTopMask(){
        // Creates the MaskBean and TopBean when missing, then copies every top-mask field from
        // mShowScene.
        mBinder.getSelectedItem()?.forEach {
            if(it.mask==null)it.mask = ScenesBean.MaskBean()
            if(it.mask?.top==null)it.mask?.top = ScenesBean.MaskBean.TopBean()
            it.mask?.top?.mediaId = mShowScene?.mask?.top!!.mediaId
            it.mask?.top?.mediaUrl = mShowScene?.mask?.top!!.mediaUrl
            it.mask?.top?.stick = mShowScene?.mask?.top!!.stick
            it.mask?.top?.scale = mShowScene?.mask?.top!!.scale
            it.mask?.top?.rotate = mShowScene?.mask?.top!!.rotate
            it.mask?.top?.enabled = mShowScene?.mask?.top!!.enabled
        }
        hiden()
        mSureOnClickListener()
    }

    /**
     * Mirrors settingTopMask for the bottom mask: creates MaskBean and BottomBean when missing and
     * copies the same six fields.
     */
    private fun settingBottomMask(){
        mBinder.getSelectedItem()?.forEach {
            if(it.mask==null)it.mask = ScenesBean.MaskBean()
            if(it.mask?.bottom==null)it.mask?.bottom = ScenesBean.MaskBean.BottomBean()
            it.mask?.bottom?.mediaId = mShowScene?.mask?.bottom!!.mediaId
            it.mask?.bottom?.mediaUrl = mShowScene?.mask?.bottom!!.mediaUrl
            it.mask?.bottom?.stick = mShowScene?.mask?.bottom!!.stick
            it.mask?.bottom?.scale = mShowScene?.mask?.bottom!!.scale
            it.mask?.bottom?.rotate = mShowScene?.mask?.bottom!!.rotate
            it.mask?.bottom?.enabled = mShowScene?.mask?.bottom!!.enabled
        }
        hiden()
        mSureOnClickListener()
    }

    private fun allSelect(){
        // Flips the stored state rather than reading the checks, so a second call unchecks every
        // row.
        isAllSelected = !isAllSelected
        for (i in 0 until mItems.size) {
            mBinder.setItemChecked(i, isAllSelected)
        }
        if(isAllSelected){
            ib_select_all?.setBackgroundResource(R.mipmap.ic_sel_agreement)
        }else{
            ib_select_all?.setBackgroundResource(R.mipmap.ic_unsel_agreement)
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds the rows from scenesBeans with the construction-time filter and starts with nothing
     * checked. Set mMenuType before calling it so the filter and the binder use the new mode.
     */
    fun notifyData(){
        mItems.clear()
        mBinder.clearItemChecked()
        for (i in scenesBeans.indices){
            if(mMenuType== RoamSecondMenuType.MENU_SOUND_BGM) {
                mItems.add(scenesBeans[i])
                mBinder.setItemChecked(i, false)
            }else if(scenesBeans[i].type==1 || scenesBeans[i].type==0) {
                mItems.add(scenesBeans[i])
                mBinder.setItemChecked(i, false)
            }
        }
        // Pushes the current mode to the binder so rows render for it.
        mBinder.mMenuType = mMenuType
        mAdapter.notifyDataSetChanged()
        isAllSelected = false
        ib_select_all?.isSelected = false
        ib_select_all?.setBackgroundResource(R.mipmap.ic_unsel_agreement)
    }

    /**
     * Dismisses the hosting bottom sheet if one was assigned.
     */
    fun hiden(){
        mBottomSheetDialog?.dismiss()
    }
}
