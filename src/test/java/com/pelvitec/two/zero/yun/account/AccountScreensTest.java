/*
 * Drives the account screens in Robolectric the way a user would, typing into fields, tapping
 * buttons through AppRunner, and then reading the replacement server's log and Store. Helpers not
 * defined here (server, top, waitFor, lastCaptcha, codeSentTo, addMember, loggedInAccount,
 * Recorder) come from AccountTestBase. Flows start either from LoginActivity or from a RoamHost
 * with one root fragment loaded. The settings tests use loggedInAs, which logs in through ApiBiz
 * and saves the user the way the log-in screen does, so they skip the log-in screens. The last two
 * tests rebuild pages through RestoreHost and check that the values given to each constructor
 * survive.
 */
package com.pelvitec.two.zero.yun.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.RestoreHost;
import com.pelvitec.two.zero.yun.api.ApiBiz;
import com.pelvitec.two.zero.yun.basiclib.enums.AccountAction;
import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.page.follow.LoginActivity;
import com.pelvitec.two.zero.yun.page.login.CaptchaFragment;
import com.pelvitec.two.zero.yun.page.login.ChangeNumberFragment;
import com.pelvitec.two.zero.yun.page.login.ChangeNumberVerifiedFragment;
import com.pelvitec.two.zero.yun.page.login.CountryFragment;
import com.pelvitec.two.zero.yun.page.login.LoginFragment;
import com.pelvitec.two.zero.yun.page.login.MailboxBindFragment;
import com.pelvitec.two.zero.yun.page.login.MailboxBindVerifiedFragment;
import com.pelvitec.two.zero.yun.page.login.PerfectInfoFragment;
import com.pelvitec.two.zero.yun.page.login.PhoneNumberBindFragment;
import com.pelvitec.two.zero.yun.page.login.PhoneNumberBindVerifiedFragment;
import com.pelvitec.two.zero.yun.page.login.RecoverPasswordVerifiedFragment;
import com.pelvitec.two.zero.yun.page.login.SignUpLoginFragment;
import com.pelvitec.two.zero.yun.page.login.type.Country;
import com.pelvitec.two.zero.yun.page.set.AccountSettingFragment;
import com.pelvitec.two.zero.yun.page.set.AdManmagerFragment;
import com.pelvitec.two.zero.yun.page.set.SetFragment;
import com.pelvitec.two.zero.yun.page.set.accountLogout.AccountLogOutSmsFragment;
import com.pelvitec.two.zero.yun.page.set.accountLogout.AccountLouOutSuccessFragment;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import me.yokeyword.fragmentation.SupportActivity;
import yunserver.Store;

