/*
 * Manages a shop's goods: it loads the current user's goods, grouped into categories, from the
 * server and shows them in two vertical lists, a category menu and a content list. It lets the
 * user select goods and then delete them, give them one new price, or raise or lower their prices.
 * Both adapters are built from dishMenuList, and the static SELECTPOSITION holds the chosen
 * category. Each bulk action joins the selected gids with commas and, once the server returns 100,
 * posts an UpGoodsEvent; the subscription made in initListener answers that event by calling
 * getGoodsRequest again. lastRequestType decides whether that reload keeps the current category or
 * goes back to the first.
 */
package com.meldetec.www.module.good;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.GFGoodsData;
import com.meldetec.www.event.UpGoodsEvent;
import com.meldetec.www.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ControlGoodsFragment extends BaseFragment {

    private Context mContext;
    @BindView(R.id.m_list_content)
    RecyclerView mRecyclerContent;
    @BindView(R.id.m_list_menu)
    RecyclerView mRecyclerMenu;
    /**
     * Index into dishMenuList of the category being shown. Because it is static it belongs to the
     * class, not to one fragment, and it is read and written by the menu click handler, the reload
     * logic and delGood.
     */
    public static int SELECTPOSITION;

    private RecyclerViewMenuControlAdapter mRecyclerViewMenuCommonadapter = null;
    private RecyclerViewControlGoodsAdapter mRecyclerViewContentCommonadapter = null;
    /**
     * Category list filled by getGoodsRequest; it is cleared and refilled in place, and both
     * adapters are constructed with this same list object.
     */
    ArrayList<GFGoodsData.DataBean> dishMenuList = new ArrayList<>();
    /**
     * Kept so onDestroyView can dispose the RxBus subscription; otherwise a later UpGoodsEvent
     * would still start a reload.
     */
    private Disposable upGoodsDisposable;


    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(R.id.top).statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {
        // Every UpGoodsEvent posted after a successful delete or price change arrives here on the
        // main thread and triggers a full reload of the goods.
        upGoodsDisposable = RxBus.getDefault().toObservable(UpGoodsEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpGoodsEvent>() {
                    @Override
                    public void accept(final UpGoodsEvent infosEvent) throws Exception {
                        // An exception thrown out of accept would end the RxJava subscription and
                        // stop later reloads, so it is caught here instead.
                        try {
                            getGoodsRequest();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void findView(View view) {
        // The hosting activity serves as the Context for the layout managers, the adapters and the
        // price dialogs; getModifyView and getUpDownView later cast it to Activity to close the
        // keyboard.
        mContext = getActivity();
        setTitle("选择商品");
        setRecyclerView();
        // The title bar's right text acts as a select-all control; until the first successful load
        // has created the content adapter, a tap does nothing.
        setRightText("全选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView = (TextView) v;
                if (mRecyclerViewContentCommonadapter == null) {
                    return;
                }
                mRecyclerViewContentCommonadapter.setAllSelect(true,textView );
            }
        });

    }


    /**
     * Only layout managers are set here, because the adapters are created only after the goods
     * have loaded.
     */
    private void setRecyclerView() {
        mRecyclerMenu.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRecyclerContent.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    /**
     * Builds a fresh menu adapter on every successful load, so a click listener is attached to
     * each new instance.
     */
    private void setMenuCommonadapter() {
        RecyclerViewMenuControlAdapter mAdapter = new RecyclerViewMenuControlAdapter(mContext, dishMenuList);
        mRecyclerMenu.setAdapter(mAdapter);
        mRecyclerViewMenuCommonadapter = mAdapter;
        mRecyclerViewMenuCommonadapter.setOnItemClickListener(new RecyclerViewMenuControlAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // A menu tap stores the new category index and refreshes both lists, so the
                // content adapter can show the goods of that category.
                SELECTPOSITION = position;
                mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                mRecyclerViewContentCommonadapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        });
    }


    /**
     * The adapter gets the fragment itself rather than a Context, which lets the adapter reach
     * this fragment's public methods such as delGood and notifyTextView.
     */
    private void setContentCommonadapter() {
        RecyclerViewControlGoodsAdapter mAdapter = new RecyclerViewControlGoodsAdapter(this, dishMenuList);
        mRecyclerContent.setAdapter(mAdapter);
        mRecyclerViewContentCommonadapter = mAdapter;

    }


    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated with no parent; the layout holds both lists and the three action buttons bound
        // by @OnClick.
        return inflater.inflate(R.layout.fragment_look_goods, null);
    }

    @Override
    protected void initData() {
        // The first load of the goods; later loads come only from UpGoodsEvent.
        getGoodsRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife.bind runs on the view that the base class returns, and it fills the
        // @BindView lists and attaches the @OnClick handler to that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The subscription is made in initListener, so the field may still be null if that never
        // ran.
        if (upGoodsDisposable != null) {
            upGoodsDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Set to 1 after a successful price change. The next successful load sees it above zero, keeps
     * SELECTPOSITION and resets it to -1; any other load sets SELECTPOSITION back to 0.
     */
    int lastRequestType = -1;

    /**
     * Fetches all categories and their goods for the current user. On code "100" it replaces
     * dishMenuList and rebuilds both adapters; on any other code it shows the server's info and
     * finishes the activity.
     */
    private void getGoodsRequest() {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // Here the user id is sent as "id", while the delete and price requests send it as "bid".
        params.put("id", getUid());
        post(HttpService.getShopsManage, params, GFGoodsData.class, false, new INetCallBack<GFGoodsData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GFGoodsData data) {
                try {
                    showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                    dismissDialog();
                    if (data != null) {
                        String msg = data.getCode();
                        // The goods response compares its code as the string "100", whereas
                        // CommonData and Data compare an int code with 100.
                        if (msg.equals("100")) {
                            // Example: changeGoods succeeds, so lastRequestType becomes 1. On the
                            // reload this branch runs, the user stays on the same category, and
                            // lastRequestType goes back to -1. After delGoods the value stays -1,
                            // so the view jumps to category 0.
                            if (lastRequestType > 0) {
                                lastRequestType = -1;
                            } else {
                                SELECTPOSITION = 0;
                            }
                            // The list is refilled in place, so every adapter built from it sees
                            // the new data.
                            dishMenuList.clear();
                            dishMenuList.addAll(data.getData());
                            // The adapters are rebuilt only while the bound menu list is present.
                            if (mRecyclerMenu != null) {
                                setMenuCommonadapter();
                                setContentCommonadapter();
                                // New adapters start with nothing selected, so the select-all
                                // label in the title bar is reset to match.
                                TextView textView = (TextView) mView.findViewById(R.id.image_sure_tv);
                                textView.setText("全选");
                            }
                        } else {
                            // A failed load closes the whole screen after showing the server's
                            // message.
                            showToast(data.getInfo());
                            getActivity().finish();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Deletes one good, given with its position pos inside the current category. On code 100 it
     * removes the good from the content adapter's data locally instead of reloading. If that
     * category becomes empty, the category is removed from the menu data and the selection goes
     * back to category 0.
     */
    public void delGood(GFGoodsData.DataBean.AllBean allBean, int pos) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        // The good is identified by gid and the shop by bid, the current user id.
        params.put("gid", allBean.getGid());
        params.put("bid", getUid());
        post(HttpService.delGood, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(CommonData data) {
                if (data != null) {
                    if (data.getCode() == 100) {
                        // pos must be the good's index inside the SELECTPOSITION category's list,
                        // because that list is where the item is removed.
                        mRecyclerViewContentCommonadapter.mListContentData.get(SELECTPOSITION).getData().remove(pos);
                        mRecyclerViewContentCommonadapter.notifyDataSetChanged();
                        // Example: a category held one good; after the removal its size is 0, so
                        // the category itself is dropped from the menu.
                        if (mRecyclerViewContentCommonadapter.mListContentData.get(SELECTPOSITION).getData().size() == 0) {
                            mRecyclerViewMenuCommonadapter.mListMenuData.remove(SELECTPOSITION);
                            SELECTPOSITION = 0;
                            mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                        }
                    }
                    // The server's info text is shown whatever the code was.
                    showToast(data.getInfo());

                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Created in onClick and read by the listeners in getPhoneView, which run only after the field
     * has been assigned.
     */
    AlertDialog alertDialog;

    /**
     * Builds the content of the bulk-delete confirmation dialog, with the selected count filled
     * into its message.
     */
    private View getPhoneView(int size) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_control_del, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        // size is turned into a string before formatting, because the pattern uses %s.
        textView.setText(String.format("已勾选 %s 件商品\n是否立即下架（删除）已勾选商品？", "" + size));
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // Confirming closes the dialog first, then starts the bulk delete with the selection as it
        // is at that moment.
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                delGoods();
            }
        });
        return view;
    }


    /**
     * The three action buttons share one handler, and each needs at least one selected good; with
     * no content adapter yet, taps are ignored.
     */
    @OnClick({R.id.manage_g, R.id.chang_g, R.id.down_g})
    public void onClick(View view) {
        if (mRecyclerViewContentCommonadapter == null) {
            return;
        }
        List<GFGoodsData.DataBean.AllBean> selectList = mRecyclerViewContentCommonadapter.getSelectData();
        int size = selectList.size();
        if (size == 0) {
            showToast("请勾选商品!");
            return;
        }
        // Each branch opens a different dialog: delete confirmation, one price for all, or a
        // relative price change.
        switch (view.getId()) {
            case R.id.manage_g://删除
                alertDialog = new AlertDialog
                        .Builder(getActivity())
                        .setView(getPhoneView(size))
                        .create();
                alertDialog.show();
                // The listener is set after show(), but the close of the keyboard still runs when
                // the dialog is later dismissed.
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        KeyBoardUtils.closeKeybord(getActivity());
                    }
                });
                break;
            case R.id.chang_g://修改
                getModifyView();
                break;
            case R.id.down_g://调价
                getUpDownView();
                break;
        }
    }

    /**
     * Held in a field so the cancel and sure listeners built inside getModifyView can dismiss the
     * dialog.
     */
    AlertDialog modifyPriceDialog;

    /**
     * Builds and shows the dialog that sets one price for every selected good. It reads the
     * selection itself, checks the typed price, and hands the price string to changeGoods.
     */
    private View getModifyView() {
        List<GFGoodsData.DataBean.AllBean> selectList = mRecyclerViewContentCommonadapter.getSelectData();
        int size = selectList.size();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modi_price, null);

        modifyPriceDialog = new AlertDialog
                .Builder(mContext)
                .setView(view)
                .create();
        TextView title = (TextView) view.findViewById(R.id.title);
        EditText dialog_et_money = (EditText) view.findViewById(R.id.et_money);
        // The count shown in the title is the number of goods selected when the dialog opens.
        title.setText("将 " + size + "个" + " 商品价格，统一修改为：");
        View del = view.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_et_money.setText("");

            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPriceDialog.dismiss();

            }
        });
        // The clear button is visible only while the field has text.
        dialog_et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    del.setVisibility(View.GONE);
                } else {
                    del.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Validates the price before sending. Empty input shows a prompt; a trailing dot is
        // dropped; the number must parse and be above 0. Example: "12." becomes "12" and is sent,
        // "0" shows the above-zero prompt, and "abc" returns quietly.
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = dialog_et_money.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    showToast("请输入价格!");
                    return;
                } else if (string.endsWith(".")) {
                    string = string.substring(0, string.length() - 1);
                }
                try {
                    // parseDouble sees the trimmed string, so a lone "." becomes "", fails to
                    // parse, and lands in the catch, which returns without any message.
                    if (Double.parseDouble(string) <= 0) {
                        showToast("价格需大于0!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                modifyPriceDialog.dismiss();
                changeGoods(string);
            }
        });
        // The plus button adds 0.1 to the typed price; it does nothing on empty or unparsable
        // text.
        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("dev", "onClick");
                if (TextUtils.isEmpty(dialog_et_money.getText().toString())) {
                    return;
                }

                double pag;
                try {
                    // addDouble is used so that, for example, 0.2 + 0.1 gives 0.3 rather than the
                    // binary result 0.30000000000000004.
                    pag = addDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.1);
                } catch (NumberFormatException e) {
                    return;
                }
                // The result is written back through Java's double-to-string form, so a whole
                // number such as 5.0 shows as "5.0".
                dialog_et_money.setText(pag + "");

                // Moves the cursor to the end of the rewritten text.
                dialog_et_money.setSelection(dialog_et_money.length());

            }
        });
        // The minus button takes 0.1 off the typed price but never goes below 0.1. Example: 0.15 -
        // 0.1 = 0.05, which is raised to 0.1.
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("dev", "onClick");
                if (TextUtils.isEmpty(dialog_et_money.getText().toString())) {
                    return;
                }

                double pag;
                try {
                    pag = subDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.1);
                } catch (NumberFormatException e) {
                    return;
                }
                if (pag < 0.1) {
                    pag = 0.1;
                }
                dialog_et_money.setText(pag + "");

                dialog_et_money.setSelection(dialog_et_money.length());

            }
        });
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window take input-method focus, so the
        // soft keyboard can open for the price field.
        Window window = modifyPriceDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et_money.setFocusableInTouchMode(true);
        dialog_et_money.requestFocus();

        // The keyboard request is delayed 100 ms so it runs after show() below has attached the
        // dialog window.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) dialog_et_money.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et_money, 0);
            }

        }, 100);

        modifyPriceDialog.show();
        // Closing the dialog in any way hides the keyboard that was opened for the price field.
        modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
        return view;
    }

    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double addDouble(double v1, double v2) {
        // Each double is first turned into its shortest decimal string, so BigDecimal adds the
        // digits the user sees instead of the exact binary values.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double subDouble(double v1, double v2) {
        // Uses the same string-based conversion as addDouble. Example: 1.0 - 0.9 gives 0.1 here,
        // while plain double subtraction gives 0.09999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Takes all selected goods off sale in one request and triggers a reload on success.
     */
    public void delGoods() {


        List<GFGoodsData.DataBean.AllBean> selectList = mRecyclerViewContentCommonadapter.getSelectData();
        // Builds a comma-separated gid list with no trailing comma. Example: gids 12, 15 and 20
        // give "12,15,20".
        String gids = "";
        for (int i = 0; i < selectList.size(); i++) {
            if (i == selectList.size() - 1) {
                gids += selectList.get(i).getGid();

            } else {
                gids += selectList.get(i).getGid() + ",";
            }
        }

        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("gids", gids);
        params.put("bid", getUid());
        // On code 100 this posts UpGoodsEvent without setting lastRequestType, so the reload
        // returns to the first category.
        post(HttpService.downGoodsMeny, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final CommonData checkData) {

                if (checkData != null) {
                    if (checkData.getCode() == 100) {
                        // The reload through RxBus rebuilds both adapters, which replaces the
                        // selection.
                        RxBus.getDefault().post(new UpGoodsEvent());
                    }
                    showToast(checkData.getInfo());

                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Sends one price, given as an already validated string, for all selected goods. On code 100
     * it marks lastRequestType so the reload keeps the current category.
     */
    public void changeGoods(String price) {
        List<GFGoodsData.DataBean.AllBean> selectList = mRecyclerViewContentCommonadapter.getSelectData();
        String gids = "";
        for (int i = 0; i < selectList.size(); i++) {
            if (i == selectList.size() - 1) {
                gids += selectList.get(i).getGid();

            } else {
                gids += selectList.get(i).getGid() + ",";
            }
        }

        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("gids", gids);
        params.put("bid", getUid());
        // price is the string from the modify dialog, with any trailing dot already removed.
        params.put("sale_pric", price);
        post(HttpService.showGoodsPric, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final CommonData checkData) {

                if (checkData != null) {
                    if (checkData.getCode() == 100) {
                        // Set before the event is posted, so the reload it triggers sees the
                        // value.
                        lastRequestType = 1;
                        RxBus.getDefault().post(new UpGoodsEvent());
                    }
                    showToast(checkData.getInfo());

                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }


    /**
     * Sends a price change for the selected goods. type comes from the up/down dialog: 1 when up
     * was chosen, 2 when down was chosen. On success it keeps the current category, like
     * changeGoods.
     */
    public void trimGoodsPric(String price, int type) {
        List<GFGoodsData.DataBean.AllBean> selectList = mRecyclerViewContentCommonadapter.getSelectData();
        String gids = "";
        for (int i = 0; i < selectList.size(); i++) {
            if (i == selectList.size() - 1) {
                gids += selectList.get(i).getGid();

            } else {
                gids += selectList.get(i).getGid() + ",";
            }
        }

        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("gids", gids);
        params.put("bid", getUid());
        params.put("sale_pric", price);
        // type is sent as its decimal string, "1" or "2".
        params.put("type", type + "");
        // The response is parsed into the nested Data class, which holds an int code, info and
        // desc.
        post(HttpService.trimGoodsPric, params, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final Data checkData) {

                if (checkData != null) {
                    if (checkData.getCode() == 100) {
                        // Like changeGoods, this keeps the chosen category across the reload that
                        // follows.
                        lastRequestType = 1;
                        RxBus.getDefault().post(new UpGoodsEvent());
                    }
                    showToast(checkData.getInfo());

                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int errorCode, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {

            }
        });
    }

    /**
     * Held in a field so the cancel and sure listeners built in getUpDownView can dismiss the
     * dialog.
     */
    AlertDialog updownPriceDialog;
    /**
     * Direction for trimGoodsPric: 1 for up, 2 for down. It is a field, so it holds the last
     * choice between dialogs and starts at 1.
     */
    int type = 1;

    /**
     * Builds and shows the dialog that moves the selected goods' prices up or down by the typed
     * amount. Its checks match getModifyView, but the result goes to trimGoodsPric together with
     * the current type.
     */
    private View getUpDownView() {
        List<GFGoodsData.DataBean.AllBean> selectList = mRecyclerViewContentCommonadapter.getSelectData();
        int size = selectList.size();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_updown_price, null);

        updownPriceDialog = new AlertDialog
                .Builder(mContext)
                .setView(view)
                .create();
        TextView title = (TextView) view.findViewById(R.id.title);
        EditText dialog_et_money = (EditText) view.findViewById(R.id.et_money);
        // The count shown in the title is the number of goods selected when the dialog opens.
        title.setText("将 " + size + "个" + " 商品价格：");
        View del = view.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_et_money.setText("");

            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updownPriceDialog.dismiss();

            }
        });
        dialog_et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    del.setVisibility(View.GONE);
                } else {
                    del.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = dialog_et_money.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    showToast("请输入价格!");
                    return;
                } else if (string.endsWith(".")) {
                    string = string.substring(0, string.length() - 1);
                }
                try {
                    if (Double.parseDouble(string) <= 0) {
                        showToast("价格需大于0!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                updownPriceDialog.dismiss();
                // type is read at the moment sure is pressed, so the last up/down tap decides it.
                trimGoodsPric(string, type);
            }
        });

        // The up and down buttons act as a two-way toggle: the chosen one gets colorPrimary, the
        // other gets the e8 color, and type is set to match.
        view.findViewById(R.id.up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.findViewById(R.id.up).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                view.findViewById(R.id.down).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.e8));
                type = 1;

            }
        });
        // Selects 2 for trimGoodsPric and highlights down instead of up.
        view.findViewById(R.id.down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;

                view.findViewById(R.id.down).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                view.findViewById(R.id.up).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.e8));
            }
        });
        // Same keyboard handling as the modify dialog: clear the alt-focusable flag, focus the
        // field, and ask for the keyboard 100 ms later.
        Window window = updownPriceDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et_money.setFocusableInTouchMode(true);
        dialog_et_money.requestFocus();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) dialog_et_money.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et_money, 0);
            }

        }, 100);
        updownPriceDialog.show();
        updownPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
        return view;
    }

    /**
     * Passes the title-bar select-all label to the content adapter, so the adapter can update that
     * label itself.
     */
    public void notifyTextView() {
        TextView textView = (TextView) mView.findViewById(R.id.image_sure_tv);
        mRecyclerViewContentCommonadapter.setAllSelectTextView(textView);
    }

    /**
     * Response holder for trimGoodsPric; getCode returns an int, which is compared with 100.
     */
    static class Data {

        private int code;
        private String info;
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

}
