/*
 * Drives the shop app's order screens and receipt printing end to end under Robolectric, with
 * merchant 13900000001 logged in before every test. Screens are built through open, which records
 * each controller so tearDown can take it down. Tests click real views, press dialog buttons
 * through confirm, and poll with Backend.waitFor until the screens show the backend's answer.
 * Order rows are reached by finding the tab fragment inside HomeOrderFragment and binding a holder
 * straight from its adapter. Printing tests fake a printer with the Bluetooth shadows, run
 * BtService by hand from the intent a screen started, and collect the socket's bytes in a Sink
 * thread.
 */
package com.meldetec.www.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meldetec.www.Backend;
import com.meldetec.www.R;
import com.meldetec.www.baping.AccountTransferActivity;
import com.meldetec.www.data.AccountData;
import com.meldetec.www.data.OrderData;
import com.meldetec.www.db.PersoninfoDao;
import com.meldetec.www.db.UserDao;
import com.meldetec.www.module.home.HomeOrderFragment;
import com.meldetec.www.module.home.OrderListFragment;
import com.meldetec.www.module.home.ShopMainActivity;
import com.meldetec.www.module.mine.PrinterSettingActivity;
import com.meldetec.www.module.order.OrderInfoActivity;
import com.meldetec.www.module.printer.BtService;
import com.meldetec.www.module.printer.SearchBluetoothActivity;
import com.meldetec.www.module.printer.print.PrintQueue;
import com.meldetec.www.module.printer.print.PrintUtil;
import com.meldetec.www.util.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * The shop-keeper app's orders and receipt printing, against the backend stand-in's
 * seed orders of merchant 3001 (logged in on the shop app's login) and Robolectric's Bluetooth
 * shadows as the printer.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Expected receipt text is encoded with GBK before it is searched for in the raw socket bytes,
     * so a match needs the app to write the same encoding.
     */
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * The four bytes Sink.ended expects as the very last bytes of a finished receipt.
     */
    private static final byte[] CUT = {0x1D, 0x56, 66, 0};

    /**
     * Every controller built by open, in opening order, so tearDown can pause, stop and destroy
     * each one after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set only by the tests that read printer output; it stays null elsewhere, which tearDown
     * checks before closing it.
     */
    private Sink sink;
    /** What the login of 13900000001 (merchant 3001) opens: the shop's tabs. */
    private Intent shop;

    @Before
    public void setUp() {
        Backend.start();
        // Both DAO stores are emptied before the login so no user or person data from an earlier
        // test carries over.
        new UserDao(RuntimeEnvironment.getApplication()).deleteAll();
        new PersoninfoDao(RuntimeEnvironment.getApplication()).deleteAll();
        // The default printer address and name are cleared so each test starts with no bound
        // printer; printer(true) sets them again where one is needed.
        PrintUtil.setDefaultBluetoothDeviceAddress(RuntimeEnvironment.getApplication(), "");
        PrintUtil.setDefaultBluetoothDeviceName(RuntimeEnvironment.getApplication(), "");
        // The intent the login returns, passed to open whenever a test needs ShopMainActivity.
        shop = ShopJobsSupport.login("13900000001");
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // The print queue is disconnected after the screens are gone, so the next test does not
        // start with this test's printer connection.
        PrintQueue.getQueue(RuntimeEnvironment.getApplication()).disconnect();
        if (sink != null) {
            // Closing the pipe makes Sink's blocked read end, letting its thread finish.
            sink.finish();
        }
    }

    /** The 待接单 tab lists a new order; accepting it moves it to the 送货中 tab and opens it. */
    @Test
    public void acceptingAnOrderMovesItToTheDeliveringTab() {
        ShopMainActivity host = open(ShopMainActivity.class, shop);
        // Tab "1" is the 待接单 list; tab finds the fragment by its "type" argument.
        OrderListFragment waiting = tab(host, "1");
        Backend.waitFor(() -> ids(waiting).contains("O1001"));

        // ll_btn is the row's action button; for a waiting order it raises the 确认接单 dialog that
        // confirm checks and presses.
        row(waiting, "O1001").findViewById(R.id.ll_btn).performClick();
        confirm("确认接单");

        OrderListFragment delivering = tab(host, "4");
        // Both conditions together show that the order moved between lists rather than being
        // copied into the second.
        Backend.waitFor(() -> ids(delivering).contains("O1001") && !ids(waiting).contains("O1001"));
        // Accepting also starts OrderInfoActivity, naming the order by its "id" extra.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O1001", next.getStringExtra("id"));
    }

    /** A tab gives ten orders a page; loading more brings the older ones. */
    @Test
    public void theDeliveredTabPagesByTen() {
        ShopMainActivity host = open(ShopMainActivity.class, shop);
        OrderListFragment delivered = tab(host, "2");
        // Exactly ten rows shows the first page is capped; the older O0901 must not be among them
        // yet.
        Backend.waitFor(() -> ids(delivered).size() == 10);
        assertFalse(ids(delivered).contains("O0901"));

        // Calls the load-more callback directly instead of scrolling the list to its end.
        delivered.onLoadMoreRequested();
        Backend.waitFor(() -> ids(delivered).contains("O0901"));
        // A HashSet of the ids being as large as the list proves the second page repeated no order
        // from the first.
        assertEquals(ids(delivered).size(), new java.util.HashSet<>(ids(delivered)).size());
    }

    /** Calling the customer of an order opens the dialler on the customer's number. */
    @Test
    public void callingTheCustomerOpensTheDialler() {
        // The call permission is granted before the screen opens, so the phone click can go on to
        // the dialler.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        ShopMainActivity host = open(ShopMainActivity.class, shop);
        OrderListFragment waiting = tab(host, "1");
        Backend.waitFor(() -> ids(waiting).contains("O1006"));

        row(waiting, "O1006").findViewById(R.id.fl_tel).performClick();
        // The dialler intent is waited for instead of read at once, because it need not be started
        // during the click itself.
        Backend.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000006", dial.getDataString());
    }

    /** An order's place goes to the map screen (not opened here: the served map asks AMap's servers). */
    @Test
    public void orderPlaceOpensOnTheMap() {
        ShopMainActivity host = open(ShopMainActivity.class, shop);
        OrderListFragment waiting = tab(host, "1");
        Backend.waitFor(() -> ids(waiting).contains("O1006"));

        // fl_loc only starts the map intent; the test reads its extras without opening
        // LocMarkerActivity.
        row(waiting, "O1006").findViewById(R.id.fl_loc).performClick();
        Intent map = shadowOf(host).getNextStartedActivity();
        assertEquals(com.meldetec.www.module.map.LocMarkerActivity.class.getName(), map.getComponent().getClassName());
        // Latitude, longitude and place name arrive as string extras, so they are compared as
        // text.
        assertEquals("39.1235", map.getStringExtra("lat"));
        assertEquals("117.2012", map.getStringExtra("lng"));
        assertEquals("阳光花园", map.getStringExtra("name"));
    }

    /** The order page: a delivered order is marked so, and the money shows in the revenue records. */
    @Test
    public void orderPageMarksAnOrderDelivered() {
        // openOrder starts the page for one id; its fields fill in from the backend later, hence
        // the wait on the state text.
        OrderInfoActivity page = openOrder("O1002");
        Backend.waitFor(() -> "送货中".equals(text(page, R.id.state)));
        assertEquals("王女士", text(page, R.id.rename));
        assertEquals("送达", text(page, R.id.btn_receive));

        page.findViewById(R.id.btn_receive).performClick();
        confirm("确认送达");
        Backend.waitFor(() -> "已送达".equals(text(page, R.id.state)));
        // Once delivered, the order has no further action, so btn_receive is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.btn_receive).getVisibility());

        // The records screen is opened after the delivery, so its first load must already hold
        // O1002's money.
        AccountTransferActivity records = open(AccountTransferActivity.class, new Intent());
        Backend.waitFor(() -> recordOids(records).contains("O1002"));
    }

    /** An order delivered from the 送货中 tab raises the shop tab's 今日收入 and 本月收入 by its amount. */
    @Test
    public void aDeliveredOrderCountsInTheShopsIncome() {
        ShopMainActivity host = open(ShopMainActivity.class, shop);
        host.findViewById(R.id.tab_manage).performClick();
        // A non-empty month figure shows the stats have loaded before both numbers are read.
        Backend.waitFor(() -> !text(host, R.id.month).isEmpty());
        // The expected figure is the current one plus O1007's 32.5; BigDecimal addition keeps the
        // larger scale, so "100.00" gives "132.50", and the label must read exactly that text.
        BigDecimal today = new BigDecimal(text(host, R.id.today)).add(new BigDecimal("32.5"));
        BigDecimal month = new BigDecimal(text(host, R.id.month)).add(new BigDecimal("32.5"));
        OrderListFragment delivering = tab(host, "4");
        Backend.waitFor(() -> ids(delivering).contains("O1007"));
        row(delivering, "O1007").findViewById(R.id.ll_btn).performClick();
        confirm("确认送达");
        Backend.waitFor(() -> today.toString().equals(text(host, R.id.today)) && month.toString().equals(text(host, R.id.month)));
    }

    /** The order page: a refund cancels the order; cancelling the rider leaves the shop delivering. */
    @Test
    public void orderPageRefundsAndCancelsTheRider() {
        OrderInfoActivity refunded = openOrder("O1003");
        Backend.waitFor(() -> "送货中".equals(text(refunded, R.id.state)));
        refunded.findViewById(R.id.btn_reback).performClick();
        confirm("立即退款");
        Backend.waitFor(() -> "商家已退款".equals(text(refunded, R.id.state)));

        OrderInfoActivity rider = openOrder("O1004");
        // btn_receive reads 取消骑手 only while a rider is assigned, and the rider's name shows in
        // ps_name.
        Backend.waitFor(() -> "取消骑手".equals(text(rider, R.id.btn_receive)));
        assertEquals("周师傅", text(rider, R.id.ps_name));
        rider.findViewById(R.id.btn_receive).performClick();
        confirm("取消骑手");
        Backend.waitFor(() -> "送货中".equals(text(rider, R.id.state)));
        // After the rider is cancelled the order stays 送货中 and the rider block ll_ps is hidden.
        assertEquals(View.GONE, rider.findViewById(R.id.ll_ps).getVisibility());
    }

    /** The revenue records list the shop's money; an order's income opens that order. */
    @Test
    public void revenueRecordOpensItsOrder() {
        AccountTransferActivity records = open(AccountTransferActivity.class, new Intent());
        Backend.waitFor(() -> recordOids(records).contains("O1005"));
        List<AccountData.DataBean> data = OrderJobsTest.<AccountData.DataBean>adapter(records.findViewById(R.id.main_view)).getData();
        // Stays -1 unless a row matches; when several match, the last index wins.
        int income = -1;
        for (int i = 0; i < data.size(); i++) {
            // Only a row with action_type "0" whose oid is O1005 is taken as that order's income.
            if ("0".equals(data.get(i).getAction_type()) && "O1005".equals(data.get(i).getAction_desc().getOid())) {
                income = i;
            }
        }
        // holder binds the row off screen, so its texts and click handling can be checked without
        // a layout pass.
        View row = holder(records.findViewById(R.id.main_view), income).itemView;
        assertEquals("+￥105.5", ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("订单:O1005", ((TextView) row.findViewById(R.id.order_id)).getText().toString());

        row.performClick();
        Intent next = shadowOf(records).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("O1005", next.getStringExtra("id"));
    }

    /**
     * With no printer bound, printing says so and leads to the printer settings and on to the
     * search; 确认 on a printer not paired yet asks to pair it, and the list stays shown.
     */
    @Test
    public void printingWithoutAPrinterLeadsToPairingOne() throws Exception {
        // printer(false) makes the device discoverable but neither paired nor saved as the
        // default.
        BluetoothDevice printer = printer(false);
        OrderInfoActivity page = openOrder("O1005");
        Backend.waitFor(() -> "已送达".equals(text(page, R.id.state)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_print).getVisibility());

        page.findViewById(R.id.btn_print).performClick();
        idle();
        // With no default printer, the print button shows this dialog, whose positive button leads
        // to PrinterSettingActivity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PrinterSettingActivity.class.getName(), next.getComponent().getClassName());

        PrinterSettingActivity settings = open(PrinterSettingActivity.class, next);
        // Without a saved printer the settings screen shows 未连接打印机.
        assertEquals("未连接打印机", text(settings, R.id.printer_name));
        settings.findViewById(R.id.add_printer).performClick();
        SearchBluetoothActivity search = open(SearchBluetoothActivity.class, shadowOf(settings).getNextStartedActivity());
        // The device is not paired, so confirming makes the app ask to pair it instead of
        // connecting.
        bindFound(search, printer);
        // The print queue's worker has run the connect once a task queued after it is done.
        Field worker = PrintQueue.class.getDeclaredField("worker");
        // setAccessible lets the test read the queue's worker field whatever its access modifier.
        worker.setAccessible(true);
        ((ExecutorService) worker.get(PrintQueue.getQueue(search))).submit(() -> { }).get();
        // Runs main-looper work the worker posted, so the search screen's views show the outcome
        // of the connect attempt.
        idle();
        assertEquals(View.GONE, search.findViewById(R.id.linkingDayinjiLL).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchResultll).getVisibility());
        // The found printer is still the list's single entry after the failed bind.
        assertEquals(1, ((ListView) search.findViewById(R.id.lv_searchblt)).getAdapter().getCount());
    }

    /** A printer found by the search is bound, kept as the default, and prints the test receipt. */
    @Test
    public void searchBindsAPrinterAndPrintsTheTestReceipt() throws IOException {
        BluetoothDevice printer = printer(false);
        SearchBluetoothActivity search = open(SearchBluetoothActivity.class, new Intent());
        // Opening the search screen starts searching right away, shown by searchingLL.
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchingLL).getVisibility());

        // Pairing the device before bindFound lets the confirm bind it at once instead of asking
        // to pair.
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        bindFound(search, printer);
        Backend.waitFor(() -> search.findViewById(R.id.successLL).getVisibility() == View.VISIBLE);
        assertEquals("POS-58", text(search, R.id.bluename));
        // Binding saves the printer's address as the default that printing later reads.
        assertEquals(printer.getAddress(), PrintUtil.getDefaultBluetoothDeviceAddress(search));

        // The Sink is created before the test print is requested, so the socket's pipe is already
        // being read when the bytes come.
        sink = new Sink(printer);
        search.findViewById(R.id.dayintest).performClick();
        // The click only starts a service; runService runs BtService for that intent, as the
        // system would.
        runService(search, "action_print_test");
        Backend.waitFor(() -> sink.ended());
        // Matching the receipt title shows the test receipt, not just any bytes, reached the
        // printer.
        assertTrue(contains(sink.bytes(), "门口好店订单".getBytes(GBK)));
    }

    /** The order page's print button sends the order's 58 mm receipt to the bound printer. */
    @Test
    public void printButtonSendsTheOrdersReceipt() throws IOException {
        // printer(true) pairs the device and saves it as the default, so the print button prints
        // at once.
        BluetoothDevice printer = printer(true);
        OrderInfoActivity page = openOrder("O1005");
        Backend.waitFor(() -> "已送达".equals(text(page, R.id.state)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_print).getVisibility());
        sink = new Sink(printer);

        page.findViewById(R.id.btn_print).performClick();
        runService(page, "action_print_data");
        Backend.waitFor(() -> sink.ended());

        byte[] receipt = sink.bytes();
        // The receipt must begin with exactly these bytes, before any text.
        assertTrue(starts(receipt, new byte[]{0x1B, 0x40, 0x1B, 0x61, 1, 0x0A, 0x0A}));
        // The expected time is formatted the same way from the seed order's timestamp, so the
        // check holds in any time zone.
        String time = TimeUtils.formatData("yyyy-MM-dd HH:mm", "1796005000");
        // Each line is searched for anywhere in the receipt, so their order is not checked; the
        // inner spaces are the column padding and must match exactly.
        for (String line : new String[]{
                "便民超市",
                "下单时间: " + time + "\n",
                "备注：请尽快送达\n",
                "代取快递：钱先生\n",
                "电话：13600000005\n",
                "冰红茶          x2.0         6.0\n",
                "薯片            x1.0         6.5\n",
                "进口坚果大礼包礼盒装\n                x1.0        88.0\n",
                "立减：                        -3\n",
                "配送费：                       2\n",
                "已付：                     105.5\n",
                "幸福里小区9号楼1202\n",
                "钱先生收",
                "订单号：O1005\n"}) {
            // The line itself is the failure message, so a failed run names the missing text.
            assertTrue(line, contains(receipt, line.getBytes(GBK)));
        }
        // No field may print as the text null when the order lacks a value.
        assertFalse(contains(receipt, "null".getBytes(GBK)));
    }

    // ---- helpers

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume to visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        // Idling runs work the activity posted while starting, before the test touches its views.
        idle();
        return controller.get();
    }

    private OrderInfoActivity openOrder(String id) {
        return open(OrderInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("id", id));
    }

    /** The order list of the orders tab showing type. */
    private static OrderListFragment tab(ShopMainActivity host, String type) {
        // Searches the top-level fragments for HomeOrderFragment, then its child fragments for the
        // list whose "type" argument matches.
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeOrderFragment) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (child instanceof OrderListFragment && type.equals(child.getArguments().getString("type"))) {
                        return (OrderListFragment) child;
                    }
                }
            }
        }
        // Reached when no tab of that type is attached.
        throw new AssertionError("no tab " + type);
    }

    @SuppressWarnings("unchecked")
    private static <T> BaseQuickAdapter<T, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<T, ?>) list.getAdapter();
    }

    private static List<String> ids(OrderListFragment tab) {
        List<String> ids = new ArrayList<>();
        // A fragment without a view yet yields an empty list, so waitFor keeps polling instead of
        // failing.
        if (tab.getView() != null) {
            for (Object row : adapter(tab.getView().findViewById(R.id.id_stickynavlayout_innerscrollview)).getData()) {
                ids.add(((OrderData.DataBean) row).getId());
            }
        }
        return ids;
    }

    private static List<String> recordOids(AccountTransferActivity records) {
        List<String> oids = new ArrayList<>();
        for (Object row : adapter(records.findViewById(R.id.main_view)).getData()) {
            AccountData.DataBean record = (AccountData.DataBean) row;
            // A record without action_desc adds null, keeping positions equal to the adapter's
            // data positions.
            oids.add(record.getAction_desc() == null ? null : record.getAction_desc().getOid());
        }
        return oids;
    }

    /** The bound row of the order, as the list shows it. */
    private static View row(OrderListFragment tab, String id) {
        RecyclerView list = tab.getView().findViewById(R.id.id_stickynavlayout_innerscrollview);
        // The row's position is the id's index in the adapter data, which holder then binds.
        return holder(list, ids(tab).indexOf(id)).itemView;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is created for the item's view type and bound to the position, rather than
        // one taken from the screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Confirms the order action dialog whose button reads label. */
    private static void confirm(String label) {
        // Idling first lets the click's dialog show before it is fetched as the latest dialog.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView sure = dialog.findViewById(R.id.dialog_tv_right);
        // Checking the label makes sure the dialog pressed belongs to the action the test meant.
        assertEquals(label, sure.getText().toString());
        sure.performClick();
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView; any other view type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The search finds the printer, its one row is tapped and the binding confirmed (确认). */
    private static void bindFound(SearchBluetoothActivity search, BluetoothDevice printer) {
        // Sends ACTION_FOUND with the device, as the system does when discovery finds one.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        idle();
        ListView list = search.findViewById(R.id.lv_searchblt);
        // Exactly one row means the found device was listed once.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        idle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A receipt printer near by (POS-58, imaging class), paired and made the default when bound. */
    private static BluetoothDevice printer(boolean bound) {
        // The same address is used each time, so getRemoteDevice returns the device the app sees
        // during its search.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter shadow is set as enabled before the device is made.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:58");
        shadowOf(printer).setName("POS-58");
        // BluetoothClass has no public constructor, so one is read from a parcel holding its int
        // value.
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0x0680);
        parcel.setDataPosition(0);
        shadowOf(printer).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        // For a bound printer, the device is paired, listed as bonded, and saved as the default
        // under its address and name.
        if (bound) {
            shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
            shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
            PrintUtil.setDefaultBluetoothDeviceAddress(RuntimeEnvironment.getApplication(), printer.getAddress());
            PrintUtil.setDefaultBluetoothDeviceName(RuntimeEnvironment.getApplication(), "POS-58");
        }
        return printer;
    }

    /** Runs the print service as the system would for the screen's started service of action. */
    private static void runService(Activity screen, String action) {
        idle();
        Intent intent;
        // Skips started-service intents with other actions until the first whose action matches.
        do {
            intent = shadowOf(screen).getNextStartedService();
        } while (intent != null && !action.equals(intent.getAction()));
        assertEquals(BtService.class.getName(), intent.getComponent().getClassName());
        // Runs onCreate, then onStartCommand with flags 0 and start id 1, on the test thread.
        Robolectric.buildService(BtService.class, intent).create().startCommand(0, 1);
    }

    private static boolean starts(byte[] data, byte[] prefix) {
        // A prefix longer than the data cannot match.
        if (data.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tries each start where part still fits, moving on at the first differing byte; finding "BC"
     * in "ABC" tries offsets 0 and 1 and matches at 1. An empty part matches at once.
     */
    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    private static void idle() {
        // Runs every task already queued on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reads what the app writes to the printer's socket (a pipe of Robolectric's socket shadow). */
    private static class Sink extends Thread {
        /**
         * The pipe fed by what the app writes to the socket's output stream.
         */
        private final PipedInputStream in;
        /**
         * Guarded by its own monitor, because run writes to it while the test thread reads it
         * through bytes.
         */
        private final ByteArrayOutputStream got = new ByteArrayOutputStream();

        /**
         * The socket is made for the same device and service UUID, so its shadow gives the pipe
         * the app writes into.
         */
        Sink(BluetoothDevice printer) throws IOException {
            in = shadowOf(printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getOutputStreamSink();
            // A daemon thread, so a read still blocked does not keep the test JVM alive.
            setDaemon(true);
            start();
        }

        @Override
        public void run() {
            byte[] buffer = new byte[512];
            try {
                int n;
                // read gives -1 once the pipe is closed, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    synchronized (got) {
                        got.write(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                // closed
            }
        }

        byte[] bytes() {
            synchronized (got) {
                // Returns a copy, so later writes do not change what a caller holds.
                return got.toByteArray();
            }
        }

        /** True once a whole receipt (it ends with the cut) came. */
        boolean ended() {
            byte[] data = bytes();
            // Only the last four bytes are compared with CUT; with ten bytes, bytes 6 to 9 must
            // equal CUT. The length check also needs at least one byte before the cut.
            return data.length > CUT.length && contains(java.util.Arrays.copyOfRange(data, data.length - CUT.length, data.length), CUT);
        }

        void finish() {
            try {
                // Closing the input ends run's read loop through an IOException or end of stream.
                in.close();
            } catch (IOException e) {
                // closed
            }
        }
    }
}
