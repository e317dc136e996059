package com.pelvitec.two.zero.yun.page.roam

import com.orhanobut.hawk.Hawk

internal object PackageMainFragmentShowVipLambda : () -> Unit {
    override fun invoke() {
        // Stores 2 under the first-login key each time it is invoked.
        Hawk.put("isFirstLogin", 2)
    }
}
