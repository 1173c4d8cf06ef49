/*
 * Walks the log-in screens against the replacement server: SMS-code log-in, password log-in, and
 * setting and resetting a password. After each get-code request the test reads the issued code
 * back with server.lastCode and types it in. Refusals show up either as the latest toast or as the
 * first text of a shown dialog. Each test starts logged out, because AppTestBase clears
 * ConfigHelper's preferences.
 */
package com.ralsavel.app.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralsavel.app.AppTestBase;
import com.ralsavel.app.R;
import com.ralsavel.app.ui.WebActivity;
import com.ralsavel.app.ui.main.MainActivity;
import com.ralsavel.app.utils.ConfigHelper;
import com.ralsavel.app.widget.TabSegment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J22–J24: log-in by SMS code or password, setting and resetting the password. */
public class LoginTest extends AppTestBase {

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void tap(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static String shownMessage() {
        // Throws NullPointerException when no dialog is showing, because shownDialog returns null
        // then.
        return texts(shownDialog().getWindow().getDecorView()).get(0);
    }

    private LoginActivity loginFromMineTab(MainActivity main) {
        click(withText(viewOfType(main.getWindow().getDecorView(), TabSegment.class), "我的"));
        return next(LoginActivity.class);
    }

    private void codeLogIn(LoginActivity login, String tel) {
        type(login, R.id.mTelEt, tel);
        tap(login, R.id.mGetCodeTv);
        // The code can be read only after the get-code tap, whose idle lets the request reach the
        // server.
        type(login, R.id.mCodeEt, server.lastCode(tel));
        tap(login, R.id.mLoginBtn);
        assertEquals("登录成功", toast());
    }

    @Test
    public void codeLogInFillsTheMineTab() {
        MainActivity main = startToMain();
        assertNull(ConfigHelper.Companion.getUserInfo());
        LoginActivity login = loginFromMineTab(main);

        tap(login, R.id.mServiceTv);
        assertEquals("http://www.vendor.example/#/treaty", nextIntent().getStringExtra("webUrl"));
        tap(login, R.id.mPrivacyTv);
        Intent privacy = nextIntent();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("http://www.vendor.example/#/selfinfo", privacy.getStringExtra("webUrl"));

        codeLogIn(login, "13800000000");
        String left = ((TextView) login.findViewById(R.id.mGetCodeTv)).getText().toString();
        later(1000); // the countdown stops on success
        assertEquals(left, ((TextView) login.findViewById(R.id.mGetCodeTv)).getText().toString());
        // A non-empty dz token shows the log-in was stored, and the seed user's name on the main
        // screen that was already open shows the Mine tab was refreshed.
        assertFalse(ConfigHelper.Companion.getDzToken().isEmpty());
        assertTrue(texts(main.getWindow().getDecorView()).contains("赵医生"));
        // Success opens a new main screen on top and keeps the log-in screen open.
        next(MainActivity.class);
        assertFalse(login.isFinishing());
    }

    @Test
    public void codeLogInRefusals() {
        LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.mGetCodeTv);
        assertEquals("请输入手机号码", toast());
        tap(login, R.id.mLoginBtn);
        assertEquals("请输入手机号码", toast());

        type(login, R.id.mTelEt, "13800000000");
        tap(login, R.id.mGetCodeTv);
        TextView getCode = login.findViewById(R.id.mGetCodeTv);
        // The label reads, for example, 60秒 right after the request. left is 59 or 60 depending on
        // whether a tick has already passed, so after 1000 ms the label must read left − 1.
        int left = Integer.parseInt(getCode.getText().toString().replace("秒", ""));
        assertTrue(left >= 59);
        later(1000);
        assertEquals((left - 1) + "秒", getCode.getText().toString());
        assertFalse(getCode.isClickable());
        // Another 59 s brings the total to 60 s, enough for the countdown to finish, relabel the
        // button 重新获取 and make it clickable again.
        later(59000);
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // A 3-digit code is refused with a toast. The 7-digit code is refused through a dialog
        // instead, and the user stays logged out.
        type(login, R.id.mCodeEt, "123");
        tap(login, R.id.mLoginBtn);
        assertEquals("请输入手机验证码", toast());
        type(login, R.id.mCodeEt, "0000000");
        tap(login, R.id.mLoginBtn);
        assertEquals("验证码错误", shownMessage());
        assertFalse(ConfigHelper.Companion.isLogin());
    }

