/*
 * Drives the find-password screen reached from the login screen. setUp opens login and clicks its
 * link. Each test then types into the fields and checks the toast, the button text or the
 * finishing state, together with the form fields of the last request recorded on the SMS and reset
 * paths.
 */
package com.solrino.goodcar;

import static com.solrino.goodcar.App.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.solrino.goodcar.activity.LoginActivity;
import com.solrino.stubs.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Find password, opened from the login screen: the SMS code and the new password. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    @Rule
    public final App app = new App();
    /**
     * The find-password screen, opened anew by setUp for each test.
     */
    private Activity find;

    @Before
    public void setUp() {
        // Builds the login screen through its full lifecycle and clicks the link; App.click
        // returns the screen that the click started.
        find = App.click(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.tvFindPassword);
    }

    private void type(int id, String text) {
        ((EditText) find.findViewById(id)).setText(text);
    }

    @Test
    public void aWrongPhoneIsRefusedWithAMessage() {
        // Seven digits fail the phone check, so the SMS request is never sent.
        type(R.id.phone_edit, "1380013");
        find.findViewById(R.id.send_identify).performClick();

        assertEquals("请输入正确的手机号", App.toast());
        assertNull(app.backend.last("/user/findpasssms"));
    }

    @Test
    public void theSmsCodeIsSentAndTheButtonCountsDown() {
        app.backend.answer("/user/findpasssms", "{\"code\":1,\"message\":\"\",\"data\":\"\"}");
        type(R.id.phone_edit, "13800138000");
        find.findViewById(R.id.send_identify).performClick();
        // After the send is answered, the button text becomes 120秒, and waiting on it also covers
        // the asynchronous reply.
        await(() -> "120秒".equals(App.text(find, R.id.send_identify)));

        assertEquals("13800138000", app.backend.last("/user/findpasssms").form.get("mobile"));
        assertEquals("验证码已经成功发送，请查收", App.toast());
        assertEquals("120秒", App.text(find, R.id.send_identify));
    }

    @Test
    public void theNewPasswordIsSentAndTheScreenCloses() {
        app.backend.answer("/user/findpass", "{\"code\":1,\"message\":\"\",\"data\":\"\"}");
        type(R.id.phone_edit, "13800138000");
        type(R.id.captcha_edit, "4821");
        type(R.id.password_edit, "newpass1");
        find.findViewById(R.id.btn_confirm).performClick();
        // The screen finishes once the reset is answered; waiting on isFinishing covers the
        // asynchronous reply.
        await(find::isFinishing);

        // All three typed values are sent, under mobile, captcha and password.
        Backend.Request sent = app.backend.last("/user/findpass");
        assertEquals("13800138000", sent.form.get("mobile"));
        assertEquals("4821", sent.form.get("captcha"));
        assertEquals("newpass1", sent.form.get("password"));
        assertTrue(find.isFinishing());
    }
}
