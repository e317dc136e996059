/*
 * Runs the account calls that the account screens' presenters make through ApiBiz against the
 * replacement server, and checks both the recorded answer and what the server then holds for the
 * account. Each test creates its own member with its own phone number, and most log in by saving a
 * token the server issued, so later calls act as that member. Codes the server "sends" and the
 * answers to its images are read back from its log with codeSentTo and lastCaptcha, so a code has
 * to be requested before it is read. Every call is awaited: await polls until some callback has
 * set an outcome, and fails after ten seconds.
 */
package com.pelvitec.two.zero.yun.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.pelvitec.two.zero.yun.api.ApiBiz;
import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.bean.SecurityAccountResult;
import com.pelvitec.two.zero.yun.page.login.listener.ILoginApiResultListener;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import yunserver.Store;

/** The account jobs through the calls the account screens' presenters make, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AccountTestBase {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own ApiBiz.
     */
    private final ApiBiz api = new ApiBiz();

    /** What the sign-up, bind and password screens do before a code is sent: the verification image. */
    private String solveImageCheck() {
        // The anonymous Recorder passes itself as the listener in its initializer. Awaiting it
        // means the image's log line is written before lastCaptcha looks for the last match.
        new Recorder() {{ api.getSignUpCustomCode(this); }}.await();
        return lastCaptcha();
    }

    /**
     * The server refuses an SMS without a right image answer, as the wrong-image test shows, so
     * each send first solves a fresh image.
     */
    private void sendSms(String mobile) {
        Recorder sent = new Recorder();
        api.sendSms(mobile, 1, 1, solveImageCheck(), sent);
        assertEquals("successful", sent.await().outcome);
    }

    /**
     * Skips the log-in screen: the token the server issued for the account is saved in UserUtil,
     * and later member calls carry it.
     */
    private static void logInAs(Store.Account account) {
        UserUtil.INSTANCE.saveToken(server().store.issueToken(account), 0);
    }

    @Test
    public void bindAnEmailThenChangeThePhone() {
        Store.Account account = addMember("13900000033", "secret33");
        logInAs(account);
        Recorder sent = new Recorder();
        api.sendEmailCode("walker@example.com", 1, sent);
        assertEquals("successful", sent.await().outcome);
        Recorder bind = new Recorder();
        // Binding needs the member's password and the e-mail code, which is read back from the
        // server log.
        api.bindEmail("walker@example.com", "secret33", codeSentTo("walker@example.com"), bind);
        assertEquals("successful", bind.await().outcome);
        assertEquals("walker@example.com", account.property().get("email").getAsString());

        // The current phone is checked first; its security code lets the new number in.
        sendSms("13900000033");
        Recorder check = new Recorder();
        api.securityAccount(3, codeSentTo("13900000033"), check);
        assertEquals("successful", check.await().outcome);
        // On success this call's model is a SecurityAccountResult, and its security code is what
        // changeMobile needs.
        String securityCode = ((SecurityAccountResult) check.model).getData().getSecurityCode();
        // The new number gets its own SMS. codeSentTo matches on the address, so the two phones'
        // codes are kept apart.
        sendSms("13900000034");
        Recorder change = new Recorder();
        api.changeMobile(securityCode, "13900000034", codeSentTo("13900000034"), change);
        assertEquals("successful", change.await().outcome);
        assertEquals("13900000034", account.property().get("mobile").getAsString());
    }

    @Test
    public void editTheProfileAndTheSettings() {
        Store.Account account = addMember("13900000039", "secret39");
        logInAs(account);
        Recorder edit = new Recorder();
        // The values are positional. Only the nickname and the remark are checked below; the
        // others are sent but not asserted.
        api.editUserInfo("Renamed", "4403", "Panoramas of the coast", "", "1", "1990-01-01", "1", "2", "3", edit);
        assertEquals("successful", edit.await().outcome);
        // editUserInfo answers with the updated member, so the new nickname is seen without
        // reading it again.
        LoginResult.Data.Member member = (LoginResult.Data.Member) edit.model;
        assertEquals("Renamed", member.getProperty().getNickname());
        assertEquals("Renamed", account.property().get("nickname").getAsString());
        assertEquals("Panoramas of the coast", account.property().get("remark").getAsString());

        // A switch of the settings page: the whole config goes up, the changed flag comes back.
        Recorder config = new Recorder();
        api.editUserConfig("{\"showLogo\":1,\"showMap\":0,\"homeDataSort\":2}", config);
        assertEquals("successful", config.await().outcome);
        assertEquals(1, ((LoginResult.Data.Member) config.model).getProperty().getConfig().getShowLogo());
        Recorder reread = new Recorder();
        // The re-read has to succeed. homeDataSort being 2 on the server shows that the whole
        // config JSON was stored, not only the changed flag.
        api.getUserInfo(reread);
        assertEquals("successful", reread.await().outcome);
        assertEquals(1, account.property().getAsJsonObject("config").get("showLogo").getAsInt());
        assertEquals(2, account.property().getAsJsonObject("config").get("homeDataSort").getAsInt());
    }

    @Test
    public void changeTheAvatarThroughTheObjectStore() throws Exception {
        Store.Account account = addMember("13900000041", "secret41");
        logInAs(account);
        Recorder token = new Recorder();
        api.getUploadToken(token);
        assertEquals("successful", token.await().outcome);
        // A four-byte temp file is enough, because only the upload path and the key are checked.
        java.io.File file = java.io.File.createTempFile("avatar", ".jpg");
        java.nio.file.Files.write(file.toPath(), new byte[] {1, 2, 3, 4});
        Recorder upload = new Recorder();
        api.uploadAvator(org.robolectric.RuntimeEnvironment.getApplication(), file.getPath(),
                "memberAvatar/abc123", (com.pelvitec.two.zero.yun.bean.UploadToken) token.model, upload);
        assertEquals("successful", upload.await().outcome);
        assertEquals("memberAvatar/abc123", ((com.pelvitec.two.zero.yun.bean.UploadAvatorResult) upload.model).getKey());
        // The server logs "stored avatars/" plus the key, which proves the bytes reached its
        // object store under the requested key.
        assertTrue(server().log().contains("stored avatars/memberAvatar/abc123"));

        Recorder update = new Recorder();
        api.updateTeamUserInfo("Walker", "/memberAvatar/abc123", update);
        assertEquals("successful", update.await().outcome);
        assertEquals("Walker", account.property().get("nickname").getAsString());
        // The avatar path is kept as sent, leading slash included.
        assertEquals("/memberAvatar/abc123", account.property().get("avatar").getAsString());
    }

    @Test
    public void changeThePasswordOnlyWithTheCurrentOne() {
        Store.Account account = addMember("13900000040", "secret40");
        logInAs(account);
        // A wrong current password is refused with the server's message, and the second call shows
        // the right one still works.
        Recorder wrong = new Recorder();
        api.editPassword("not-it", "renewed40", "renewed40", wrong);
        assertEquals("failed:Wrong old password", wrong.await().outcome);
        Recorder changed = new Recorder();
        api.editPassword("secret40", "renewed40", "renewed40", changed);
        assertEquals("successful", changed.await().outcome);
        assertEquals("renewed40", account.password);
    }

    @Test
    public void logOutEndsTheSession() {
        Store.Account account = addMember("13900000035", "secret35");
        logInAs(account);
        Recorder out = new Recorder();
        api.loginOut(out);
        assertEquals("successful", out.await().outcome);
        // Null means the saved token no longer maps to any account on the server.
        assertNull(loggedInAccount());
        // A member path with the ended session is a login failure.
        Recorder info = new Recorder();
        api.getUserInfo(info);
        // With the ended session, the member call lands in loginFailure rather than in failed.
        assertEquals("loginFailure", info.await().outcome);
    }

    @Test
    public void wrongOrExpiredCodesAndWrongImageAnswersAreRefused() {
        Recorder noImage = new Recorder();
        api.sendSms("13900000037", 1, 1, "no-such-image", noImage);
        // A wrong image answer is refused before any SMS is sent.
        assertEquals("failed:Wrong verification image code", noImage.await().outcome);

        sendSms("13900000037");
        Recorder wrong = new Recorder();
        // Codes in the log are digits only, so "000000x" can never match.
        api.signUp("13900000037", "Late", "", "secret37", "000000x", wrong);
        assertEquals("failed:Wrong verification code", wrong.await().outcome);

        long lifetime = server().store.legacy.codeLifetimeMillis;
        // A lifetime of -1 makes every code expire as soon as it is issued. The finally puts the
        // old value back, so later calls on this server are not affected.
        server().store.legacy.codeLifetimeMillis = -1;
        try {
            sendSms("13900000037");
            Recorder expired = new Recorder();
            api.signUp("13900000037", "Late", "", "secret37", codeSentTo("13900000037"), expired);
            assertEquals("failed:Wrong verification code", expired.await().outcome);
        } finally {
            server().store.legacy.codeLifetimeMillis = lifetime;
        }
        // None of the refused sign-ups created an account for the number.
        assertNull(server().store.findAccount("mobile", "13900000037"));
    }

    @Test
    public void repeatedWrongPasswordsAskForTheImageCheck() {
        Store.Account account = addMember("13900000038", "secret38");
        // The loop runs three times, so attempt holds the third answer when it is checked.
        LoginRecorder attempt = null;
        for (int i = 0; i < 3; i++) {
            attempt = new LoginRecorder();
            api.loginV2("13900000038", "wrong", "", attempt);
            attempt.await();
        }
        assertEquals("needCaptcha:Wrong password", attempt.outcome);
        // Even the right password now needs the image's code.
        LoginRecorder blocked = new LoginRecorder();
        api.loginV2("13900000038", "secret38", "", blocked);
        // Once the lock is on, the right password alone gets the "Please complete the
        // verification" answer.
        assertEquals("needCaptcha:Please complete the verification", blocked.await().outcome);
        // The log-in image comes from getVerificationImage, and lastCaptcha then reads its answer.
        new Recorder() {{ api.getVerificationImage(this); }}.await();
        LoginRecorder passed = new LoginRecorder();
        api.loginV2("13900000038", "secret38", lastCaptcha(), passed);
        assertEquals("successful", passed.await().outcome);
        // assertSame checks that the token returned maps to this very Account object, not merely
        // to an equal one.
        assertSame(account, server().store.accountForToken(((LoginResult) passed.model).getData().getToken()));
    }

    /**
     * loginV2 needs this listener type, which has a captcha callback. The prefix lets a test tell
     * a captcha refusal apart from a plain failure.
     */
    private static final class LoginRecorder implements ILoginApiResultListener {
        /**
         * volatile makes a write from any thread visible to the polling loop.
         */
        volatile String outcome;
        volatile Object model;

        @Override public void getNeedCaptchaResult(LoginResult loginResult) { outcome = "needCaptcha:" + loginResult.getMessage(); }
        @Override public void successful(Object model) { this.model = model; outcome = "successful"; }
        @Override public void failed(String failedMsg) { outcome = "failed:" + failedMsg; }
        @Override public void error() { outcome = "error"; }
        @Override public void noNet() { outcome = "noNet"; }
        @Override public void serverUpgrade() { outcome = "serverUpgrade"; }

        /**
         * outcome is never reset, so a recorder serves one call only; the loop above creates a new
         * one for each attempt.
         */
        LoginRecorder await() {
            waitFor(() -> outcome != null);
            return this;
        }
    }
}
