/*
 * Runs a panel for editing the text of one text-mark hotspot in a panorama scene. show() loads the
 * selected hotspot into the editor, each edit previews the text on the PanoView, and the save,
 * quit and delete buttons write the result back or discard it. Callers must set
 * packageMainFragment, mShowScene, mSelectHostId and mProductBean before show(), because initData
 * and the listeners use them through !! or lateinit. mOriginHotspot is the stored object inside
 * the scene and mSelectedHotspot is a detached copy holding the edited title, and comparing their
 * titles decides whether there are unsaved changes.
 */
package com.pelvitec.two.zero.yun.page.roam.hotspot

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.roam.PackageMainFragment
import com.pelvitec.two.zero.yun.page.roam.enum_.RoamHotspotType
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotById
import com.pelvitec.two.zero.yun.page.roam.ext.getHotspotTitleSetting
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil
import com.jalvinor.pack.baselib.ext.showTwoActionDialog
import com.jalvinor.pack.baselib.widget.EditView
import com.jalvinor.pack.playerlib.PanoView

/**
 * No parameter has a default, so only the (Context, AttributeSet) constructor exists, as used when
 * the view is inflated from layout XML.
 */
class TextMarkView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    init {
        // The layout is attached to this view, so it must be inflated before initListener;
        // otherwise findViewById would return null and the ?. calls would skip every listener
        // without error.
        LayoutInflater.from(context).inflate(R.layout.view_text_mark, this, true)
        initListener()
        isClickable = false
        isEnabled = false
        // setOnClickListener makes the view clickable again, so taps on the panel are consumed
        // instead of reaching the views beneath it.
        setOnClickListener { }
        findViewById<TextView>(R.id.tv_title)?.text = context.getString(R.string.text_text_mark)
    }

    lateinit var packageMainFragment: PackageMainFragment
    var mShowScene: RoamBean.ScenesBean?= null
    var webPano: PanoView?= null
    var mSelectHostId:String?= null
    lateinit var mProductBean: RoamBean
    lateinit var mOriginHotspot: RoamBean.ScenesBean.HotsoptBean
    lateinit var mSelectedHotspot: RoamBean.ScenesBean.HotsoptBean

    // 1.赋值 原来的文本标注，并复制一份用于编辑
    // 2.设置ui
    fun initData() {
        // Throws if mShowScene or mSelectHostId is null or the scene has no hotspot with that id.
        mOriginHotspot = mShowScene?.getHotspotById(mSelectHostId!!)!!
        // A Gson round trip gives a deep copy, so edits to mSelectedHotspot.title do not change
        // the object stored in the scene.
        mSelectedHotspot = Gson().fromJson(
            Gson().toJson(mOriginHotspot),
            RoamBean.ScenesBean.HotsoptBean::class.java
        )

        // Stored titles use "<br />" for line breaks and the editor uses "\n"; a null title means
        // a new mark and gives an empty editor.
        mOriginHotspot.title?.let { titleStr ->
            findViewById<EditView>(R.id.ev_text)?.setText(titleStr.replace("<br />", "\n"))
        } ?: run {
            findViewById<EditView>(R.id.ev_text)?.setText("")
        }
    }

    /**
     * 初始化事件监听
     */
    private fun initListener() {
        findViewById<EditView>(R.id.ev_text)?.setTextChangedListener(object :EditView.TextChangedListener{

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An empty input shows placeholder text in the panorama but leaves
                // mSelectedHotspot.title unchanged, and saving is disabled.
                if(s.isNullOrEmpty()){
                    // 输入为空时显示提示文本
                    webPano?.updateDivHotspot(
                        mSelectHostId!!,
                        context.getString(R.string.text_please_add_text),
                        0,
                        0,
                        false,
                        Gson().toJson(mSelectedHotspot?.data),
                        Gson().toJson(mSelectedHotspot?.icon),
                        mSelectedHotspot?.titleSetting?.getHotspotTitleSetting()
                    )
                    findViewById<Button>(R.id.tv_save)?.isEnabled = false
                }else{
                    // For example, "a\nb" becomes "a<br />b" for both the preview and the edited
                    // title.
                    val newStr = s.toString().replace("\n","<br />")
                    webPano?.updateDivHotspot(
                        mSelectHostId!!,
                        newStr,
                        0,
                        0,
                        false,
                        Gson().toJson(mSelectedHotspot?.data),
                        Gson().toJson(mSelectedHotspot?.icon),
                        mSelectedHotspot?.titleSetting?.getHotspotTitleSetting()
                    )
                    mSelectedHotspot.title = newStr
                    // Saving is enabled only while the text differs from the stored title, so
                    // typing the original text back disables it again.
                    findViewById<Button>(R.id.tv_save)?.isEnabled = mOriginHotspot?.title != newStr
                }
            }

            override fun afterTextChanged(text: String) {
            }
        })
        findViewById<Button>(R.id.tv_quit)?.setOnClickListener {
            onBack()
            // onBack may open a confirmation dialog whose callbacks do their own refresh, so the
            // refresh here runs only when the titles are equal.
            if (mOriginHotspot.title == mSelectedHotspot.title) {
                packageMainFragment.refreshHotspotSelectedStatus("",true)
            }
        }
        findViewById<Button>(R.id.tv_save)?.setOnClickListener {
            saveTextHotspot()
            packageMainFragment.isChange = true
            packageMainFragment.refreshHotspotSelectedStatus("",true)
        }


        findViewById<TextView>(R.id.tv_delet)?.setOnClickListener {
            deleteHotspotText()
            packageMainFragment.isChange = true
            packageMainFragment.refreshHotspotSelectedStatus("",true)
            hide()
        }
    }

    /**
     * 将当前标注进行保存
     */
    private fun saveTextHotspot() {
        // 存入数据
        val text = findViewById<EditView>(R.id.ev_text).getText().ifEmpty { mOriginHotspot.title?.replace("<br />", "\n") ?: "" }
        // This writes into the hotspot object held by mShowScene, so the editScene call below
        // persists it. An empty editor falls back to the existing title, or to "" if there is
        // none.
        mOriginHotspot.title = text.replace("\n","<br />")

        // 更新包含标注数据的roambean
        packageMainFragment.isChange = true

        HawkUtil.editScene(mProductBean.tid, mShowScene!!)

        // 2.刷新ui
        packageMainFragment.saveHotspotRefreshSecondMenu(mSelectHostId!!,RoamHotspotType.NO_FUNCTION,text)

        hide()
    }

    /**
     * 删除标注
     */
    private fun deleteHotspotText() {
        // With no selected id, nothing is deleted from the panorama, the scene or the menu.
        if (mSelectHostId.isNullOrEmpty()) {
            return
        }
        // 将标注从pano删除
        webPano?.deleteHotspot(mSelectHostId!!)
        // 将标注从roambean删除
        val hotspotBean = mShowScene?.getHotspotById(mSelectHostId!!)
        // The hotspot is removed by object identity from the scene's list before the scene is
        // stored again.
        mShowScene?.hotspot?.remove(hotspotBean)
        HawkUtil.editScene(mProductBean.tid, mShowScene!!)

        // 刷新ui
        packageMainFragment.deleteHopspotRefreshSecondMenu(mSelectHostId!!)
    }

    /**
     * 退出编辑
     */
    private fun onBack() {
        // 1.与编辑的文本相同
        if (mOriginHotspot.title == mSelectedHotspot.title) {
            // 如果当前的为新添加的标注且未保存且删除
            if (mOriginHotspot?.title.isNullOrEmpty()) {
                // Equal titles with an empty original mean a newly added mark that never received
                // text, so it is removed.
                deleteHotspotText()
            }
            hide()
        } else {
            // 2.与编辑的文本不相同
            packageMainFragment.mContext.showTwoActionDialog(
                context.getString(R.string.dialog_no_save_content),
                negativeText = context.getString(R.string.dialog_no_save_quit),
                positiveText = context.getString(R.string.dialog_save_quit), onCancelListener = {
                    // 取消
                    // 如果当前的为新添加的标注且未保存且删除
                    if (mSelectedHotspot.title.isNullOrEmpty()) {
                        // The user chose to quit without saving. A mark that is new or now has
                        // empty text is deleted; otherwise the panorama goes back to showing the
                        // stored title.
                        deleteHotspotText()
                    } else if (mOriginHotspot.title.isNullOrEmpty()) {
                        deleteHotspotText()
                    } else {
                        // 恢复原来的文本
                        webPano?.updateDivHotspot(
                            mSelectHostId!!,
                            mOriginHotspot?.title!!,
                            0,
                            0,
                            false,
                            Gson().toJson(mOriginHotspot?.data),
                            Gson().toJson(mOriginHotspot?.icon),
                            mOriginHotspot?.titleSetting?.getHotspotTitleSetting()
                        )
                    }
                    hide()
                    packageMainFragment.refreshHotspotSelectedStatus("",true)
                },
                onConfirmListener = {
                    // 确定
                    saveTextHotspot()
                    hide()
                    packageMainFragment.isChange = true
                    packageMainFragment.refreshHotspotSelectedStatus("",true)
                })
        }
        // This runs right after the dialog is opened, before the user answers. If the editor is
        // empty but a title is stored, the placeholder preview is replaced with the stored title.
        if (findViewById<EditView>(R.id.ev_text).getText().isNullOrEmpty() && !mOriginHotspot.title.isNullOrEmpty()) {
            // 恢复原来的文本
            webPano?.updateDivHotspot(
                mSelectHostId!!,
                mOriginHotspot?.title!!,
                0,
                0,
                false,
                Gson().toJson(mOriginHotspot?.data),
                Gson().toJson(mOriginHotspot?.icon),
                mOriginHotspot?.titleSetting?.getHotspotTitleSetting()
            )
        }
        // Resets the save button so that the next show() starts with saving disabled.
        findViewById<Button>(R.id.tv_save)?.isEnabled = false
    }


    fun show() {
        visibility = VISIBLE
        // Data is reloaded on every show(), so the panel follows whatever mSelectHostId holds at
        // that moment.
        initData()
    }

    fun hide() {
        visibility = INVISIBLE
        // Closes the soft keyboard opened by the editor before handing the top UI back to the
        // fragment.
        QMUIKeyboardHelper.hideKeyboard(this)
        packageMainFragment.showTopUI(true)
    }


}
