package com.pelvitec.two.zero.yun.page.roam

import android.widget.TextView
import android.widget.Toast
import com.pelvitec.two.zero.yun.R
import com.pelvitec.two.zero.yun.page.roam.event.ChangeRoamContentSuccessEvent
import com.pelvitec.two.zero.yun.page.roam.util.HawkUtil

internal class PackageMainFragmentSceneNameLambda(private val fragment: PackageMainFragment) : (String, BooleanArray) -> Unit {
    override fun invoke(text: String, booleanArray: BooleanArray) {
        if (text.isNotBlank()) {
            // Only a different name marks the roam changed and shows the prompt; re-entering the
            // same name still refreshes and saves.
            if (text != fragment.mShowScene.name) {
                fragment.isChange = true
                fragment.showPrompt()
            }
            fragment.mShowScene.name = text
            // The label may be absent, but fragment.view must not be null, or the !! throws.
            val view: TextView? = fragment.view!!.findViewById(R.id.textSceneName)
            if (view != null) {
                view.text = fragment.getString(R.string.pack_main_scene_name, fragment.mShowScene.name)
            }
            // The row is found by equality lookup of the shown scene in mScenes.
            fragment.mSceneAdapter.notifyItemChanged(fragment.mScenes.indexOf(fragment.mShowScene))
            HawkUtil.editScene(fragment.mRoamBean.tid, fragment.mShowScene)
            // booleanArray must hold at least two entries; index 0 and index 1 become the event's
            // two flags.
            fragment.changeRoamContent(
                ChangeRoamContentSuccessEvent(fragment.mShowScene, booleanArray[0], booleanArray[1])
            )
        } else {
            val toast = Toast.makeText(fragment.mContext, fragment.getString(R.string.main_name_not_empty), Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
