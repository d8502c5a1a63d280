/*
 * Drives the registration, certification and password-reset screens under Robolectric and checks
 * both what the screens show and what the server accepts afterwards. Tests move on by clicking,
 * then building whatever activity the previous screen started (start); they type into fields by id
 * and read outcomes from the latest toast or dialog. Outcomes that need a server reply are awaited
 * through Backend.waitFor, while checks the screen makes by itself are asserted right after the
 * click. Accounts needed only as a precondition are created directly through the server's
 * endpoints (register, serverPost), and SMS codes are read back with Backend.smsCode.
 */
package com.meldetec.www;

import static com.meldetec.www.Backend.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.baping.ForgetAActivity;
import com.meldetec.www.baping.ForgetBBctivity;
import com.meldetec.www.baping.LoginAActivity;
import com.meldetec.www.baping.LoginActivity;
import com.meldetec.www.baping.RegisterAActivity;
import com.meldetec.www.baping.RegisterBBctivity;
import com.meldetec.www.baping.RegisterCActivity;
import com.meldetec.www.db.PersoninfoDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Registration, certification and resetting a forgotten password, through
 * their screens against the backend stand-in. Each test that changes state uses its own fresh
 * mobile (prefix 139000).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before every test, so each test can rely on the server calls and smsCode lookups it
     * makes.
     */
    @Before
    public void setUp() {
        Backend.start();
    }

    /** 注册 → phone and code → password twice → certification screen; the account then logs in. */
    @Test
    public void registerOpensCertificationAndTheAccountLogsIn() {
        // Mobiles 13900000101 to 13900000106 each belong to one test, so tests don't see each
        // other's accounts, while 13800000001 is expected to be registered already.
        String mobile = "13900000101";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login2);
        RegisterAActivity a = start(login, RegisterAActivity.class);
        type(a, R.id.tel, mobile);
        click(a, R.id.tv_get_code_reg);
        Backend.waitFor(() -> "验证码发送成功!".equals(toast()));
        assertFalse(a.findViewById(R.id.tv_get_code_reg).isEnabled());
        type(a, R.id.yzm, Backend.smsCode(mobile, "doctor_register"));
        click(a, R.id.login);
        RegisterBBctivity b = start(a, RegisterBBctivity.class);
        type(b, R.id.pw1, "abc12345");
        type(b, R.id.pw2, "abc12345");
        click(b, R.id.login);
        // The password step starts the next screen only after the server has replied, so the test
        // waits for a started intent before handing it to start.
        Backend.waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        RegisterCActivity c = start(b, RegisterCActivity.class);
        // A successful registration closes the password step and stores the new user both in the
        // application object and through PersoninfoDao, with the mobile as username.
        assertTrue(b.isFinishing());
        assertEquals("实名认证", ((TextView) c.findViewById(R.id.head_title)).getText().toString());
        assertEquals(mobile, RWMApplication.getInstance().getPersoninfoORM().getUsername());
        assertEquals(mobile, new PersoninfoDao(c).queryOne().getUsername());

        // A password login of the uncertified account must answer with the dialog asking for
        // certification, which also shows that the account exists and the password was stored.
        passwordLogin(mobile, "abc12345");
        Backend.waitFor(() -> dialogMessage() != null);
        assertEquals("您当前未提交资质认证,请您认证", dialogMessage());
    }

    /** Registration's refusals: a taken mobile gets no code; unequal or short passwords and a wrong code stop at the password step. */
    @Test
    public void registerRefusals() throws Exception {
        // Built directly rather than reached from LoginActivity, since only this screen's own
        // checks are under test.
        RegisterAActivity a = Robolectric.buildActivity(RegisterAActivity.class).setup().get();
        type(a, R.id.tel, "13800000001");
        click(a, R.id.tv_get_code_reg);
        Backend.waitFor(() -> "手机号已被注册".equals(toast()));

        String mobile = "13900000102";
        type(a, R.id.tel, mobile);
        click(a, R.id.tv_get_code_reg);
        Backend.waitFor(() -> "验证码发送成功!".equals(toast()));
        // The wrong code still lets the code step move on: the code is first judged by the server
        // when the password step submits, as the wait for the refusal toast further down shows.
        type(a, R.id.yzm, wrongCode(mobile, "doctor_register"));
        click(a, R.id.login);
        RegisterBBctivity b = start(a, RegisterBBctivity.class);
        type(b, R.id.pw1, "abc12345");
        type(b, R.id.pw2, "abc12346");
        // The password-match check and the length-and-character check run on the screen itself, so
        // their toasts are asserted without waiting.
        click(b, R.id.login);
        assertEquals("密码不一致!", toast());
        type(b, R.id.pw1, "ab1");
        type(b, R.id.pw2, "ab1");
        click(b, R.id.login);
        assertEquals("请输入6位及以上包含英文和数字的密码!", toast());
        type(b, R.id.pw1, "abc12345");
        type(b, R.id.pw2, "abc12345");
        click(b, R.id.login);
        Backend.waitFor(() -> "验证码不正确".equals(toast()));
        assertNull(shadowOf(b).getNextStartedActivity());
        assertFalse(b.isFinishing());
        // A login through the server confirms that nothing was registered after the refused code.
        assertTrue(serverLogin(mobile, "abc12345").contains("Account is incorrect"));
    }

    /** The eye icon on the password step shows the typed password, and a second tap hides it. */
    @Test
    public void registerEyeIconShowsThePassword() {
        // pw1 starts hidden, and each tap on yan1 flips whether its transformation method is a
        // PasswordTransformationMethod.
        RegisterBBctivity b = Robolectric.buildActivity(RegisterBBctivity.class).setup().get();
        EditText pw1 = b.findViewById(R.id.pw1);
        click(b, R.id.yan1);
        assertFalse(pw1.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(b, R.id.yan1);
        assertTrue(pw1.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /**
     * 去认证 from the login dialog → three photos (gallery, camera, gallery) uploaded → a bad
     * ID number is refused → uploadLicense; the account is then under review.
     */
    @Test
    public void certificationUploadsThreePhotosAndPutsTheAccountUnderReview() throws Exception {
        String mobile = "13900000103";
        // The account is created through the endpoints, so only the certification path runs
        // through the screens.
        register(mobile, "abc12345");
        LoginAActivity login = passwordLogin(mobile, "abc12345");
        Backend.waitFor(() -> dialogMessage() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RegisterCActivity c = start(login, RegisterCActivity.class);

        // The photo slots ask for these permissions, so they are granted before any slot is
        // tapped.
        grantPhotoPermissions();
        // Slot 2 goes through the camera and slots 1 and 3 through the gallery, so both result
        // paths of pickPhoto are used. Each upload must finish, shown by an image in its slot,
        // before the next pick.
        pickPhoto(c, R.id.ivCard1, "打开相册", Color.RED);
        Backend.waitFor(() -> shows(c, R.id.ivCard1));
        pickPhoto(c, R.id.ivCard2, "相机拍照", Color.GREEN);
        Backend.waitFor(() -> shows(c, R.id.ivCard2));
        pickPhoto(c, R.id.ivCard3, "打开相册", Color.BLUE);
        Backend.waitFor(() -> shows(c, R.id.ivCard3));

        type(c, R.id.etName, "张医生");
        type(c, R.id.etPhone, mobile);
        // This number differs from the accepted one below only in its last character, so the
        // screen refuses it without contacting the server; the server login then still reports
        // check_status 0.
        type(c, R.id.etId, "110105194912310021");
        click(c, R.id.register);
        assertEquals("身份证号格式错误", toast());
        assertFalse(c.isFinishing());
        assertTrue(serverLogin(mobile, "abc12345").contains("\"check_status\":0"));

        // With the X check character the upload is accepted: the screen closes and the signed-in
        // user is cleared, and a new login reports the account as under review.
        type(c, R.id.etId, "11010519491231002X");
        click(c, R.id.register);
        Backend.waitFor(() -> "上传成功".equals(toast()));
        assertTrue(c.isFinishing());
        assertNull(RWMApplication.getInstance().getPersoninfoORM());

        passwordLogin(mobile, "abc12345");
        Backend.waitFor(() -> "资质正在审核，请等待审核".equals(toast()));
    }

    /**
     * Certification's refusals: fields are checked in screen order, then the photos; an upload the server
     * refuses (no signed-in user) leaves its slot empty.
     */
    @Test
    public void certificationRefusals() throws Exception {
        // Clearing the signed-in user makes the server refuse the photo upload, which is the
        // refusal this test needs.
        RWMApplication.getInstance().setPersonInfoORM(null);
        RegisterCActivity c = Robolectric.buildActivity(RegisterCActivity.class).setup().get();
        // Each click reports only the first gap in screen order, so fields are filled one at a
        // time to reach the next message.
        click(c, R.id.register);
        assertEquals("请输入个人姓名", toast());
        type(c, R.id.etName, "张医生");
        click(c, R.id.register);
        assertEquals("请输入电话号码", toast());
        type(c, R.id.etPhone, "13900000105");
        type(c, R.id.etId, "11010519491231002X");
        click(c, R.id.register);
        assertEquals("请上传身份证正面照片", toast());

        grantPhotoPermissions();
        pickPhoto(c, R.id.ivCard1, "打开相册", Color.RED);
        // A refused upload shows a failure toast and leaves the slot empty, so the register button
        // still asks for the front photo.
        Backend.waitFor(() -> "上传图片失败!".equals(toast()));
        assertFalse(shows(c, R.id.ivCard1));
        click(c, R.id.register);
        assertEquals("请上传身份证正面照片", toast());
    }

    /** 忘记密码 → phone and code → new password → both screens close; new password works, old one not. */
    @Test
    public void resetForgottenPassword() throws Exception {
        String mobile = "13900000104";
        register(mobile, "old12345");
        LoginAActivity login = Robolectric.buildActivity(LoginAActivity.class).setup().get();
        // forget_pw leads to ForgetAActivity, whose code is sent for the event doctor_reset_pwd,
        // so smsCode is asked for that event and not doctor_register.
        click(login, R.id.forget_pw);
        ForgetAActivity a = start(login, ForgetAActivity.class);
        type(a, R.id.tel, mobile);
        click(a, R.id.tv_get_code_reg);
        Backend.waitFor(() -> "验证码发送成功!".equals(toast()));
        type(a, R.id.yzm, Backend.smsCode(mobile, "doctor_reset_pwd"));
        click(a, R.id.login);
        ForgetBBctivity b = start(a, ForgetBBctivity.class);
        type(b, R.id.pw1, "new12345");
        click(b, R.id.login);
        // A successful reset closes both the password step and the phone step.
        Backend.waitFor(() -> "密码重置成功".equals(toast()));
        assertTrue(b.isFinishing());
        assertTrue(a.isFinishing());

        passwordLogin(mobile, "new12345");
        Backend.waitFor(() -> dialogMessage() != null);
        assertEquals("您当前未提交资质认证,请您认证", dialogMessage());
        passwordLogin(mobile, "old12345");
        Backend.waitFor(() -> "密码错误".equals(toast()));
    }

    /** Password reset's refusals: no code for an unknown mobile; an empty password or a wrong code resets nothing. */
    @Test
    public void resetRefusals() throws Exception {
        ForgetAActivity a = Robolectric.buildActivity(ForgetAActivity.class).setup().get();
        // No test registers 13900000199, so the server must refuse to send a reset code to it.
        type(a, R.id.tel, "13900000199");
        click(a, R.id.tv_get_code_reg);
        Backend.waitFor(() -> "手机号未注册".equals(toast()));

        String mobile = "13900000106";
        register(mobile, "old12345");
        type(a, R.id.tel, mobile);
        click(a, R.id.tv_get_code_reg);
        Backend.waitFor(() -> "验证码发送成功!".equals(toast()));
        type(a, R.id.yzm, wrongCode(mobile, "doctor_reset_pwd"));
        click(a, R.id.login);
        ForgetBBctivity b = start(a, ForgetBBctivity.class);
        // The empty-password check runs on the screen before any request, so its toast is read at
        // once.
        click(b, R.id.login);
        assertEquals("请输入密码!", toast());
        type(b, R.id.pw1, "new12345");
        click(b, R.id.login);
        Backend.waitFor(() -> "验证码不正确".equals(toast()));
        assertFalse(b.isFinishing());
        assertFalse(a.isFinishing());
        // A code of 1 from a login with the old password shows that the refused code reset
        // nothing.
        assertTrue(serverLogin(mobile, "old12345").contains("\"code\":1"));
    }

    /** The new password's eye icon shows the password on its first tap. */
    @Test
    public void resetPasswordShowsOnTheEyesFirstTap() {
        // Built directly, so the first tap on yan1 must reveal the password with no earlier state
        // involved.
        ForgetBBctivity b = Robolectric.buildActivity(ForgetBBctivity.class).setup().get();
        type(b, R.id.pw1, "new12345");
        click(b, R.id.yan1);
        assertFalse(((EditText) b.findViewById(R.id.pw1)).getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    // ---- helpers ----

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then lets the main looper run (ButterKnife re-enables clicks by a post). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that from started next, checked to be of type cls, built and shown. */
    private static <T extends Activity> T start(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the recorded intent, so each started screen can be taken
        // only once; building from that intent hands its extras to the new activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** A code other than the one the server sent. */
    private static String wrongCode(String mobile, String event) {
        // Picks whichever of two fixed codes differs from the one sent: if the server sent 000000,
        // the answer is 111111, and otherwise it is 000000.
        return "000000".equals(Backend.smsCode(mobile, event)) ? "111111" : "000000";
    }

    private static boolean shows(Activity activity, int imageId) {
        // A slot counts as filled once its ImageView holds any drawable.
        return ((ImageView) activity.findViewById(imageId)).getDrawable() != null;
    }

    /**
     * Grants what RegisterCActivity's photo slots ask for (PermissionRequest.requestPermissionCAMERA),
     * after checking that the manifest declares it: a device grants nothing undeclared.
     */
    private static void grantPhotoPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // requestedPermissions lists the manifest's declared permissions, and a missing one fails
        // with its name in the message.
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        for (String permission : asked) {
            assertTrue(permission + " is not in the manifest", declared.contains(permission));
        }
        shadowOf(app).grantPermissions(asked);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the latest dialog while it is showing, else null. */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Dialogs of other kinds and dismissed ones give null, so waiting for a non-null message
        // ends only when an alert dialog is actually showing.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** LoginAActivity in password mode, with mobile and password typed and 登录 clicked. */
    private static LoginAActivity passwordLogin(String mobile, String password) {
        // Resetting first keeps a dialog or toast from an earlier login from satisfying this
        // login's wait.
        ShadowDialog.reset();
        ShadowToast.reset();
        LoginAActivity login = Robolectric.buildActivity(LoginAActivity.class).setup().get();
        // pwl2 switches the screen to password mode before the fields are filled.
        click(login, R.id.pwl2);
        type(login, R.id.tel, mobile);
        type(login, R.id.pw, password);
        click(login, R.id.login);
        return login;
    }

    /**
     * Taps a photo slot, picks the sheet's row, and answers the started image intent with a small
     * PNG, as the gallery or the camera would.
     */
    private static void pickPhoto(RegisterCActivity c, int slot, String row, int color) throws IOException {
        ShadowDialog.reset();
        click(c, slot);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no photo sheet", sheet);
        // The sheet's rows are found by their visible text within the dialog's window.
        View rowView = findText(sheet.getWindow().getDecorView(), row);
        assertNotNull("no row " + row, rowView);
        rowView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(c).getNextStartedActivityForResult();
        assertNotNull("no image intent", request);
        // Each slot gets a 40x30 bitmap in its own colour, so the files written for different
        // slots differ.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Intent result = new Intent();
        // The intent's action chooses the path: a camera intent gets its picture written where it
        // asked and an empty result, while a pick intent gets a file Uri as the result data.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            // The camera writes where EXTRA_OUTPUT says: a content Uri of the FileProvider's
            // "external" root (file_paths.xml), i.e. a file on external storage.
            Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The first 48 characters are the scheme, authority and external root; the rest of the
            // Uri path names the file below the external storage directory, which the next line
            // builds.
            assertEquals("content://com.meldetec.www.fileprovider/external", output.toString().substring(0, 48));
            File file = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external".length()));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } else {
            assertEquals(Intent.ACTION_PICK, request.intent.getAction());
            // The file is named by colour, so the two gallery picks write separate files in the
            // app's files directory.
            File file = new File(c.getFilesDir(), "gallery_" + color + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            result.setData(Uri.fromFile(file));
        }
        // Delivers RESULT_OK for the recorded request, as a returning gallery or camera would,
        // after which the test waits for the slot to show the image.
        shadowOf(c).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    // ---- setup through the server's endpoints ----

    /** Registers mobile with password through sendCode and registerhos. */
    private static void register(String mobile, String password) throws IOException {
        // Goes straight to the endpoints so the account exists without the screens; the code sent
        // for doctor_register is then read back for the register call.
        assertTrue(serverPost("/api/sms/send", "mobile", mobile, "event", "doctor_register").contains("\"code\":1"));
        String answer = serverPost("/api/doctor.hospital_users/register", "username", mobile,
                "code", Backend.smsCode(mobile, "doctor_register"), "password", password);
        assertTrue(answer, answer.contains("\"code\":1"));
    }

    private static String serverLogin(String mobile, String password) throws IOException {
        return serverPost("/api/doctor.hospital_users/login", "account", mobile, "password", password);
    }

    private static String serverPost(String path, String... params) throws IOException {
        // The server's base address is read from the api.host system property.
        return Backend.post(System.getProperty("api.host") + path, params);
    }
}
