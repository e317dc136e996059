/*
 * Takes UserInfoHelper through a full cycle on a plain Application: clear, insert, read, update,
 * delete. The user is stored with the string id "1024" but looked up with the int 1024, so the
 * helper must match the two forms. Id 7 was never added and must give null.
 */
package com.tools.greendao.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserInfoHelperTest {

    @Test
    public void storesUpdatesAndDeletesTheLoggedInUser() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfoHelper helper = UserInfoHelper.getInstance(context);
        // Clearing first keeps rows left from an earlier run out of isSaved and the final list
        // size of 0.
        helper.clearUserInfo();

        UserInfo user = new UserInfo();
        user.setUserid("1024");
        user.setUid("u-1024");
        user.setNickname("Lin");
        user.setDesc("panoramas");
        user.setQq(12345);
        helper.addToUserInfoTable(user);

        UserInfo read = helper.getUserInfo(1024);
        assertEquals("u-1024", read.getUid());
        assertEquals("panoramas", read.getDesc());
        assertEquals(Integer.valueOf(12345), read.getQq());
        assertTrue(helper.isSaved(1024));
        assertNull(helper.getUserInfo(7));

        read.setNickname("Lin Wei");
        helper.updateData(read);
        assertEquals("Lin Wei", helper.getUserInfo(1024).getNickname());

        helper.deleteUserInfoList(1024);
        assertFalse(helper.isSaved(1024));
        assertEquals(0, helper.getUserInfoList().size());
    }
}
