package com.pelvitec.two.zero.yun.page.roam

import com.pelvitec.two.zero.yun.page.management.bean.RoamBean
import com.pelvitec.two.zero.yun.page.management.qiniuUpload.SaveCloudProductUtils
import com.pelvitec.two.zero.yun.page.roam.event.RoamSaveSuccessBackSearchRoamEvent
import org.greenrobot.eventbus.EventBus

class PackageMainFragmentSaveListener(private val fragment: PackageMainFragment) : SaveCloudProductUtils.OnSaveLisener {
    override fun onSuccess(roamBean: RoamBean) {
        // The event is posted before popping, so subscribers hear of the save while this fragment
        // is still attached.
        EventBus.getDefault().post(RoamSaveSuccessBackSearchRoamEvent())
        fragment.pop()
    }
}
