/*
 * Shows a two-pane picker over the server's goods library: a left list of categories and a right
 * list of the goods in the chosen category. getGoodsRequest posts the user id and refills
 * dishMenuList, which backs the menu adapter. The right adapter gets its rows from
 * getDishListByPosition, indexed by the static SELECTPOSITION that menu clicks change. Each goods
 * row can open a detail screen, switch its sale state through commoditGoods, or open a price
 * dialog that edits the price locally. That price is what commoditGoods later sends. Picasso loads
 * share one tag, so loading pauses while the right list scrolls and resumes when it is idle.
 */
package com.meldetec.www.module.good;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.base.CommentAdapter;
import com.meldetec.www.base.CommentViewHolder;
import com.meldetec.www.data.AllGoodsData;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.GFGoodsData;
import com.meldetec.www.event.UpGoodsEvent;
import com.meldetec.www.net.HttpService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

/**
 * 描述: 选择总后台所有商品
 */

public class SelectAllGoodsFragment extends BaseFragment {

    /**
     * Filled by SelectAllGoodsFragment_ViewBinding and set back to null when it unbinds.
     */
    @BindView(R.id.m_list_menu)
    RecyclerView mRecyclerMenu;
    @BindView(R.id.m_list_content)
    RecyclerView mRecyclerContent;
    /**
     * Right-hand goods list, whose rows are swapped in whole through setmTList when data arrives
     * or the category changes.
     */
    private CommentAdapter pullToRefreshAdapter; //菜品列表Adapter
    /**
     * Static, so it outlives this fragment and is shared by every instance. It is an index into
     * dishMenuList.
     */
    public static int SELECTPOSITION = 0;