    @Test
    public void passwordLogIn() {
        logIn(startToMain(), "13800000000", "abc123");
        assertEquals("登录成功", toast());
    }

    @Test
    public void passwordLogInRefusals() {
        LoginPwdActivity pwdLogin = launch(LoginPwdActivity.class);
        tap(pwdLogin, R.id.mLoginBtn);
        assertEquals("手机号码不可以为空", toast());
        type(pwdLogin, R.id.mTelEt, "13800000000");
        // A password of only spaces counts as empty.
        type(pwdLogin, R.id.mPwdEt, "  ");
        tap(pwdLogin, R.id.mLoginBtn);
        assertEquals("密码不可以为空", toast());
        // abc124 is one character off abc123, the password that passwordLogIn logs in with, so the
        // pair is refused.
        type(pwdLogin, R.id.mPwdEt, "abc124");
        tap(pwdLogin, R.id.mLoginBtn);
        assertEquals("手机号或密码错误", shownMessage());
        assertFalse(ConfigHelper.Companion.isLogin());
    }

    @Test
    public void newUserSetsAPasswordAndLogsInWithIt() {
        LoginActivity login = loginFromMineTab(startToMain());
        // For this new number, code log-in finishes the log-in screen and opens RegisterActivity
        // to set a password.
        codeLogIn(login, "13712340001");
        assertTrue(login.isFinishing());
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.mPwdEt, "secret1");
        type(register, R.id.mRePwdEt, "secret1");
        tap(register, R.id.mRegisterBtn);
        assertEquals("密码设置成功", toast());
        assertTrue(register.isFinishing());

        // Logging out and back in with the new password shows the server stored it.
        ConfigHelper.Companion.logout();
        logIn(launch(MainActivity.class), "13712340001", "secret1");
    }

    @Test
    public void forgottenPasswordIsReset() {
        // 陈静 (seed) has no password yet: nobody else logs in with it
        String tel = "13900000004";
        LoginActivity login = loginFromMineTab(startToMain());
        tap(login, R.id.mPwdLoginTv);
        LoginPwdActivity pwdLogin = next(LoginPwdActivity.class);
        tap(pwdLogin, R.id.mForgetPwdTv);
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        tap(forget, R.id.mGetCodeTv);
        assertEquals("请输入手机号码", toast());
        tap(forget, R.id.mLoginBtn);
        assertEquals("请输入手机号码", toast());
        type(forget, R.id.mTelEt, tel);
        tap(forget, R.id.mGetCodeTv);
        // The countdown shows 60秒 or 59秒, depending on whether a tick has passed.
        assertTrue(((TextView) forget.findViewById(R.id.mGetCodeTv)).getText().toString().matches("(59|60)秒"));
        type(forget, R.id.mCodeEt, "12");
        tap(forget, R.id.mLoginBtn);
        assertEquals("请输入手机验证码", toast());
        type(forget, R.id.mCodeEt, "0000000");
        tap(forget, R.id.mLoginBtn);
        assertEquals("验证码错误", shownMessage());
        type(forget, R.id.mCodeEt, server.lastCode(tel));
        tap(forget, R.id.mLoginBtn);
        assertTrue(forget.isFinishing());

        RegisterActivity register = next(RegisterActivity.class);
        // Each row is (password, confirmation, expected toast), tried in order on the same screen:
        // empty, then 5 and 17 characters (outside 6–16), then no confirmation, then a mismatch,
        // and finally a valid pair, which finishes the screen.
        String[][] refusals = {{"", "", "请设置密码"}, {"12345", "", "请输入6-16位密码"},
                {"12345678901234567", "", "请输入6-16位密码"}, {"chen2024", "", "请确认密码"},
                {"chen2024", "chen2025", "请确认两次密码是否一致"}, {"chen2024", "chen2024", "密码设置成功"}};
        for (String[] r : refusals) {
            type(register, R.id.mPwdEt, r[0]);
            type(register, R.id.mRePwdEt, r[1]);
            tap(register, R.id.mRegisterBtn);
            assertEquals(r[2], toast());
        }
        assertTrue(register.isFinishing());

        // Going back to code log-in finishes the password screen; logging in with chen2024 then
        // shows the reset took effect.
        tap(pwdLogin, R.id.mCodeLoginTv);
        assertTrue(pwdLogin.isFinishing());
        logIn(launch(MainActivity.class), tel, "chen2024");
    }
}
