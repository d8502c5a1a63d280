package com.meldetec.www.module;

import static com.meldetec.www.Backend.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.meldetec.www.Backend;
import com.meldetec.www.R;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.module.ad.SendAreaActivity;
import com.meldetec.www.module.home.ShopMainActivity;
import com.meldetec.www.module.login.ModifyTelActivity;
import com.meldetec.www.module.map.AreaMarkerActivity;
import com.meldetec.www.module.mine.SelectPeisongTypeActivity;
import com.meldetec.www.module.mine.SetPeisongActivity;
import com.meldetec.www.module.mine.SetProfileActivity;
import com.meldetec.www.module.mine.Shop2CodeActivity;
import com.meldetec.www.module.mine.ShopStatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The shop keeper's shop settings: SettingActivity (from the shop tab's 店铺 tile) and the
 * pages it opens, against the stand-in's seed shops (each test its own merchant).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsJobsTest {

    @Before
    public void setUp() {
        Backend.start();
        new UserDao(RuntimeEnvironment.getApplication()).deleteAll();
        new PersoninfoDao(RuntimeEnvironment.getApplication()).deleteAll();
    }

    /**
     * The intro set through SetProfileActivity (one under 5 characters refused) is saved with set
     * and read back by getSet.
     */
    @Test
    public void aSetValueReadsBack() {
        SettingActivity settings = openSettings("13916000001");
        settings.findViewById(R.id.jianjie_rl).performClick();
        Intent profile = next(settings, SetProfileActivity.class);
        SetProfileActivity page = Robolectric.buildActivity(SetProfileActivity.class, profile).setup().get();
        ((EditText) page.findViewById(R.id.et_des)).setText("便利店");
        page.findViewById(R.id.btn_save).performClick();
        assertEquals("简介，5-140个字", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        idle();
        ((EditText) page.findViewById(R.id.et_des)).setText("小区门口的便利店，营业到深夜");
        page.findViewById(R.id.btn_save).performClick();
        assertTrue(page.isFinishing());
        shadowOf(settings).receiveResult(profile, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        Backend.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Backend.waitFor(() -> "小区门口的便利店，营业到深夜".equals(text(again, R.id.jianjie)));
    }

    /** The shop's stored intro shows on its row. */
    @Test
    public void theStoredIntroShows() {
        SettingActivity settings = openSettings("13900000001");
        Backend.waitFor(() -> "社区便民超市，日用百货、粮油副食，下单半小时送到家".equals(text(settings, R.id.jianjie)));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.jianjie).getVisibility());
    }

    /** 送货时间, 起送金额 and 配送费: the value picked in each list is saved with set and read back by getSet. */
    @Test
    public void listedValuesAreSavedAndReadBack() {
        SettingActivity settings = openSettings("13916000002");
        pick(settings, R.id.time_rl, "45分钟");
        pick(settings, R.id.qsje_rl, "￥20");
        pick(settings, R.id.psf_rl, "￥5");

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Backend.waitFor(() -> "45分钟".equals(text(again, R.id.time)) && "￥20".equals(text(again, R.id.qsje))
                && "￥5".equals(text(again, R.id.psf)));
    }

    /** The settings' 店铺二维码 opens Shop2CodeActivity: it shows the shop's QR code and saves it to the pictures. */
    @Test
    public void theShopCodeIsSaved() throws Exception {
        SettingActivity settings = openSettings("13916000001");
        assertEquals("店铺二维码", text(settings, R.id.image_sure_tv));
        settings.findViewById(R.id.image_sure_tv).performClick();
        Shop2CodeActivity page = Robolectric.buildActivity(Shop2CodeActivity.class, next(settings, Shop2CodeActivity.class)).setup().get();
        Backend.waitFor(() -> ((android.widget.ImageView) page.findViewById(R.id.iv)).getDrawable() != null);
        page.findViewById(R.id.btn_save).performClick();
        // The screen posts its toast 1 ms later: the test's clock is moved on while waiting.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1));
            return "保存图片成功!".equals(ShadowToast.getTextOfLatestToast());
        });
        // The saved picture is a QR code of the link that carries the shop's id.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ningjing").listFiles();
        assertEquals("https://shop.example/shop?id=3161", Backend.qrText(saved[0]));
    }

    /** ModifyTelActivity: a code to the new number, then setTel; the settings page shows it. */
    @Test
    public void theContactPhoneChanges() {
        SettingActivity settings = openSettings("13916000001");
        settings.findViewById(R.id.tel_rl).performClick();
        Intent intent = next(settings, ModifyTelActivity.class);
        ModifyTelActivity page = Robolectric.buildActivity(ModifyTelActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.account)).setText("13916009901");
        page.findViewById(R.id.tv_get_code_reg).performClick();
        Backend.waitFor(() -> "验证码发送成功!".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.code)).setText(Backend.smsCode("13916009901", "merchant"));
        idle();
        page.findViewById(R.id.login).performClick();
        Backend.waitFor(page::isFinishing);
        assertEquals(230, shadowOf(page).getResultCode());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Backend.waitFor(() -> "13916009901".equals(text(again, R.id.tel)));
    }

    /** ShopStatusActivity closes the shop (status 3), and its button then reopens it. */
    @Test
    public void theShopClosesAndReopens() {
        SettingActivity settings = openSettings("13916000002");
        Backend.waitFor(() -> !text(settings, R.id.state_dianpu).isEmpty());
        settings.findViewById(R.id.zhuangtai).performClick();
        ShopStatusActivity status = Robolectric.buildActivity(ShopStatusActivity.class, next(settings, ShopStatusActivity.class)).setup().get();
        status.findViewById(R.id.btn_save).performClick();
        Backend.waitFor(status::isFinishing);
        assertEquals("店铺已停止营业", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> "已停止营业".equals(text(settings, R.id.state_dianpu)));

        settings.findViewById(R.id.zhuangtai).performClick();
        ShopStatusActivity closed = Robolectric.buildActivity(ShopStatusActivity.class, next(settings, ShopStatusActivity.class)).setup().get();
        assertEquals("恢复营业", text(closed, R.id.btn_savetv));
        closed.findViewById(R.id.btn_save).performClick();
        Backend.waitFor(closed::isFinishing);
        Backend.waitFor(() -> !"已停止营业".equals(text(settings, R.id.state_dianpu)));
    }

    /** SetPeisongActivity: a freight mode picked in SelectPeisongTypeActivity, then riders on. */
    @Test
    public void riderDeliveryOpensWithAPickedFreightMode() {
        SettingActivity settings = openSettings("13916000001");
        Backend.waitFor(() -> "未开启".equals(text(settings, R.id.qssh)));
        settings.findViewById(R.id.qssh_rl).performClick();
        SetPeisongActivity rider = Robolectric.buildActivity(SetPeisongActivity.class, next(settings, SetPeisongActivity.class)).setup().get();
        assertEquals("请选择", text(rider, R.id.wx_state));
        rider.findViewById(R.id.rl_wx).performClick();
        Intent pick = next(rider, SelectPeisongTypeActivity.class);
        SelectPeisongTypeActivity types = Robolectric.buildActivity(SelectPeisongTypeActivity.class, pick).setup().get();
        ListView list = types.findViewById(R.id.list_view);
        list.performItemClick(null, 1, 1);
        assertTrue(types.isFinishing());
        shadowOf(rider).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("顾客承担全部运费", text(rider, R.id.wx_state));

        rider.findViewById(R.id.btn_save).performClick();
        Backend.waitFor(() -> "关闭骑手送货".equals(text(rider, R.id.tv_save)));
        assertEquals("骑手送货已开启", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> "已开启".equals(text(settings, R.id.qssh)));
        assertFalse(((SwitchButton) settings.findViewById(R.id.state_kuaidi)).isEnabled());
    }

    /** The delivery-area rows: SendAreaActivity with the 1 km switch, AreaMarkerActivity with the villages. */
    @Test
    public void theDeliveryAreaPagesOpenWithTheShopsValues() {
        SettingActivity settings = openSettings("13900000001");
        Backend.waitFor(() -> "2".equals(text(settings, R.id.tv_nums)));
        settings.findViewById(R.id.peisong_area).performClick();
        SendAreaActivity area = Robolectric.buildActivity(SendAreaActivity.class, next(settings, SendAreaActivity.class)).setup().get();
        assertTrue(((SwitchButton) area.findViewById(R.id.sb_persionaere)).isChecked());

        settings.findViewById(R.id.xiaoqu_rl).performClick();
        Intent marker = next(settings, AreaMarkerActivity.class);
        Robolectric.buildActivity(AreaMarkerActivity.class, marker).setup().get();
    }

    /** Posts a form to the stand-in and reads its JSON answer. */
    static JsonObject postForm(String path, String... pairs) {
        return Backend.postJson(System.getProperty("api.host") + path, pairs);
    }

    /** The merchant logs in; the shop tab's 店铺 tile opens SettingActivity. */
    private static SettingActivity openSettings(String telphone) {
        ShopMainActivity host = ShopJobsSupport.shop(telphone);
        host.findViewById(R.id.tab_manage).performClick();
        idle();
        host.findViewById(R.id.ll_shop).performClick();
        return Robolectric.buildActivity(SettingActivity.class, next(host, SettingActivity.class)).setup().get();
    }

    /** Taps the row and picks value in the list its sheet shows (once getParam has answered); set saves it. */
    private static void pick(SettingActivity settings, int row, String value) {
        ListView[] list = new ListView[1];
        Backend.waitFor(() -> {
            settings.findViewById(row).performClick();
            idle();
            list[0] = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
            return list[0].getCount() > 0;
        });
        View item = findText(list[0], value);
        list[0].performItemClick(item, list[0].getPositionForView(item), 0);
        Backend.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /**
     * The intent the activity started for cls, waiting for the stand-in's answer that starts it
     * (a permission request may have been started too).
     */
    static Intent next(Activity activity, Class<?> cls) {
        Intent[] found = new Intent[1];
        Backend.waitFor(() -> {
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
