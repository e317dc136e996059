package com.pelvitec.two.zero.yun.page.roam

import android.widget.TextView
import com.google.gson.Gson
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.basiclib.util.showSuccessTip
import com.pelvitec.two.zero.yun.page.roam.bean.TempViewBean
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil

internal class PackageMainFragmentViewSettingsLambda(private val fragment: PackageMainFragment) : (String) -> Unit {
    // Copies the view settings parsed from the JSON into the shown scene and stores it.
    override fun invoke(it: String) {
        // Gson fills TempViewBean's lowercase fields, which map onto the camel-cased view fields
        // below. A malformed string makes fromJson throw before anything changes.
        val bean = Gson().fromJson(it, TempViewBean::class.java)
        fragment.mShowScene.view.fovMax = bean.fovmax
        fragment.mShowScene.view.fovMin = bean.fovmin
        fragment.mShowScene.view.fov = bean.fov
        fragment.mShowScene.view.fovType = bean.fovtype
        fragment.mShowScene.view.loadSceneKeepView = bean.loadscenekeepview
        fragment.mShowScene.view.autoRotateKeepView = bean.autorotatekeepview
        fragment.mShowScene.view.vLookAt = bean.vlookat
        fragment.mShowScene.view.vLookAtMax = bean.vlookatmax
        fragment.mShowScene.view.vLookAtMin = bean.vlookatmin
        fragment.mShowScene.view.hLookAt = bean.hlookat
        fragment.mShowScene.view.hLookAtMax = bean.hlookatmax
        fragment.mShowScene.view.hLookAtMin = bean.hlookatmin
        fragment.mShowScene.view.flatFovType = bean.flatfovtype
        fragment.mShowScene.view.maxPixelZoom = bean.maxpixelzoom
        // Saving runs only after every field is copied, so the stored scene holds the complete new
        // view.
        HawkUtil.editScene(fragment.mRoamBean.tid, fragment.mShowScene!!)
        fragment.isChange = true
        // Only when isLocal is false does tv_preview get the red_radius5 background; local roams
        // leave it as it is.
        if (!fragment.isLocal) {
            val view: TextView? = fragment.view!!.findViewById(R.id.tv_preview)
            if (view != null) {
                view.background = fragment.resources.getDrawable(R.drawable.red_radius5)
            }
        }
        // The tip appears after saving and marking the change, whether the roam is local or not.
        showSuccessTip(fragment.mContext, fragment.mContext.getString(R.string.product_edit_view_settings_success))
    }
}