    private SelectAllGoodsMenuAdapter mRecyclerViewMenuCommonadapter = null;
    private Context mContext;
    /**
     * Categories from the last successful response, each holding its goods in getAll().
     */
    ArrayList<AllGoodsData.DataBean> dishMenuList = new ArrayList<>();

    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(R.id.top).statusBarDarkFont(true).init();
    }

    @Override
    protected void initListener() {
        // Resets the static selection so a new screen starts at the first category, not at the
        // index a previous instance left behind.
        SELECTPOSITION = 0;


    }

    @Override
    protected void findView(View view) {
        // Kept for the adapters and the price dialog; the dialog's dismiss listener later casts it
        // to Activity.
        mContext = getActivity();
        setTitle("从官方商品库选择");
        // Both adapters are created here against still-empty data; getGoodsRequest fills them
        // later.
        mRecyclerMenu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        setMenuCommonadapter();
        initAdapter();
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_look_all, null);
    }

    @Override
    protected void initData() {
        getGoodsRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Assigns mRecyclerMenu and mRecyclerContent from the inflated view through the generated
        // binding class.
        ButterKnife.bind(this, inflate);//绑定framgemtn
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void getGoodsRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", getUid());
        // With FIRST_CACHE_THEN_REQUEST, OkGo can deliver a cached response before the network
        // one, so onSuccess may run twice and each run rebuilds the lists. The fragment tag groups
        // these requests under this object.
        OkGo.<AllGoodsData>post(HttpService.getShopsLibrary).params(params).tag(this).cacheKey("getShopsLibrary").cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(new AbsCallback<AllGoodsData>() {
            @Override
            public AllGoodsData convertResponse(Response response) throws Throwable {
                // The raw body is parsed with Gson rather than a library converter.
                String string = response.body().string();
                KLog.e("gaom ", "convertSuccess");
                return new Gson().fromJson(string, AllGoodsData.class);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<AllGoodsData> response) {
                // After the views are unbound this field is null, so a late response stops here
                // instead of touching adapters that belong to a destroyed view.
                if (null == mRecyclerMenu)
                    return;
                AllGoodsData body = response.body();
                // A null body changes nothing, so the progress dialog and loading page stay as
                // they were.
                if (body != null) {
                    // Here the code is compared as the string "100", while commoditGoods compares
                    // its code as the int 100.
                    if (body.getCode().equals("100")) {
                        // Cleared and refilled in place, so the list object given to the menu
                        // adapter stays the same.
                        dishMenuList.clear();
                        dishMenuList.addAll(body.getData());
                        mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                        // An empty category list gives an empty goods list, because
                        // getDishListByPosition would otherwise call get(0) on an empty list and
                        // throw.
                        pullToRefreshAdapter.setmTList(dishMenuList.isEmpty() ? new ArrayList<AllGoodsData.DataBean.AllBean>() : getDishListByPosition());
                        dismissDialog();
                        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                    } else {
                        showToast(body.getInfo());
                        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                        dismissDialog();
                    }
                }
            }

        });


    }


    private void setMenuCommonadapter() {
        mRecyclerViewMenuCommonadapter = new SelectAllGoodsMenuAdapter(mContext, dishMenuList);
        mRecyclerMenu.setAdapter(mRecyclerViewMenuCommonadapter);
        mRecyclerViewMenuCommonadapter.setOnItemClickListener(new SelectAllGoodsMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                try {
                    // The new index is stored before notifyDataSetChanged so the menu redraws with
                    // it. The goods list is scrolled to the top and then given the new category's
                    // items.
                    SELECTPOSITION = postion;
                    mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                    KLog.e("gaom", "onItemClick0");
                    mRecyclerContent.scrollToPosition(0);
                    KLog.e("gaom", "onItemClick1");
                    List<AllGoodsData.DataBean.AllBean> dishListByPosition = getDishListByPosition();
                    KLog.e("gaom", "onItemClick2");
                    pullToRefreshAdapter.setmTList(dishListByPosition);
                    KLog.e("gaom", "onItemClick3");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int postion) {
            }
        });
    }

    /**
     * Throws IndexOutOfBoundsException when dishMenuList is empty or SELECTPOSITION is past its
     * end; getGoodsRequest guards only the empty case.
     */
    public List<AllGoodsData.DataBean.AllBean> getDishListByPosition() {
        return dishMenuList.get(SELECTPOSITION).getAll();
    }

    private boolean isInitCache = false;

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerContent.setLayoutManager(layoutManager);
        // Fixed size, ten cached row views and the drawing cache all trade memory for smoother
        // scrolling.
        mRecyclerContent.setHasFixedSize(true);
        mRecyclerContent.setItemViewCacheSize(10);
        mRecyclerContent.setDrawingCacheEnabled(true);
        mRecyclerContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        mRecyclerContent.getLayoutManager().setAutoMeasureEnabled(false);
        // convert runs on every bind, so each row's click listeners are set again for the dish
        // currently shown in it.
        pullToRefreshAdapter = new CommentAdapter<AllGoodsData.DataBean.AllBean>(new ArrayList<>(), R.layout.item_look_all_new) {
            @Override
            public void convert(CommentViewHolder holder, AllGoodsData.DataBean.AllBean dish) {
                KLog.e("gaom", "convert = " + holder.getLayoutPosition());
                int position = holder.getAdapterPosition();
                holder.setText(R.id.name, dish.getGoods_name());
                if (!TextUtils.isEmpty(dish.getSpec())) {
                    holder.setText(R.id.guige, dish.getSpec());
                }
                ImageView view = (ImageView) holder.getView(R.id.image);
                holder.getView(R.id.right_dish_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies price, photo, name and spec into a GFGoodsData bean, which the
                        // detail screen receives as the "info" extra.
                        Intent intent = new Intent(getActivity(), GoodInfoActivity.class);
                        GFGoodsData.DataBean.AllBean allBean = new GFGoodsData.DataBean.AllBean();
                        allBean.setPrice(dish.getMarketprice());
                        allBean.setGoodsphoto(dish.getGoods_photo());
                        allBean.setGoods_name(dish.getGoods_name());
                        allBean.setSpec(dish.getSpec());
                        intent.putExtra("info", allBean);
                        startActivity(intent);
                    }
                });
                if (!TextUtils.isEmpty(dish.getGoods_photo())) {

                    // Absolute URLs load as they are, relative paths get the HttpService.IMG
                    // prefix, and an empty photo shows the icon_good drawable.
                    if (dish.getGoods_photo().startsWith("http")) {
                        loadImageForView(view, dish.getGoods_photo());
                    } else {
                        loadImageForView(view, HttpService.IMG + dish.getGoods_photo());
                    }
                } else {
                    view.setImageResource(R.drawable.icon_good);
                }
                TextView et_money = (TextView) holder.getView(R.id.et_money);
                // The button shows the action, not the state. When is_sale is "1" (on sale) it
                // offers "下架" to take the item off; otherwise it offers "上架".
                if (dish.getIs_sale().equals("1")) {
                    holder.setText(R.id.et_money, "下架");
                    et_money.setBackgroundResource(R.drawable.bg_stroke_w);
                } else {
                    holder.setText(R.id.et_money, "上架");
                    et_money.setBackgroundResource(R.drawable.bg_send_area);
                }

                holder.getView(R.id.fl_up).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request type comes from the current label: "上架" sends "1" (put on
                        // sale), anything else sends "2".
                        commoditGoods(et_money.getText().toString().equals("上架") ? "1" : "2", dish, et_money);
                    }
                });
                View view1 = holder.getView(R.id.ll_et);
                TextView right_dish_account_tv = (TextView) holder.getView(R.id.right_dish_account);
                holder.setText(R.id.right_dish_account, "￥" + dish.getMarketprice());
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the price dialog and passes the price label so a confirmed price
                        // appears in this row at once.
                        getModifyView(dish, position, right_dish_account_tv);
                    }
                });
            }

            @Override
            public void onItemClick(int position, Object o) {

            }
        };


        mRecyclerContent.setAdapter(pullToRefreshAdapter);
        // Every thumbnail is loaded under tag, so pausing that tag stops all row images during a
        // fling and resuming it restarts them when scrolling stops.
        mRecyclerContent.addOnScrollListener(new RecyclerView.OnScrollListener() { //滑动时暂停图片加载
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.with(getActivity()).resumeTag(tag);
                }
                else {
                    Picasso.with(getActivity()).pauseTag(tag);

                }

            }
        });

    }

    /**
     * Field initializers run at construction, so tag is already set when initAdapter's listener
     * and loadImageForView use it, even though it is declared below them.
     */
    Object tag = new Object();

    private void loadImageForView(ImageView imageView, String url) {
        // Uses the application context, so loads are not tied to the activity. Images are resized
        // to 150x150 and center-cropped, with icon_good as both placeholder and error image.
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(url)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .resize(150, 150)
                .tag(tag)
                .centerCrop()
                .into(imageView);
    }

    /**
     * Sends the dish's current market price, which may have been changed in the price dialog, as
     * the sale price. On code 100 the label and background flip, UpGoodsEvent goes to RxBus
     * subscribers, and is_sale is stored so a rebind shows the same state. For example, is_sale
     * "2" shows "上架", a tap sends type "1", and success shows "下架" with is_sale "1".
     */
    public void commoditGoods(String type, AllGoodsData.DataBean.AllBean dish, TextView et_money) {
        showProgressDialog1();
        HashMap<String, String> params = new HashMap<>();
        params.put("sale_pric", dish.getMarketprice()); //商品上架金额
        params.put("gid", dish.getId()); //商品id
        params.put("gc_id", dish.getGc_id()); //分类ID
        params.put("type", type); //1上架 2下架
        params.put("id", getUid()); //用户id
        post(HttpService.commoditGoods, params, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CommonData CommonData) {
                if (CommonData != null) {
                    if (CommonData.getCode() == 100) {
                        if (type.equals("1")) {
                            et_money.setText("下架");
                            et_money.setBackgroundResource(R.drawable.bg_stroke_w);
                        } else {
                            et_money.setText("上架");
                            et_money.setBackgroundResource(R.drawable.bg_send_area);
                        }
                        RxBus.getDefault().post(new UpGoodsEvent());
                        dish.setIs_sale(type.equals("1") ? "1" : "2");
                    }
                    // The server's message is shown as a toast whatever the code is.
                    showToast(CommonData.getInfo());
                } else {
                    dismissDialog();
                }
            }


            @Override
            public void onError(int code, Exception ex) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object object) {

            }
        });
    }

    /**
     * Holds only the most recently built dialog; the cancel and confirm listeners dismiss whatever
     * it refers to when they run.
     */
    AlertDialog modifyPriceDialog;

    private View getModifyView(AllGoodsData.DataBean.AllBean date, int position, TextView right_dish_account_tv) { //position是第几条
        String goods_name = date.getGoods_name();
        String price = date.getMarketprice();
        // A null price shows as an empty field.
        if (null == price)
            price = "";
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modi_price, null);
        modifyPriceDialog = new AlertDialog.Builder(mContext).setView(view).create();

        TextView title = (TextView) view.findViewById(R.id.title);
        final View add = view.findViewById(R.id.add);
        final View delete = view.findViewById(R.id.delete);
        final EditText dialog_et_money = (EditText) view.findViewById(R.id.et_money);
        dialog_et_money.setText(price);
        // Selects the whole price so typing replaces it.
        dialog_et_money.setSelection(0, dialog_et_money.length());
        title.setText(goods_name);
        final View del = view.findViewById(R.id.del);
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
        dialog_et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field has text.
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
            public void onClick(View view) {
                String price = dialog_et_money.getText().toString();
                if (TextUtils.isEmpty(price)) {
                    showToast("请输入价格!");
                    return;
                }
                // A trailing dot is dropped, so "12." becomes "12". A lone "." becomes "", which
                // makes parseDouble throw and shows the "enter a price" toast.
                if (price.endsWith(".")) {
                    price = price.substring(0, price.length() - 1);
                }
                try {
                    // Zero and negative values are rejected.
                    if (Double.parseDouble(price) <= 0) {
                        showToast("价格需大于0!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("请输入价格!");
                    return;
                }
                modifyPriceDialog.dismiss();
                // Only the local bean and the row label change here; no request is sent. The next
                // commoditGoods call sends this price.
                date.setMarketprice(price);
                right_dish_account_tv.setText("￥ " + price);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text or a lone "." is ignored, because Double.valueOf would throw on it.
                if (TextUtils.isEmpty(dialog_et_money.getText().toString()) || dialog_et_money.getText().toString().equals(".")) {
                    return;
                }
                // Adds 0.10 through BigDecimal, so 0.2 becomes 0.3 rather than the
                // 0.30000000000000004 that plain double addition gives.
                double add1 = addDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.10);
                dialog_et_money.setText(add1 + "");
                dialog_et_money.setSelection(dialog_et_money.length());
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(dialog_et_money.getText().toString()) || dialog_et_money.getText().toString().equals(".")) {
                    return;
                }
                // Subtracts 0.10 with a floor of 0.10; for example 0.15 drops to 0.05 and is
                // raised to 0.1.
                double add2 = subDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.10);
                if (add2 < 0.10) {
                    add2 = 0.10;
                }
                dialog_et_money.setText(add2 + "");
                dialog_et_money.setSelection(dialog_et_money.length());
            }
        });
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the dialog's EditText.
        modifyPriceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et_money.setFocusableInTouchMode(true);
        dialog_et_money.requestFocus();
        // The keyboard is requested 100 ms later, by which time show() below has already run and
        // the field is in a visible window.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) dialog_et_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et_money, 0);
            }

        }, 100);
        modifyPriceDialog.show();
        modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Hides the keyboard when the dialog closes by any path.
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
        return view;
    }

    public static double addDouble(double a, double b) {
        // Going through Double.toString gives BigDecimal the short decimal form, such as "0.1",
        // instead of the exact binary value of the double.
        BigDecimal bdA = new BigDecimal(Double.toString(a));
        BigDecimal bdB = new BigDecimal(Double.toString(b));
        return bdA.add(bdB).doubleValue(); // 将BigDecimal类型的数值转换为double类型并返回
    }

    // 两个double数相减
    public static double subDouble(double a, double b) {
        // Same conversion as addDouble, so decimal steps subtract without binary rounding error.
        BigDecimal bdA = new BigDecimal(Double.toString(a));
        BigDecimal bdB = new BigDecimal(Double.toString(b));
        return bdA.subtract(bdB).doubleValue();
    }
}
