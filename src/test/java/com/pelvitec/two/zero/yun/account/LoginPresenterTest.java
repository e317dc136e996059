package com.pelvitec.two.zero.yun.account;

import static org.junit.Assert.assertEquals;

import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.bean.TeamInfo;
import com.pelvitec.two.zero.yun.page.login.bean.WxLoginData;
import com.pelvitec.two.zero.yun.page.login.presenter.LoginPresenter;
import com.pelvitec.two.zero.yun.page.login.view.ILoginViewImpl;
import com.pelvitec.two.zero.yun.page.vip.bean.ToolRightsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;


/** Logging in through the log-in screen's presenter, with the screen's answers recorded. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest extends AccountTestBase {

    @Test
    public void anUnknownWeChatAccountIsAskedToBindAPhone() {
        // The id and password are left empty; this path is given only the WeChat union id.
        LoginScreen screen = new LoginScreen("", "");
        new LoginPresenter(screen).weChatLogin("wx-union-1");
        // The presenter answers through callbacks, so the test polls for up to ten seconds until
        // the answer is set.
        waitFor(() -> screen.answer != null);
        assertEquals("wxLoginSuccess:isNew=1", screen.answer);
    }

    /**
     * Each reporting callback overwrites answer with its name and, where one is given, a detail;
     * loginSuccess also keeps the LoginResult. The loading, keyboard and image callbacks do
     * nothing.
     */
    private static final class LoginScreen implements ILoginViewImpl {
        final String loginId;
        String password;
        /**
         * volatile makes a write from any thread visible to the waitFor loop.
         */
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
        /**
         * The flag is printed into the answer, so the expected "isNew=1" is the value the call
         * returned.
         */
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