/** The account jobs as a user does them: from the screens' own fields and buttons, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
// Texts measured as on a device: a text link (sign up, forgot password) is as tall as its text, which taps need.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountScreensTest extends AccountTestBase {

    /**
     * Casts without a check, so an id that is not an EditText fails with ClassCastException.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void click(View screen, int id) {
        // Scrolls the view on screen first so the tap lands on it. The 100 ms idle then lets the
        // click's posted work run before the caller reads the screen.
        AppRunner.scrollTo(screen.findViewById(id));
        AppRunner.tap(screen.findViewById(id));
        AppRunner.idle(100);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The top bar's back arrow as drawn on its bar: some of its pixels dark, so it shows on the white bar. */
    private static void assertBackArrowShows(View screen) {
        // Counts dark pixels inside the back item's bounds on a render of the whole bar. At least
        // 21 are needed.
        View bar = screen.findViewById(R.id.topbar);
        View back = bar.findViewById(R.id.qmui_topbar_item_left_back);
        // The bar must already be laid out, because createBitmap rejects a zero width or height.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap is transparent black, whose channels sum to 0 and would count as
        // dark. Filling it white first means only what the bar draws can count.
        picture.eraseColor(android.graphics.Color.WHITE);
        bar.draw(new android.graphics.Canvas(picture));
        int dark = 0;
        for (int x = back.getLeft(); x < back.getRight(); x++) {
            for (int y = back.getTop(); y < back.getBottom(); y++) {
                int pixel = picture.getPixel(x, y);
                // A pixel counts when its channel sum is below 384 (mean under 128). Black (0, 0,
                // 0) counts; mid-grey (128, 128, 128) sums to exactly 384 and does not.
                dark += android.graphics.Color.red(pixel) + android.graphics.Color.green(pixel) + android.graphics.Color.blue(pixel) < 3 * 128 ? 1 : 0;
            }
        }
        assertTrue("no dark pixel in the back arrow", dark > 20);
    }

    /**
     * Each image the server draws leaves one "captcha: " log line. The count lets callers tell a
     * new image from one drawn earlier.
     */
    private static int captchasDrawn() {
        int n = 0;
        for (String line : server().log()) {
            if (line.startsWith("captcha: ")) {
                n++;
            }
        }
        return n;
    }

    /** The verification image screen opened by a "send code" button: its code typed and submitted. */
    private static void solveCaptcha(SupportActivity activity, int drawnBefore) {
        // Waits both for the captcha screen to be on top and for an image drawn after drawnBefore,
        // so lastCaptcha returns this image's code and not an older one.
        waitFor(() -> activity.getTopFragment() instanceof CaptchaFragment && captchasDrawn() > drawnBefore);
        View captcha = top(activity);
        type(captcha, R.id.captcha_et, lastCaptcha());
        click(captcha, R.id.captcha_submit_btn);
    }

    /** Types the number, sends a code through the verification image and waits for the screen that takes the code. */
    private static String requestSmsCode(SupportActivity activity, int field, String mobile, Class<?> next) {
        View screen = top(activity);
        type(screen, field, mobile);
        // Counted before the click, so solveCaptcha waits for the image that this click causes.
        int drawn = captchasDrawn();
        click(screen, R.id.send_verification_code_btn);
        solveCaptcha(activity, drawn);
        waitFor(() -> next.isInstance(activity.getTopFragment()));
        // Returns the code the server recorded for this number, ready to be typed on the next
        // screen.
        return codeSentTo(mobile);
    }

    private static LoginActivity openLogin() {
        // setup runs the activity through create, start and resume. The 300 ms idle lets its first
        // page load.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRunner.idle(300);
        return activity;
    }

    /** Logged in as the log-in screen leaves it: the user and the token kept. */
    private static void loggedInAs(String loginId, String password) {
        // A one-slot array so the anonymous listener can hand back its result. Only successful
        // writes it, so a failed log-in ends in waitFor's timeout rather than in an assertion.
        final Object[] result = new Object[1];
        ApiBiz api = new ApiBiz();
        com.pelvitec.two.zero.yun.page.login.listener.ILoginApiResultListener listener = new com.pelvitec.two.zero.yun.page.login.listener.ILoginApiResultListener() {
            @Override public void getNeedCaptchaResult(LoginResult loginResult) { }
            @Override public void successful(Object model) { result[0] = model; }
            @Override public void failed(String failedMsg) { }
            @Override public void error() { }
            @Override public void noNet() { }
            @Override public void serverUpgrade() { }
        };
        // An "@" sends the id through the e-mail log-in call; any other id goes through the phone
        // call.
        if (loginId.contains("@")) {
            api.loginV2Email(loginId, password, "", listener);
        } else {
            api.loginV2(loginId, password, "", listener);
        }
        waitFor(() -> result[0] != null);
        // Saves the user and token the way the log-in screen does, so UserUtil and loggedInAccount
        // see this account.
        UserUtil.INSTANCE.loginSuccessSaveUser((LoginResult) result[0], false);
    }

    private static RoamHost host(me.yokeyword.fragmentation.ISupportFragment screen) {
        RoamHost host = Robolectric.buildActivity(RoamHost.class).setup().get();
        // The screen becomes the host's root page in RoamHost.CONTAINER, and top(host) then
        // returns its view.
        host.loadRootFragment(RoamHost.CONTAINER, screen);
        AppRunner.idle(300);
        return host;
    }

    /** Clicks the action with this text of the dialog on top. */
    private static void confirmDialog(String action) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Finds the tap target in the newest dialog by its text. The assertion names the missing
        // action if no view matches.
        View button = AppRunner.tapTarget(dialog.getWindow().getDecorView(), action);
        assertNotNull("no " + action + " in the dialog", button);
        AppRunner.tap(button);
        AppRunner.idle(100);
    }

    @Test
    public void logInWithPhoneAndPassword() {
        Store.Account account = addMember("13900000050", "secret-50");
        LoginActivity activity = openLogin();
        View login = top(activity);

        type(login, R.id.username_et, "13900000050");
        // An empty password: the screen's own check keeps the button off.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());

        type(login, R.id.password_et, "not-it");
        // The agreement tick also holds for the second attempt below, which does not tap it again.
        click(login, R.id.ib_agreement);
        click(login, R.id.login_btn);
        // Waits for the wrong-password error and checks that nobody was logged in.
        waitFor(() -> login.findViewById(R.id.error_text).getVisibility() == View.VISIBLE);
        assertEquals("Wrong password", text(login, R.id.error_text));
        assertNull(loggedInAccount());

        type(login, R.id.password_et, "secret-50");
        click(login, R.id.login_btn);
        // A successful log-in finishes LoginActivity, which ends the wait.
        waitFor(activity::isFinishing);
        assertSame(account, loggedInAccount());
        assertEquals("13900000050", UserUtil.INSTANCE.getUser().getData().getMember().getProperty().getMobile());
    }

    @Test
    public void registerWithAnSmsCode() {
        LoginActivity activity = openLogin();
        click(top(activity), R.id.sign_up_text);
        // Checked on the sign-up page, before the agreement tick and the code request.
        assertBackArrowShows(top(activity));
        click(top(activity), R.id.ib_agreement);
        String code = requestSmsCode(activity, R.id.phone_number_et, "13900000051", SignUpLoginFragment.class);
        View form = top(activity);
        type(form, R.id.verification_et, code);
        type(form, R.id.nickname_et, "Newcomer 51");
        type(form, R.id.password_et, "secret-51x");
        click(form, R.id.sign_up_btn);

        // Waits for both the new account in Store and the logged-in account, since the two are
        // written at different times.
        waitFor(() -> server().store.findAccount("mobile", "13900000051") != null && loggedInAccount() != null);
        Store.Account account = server().store.findAccount("mobile", "13900000051");
        assertEquals("Newcomer 51", account.property().get("nickname").getAsString());
        // Store keeps the password exactly as typed.
        assertEquals("secret-51x", account.password);
        assertSame(account, loggedInAccount());

        // Then the profile page: a job and a city, each from its picker.
        waitFor(() -> activity.getTopFragment() instanceof PerfectInfoFragment);
        View info = top(activity);
        click(info, R.id.job_layout);
        // Rows are counted from 0, so row 1 is the second job, expected to be "Designer".
        pick(activity, R.id.job_list, 1);
        assertEquals("Designer", text(info, R.id.job_tv));
        click(info, R.id.location_layout);
        // Third province, then second city. The location field joins them with a comma and no
        // space.
        pick(activity, R.id.province_list, 2);
        pick(activity, R.id.city_list, 1);
        assertEquals("Guangdong,Shenzhen", text(info, R.id.location_tv));
        click(info, R.id.submit_btn);
        // Waits on cityName and then reads jobName as well, so both must have been sent by the
        // time the city arrives.
        waitFor(() -> account.property().has("cityName"));
        assertEquals("Designer", account.property().get("jobName").getAsString());
        assertEquals("Shenzhen", account.property().get("cityName").getAsString());
    }

    /** Taps the row at this place of the shown list with this id (a picker sheet over the page). */
    private static void pick(android.app.Activity activity, int list, int row) {
        View root = activity.getWindow().getDecorView();
        RecyclerView[] found = new RecyclerView[1];
        // Searches the whole window, because the picker sheet may sit outside the page's view. The
        // wait holds until that list has a laid-out child at this index. The index counts only
        // laid-out rows, so it matches the adapter position only while the list is at its top.
        waitFor(() -> (found[0] = shownList(root, list)) != null && found[0].getChildCount() > row);
        AppRunner.tap(found[0].getChildAt(row).findViewById(R.id.item_layout));
        AppRunner.idle(300);
    }

    private static RecyclerView shownList(View view, int id) {
        // isShown needs the view and every ancestor to be visible, so hidden lists with the same
        // id are skipped. The first shown match, depth first, wins.
        if (view.getId() == id && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = shownList(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickACountryCodeOnTheLogInPage() {
        LoginActivity activity = openLogin();
        // The log-in page starts on +86, before any choice.
        assertEquals("+86", text(top(activity), R.id.country_code));
        click(top(activity), R.id.country_selector_layout);
        waitFor(() -> activity.getTopFragment() instanceof CountryFragment);
        assertBackArrowShows(top(activity));
        // Its list: the usual places first, then by letter; the third row is Hong Kong.
        pick(activity, R.id.recycler_view, 2);
        waitFor(() -> activity.getTopFragment() instanceof LoginFragment);
        // Back on the log-in page, which now carries the picked code.
        assertEquals("+852", text(top(activity), R.id.country_code));
    }

    @Test
    public void resetAForgottenPassword() {
        Store.Account account = addMember("13900000052", "old-secret-52");
        LoginActivity activity = openLogin();
        // The page opens in phone mode: the number is sent as a phone number, through the SMS path.
        click(top(activity), R.id.forget_password_text);
        // The mode box shows as a link naming the other mode, with no tick box beside it.
        assertNull(((CheckBox) top(activity).findViewById(R.id.type_cb)).getButtonDrawable());
        // On this page the number is typed into username_et, not phone_number_et.
        String code = requestSmsCode(activity, R.id.username_et, "13900000052", RecoverPasswordVerifiedFragment.class);
        View reset = top(activity);
        type(reset, R.id.verification_et, code);
        type(reset, R.id.password_et, "new-secret-52");
        click(reset, R.id.reset_password_btn);

        // Finishes only once Store holds the new password, so the reset reached the server.
        waitFor(() -> "new-secret-52".equals(account.password));
    }

    @Test
    public void bindAPhoneNumberFromTheAccountSettings() {
        // An account with only an e-mail and no mobile, so the phone row starts unbound and
        // loggedInAs takes its "@" branch.
        Store.Account account = server().store.createAccount("secret-55");
        account.property().addProperty("email", "walker55@example.com");
        loggedInAs("walker55@example.com", "secret-55");
        RoamHost host = host(new AccountSettingFragment());
        assertEquals(host.getString(R.string.set_unbound_text), text(top(host), R.id.phone_text));

        click(top(host), R.id.phone_item);
        String code = requestSmsCode(host, R.id.phone_number_et, "13900000055", PhoneNumberBindVerifiedFragment.class);
        View verify = top(host);
        type(verify, R.id.verification_et, code);
        type(verify, R.id.password_et, "secret-55");
        click(verify, R.id.bind_btn);

        // Checks the server first and then the kept user, since both must take the new number.
        waitFor(() -> "13900000055".equals(account.property().get("mobile").getAsString()));
        waitFor(() -> "13900000055".equals(UserUtil.INSTANCE.getUser().getData().getMember().getProperty().getMobile()));
    }

    @Test
    public void changingThePhoneFirstOffersToSendACode() {
        addMember("13900000057", "secret-57");
        loggedInAs("13900000057", "secret-57");
        RoamHost host = host(new AccountSettingFragment());
        click(top(host), R.id.phone_item);
        // Because this member already has a number, tapping the phone row leads to the change flow
        // instead of the bind flow.
        waitFor(() -> host.getTopFragment() instanceof ChangeNumberFragment);
        assertBackArrowShows(top(host));
        click(top(host), R.id.change_btn);
        waitFor(() -> host.getTopFragment() instanceof ChangeNumberVerifiedFragment);
        assertBackArrowShows(top(host));
        // The verification page opens with its button offering to send a code.
        assertEquals("Send code", text(top(host), R.id.verification_retry_btn));
    }

    @Test
    public void logOutFromTheSettings() {
        Store.Account account = addMember("13900000053", "secret-53");
        loggedInAs("13900000053", "secret-53");
        assertSame(account, loggedInAccount());
        RoamHost host = host(new SetFragment());

        click(top(host), R.id.logout_layout);
        // Confirms through the dialog button whose text is the app's dialog_sure string.
        confirmDialog(host.getString(R.string.dialog_sure));

        String token = UserUtil.INSTANCE.getToken();
        // The server drops the token, while the account itself stays in Store: logging out does
        // not delete it.
        waitFor(() -> server().store.accountForToken(token) == null);
        assertTrue(server().store.accounts.containsKey(account.id));
    }

    @Test
    public void theSplashAdSwitchStaysOnWithoutMembership() {
        addMember("13900000056", "secret-56");
        loggedInAs("13900000056", "secret-56");
        RoamHost host = host(new SetFragment());
        click(top(host), R.id.ad_manager);
        // Checked right after the click's 100 ms idle, with no wait.
        assertTrue(host.getTopFragment() instanceof AdManmagerFragment);
        Switch splash = top(host).findViewById(R.id.st_aplsh);
        assertTrue(splash.isChecked());

        // Turning it off is a members' setting: the switch comes back on and the kept user still shows the ad.
        AppRunner.tap(splash);
        AppRunner.idle(100);
        assertTrue(splash.isChecked());
        assertTrue(UserUtil.INSTANCE.getUser().isShowAdAplash());
    }

    @Test
    public void deleteTheAccountWithItsSmsCode() {
        Store.Account account = addMember("13900000054", "secret-54");
        loggedInAs("13900000054", "secret-54");
        // The first step of the deletion (the image's code sends an SMS), as its screen's presenter asks.
        new Recorder() {{ new ApiBiz().getlogoutCustomCode(this); }}.await();
        Recorder sms = new Recorder();
        new ApiBiz().getlogoutSmsCode(lastCaptcha(), sms);
        assertEquals("successful", sms.await().outcome);

        RoamHost host = host(new AccountLogOutSmsFragment());
        View screen = top(host);
        // A wrong code first: the screen shows the error and the account must still exist.
        type(screen, R.id.sms_custom_code_et, "000000x");
        click(screen, R.id.send_verification_code_btn);
        waitFor(() -> screen.findViewById(R.id.error_text).getVisibility() == View.VISIBLE);
        assertEquals("Wrong verification code", text(screen, R.id.error_text));
        assertTrue(server().store.accounts.containsKey(account.id));

        // Then the code the server sent to this number, after which the account is gone and the
        // success page is on top.
        type(screen, R.id.sms_custom_code_et, codeSentTo("13900000054"));
        click(screen, R.id.send_verification_code_btn);
        waitFor(() -> host.getTopFragment() instanceof AccountLouOutSuccessFragment);
        assertFalse(server().store.accounts.containsKey(account.id));
    }

    @Test
    public void theLogInPagesComeBackWithTheirValuesAfterTheSystemEndsTheApp() {
        Store.Account account = addMember("13900000058", "secret-58");
        account.property().addProperty("email", "walker58@example.com");
        loggedInAs("13900000058", "secret-58");
        // Only the code 852 is set on the country, and both restored screens show it as the "+852
        // " prefix.
        Country.Data.Country_2 hongKong = new Country.Data.Country_2();
        hongKong.setCode(852);
        // RestoreHost.page rebuilds the page from a parcelled saved state, so the number and
        // country must come back from that state, not from the original instance.
        SignUpLoginFragment signUp = RestoreHost.page(new SignUpLoginFragment("91234558", hongKong));
        assertEquals("A code was sent to 91234558", text(signUp.requireView(), R.id.phone_number_text));
        assertEquals("+852 91234558", signUp.getMobile());

        // The flag and the code are passed as given. The restored page must show the number and
        // build the same "+852 " log-in id.
        RecoverPasswordVerifiedFragment reset = RestoreHost.page(new RecoverPasswordVerifiedFragment(true, "91234558", 852));
        assertEquals("Phone number 91234558", text(reset.requireView(), R.id.account_text));
        assertEquals("+852 91234558", reset.getLoginId());

        ChangeNumberVerifiedFragment change = RestoreHost.page(new ChangeNumberVerifiedFragment("13900000058"));
        assertEquals("13900000058", change.getPhoneNumber());

        // The action picks the title, and it must survive the restore along with the e-mail on the
        // next page.
        MailboxBindFragment unbind = RestoreHost.page(new MailboxBindFragment(AccountAction.RecoverPasswordOrUnBind));
        assertEquals("Unbind e-mail", text(unbind.requireView(), R.id.title_text));
        MailboxBindVerifiedFragment unbindCode = RestoreHost.page(new MailboxBindVerifiedFragment(AccountAction.RecoverPasswordOrUnBind, "walker58@example.com"));
        assertEquals(AccountAction.RecoverPasswordOrUnBind.getAction(), unbindCode.getAction());
        assertEquals("walker58@example.com", unbindCode.getEmail());

        // The long argument list is passed as given. The restored page must keep its action and
        // the page name these arguments produce.
        PhoneNumberBindFragment bind = RestoreHost.page(new PhoneNumberBindFragment(AccountAction.SetNewPhoneNumber, false, "sec-58", true, "wx-58", "Walker", true));
        assertEquals("Bind a phone to WeChat", bind.getPageName());
        assertEquals(AccountAction.SetNewPhoneNumber.getAction(), bind.getAction());
        // The verification page must restore its number, security code and action.
        PhoneNumberBindVerifiedFragment bindCode = RestoreHost.page(new PhoneNumberBindVerifiedFragment(AccountAction.SetNewPhoneNumber, "13900000059", "sec-58", true, "wx-58", "Walker", true));
        assertEquals("13900000059", bindCode.getPhoneNumber());
        assertEquals("sec-58", bindCode.getSecurityCode());
        assertEquals(AccountAction.SetNewPhoneNumber.getAction(), bindCode.getAction());
    }

    @Test
    public void theCaptchaPageComesBackWithANewImageAfterTheSystemEndsTheApp() {
        CaptchaFragment captcha = RestoreHost.page(new CaptchaFragment(result -> { }));
        View screen = captcha.requireView();
        // The restored captcha page asks for a new image, so the test waits for it to be drawn
        // before lastCaptcha reads its code.
        waitFor(() -> ((ImageView) screen.findViewById(R.id.captcha_image)).getDrawable() != null);
        type(screen, R.id.captcha_et, lastCaptcha());
        click(screen, R.id.captcha_submit_btn);
        // The right code removes the page, so it is no longer added after the click's idle.
        assertFalse(captcha.isAdded());
    }
}
