/*
 * Checks which tour VIP levels count as VIP for the upload, editor and template gates. A login
 * result is stored first so that a user is present, and then each level is saved as the tour
 * rights before the UserUtil checks are read. The second test deletes the user and saves rights
 * again, to show that the checks ignore them once logged out.
 */
package com.pelvitec.two.zero.yun.foundation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean;
import com.pelvitec.two.zero.yun.util.ToolRightUtil;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tour VIP rules the upload, editor and template gates rest on. */
@RunWith(RobolectricTestRunner.class)
public class VipLevelRulesTest {

    private static void tourLevel(int level) {
        ToolRightsBean.ExprideBean rights = new ToolRightsBean.ExprideBean();
        rights.setLevel(level);
        // The callback passed with the rights returns null and does nothing else.
        ToolRightUtil.INSTANCE.save720RoamVip(rights, () -> null);
    }

    @Test
    public void onlySpecialityAndBusinessAndAboveAreTourVips() {
        // An empty login result is enough for the checks to see a logged-in user.
        UserUtil.INSTANCE.saveUserGetResult(new LoginResult(), () -> null);

        tourLevel(ToolRightUtil.INSTANCE.getTour_Pure());
        assertFalse(UserUtil.INSTANCE.isVip());
        // The pure level is not VIP, so scenes stay limited.
        assertTrue(UserUtil.INSTANCE.isTourLimitScene());

        tourLevel(ToolRightUtil.INSTANCE.getTour_Speciality());
        assertTrue(UserUtil.INSTANCE.isVip());
        assertFalse(UserUtil.INSTANCE.isTourLimitScene());

        tourLevel(ToolRightUtil.INSTANCE.getTour_Level7());
        assertTrue(UserUtil.INSTANCE.isVip());
        // Level 7 is both a VIP and a 720 VIP.
        assertTrue(UserUtil.INSTANCE.is720Vip());
    }

    @Test
    public void storedRightsCountForNothingOnceLoggedOut() {
        UserUtil.INSTANCE.saveUserGetResult(new LoginResult(), () -> null);
        tourLevel(ToolRightUtil.INSTANCE.getTour_Business());
        assertTrue(UserUtil.INSTANCE.isVip());

        UserUtil.INSTANCE.deleteUser();
        // Rights saved after logout are set at business level, which counts as VIP while logged
        // in, yet here isVip stays false and scenes stay limited.
        tourLevel(ToolRightUtil.INSTANCE.getTour_Business());
        assertFalse(UserUtil.INSTANCE.isVip());
        assertTrue(UserUtil.INSTANCE.isTourLimitScene());
    }
}
