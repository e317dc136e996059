package com.pelvitec.two.zero.yun.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.bean.TeamInfo;
import com.pelvitec.two.zero.yun.page.login.bean.WxLoginData;
import com.pelvitec.two.zero.yun.page.login.presenter.LoginPresenter;
import com.pelvitec.two.zero.yun.page.login.view.ILoginViewImpl;
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import yunserver.Store;

/** Logging in through the log-in screen's presenter, with the screen's answers recorded. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest extends AccountTestBase {

    @Test
    public void logInWithPhoneAndPassword() {
        Store.Account account = addMember("13800000022", "secret22");
        LoginScreen screen = new LoginScreen("13800000022", "not-the-one");
        LoginPresenter presenter = new LoginPresenter(screen);

        presenter.loginV2("");
        waitFor(() -> screen.answer != null);
        assertEquals("loginFailed:Wrong password", screen.answer);

        screen.answer = null;
        screen.password = "secret22";
        presenter.loginV2("");
        waitFor(() -> screen.answer != null);
        assertEquals("loginSuccess", screen.answer);
        assertSame(account, server().store.accountForToken(screen.result.getData().getToken()));

        // As the screen does on success: keep the session, then ask for the teams on a member path.
        UserUtil.INSTANCE.loginSuccessSaveUser(screen.result, false);
        screen.answer = null;
        presenter.getTeams();
        waitFor(() -> screen.answer != null);
        assertEquals("teams:0", screen.answer);
        assertSame(account, loggedInAccount());
    }

    @Test
    public void anUnknownWeChatAccountIsAskedToBindAPhone() {
        LoginScreen screen = new LoginScreen("", "");
        new LoginPresenter(screen).weChatLogin("wx-union-1");
        waitFor(() -> screen.answer != null);
        assertEquals("wxLoginSuccess:isNew=1", screen.answer);
    }

    private static final class LoginScreen implements ILoginViewImpl {
        final String loginId;
        String password;
        volatile String answer;
        LoginResult result;

        LoginScreen(String loginId, String password) {
            this.loginId = loginId;
            this.password = password;
        }

        @Override public String getLoginId() { return loginId; }
        @Override public String getPassWord() { return password; }
        @Override public String getCaptcha() { return ""; }
        @Override public void loginSuccess(boolean isWxLogin, LoginResult loginResult) { result = loginResult; answer = "loginSuccess"; }
        @Override public void loginFailed(String failedMsg) { answer = "loginFailed:" + failedMsg; }
        @Override public void wxLoginSuccess(WxLoginData wxLoginData) { answer = "wxLoginSuccess:isNew=" + wxLoginData.getData().isNew(); }
        @Override public void startVerification() { answer = "startVerification"; }
        @Override public void getTeamListSuccess(ArrayList<TeamInfo> teams) { answer = "teams:" + teams.size(); }
        @Override public void errorHandling() { answer = "error"; }
        @Override public void noNetHandling() { answer = "noNet"; }
        @Override public void serverUpgradeHandling() { answer = "serverUpgrade"; }
        @Override public void updateVerificationImage(byte[] responseBody) { }
        @Override public void getVerificationImage() { }
        @Override public void showLoginLoading() { }
        @Override public void hideLoginLoading() { }
        @Override public void showWeChatLoading() { }
        @Override public void hideWeChatLoading() { }
        @Override public void hideKeyboard() { }
        @Override public void loginGetToolRightsSuccess(ToolRightsBean toolRightsBean) { }
    }
}
