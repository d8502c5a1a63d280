/*
 * Drives the merchant onboarding screens under Robolectric. A merchant who has not entered yet
 * logs in and lands on AdListActivity, whose footer shows the entry status and opens
 * ApplyActivity. ApplyActivity starts SelectAreaActivity and AmapActivity for a result. forResult
 * builds the started screen from its recorded Intent, and giveBack passes its result code and
 * Intent back through receiveResult, acting out the framework's round trip. forResult only peeks
 * at the request so that giveBack can later take the same one.
 */
package com.meldetec.www.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldetec.www.Backend;
import com.meldetec.www.R;
import com.meldetec.www.data.QuData;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.module.ad.AdListActivity;
import com.meldetec.www.module.ad.ApplyActivity;
import com.meldetec.www.module.map.AmapActivity;
import com.meldetec.www.module.map.SelectAreaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop-keeper app's onboarding: the adverts list with the entry status, the application
 * with its two photos, its communities (SelectAreaActivity) and its position (AmapActivity),
 * against the backend stand-in and the AMap stand-ins' one fix and communities.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOnboardingJobsTest {

    /**
     * Kept so the application test can read back the user stored after submitting.
     */
    private UserDao users;

    @Before
    public void setUp() {
        Backend.start();
        users = new UserDao(RuntimeEnvironment.getApplication());
        users.deleteAll();
        new PersoninfoDao(RuntimeEnvironment.getApplication()).deleteAll();
        // Clears toasts so no wait can match a toast from the previous test.
        ShadowToast.reset();
    }

    /** getAdvert and getStatus: an applicant under review sees the adverts and 审核中, and asks again. */
    @Test
    public void advertsShowWithTheEntryStatus() {
        AdListActivity list = adverts("13900000003").get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.main_view)).getAdapter();
        // This applicant is under review, and the adverts list holds two entries.
        Backend.waitFor(() -> adapter.getData().size() == 2);
        TextView apply = list.findViewById(R.id.apply);
        assertEquals("审核中", apply.getText().toString());
        assertEquals("退出", ((TextView) list.findViewById(R.id.image_sure_tv)).getText().toString());
        // While under review, tapping the footer only shows the status as a toast.
        apply.performClick();
        Backend.waitFor(() -> "审核中".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Apply (from the adverts a new merchant's login opens): photos uploaded, communities and
     * position picked; refused while the agreement is unticked; then sent, stored and shown by
     * getStatus.
     */
    @Test
    public void applicationIsSentAndShowsUnderReview() throws Exception {
        // A newly registered phone has never applied, so the footer offers 申请入驻.
        String phone = ShopAccountJobsTest.freshPhone();
        ShopJobsSupport.register(phone, "abc123");
        // Grants the permissions before the photo and map screens ask for them.
        grantPermissions();
        ActivityController<AdListActivity> listController = adverts(phone);
        AdListActivity list = listController.get();
        ShopAccountJobsTest.idle();
        TextView footer = list.findViewById(R.id.apply);
        assertEquals("申请入驻", footer.getText().toString());
        footer.performClick();
        ApplyActivity apply = ShopAccountJobsTest.follow(list, ApplyActivity.class);

        type(apply, R.id.et_tuiguang_id, "T0086");
        type(apply, R.id.et_merchant_id, "M202400017");
        type(apply, R.id.et_shop_name, "好邻居便利店");
        type(apply, R.id.et_name, "王五");
        // Picks an image of one solid colour for each photo slot. The test waits for each preview
        // because it loads after the pick.
        ShopJobsSupport.pickFromGallery(apply, R.id.btn_dpzp, Color.RED);
        Backend.waitFor(() -> ((ImageView) apply.findViewById(R.id.iv_shagnjia)).getDrawable() != null);
        ShopJobsSupport.pickFromGallery(apply, R.id.btn_yyzz, Color.BLUE);
        Backend.waitFor(() -> ((ImageView) apply.findViewById(R.id.iv_zhizhao)).getDrawable() != null);

        apply.findViewById(R.id.jianjie_rl).performClick();
        SelectAreaActivity area = forResult(apply, SelectAreaActivity.class);
        ListView nearby = area.findViewById(R.id.listview_poi);
        Backend.waitFor(() -> nearby.getAdapter().getCount() > 0);
        // Selects the first nearby community. The count "1" checked after returning confirms it
        // arrived in ApplyActivity.
        nearby.performItemClick(null, 0, 0);
        area.findViewById(R.id.save).performClick();
        giveBack(area, apply);
        assertEquals("1", ((TextView) apply.findViewById(R.id.tv_nums)).getText().toString());

        apply.findViewById(R.id.loc_rl).performClick();
        AmapActivity map = forResult(apply, AmapActivity.class);
        // Saves the map's current fix. ApplyActivity then shows iv_loc.
        map.findViewById(R.id.save).performClick();
        giveBack(map, apply);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.iv_loc).getVisibility());

        // The agreement starts ticked, so this first click unticks it. The submit is then refused
        // at once, with no request, and a second click ticks it again.
        apply.findViewById(R.id.ll_check).performClick();
        ShopAccountJobsTest.idle();
        apply.findViewById(R.id.login).performClick();
        assertEquals("请同意并勾选门口好店商家协议!", ShadowToast.getTextOfLatestToast());
        ShopAccountJobsTest.idle();
        apply.findViewById(R.id.ll_check).performClick();
        ShopAccountJobsTest.idle();
        apply.findViewById(R.id.login).performClick();
        Backend.waitFor(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(apply.isFinishing());
        // After submitting, the stored user has is_enter "3" and takes the shop name as its nick
        // name.
        assertEquals("3", users.queryOne().getIs_enter());
        assertEquals("好邻居便利店", users.queryOne().getNick_name());

        // Back on the adverts, getStatus tells the application is under review.
        listController.pause().resume();
        Backend.waitFor(() -> "审核中".equals(footer.getText().toString()));
    }

    /** SelectAreaActivity: nearby communities around the fix, a tap twice deselects, a keyword search adds one. */
    @Test
    public void communitiesArePickedNearbyAndBySearch() {
        SelectAreaActivity area = Robolectric.buildActivity(SelectAreaActivity.class).setup().get();
        ListView nearby = area.findViewById(R.id.listview_poi);
        // The same fix gives four nearby communities.
        Backend.waitFor(() -> nearby.getAdapter().getCount() == 4);
        // Taps item 0, then item 1 twice. The second tap on 1 deselects it, so only item 0 stays
        // picked.
        nearby.performItemClick(null, 0, 0);
        nearby.performItemClick(null, 1, 1);
        nearby.performItemClick(null, 1, 1);
        type(area, R.id.et_search, "公寓");
        // The cancel button runs the keyword search. Its two results fill address_search2, and the
        // second one is added.
        area.findViewById(R.id.cancel).performClick();
        ListView found = area.findViewById(R.id.address_search2);
        Backend.waitFor(() -> found.getAdapter().getCount() == 2);
        found.performItemClick(null, 1, 1);
        ShopAccountJobsTest.idle();
        area.findViewById(R.id.save).performClick();

        // Saving returns code 222 with "n" equal to "2". The names keep the order they were
        // picked: the nearby one first, then the search result.
        assertEquals(222, shadowOf(area).getResultCode());
        Intent result = shadowOf(area).getResultIntent();
        assertEquals("2", result.getStringExtra("n"));
        List<String> names = new ArrayList<>();
        for (QuData.Data data : ((QuData) result.getSerializableExtra("info")).getDataList()) {
            names.add(data.getName());
        }
        assertEquals("[和平花园, 天塔公寓]", names.toString());
    }

    /** A merchant not entered yet logs in; the adverts list its login opens. */
    private static ActivityController<AdListActivity> adverts(String telphone) {
        Intent next = ShopJobsSupport.login(telphone);
        // A merchant who has not entered is sent to the adverts list, not to the shop host.
        assertEquals(AdListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AdListActivity.class, next).setup();
    }

    /** What the photo slots and the map buttons ask for, as a user would grant it. */
    private static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        Backend.grantPermissions(app);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Builds the screen from started for a result, checking it is cls. */
    private static <T extends Activity> T forResult(Activity from, Class<T> cls) {
        ShopAccountJobsTest.idle();
        // Peeks rather than takes the request, so giveBack can take the same request later to
        // route the result.
        ShadowActivity.IntentForResult request = shadowOf(from).peekNextStartedActivityForResult();
        assertNotNull("nothing started", request);
        assertEquals(cls.getName(), request.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, request.intent).setup().get();
        ShopAccountJobsTest.idle();
        return activity;
    }

    /** Hands done's result to from, which started it for that result. */
    private static void giveBack(Activity done, Activity from) {
        // The picker must already have finished, which saving does, before its result is handed
        // back.
        assertTrue(done.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        // Delivers the finished screen's result code and Intent to the starter as if it were
        // onActivityResult. The idle afterwards lets the starter update its views.
        shadowOf(from).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        ShopAccountJobsTest.idle();
    }
}
