/*
 * Robolectric tests drive the shop app's goods and category screens through their views, against
 * the backend started by Backend.start() and reached by HTTP POST at the api.host system property.
 * setUp clears the local user tables, resets the toast and dialog shadows and the tap guard, then
 * registers and logs in a fresh merchant, keeping its uid and token. Each test seeds its shop
 * directly through call() or stock(), builds a screen, taps views, and builds any next screen from
 * the intent the previous one started. Helpers read only the rows a RecyclerView has laid out,
 * after running the main looper, and find rows, categories and menu items by the text they show.
 */
package com.meldetec.www.module;

import static com.meldetec.www.Backend.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.baseutil.BtnUtils;
import com.google.gson.JsonObject;
import com.meldetec.www.Backend;
import com.meldetec.www.R;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.module.good.ControlGoodsActivity;
import com.meldetec.www.module.good.GoodInfoActivity;
import com.meldetec.www.module.good.GoodUpActivity;
import com.meldetec.www.module.good.GoodsGroupHomeActivity;
import com.meldetec.www.module.good.GoodsGroupListActivity;
import com.meldetec.www.module.good.GoodsListChangeActivity;
import com.meldetec.www.module.good.GoodsManageActivity;
import com.meldetec.www.module.good.HandUpGoodActivity;
import com.meldetec.www.module.good.LookGoodsActivity;
import com.meldetec.www.module.good.ModifyGoodActivity;
import com.meldetec.www.module.good.OnekeyUpGoodsActivity;
import com.meldetec.www.module.scan.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop-keeper app's goods and categories, each screen from its manifest entry or from
 * the screen that starts it, against the backend stand-in. Each test signs up a merchant of its
 * own (through the server), logs it in on the shop app's login and stocks its shop from the
 * seed's goods library, so no test depends on another. The stand-in enters no new shop, so that
 * login opens the adverts, not the shop's tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class GoodsJobsTest {

    /**
     * Used only to pick the random phone number, so each run signs up a merchant that has not been
     * registered before.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Merchant id read back from UserDao after login; it is passed as id or bid in the direct
     * server calls.
     */
    private String uid;
    /**
     * Session token of that merchant, needed by the calls that take a token parameter.
     */
    private String token;

    @Before
    public void setUp() throws IOException, ReflectiveOperationException {
        Backend.start();
        UserDao users = new UserDao(RuntimeEnvironment.getApplication());
        // The user table must be empty here so queryOne below returns the merchant logged in by
        // this setUp.
        users.deleteAll();
        new PersoninfoDao(RuntimeEnvironment.getApplication()).deleteAll();
        // Earlier tests' toasts and dialogs would otherwise satisfy waitForToast and
        // getLatestDialog before this test shows anything.
        ShadowToast.reset();
        ShadowDialog.reset();
        // Tap guards (BtnUtils) remember the last tap across tests; a new process starts afresh.
        Field lastClick = BtnUtils.class.getDeclaredField("lastClickTime");
        // The field is private, so it has to be made accessible before it can be written.
        lastClick.setAccessible(true);
        // The field is static, so null is passed as the target; zero lets the first tap of this
        // test through.
        lastClick.setLong(null, 0);

        // Always yields 11 digits: for example nextInt returning 42 is padded to 00000042, giving
        // 13600000042.
        String tel = "136" + String.format("%08d", RANDOM.nextInt(100_000_000));
        ShopJobsSupport.register(tel, "abc123");
        ShopJobsSupport.login(tel);
        // Read after login, because the login step is what stores the user row.
        uid = users.queryOne().getUid();
        token = users.queryOne().getToken();
    }

    /**
     * Goods on sale (GoodsManageActivity, GoodsFragment): a price edited, one good marked out of
     * stock, one recommended and one deleted; a new visit of the screen shows all four.
     */
    @Test
    public void goodsOnSaleAreEditedAndTheListShowsIt() {
        stock("9001,9002,9004");
        GoodsManageActivity screen = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.m_list_content);
        // The rows come from a server answer after setup(), so the test waits for them instead of
        // asserting right away.
        Backend.waitFor(() -> names(list).size() == 2);
        // The left menu lists one entry per category that holds stocked goods.
        assertEquals(listOf("饮料", "零食"), texts(screen.findViewById(R.id.m_list_menu), R.id.item_menu_text));
        assertEquals(listOf("矿泉水", "可乐"), names(list));

        // Tapping the price area opens the price dialog, whose money field and sure button are
        // used next.
        row(list, "矿泉水").findViewById(R.id.ll_et).performClick();
        EditText price = ShadowDialog.getLatestDialog().findViewById(R.id.et_money);
        price.setText("2.5");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitForToast("修改成功");

        menu(row(list, "可乐"), "暂时缺货");
        // Marking a good out of stock asks for confirmation; the dialog's right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        waitForToast("已设为缺货");

        menu(row(list, "矿泉水"), "推荐");
        waitForToast("推荐成功");

        // The right-hand list shows only the selected category's goods, so the snack category must
        // be picked before its good can be deleted.
        clickLeftMenu(screen, "零食");
        Backend.waitFor(() -> names(list).equals(listOf("薯片")));
        menu(row(list, "薯片"), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        waitForToast("删除成功");

        // A new instance loads everything from the server again, so these checks prove each change
        // was saved, not just drawn.
        GoodsManageActivity again = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        RecyclerView reloaded = again.findViewById(R.id.m_list_content);
        Backend.waitFor(() -> names(reloaded).size() == 2);
        // The snack category lost its only good, so only the drink category is left.
        assertEquals(listOf("饮料"), texts(again.findViewById(R.id.m_list_menu), R.id.item_menu_text));
        assertEquals("￥2.5", text(row(reloaded, "矿泉水"), R.id.right_dish_account));
        // jian is visible on the recommended good and gone on the one that was not recommended.
        assertEquals(View.VISIBLE, row(reloaded, "矿泉水").findViewById(R.id.jian).getVisibility());
        assertEquals(View.GONE, row(reloaded, "可乐").findViewById(R.id.jian).getVisibility());
        // The out-of-stock good carries a visible state label with the text 缺货.
        assertEquals(View.VISIBLE, row(reloaded, "可乐").findViewById(R.id.state).getVisibility());
        assertEquals("缺货", text(row(reloaded, "可乐"), R.id.state));
    }

    /** Goods on sale, the price dialog: ＋ on a price that is only a dot leaves it as it is. */
    @Test
    public void aDotPriceIsNotSteppedUp() {
        stock("9001");
        GoodsManageActivity screen = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.m_list_content);
        Backend.waitFor(() -> names(list).equals(listOf("矿泉水")));
        row(list, "矿泉水").findViewById(R.id.ll_et).performClick();
        EditText price = ShadowDialog.getLatestDialog().findViewById(R.id.et_money);
        // A price of only a dot is not a number, so the + button must leave the field untouched
        // rather than step it.
        price.setText(".");
        ShadowDialog.getLatestDialog().findViewById(R.id.add).performClick();
        assertEquals(".", price.getText().toString());
    }

    /** Goods on sale, order (GoodsListChangeActivity): a good moved to the top and saved keeps its place. */
    @Test
    public void goodsMovedToTheTopKeepTheirPlace() {
        stock("9001,9002,9003");
        GoodsManageActivity screen = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.m_list_content);
        Backend.waitFor(() -> names(list).size() == 3);

        // The order button starts GoodsListChangeActivity; its intent is captured and used to
        // build that screen by hand.
        screen.findViewById(R.id.chang_g).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsListChangeActivity.class.getName(), started.getComponent().getClassName());
        GoodsListChangeActivity change = Robolectric.buildActivity(GoodsListChangeActivity.class, started).setup().get();
        // The title names the category being ordered, here the first one.
        assertEquals("商品排序(饮料)", title(change));
        RecyclerView rows = change.findViewById(R.id.main_view);
        // iv1 on the last row moves it to the top: the list goes from 矿泉水, 可乐, 绿茶 to 绿茶, 矿泉水, 可乐.
        row(rows, "绿茶").findViewById(R.id.iv1).performClick();
        assertEquals(listOf("绿茶", "矿泉水", "可乐"), names(rows));
        change.findViewById(R.id.image_sure_tv).performClick();
        waitForToast("排序成功");

        // A fresh list screen reloads from the server, so the new order must have been stored.
        RecyclerView reloaded = Robolectric.buildActivity(GoodsManageActivity.class).setup().get().findViewById(R.id.m_list_content);
        Backend.waitFor(() -> names(reloaded).equals(listOf("绿茶", "矿泉水", "可乐")));
    }

    /** Putting up from the library (LookGoodsActivity, SelectAllGoodsFragment), then its details (GoodInfoActivity). */
    @Test
    public void aLibraryGoodPutUpIsOnSale() {
        // Nothing is stocked first; the library screen shows all three library goods whether or
        // not they are on sale.
        LookGoodsActivity look = Robolectric.buildActivity(LookGoodsActivity.class).setup().get();
        RecyclerView rows = look.findViewById(R.id.m_list_content);
        Backend.waitFor(() -> names(rows).equals(listOf("矿泉水", "可乐", "绿茶")));
        // The button text shows the good's state: 上架 while it is off sale, 下架 once it is on sale.
        assertEquals("上架", text(row(rows, "绿茶"), R.id.et_money));
        row(rows, "绿茶").findViewById(R.id.fl_up).performClick();
        waitForToast("上架成功");
        assertEquals("下架", text(row(rows, "绿茶"), R.id.et_money));

        GoodsManageActivity screen = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.m_list_content);
        // Only the good just put up is on sale in this shop.
        Backend.waitFor(() -> names(list).equals(listOf("绿茶")));
        row(list, "绿茶").performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        GoodInfoActivity info = Robolectric.buildActivity(GoodInfoActivity.class, details).setup().get();
        assertEquals("绿茶", ((TextView) info.findViewById(R.id.name)).getText().toString());
        // The price shown comes from the library entry, since no price was set in this test.
        assertEquals("￥3.5", ((TextView) info.findViewById(R.id.price)).getText().toString());
    }

    /** Putting up by one key (GoodUpActivity, OnekeyUpGoodsActivity): the hot list's goods go on sale at once. */
    @Test
    public void theHotListGoesUpByOneKey() {
        GoodUpActivity up = Robolectric.buildActivity(GoodUpActivity.class).setup().get();
        // The labels are waited on because the counts for the three lists arrive from the server.
        Backend.waitFor(() -> "一键上架（热销商品，3件）".equals(text(up, R.id.tv_onkey_1)));
        assertEquals("一键上架（日常品类，6件）", text(up, R.id.tv_onkey_2));
        assertEquals("一键上架（品类齐全，8件）", text(up, R.id.tv_onkey_3));

        up.findViewById(R.id.onkey_1).performClick();
        OnekeyUpGoodsActivity onekey = Robolectric.buildActivity(OnekeyUpGoodsActivity.class, shadowOf(up).getNextStartedActivity()).setup().get();
        // The button's count is loaded as well, so the tap waits until it shows three goods.
        Backend.waitFor(() -> "立即上架（3 件商品）".equals(text(onekey, R.id.onekey_btn)));
        onekey.findViewById(R.id.onekey_btn).performClick();
        // Putting goods up asks for confirmation first; the test then waits for the screen to
        // close itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        Backend.waitFor(onekey::isFinishing);

        GoodsManageActivity screen = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        // The three goods fall into two categories, and the first category shows two of them.
        Backend.waitFor(() -> names(screen.findViewById(R.id.m_list_content)).equals(listOf("矿泉水", "可乐")));
        assertEquals(listOf("饮料", "零食"), texts(screen.findViewById(R.id.m_list_menu), R.id.item_menu_text));
    }

    /**
     * Putting up by hand (GoodUpActivity → CaptureActivity → HandUpGoodActivity): the barcode typed,
     * the form filled, a category picked and a photo uploaded; the good is on sale in that category.
     */
    @Test
    public void aScannedGoodPutUpByHandIsOnSale() throws Exception {
        // A category is created through the server first, so the form's category picker has 水果 to
        // offer.
        call("/public/business/Goods/addCate", "name", "水果", "id", uid);
        // The hand button asks for the camera permission before it starts the scanner.
        grantCamera();
        GoodUpActivity up = Robolectric.buildActivity(GoodUpActivity.class).setup().get();
        up.findViewById(R.id.hand).performClick();
        idle();
        Intent scan = shadowOf(up).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        ((EditText) capture.findViewById(R.id.et_code)).setText("6901234567892");
        // Confirming a typed code closes the scanner and starts the form with that code.
        capture.findViewById(R.id.sure).performClick();
        assertTrue(capture.isFinishing());

        HandUpGoodActivity form = Robolectric.buildActivity(HandUpGoodActivity.class, shadowOf(capture).getNextStartedActivity()).setup().get();
        // The title 扫码上架 marks a form reached with a code; the no-code path below shows 手动上架
        // instead.
        assertEquals("扫码上架", title(form));
        assertEquals("6901234567892", text(form, R.id.et_code));
        ((EditText) form.findViewById(R.id.et_goodsname)).setText("香蕉");
        ((EditText) form.findViewById(R.id.et_guige)).setText("500g");
        ((EditText) form.findViewById(R.id.et_price)).setText("4.5");
        // The picker's categories load from the server, so the tap is repeated until the dialog
        // lists 水果; each try resets the dialogs so getLatestDialog sees only this tap's dialog.
        Backend.waitFor(() -> {
            ShadowDialog.reset();
            form.findViewById(R.id.rl_type).performClick();
            idle();
            return findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "水果") != null;
        });
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "水果").performClick();
        assertEquals("水果", text(form, R.id.tv_type));
        pickPhoto(form);
        // The chosen photo is shown only after it has been handled, so the submit waits until the
        // image view has a drawable.
        Backend.waitFor(() -> ((ImageView) form.findViewById(R.id.iv_shagnjia)).getDrawable() != null);

        form.findViewById(R.id.fl_up).performClick();
        waitForToast("上架成功");
        // The form closes itself after a successful put-up.
        assertTrue(form.isFinishing());
        GoodsManageActivity screen = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        Backend.waitFor(() -> names(screen.findViewById(R.id.m_list_content)).equals(listOf("香蕉")));
        assertEquals(listOf("水果"), texts(screen.findViewById(R.id.m_list_menu), R.id.item_menu_text));
    }

    /**
     * Editing a good of one's own (ModifyGoodActivity, from the goods list's menu): renamed,
     * repriced and moved to another category; the list shows it there.
     */
    @Test
    public void aGoodOfOnesOwnIsModified() {
        call("/public/business/Goods/addCate", "name", "水果", "id", uid);
        call("/public/business/Goods/addCate", "name", "蔬菜", "id", uid);
        // Takes the id of the first category returned, which is 水果 as the one created first, as
        // the form below then shows.
        String cid = call("/public/business/Goods/getMyCate", "bid", uid, "token", token).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        // Puts up a good with an empty barcode and photo, as a good of the shop's own, not one
        // from the library.
        call("/public/business/Goods/handUpGoods", "goods_sn", "", "goods_name", "苹果", "spec", "500g", "sale_pric", "7.8", "goods_photo", "", "gc_id", cid, "id", uid);
        GoodsManageActivity screen = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.m_list_content);
        Backend.waitFor(() -> names(list).equals(listOf("苹果")));

        menu(row(list, "苹果"), "修改");
        // The edit screen is started for a result, so the request is kept in order to hand the
        // result back to the list screen later.
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        ModifyGoodActivity modify = Robolectric.buildActivity(ModifyGoodActivity.class, edit.intent).setup().get();
        // The category name is loaded asynchronously, so the test waits for it before editing.
        Backend.waitFor(() -> "水果".equals(text(modify, R.id.tv_type)));
        assertEquals("苹果", text(modify, R.id.et_goodsname));
        ((EditText) modify.findViewById(R.id.et_goodsname)).setText("红富士苹果");
        ((EditText) modify.findViewById(R.id.et_price)).setText("9.9");
        modify.findViewById(R.id.rl_type).performClick();
        idle();
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "蔬菜").performClick();
        modify.findViewById(R.id.fl_up).performClick();
        Backend.waitFor(modify::isFinishing);
        // On saving, ModifyGoodActivity finishes with result code 100.
        assertEquals(100, shadowOf(modify).getResultCode());

        // Delivering the result to the list screen is what makes it reload; Robolectric does not
        // do this by itself.
        shadowOf(screen).receiveResult(edit.intent, 100, shadowOf(modify).getResultIntent());
        // The good moved categories, so the menu now holds only 蔬菜 and the list shows the renamed
        // good there.
        Backend.waitFor(() -> texts(screen.findViewById(R.id.m_list_menu), R.id.item_menu_text).equals(listOf("蔬菜")));
        assertEquals(listOf("红富士苹果"), names(list));
        assertEquals("￥9.9", text(row(list, "红富士苹果"), R.id.right_dish_account));
    }

    /**
     * Taking goods down (ControlGoodsActivity, ControlGoodsFragment): all of a category selected, one
     * price set, then lowered by 1, then taken down; only the other category stays.
     */
    @Test
    public void selectedGoodsArePricedAndTakenDown() {
        stock("9001,9002,9004");
        ControlGoodsActivity control = Robolectric.buildActivity(ControlGoodsActivity.class).setup().get();
        RecyclerView rows = control.findViewById(R.id.m_list_content);
        Backend.waitFor(() -> names(rows).equals(listOf("矿泉水", "可乐")));

        // image_sure_tv selects every good of the shown category, here both drinks, before a bulk
        // action.
        control.findViewById(R.id.image_sure_tv).performClick();
        control.findViewById(R.id.chang_g).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_money)).setText("5");
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitForToast("修改成功");
        // This screen writes a space after ￥, unlike GoodsManageActivity's ￥2.5.
        Backend.waitFor(() -> texts(rows, R.id.right_dish_account).equals(listOf("￥ 5", "￥ 5")));

        control.findViewById(R.id.image_sure_tv).performClick();
        control.findViewById(R.id.down_g).performClick();
        Dialog updown = ShadowDialog.getLatestDialog();
        // down switches the dialog to lowering, so the typed 1 takes 5 down to 4.
        updown.findViewById(R.id.down).performClick();
        ((EditText) updown.findViewById(R.id.et_money)).setText("1");
        updown.findViewById(R.id.sure).performClick();
        waitForToast("调价成功");
        Backend.waitFor(() -> texts(rows, R.id.right_dish_account).equals(listOf("￥ 4", "￥ 4")));

        // Selecting all again is needed because each bulk action clears the selection.
        control.findViewById(R.id.image_sure_tv).performClick();
        control.findViewById(R.id.manage_g).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_right).performClick();
        // The toast counts the two selected drinks; after they are gone, only the snack category
        // is shown.
        waitForToast("已下架2件商品");
        Backend.waitFor(() -> names(rows).equals(listOf("薯片")));
        assertEquals(listOf("零食"), texts(control.findViewById(R.id.m_list_menu), R.id.item_menu_text));
    }

    /** The price dialog's + and - leave a price of only a point as it is. */
    @Test
    public void aPriceOfOnlyAPointIsNotStepped() {
        stock("9001");
        ControlGoodsActivity control = Robolectric.buildActivity(ControlGoodsActivity.class).setup().get();
        Backend.waitFor(() -> names(control.findViewById(R.id.m_list_content)).equals(listOf("矿泉水")));
        control.findViewById(R.id.image_sure_tv).performClick();
        control.findViewById(R.id.chang_g).performClick();
        EditText price = ShadowDialog.getLatestDialog().findViewById(R.id.et_money);
        price.setText(".");
        // Both + and - are tapped on the same dot-only price, and neither may change it.
        ShadowDialog.getLatestDialog().findViewById(R.id.add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals(".", price.getText().toString());
    }

    /** Categories (GoodsGroupHomeActivity): one added, one renamed, and one removed with its goods. */
    @Test
    public void categoriesAreAddedRenamedAndRemoved() {
        stock("9004");
        GoodsGroupHomeActivity home = Robolectric.buildActivity(GoodsGroupHomeActivity.class).setup().get();
        RecyclerView rows = home.findViewById(R.id.main_view);
        // Stocking one good creates the snack category, so the home list starts with it alone.
        Backend.waitFor(() -> categories(rows).equals(listOf("零食")));

        home.findViewById(R.id.add_g).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_et)).setText("冷饮");
        add.findViewById(R.id.dialog_tv_right).performClick();
        waitForToast("添加成功");
        Backend.waitFor(() -> categories(rows).equals(listOf("零食", "冷饮")));

        // Tapping et on a category row opens a rename dialog with the same text field as the add
        // dialog.
        category(rows, "冷饮").findViewById(R.id.et).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_et)).setText("饮品");
        rename.findViewById(R.id.dialog_tv_right).performClick();
        waitForToast("修改成功");
        Backend.waitFor(() -> categories(rows).equals(listOf("零食", "饮品")));

        // Cleared so the wait below can only be met by the confirm dialog this delete opens.
        ShadowDialog.reset();
        category(rows, "零食").findViewById(R.id.del).performClick();
        // The confirm dialog appears only after its text has been built, so the test waits both
        // for the dialog and for its keyword view.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_keyword) != null);
        Dialog remove = ShadowDialog.getLatestDialog();
        // The message counts the one good inside the category being removed.
        assertEquals("是否删除分类(零食)？\n分类下的 1 个商品将被一同删除", ((TextView) remove.findViewById(R.id.dialog_tv_keyword)).getText().toString());
        remove.findViewById(R.id.dialog_tv_right).performClick();
        waitForToast("删除成功");
        Backend.waitFor(() -> categories(rows).equals(listOf("饮品")));
        // The server confirms the good was deleted along with its category: the shop's goods list
        // is empty.
        assertEquals(0, call("/public/business/Goods/getShopsManage", "id", uid).getAsJsonArray("data").size());
    }

    /** Categories, order (GoodsGroupListActivity): a category moved to the top and saved leads the list. */
    @Test
    public void aCategoryMovedToTheTopLeadsTheList() {
        call("/public/business/Goods/addCate", "name", "饮料", "id", uid);
        call("/public/business/Goods/addCate", "name", "水果", "id", uid);
        GoodsGroupHomeActivity home = Robolectric.buildActivity(GoodsGroupHomeActivity.class).setup().get();
        RecyclerView homeRows = home.findViewById(R.id.main_view);
        Backend.waitFor(() -> categories(homeRows).equals(listOf("饮料", "水果")));

        home.findViewById(R.id.chang_g).performClick();
        // The order screen is built from the intent that the home screen started.
        GoodsGroupListActivity order = Robolectric.buildActivity(GoodsGroupListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView rows = order.findViewById(R.id.main_view);
        Backend.waitFor(() -> categories(rows).equals(listOf("饮料", "水果")));
        category(rows, "水果").findViewById(R.id.iv1).performClick();
        assertEquals(listOf("水果", "饮料"), categories(rows));
        order.findViewById(R.id.image_sure_tv).performClick();
        waitForToast("排序成功");
        assertTrue(order.isFinishing());
        // Saving the order closes the order screen, and the home screen then shows the new order.
        Backend.waitFor(() -> categories(homeRows).equals(listOf("水果", "饮料")));
    }

    /**
     * What the goods screens refuse: ordering an empty shop's goods; a good without a barcode put
     * up with no category picked; prices lowered below zero (the server's answer shown, the
     * prices kept).
     */
    @Test
    public void emptyShopsMissingCategoriesAndNegativePricesAreRefused() throws Exception {
        GoodsManageActivity empty = Robolectric.buildActivity(GoodsManageActivity.class).setup().get();
        // The shop is empty, so there is no row to wait for; the test waits for the view and idles
        // until loading has settled.
        Backend.waitFor(() -> empty.findViewById(R.id.m_list_content) != null);
        idle();
        empty.findViewById(R.id.chang_g).performClick();
        assertEquals("暂无商品无法操作!", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the refusal happened before any navigation.
        assertNull(shadowOf(empty).getNextStartedActivity());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // no_code opens the form without a barcode, which the title 手动上架 reflects.
        capture.findViewById(R.id.no_code).performClick();
        HandUpGoodActivity form = Robolectric.buildActivity(HandUpGoodActivity.class, shadowOf(capture).getNextStartedActivity()).setup().get();
        assertEquals("手动上架", title(form));
        ((EditText) form.findViewById(R.id.et_goodsname)).setText("香蕉");
        ((EditText) form.findViewById(R.id.et_guige)).setText("500g");
        ((EditText) form.findViewById(R.id.et_price)).setText("4.5");
        // No category was picked, so the form refuses the put-up and stays open.
        form.findViewById(R.id.fl_up).performClick();
        assertEquals("请选择商品分类!", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        stock("9001");
        ControlGoodsActivity control = Robolectric.buildActivity(ControlGoodsActivity.class).setup().get();
        RecyclerView rows = control.findViewById(R.id.m_list_content);
        Backend.waitFor(() -> names(rows).equals(listOf("矿泉水")));
        control.findViewById(R.id.image_sure_tv).performClick();
        control.findViewById(R.id.down_g).performClick();
        Dialog updown = ShadowDialog.getLatestDialog();
        // Lowering a price of 2 by 5 would give -3; the server refuses it and the list keeps ￥ 2.
        updown.findViewById(R.id.down).performClick();
        ((EditText) updown.findViewById(R.id.et_money)).setText("5");
        updown.findViewById(R.id.sure).performClick();
        waitForToast("调价后商品价格需大于0");
        assertEquals(listOf("￥ 2"), texts(rows, R.id.right_dish_account));
    }

    // ---- helpers ----

    /** Puts these library goods on sale in this test's shop, as the one-key list does. */
    private void stock(String libraryIds) {
        // Puts the given comma-separated library ids up through the server, then asserts code 100
        // so a failed seed stops the test here.
        assertEquals(100, call("/public/business/Goods/goodsGroundingHot", "gids", libraryIds, "bid", uid, "token", token).get("code").getAsInt());
    }

    /** A POST to the stand-in, its JSON answer. */
    private static JsonObject call(String path, String... params) {
        // The host comes from the api.host system property, so the tests fail if it is not set.
        return Backend.postJson(System.getProperty("api.host") + path, params);
    }

    /**
     * Gives a List, so equals can compare it element by element, in order, with the lists that
     * texts returns.
     */
    private static List<String> listOf(String... items) {
        List<String> list = new ArrayList<>();
        for (String item : items) {
            list.add(item);
        }
        return list;
    }

    /**
     * Goods rows carry their name in R.id.name.
     */
    private static List<String> names(RecyclerView list) {
        return texts(list, R.id.name);
    }

    /** The text of view id in each row the list shows, in order. */
    private static List<String> texts(RecyclerView list, int id) {
        // Runs pending UI work first so that rows posted by an adapter update are counted; only
        // the laid-out children are read, which the tall test screen keeps to the whole list.
        idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static List<String> categories(RecyclerView list) {
        return texts(list, R.id.item_menu_text);
    }

    /**
     * Finds a category row by its menu text; the error lists the categories shown, to make a
     * failure readable.
     */
    private static View category(RecyclerView list, String name) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.item_menu_text))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no category " + name + " in " + categories(list));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String title(Activity activity) {
        return text(activity, R.id.head_title);
    }

    /** Grants what the scan and photo buttons ask for (PermissionRequest.requestPermissionCAMERA). */
    private static void grantCamera() {
        // Delegates to Backend.grantPermissions for the application context.
        Backend.grantPermissions(RuntimeEnvironment.getApplication());
    }

    /** Taps the photo button, picks 打开相册 and answers the gallery with a small PNG. */
    private static void pickPhoto(Activity form) throws IOException {
        // Reset so getLatestDialog below returns the sheet this tap opens.
        ShadowDialog.reset();
        form.findViewById(R.id.btn_dpzp).performClick();
        idle();
        View row = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打开相册");
        assertNotNull("no photo sheet", row);
        row.performClick();
        idle();
        // The gallery is started for a result; that request is what receiveResult answers below.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertNotNull("no gallery intent", request);
        // A small solid image is enough: it is written as a PNG to the app's files directory, and
        // its file Uri is returned as the picked item.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        File file = new File(form.getFilesDir(), "goods.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with a data Uri is the shape of a gallery answer the form handles.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row whose name is name. */
    private static View row(RecyclerView list, String name) {
        // Runs pending work so the rows match the latest data before searching; if nothing
        // matches, the names shown are put into the error.
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(text(row, R.id.name))) {
                return row;
            }
        }
        throw new AssertionError("no row " + name + " in " + names(list));
    }

    /** Opens a goods row's menu (right_iv) and picks label. */
    private static void menu(View row, String label) {
        // Cleared so a dialog opened by the menu item is the latest one afterwards.
        ShadowDialog.reset();
        row.findViewById(R.id.right_iv).performClick();
        idle();
        // The menu is a PopupWindow, not a dialog, so it is read from the application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu", popup);
        View item = findText(popup.getContentView(), label);
        assertNotNull("no menu item " + label, item);
        item.performClick();
        idle();
    }

    /**
     * Taps the left-menu entry whose text is name, then idles so the right-hand list switches to
     * that category.
     */
    private static void clickLeftMenu(FragmentActivity screen, String name) {
        RecyclerView menu = screen.findViewById(R.id.m_list_menu);
        idle();
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (name.equals(text(menu.getChildAt(i), R.id.item_menu_text))) {
                menu.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no category " + name);
    }

    private static void waitForToast(String text) {
        // Waits on the latest toast text, so an older toast with other text cannot satisfy it once
        // ShadowToast is reset.
        Backend.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void idle() {
        // Runs every task queued on the main looper, so posted UI updates are applied before views
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
