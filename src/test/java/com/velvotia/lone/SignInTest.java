package com.velvotia.lone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velvotia.lone.activity.LoginActivity;
import com.velvotia.lone.activity.MainActivity;
import com.velvotia.lone.activity.SetActivity;
import com.velvotia.lone.activity.ZhuCeActivity;
import com.velvotia.lone.utils.SPutil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Covers sign-in and registration. LoginActivity shows a picture code that must match four
 * one-character boxes before ZhuCeActivity opens with the phone. ZhuCeActivity gets an SMS code
 * from the test server and registers only with the right code, then starts MainActivity, which
 * ends up with userid 1001. A code the screen rejects clears the boxes, and a code the server
 * refuses leaves no token. The settings rows and logout are also checked: logout clears userid and
 * token and returns to a main screen whose my tab leads to login.
 */
public class SignInTest extends ShopTest {

    /**
     * Ids of the four code boxes in order, each holding one character.
     */
    private static final int[] BOXES = {R.id.et_login_one, R.id.et_login_two, R.id.et_login_three, R.id.et_login_four};

    private static void typeCode(Activity activity, String code) {
        // The code must have at least four characters, or substring throws.
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(BOXES[i])).setText(code.substring(i, i + 1));
        }
    }

    private static void assertCodeRejected(Activity activity) {
        // A rejected code empties every box, focuses the first, toasts 验证码错误, and neither starts
        // nor finishes anything.
        for (int box : BOXES) {
            assertEquals("", text(activity, box));
        }
        assertTrue(activity.findViewById(R.id.et_login_one).isFocused());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    private static Drawable image(Activity activity) {
        return ((ImageView) activity.findViewById(R.id.iv_login_yanzhengma)).getDrawable();
    }

    @Test
    public void pictureCodeOpensRegistration() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.rb_content_my)).setChecked(true);
        LoginActivity login = follow(main, LoginActivity.class);
        Drawable first = image(login);
        // The picture code is shown as a bitmap as soon as the login screen opens.
        assertTrue(first instanceof BitmapDrawable);

        login.findViewById(R.id.iv_login_shuaxin).performClick();
        // The refresh button puts a new drawable in place, so a new picture was made.
        assertNotEquals(first, image(login));
        // The private code field is read by reflection so the test can type the right answer. It
        // is four characters from CodeUtils' set.
        String code = ReflectionHelpers.getField(login, "code");
        assertTrue(code.matches("[0-9A-Za-z]{4}"));

        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        typeCode(login, code);
        ZhuCeActivity zhuce = follow(login, ZhuCeActivity.class);
        // Registration opens with the phone typed on the login screen, and the login screen
        // finishes.
        assertEquals(PHONE, zhuce.getIntent().getStringExtra("phone"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPictureCodeClearsTheBoxes() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String code = ReflectionHelpers.getField(login, "code");
        // A wrong code is made by flipping the case of the whole code, so aB3x becomes AB3X. If
        // the code is all digits both cases equal it, so the last digit is changed instead: 4821
        // becomes 4820, and 1230 becomes 1231.
        String wrong = code.equals(code.toUpperCase()) ? code.toLowerCase() : code.toUpperCase();
        if (wrong.equals(code)) {
            wrong = code.substring(0, 3) + (code.charAt(3) == '0' ? '1' : '0');
        }
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        typeCode(login, wrong);
        assertCodeRejected(login);
    }

    @Test
    public void smsCodeRegistersAndSignsIn() {
        Intent intent = new Intent(context, ZhuCeActivity.class).putExtra("phone", PHONE);
        ZhuCeActivity zhuce = Robolectric.buildActivity(ZhuCeActivity.class, intent).setup().get();
        assertEquals(PHONE, text(zhuce, R.id.tv_zhuce_shoujihao));
        assertTrue(text(zhuce, R.id.tv_xieyi).endsWith("并同意《用户注册协议》"));

        zhuce.findViewById(R.id.tv_zhuce_shijian).performClick();
        // Waits until something is logged under the tag 成功验证码, and then the button shows a
        // countdown such as (59秒).
        await(() -> logged("成功验证码"));
        assertTrue(text(zhuce, R.id.tv_zhuce_shijian).matches("\\(\\d+秒\\)"));
        // Reads from the server the code it sent to this phone.
        String sms = server.codeSentTo(PHONE);

        // Adds one to the first digit, wrapping 9 round to 0, so the code differs only there: 4821
        // becomes 5821. This assumes the first character is a digit.
        typeCode(zhuce, (char) ('0' + (sms.charAt(0) - '0' + 1) % 10) + sms.substring(1));
        zhuce.findViewById(R.id.bt_zhuce).performClick();
        assertCodeRejected(zhuce);
        // settle lets every pending request finish, so the check that no registration request was
        // sent is not made too early.
        settle();
        assertFalse(requested("xc_user_reg"));

        typeCode(zhuce, sms);
        zhuce.findViewById(R.id.bt_zhuce).performClick();
        // Finishing the screen marks success, and the request must carry both the phone and the
        // code.
        await(zhuce::isFinishing);
        assertTrue(requested("xc_user_reg&phone=" + PHONE + "&code=" + sms));
        MainActivity main = follow(zhuce, MainActivity.class);
        // The new main screen ends up storing userid 1001, after which the my tab shows the money
        // figure.
        await(() -> "1001".equals(SPutil.getString(context, "userid")));
        ((RadioButton) main.findViewById(R.id.rb_content_my)).setChecked(true);
        await(() -> text(main, R.id.tv_mycenter_jinqian).equals("268.50"));
    }

    @Test
    public void codeTheServerRefusesDoesNotSignIn() throws Exception {
        Intent intent = new Intent(context, ZhuCeActivity.class).putExtra("phone", PHONE);
        ZhuCeActivity zhuce = Robolectric.buildActivity(ZhuCeActivity.class, intent).setup().get();
        zhuce.findViewById(R.id.tv_zhuce_shijian).performClick();
        await(() -> logged("成功验证码"));
        String sms = server.codeSentTo(PHONE);
        // the same phone asks for a code elsewhere, so the server no longer holds this one
        new URL(server.origin() + "/xicha_ios.php?action=play_wd&phone=" + PHONE).openStream().close();

        typeCode(zhuce, sms);
        zhuce.findViewById(R.id.bt_zhuce).performClick();
        // This time the toast comes after the server's answer, so the test waits for it instead of
        // checking at once.
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(zhuce.isFinishing());
        assertNull(shadowOf(zhuce).getNextStartedActivity());
        // No token is stored, so the user is still signed out.
        assertNull(SPutil.getString(context, "token"));
    }

    @Test
    public void backFromRegistrationOpensLogin() {
        Intent intent = new Intent(context, ZhuCeActivity.class).putExtra("phone", PHONE);
        ZhuCeActivity zhuce = Robolectric.buildActivity(ZhuCeActivity.class, intent).setup().get();
        // Back from registration starts the login screen and finishes this one.
        zhuce.findViewById(R.id.iv_back).performClick();
        follow(zhuce, LoginActivity.class);
        assertTrue(zhuce.isFinishing());
    }

    @Test
    public void settingsListAndLogout() {
        MainActivity main = myCenter();
        main.findViewById(R.id.iv_mycenter_set).performClick();
        SetActivity set = follow(main, SetActivity.class);
        ListView rows = set.findViewById(R.id.lv_set_shuju);
        String[][] texts = {{"密码管理", "修改密码"}, {"实名认证", "未验证"}, {"关于我们", ""}};
        int[] icons = {R.mipmap.grzx7, R.mipmap.smrz, R.mipmap.aboutme};
        // Each of the three rows must match its left text, its right text and the exact mipmap its
        // icon was made from.
        for (int i = 0; i < 3; i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(texts[i][0], ((TextView) row.findViewById(R.id.tv_set_list_item_left)).getText());
            assertEquals(texts[i][1], ((TextView) row.findViewById(R.id.tv_set_list_item_right)).getText());
            Drawable icon = ((ImageView) row.findViewById(R.id.iv_set_list_item_tubiao)).getDrawable();
            assertEquals(icons[i], shadowOf(icon).getCreatedFromResId());
        }
        // Position 1 is the real-name row, and clicking it only toasts.
        rows.performItemClick(null, 1, 0);
        assertEquals("跳转实名验证页面", ShadowToast.getTextOfLatestToast());

        // Logout clears userid and token, finishes settings and starts a fresh main screen.
        set.findViewById(R.id.btn_set_tuichu).performClick();
        assertNull(SPutil.getString(context, "userid"));
        assertNull(SPutil.getString(context, "token"));
        assertTrue(set.isFinishing());
        MainActivity again = follow(set, MainActivity.class);
        ((RadioButton) again.findViewById(R.id.rb_content_my)).setChecked(true);
        // With the userid gone, the my tab on the new main screen sends the user to login again.
        follow(again, LoginActivity.class);

        // A settings screen opened directly closes on back and starts nothing.
        SetActivity other = Robolectric.buildActivity(SetActivity.class).setup().get();
        other.findViewById(R.id.iv_mxx_back).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
