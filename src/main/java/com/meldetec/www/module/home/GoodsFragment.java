/*
 * Runs a goods-management screen with a category list on the left and the goods of the selected
 * category on the right. getGoodsRequest loads the whole catalogue in one request and keeps it in
 * gfGoodsData. The static SELECTPOSITION picks a category, and getDishListByPosition turns that
 * category into the rows shown by the content adapter. Each row opens a popup menu that posts
 * price, stock, recommend or delete changes. Those callbacks either patch the row in place or
 * reload the catalogue. UpGoodsEvent on the RxBus and results from the edit screen also feed back
 * into a reload or a row patch.
 */
package com.meldetec.www.module.home;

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
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.base.CommentAdapter;
import com.meldetec.www.base.CommentViewHolder;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.GFGoodsData;
import com.meldetec.www.data.StatusData;
import com.meldetec.www.event.UpGoodsEvent;
import com.meldetec.www.module.good.ControlGoodsActivity;
import com.meldetec.www.module.good.GoodInfoActivity;
import com.meldetec.www.module.good.GoodUpActivity;
import com.meldetec.www.module.good.GoodsGroupHomeActivity;
import com.meldetec.www.module.good.GoodsListChangeActivity;
import com.meldetec.www.module.good.ModifyGoodActivity;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.view.HintPopupWindow;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

//商品管理
public class GoodsFragment extends BaseFragment {


    /**
     * Bound by ButterKnife in onCreateView. getGoodsRequest checks this field for null before it
     * touches adapters, so a response that arrives while the views are unbound is dropped.
     */
    @BindView(R.id.m_list_menu)
    RecyclerView mRecyclerMenu;
    @BindView(R.id.m_list_content)
    RecyclerView mRecyclerContent;

    /**
     * Replaced by a new instance on each call to setMenuCommonadapter. delGood and the failure
     * branch of getGoodsRequest edit its mListMenuData directly and then notify it.
     */
    private RecyclerViewMenuGFAdapter mRecyclerViewMenuCommonadapter = null;//左边分类
    private Context mContext;
    /**
     * Static, so every instance of this fragment shares it. It indexes gfGoodsData.getData().
     * findView, the UpGoodsEvent handler, delGood and onActivityResult reset it to 0 whenever the
     * category list may have changed under it.
     */
    public static int SELECTPOSITION = 0;
    /**
     * Reassigned from the response on each successful load, then handed to a freshly built menu
     * adapter.
     */
    ArrayList<GFGoodsData.DataBean> dishMenuList = new ArrayList<>();
    /**
     * Holds the rows of the selected category. The positions that delGood and onActivityResult
     * receive are indexes into this list.
     */
    public ArrayList<GFGoodsData.DataBean.AllBean> mListContentData = new ArrayList<>();
    /**
     * Created in initAdapter. The down_g button checks this adapter's current list to decide
     * whether the selected category has any goods.
     */
    private CommentAdapter pullToRefreshAdapter;
    private boolean isInitCache = false;
    /**
     * The last response with code "100". It stays null until the first successful load, and a
     * failed reload leaves the previous response in place.
     */
    GFGoodsData gfGoodsData;
    /**
     * The dialogs are kept in fields so that buttons inside their own content views can dismiss
     * them. Each new dialog overwrites the previous reference.
     */
    AlertDialog modifyPriceDialog;
    AlertDialog tipDialog;
    AlertDialog delDialog;

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.fragment_goods, null);
        return v;
    }

    @Override
    protected void initData() {
        // Starts the first catalogue load. The view stays in its loading state until
        // getGoodsRequest reports success.
        getGoodsRequest();
    }


    @Override
    protected void immersionInit() {
        // Places the bar over the view with id top and asks for dark status-bar icons.
        ImmersionBar.with(this)
                .titleBar(R.id.top)
                .statusBarDarkFont(true)
                .init();
    }

    @OnClick({R.id.down_g, R.id.manage_g, R.id.add_g, R.id.chang_g})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chang_g:
                try {
                    // The checks short-circuit in order, so a null response, no categories, or an
                    // empty selected category all show the toast. If SELECTPOSITION is past the
                    // end of the category list, get throws, and the catch returns without a
                    // message.
                    if (gfGoodsData == null || gfGoodsData.getData() == null || gfGoodsData.getData().size() == 0 || gfGoodsData.getData().get(SELECTPOSITION).getData() == null || gfGoodsData.getData().get(SELECTPOSITION).getData().size() == 0) {
                        showToast("暂无商品无法操作!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                Intent intent = new Intent(getActivity(), GoodsListChangeActivity.class);
                // The whole response travels as an extra, so GFGoodsData must be a type that
                // Intent.putExtra accepts as a single object.
                intent.putExtra("data", gfGoodsData);
                getActivity().startActivity(intent);
                break;
            case R.id.add_g://上架商品
                readyGo(GoodUpActivity.class);
                break;
            case R.id.down_g://下架商品
                // Checks the adapter's current list rather than gfGoodsData, so the answer depends
                // only on the category selected now.
                if (pullToRefreshAdapter.getmTList() == null || pullToRefreshAdapter.getmTList().size() == 0) {
                    showToast("所选类目下暂无商品,无法操作!");
                    return;
                }
                readyGo(ControlGoodsActivity.class);
                break;
            case R.id.manage_g://分类管理
                readyGo(GoodsGroupHomeActivity.class);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view first. The @BindView fields stay null until the bind on
        // the next line runs.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }
    private Disposable upGoodsDisposable;

    @Override
    protected void initListener() {

        // Each UpGoodsEvent resets the selection to the first category and reloads everything,
        // because the old index may no longer point to the same category. Results are delivered on
        // the main thread because the reload ends in view updates. The Disposable is kept so
        // onDestroyView can end the subscription.
        upGoodsDisposable = RxBus.getDefault().toObservable(UpGoodsEvent.class).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpGoodsEvent>() {
                    @Override
                    public void accept(UpGoodsEvent stringEvent) throws Exception {
                        try {
                            SELECTPOSITION = 0;
                            getGoodsRequest();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    @Override
    public void onDestroyView() {
        // Disposing here stops bus events from reaching a fragment whose views are gone. Nulling
        // the field makes a second call a no-op.
        if (upGoodsDisposable != null) {
            upGoodsDisposable.dispose();
            upGoodsDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void findView(View view) {
        // Holds the hosting activity. Later code casts it to Activity for HintPopupWindow and
        // KeyBoardUtils.
        mContext = getActivity();
        setTitle("商品管理");
        // Resets the static selection here because a previous instance may have left it pointing
        // at a category that this instance will not have.
        SELECTPOSITION = 0;
        // Builds both adapters over empty lists so the recycler views have adapters before any
        // data arrives.
        setMenuCommonadapter();
        initAdapter();
    }

    /**
     * Posts the new price under sale_pric with the goods id and user id. StatusData reports its
     * code as a string, so success is tested with equals("100"). Only on success does the
     * in-memory dish take the new price. The server's info text is shown for any non-null reply.
     */
    public void modifyGood(String gid, final String price, final GFGoodsData.DataBean.AllBean dish) {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("sale_pric", price);
        map.put("gid", gid);
        map.put("uid", getUid());
        post(HttpService.editGoodsPrice, map, StatusData.class, false, new INetCallBack<StatusData>() {
            @Override
            public void onSuccess(StatusData entity) {
                if (entity != null) {
                    if (entity.getCode().equals("100")) {
                        // The row's price text was already changed by the dialog's confirm button,
                        // so only the model needs updating here.
                        dish.setPrice(price);
                    }
                    showToast(entity.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onStart() {
            }
        });

    }

    /**
     * Deletes one good on the server. On code 100 it removes the row at pos, the adapter position
     * captured when the user confirmed. If that empties the category, the category is removed from
     * the menu, the selection moves to index 0 and that category's rows are shown. For example,
     * deleting the only good of category 2 removes category 2 and shows category 0.
     */
    public void delGood(final GFGoodsData.DataBean.AllBean dish, final int pos) {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("gid", dish.getGid());
        map.put("bid", getUid());
        post(HttpService.delGood, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onSuccess(CommonData entity) {
                if (entity != null) {
                    // CommonData carries its code as an int, unlike StatusData in modifyGood.
                    if (entity.getCode() == 100) {
                        mListContentData.remove(pos);
                        pullToRefreshAdapter.notifyDataSetChanged();
                        if (mListContentData.size() == 0) {
                            mRecyclerViewMenuCommonadapter.mListMenuData.remove(SELECTPOSITION);
                            SELECTPOSITION = 0;
                            mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                            pullToRefreshAdapter.setmTList(mListContentData = getDishListByPosition());
                        }
                    }
                    showToast(entity.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onStart() {
            }
        });

    }

    /**
     * type "1" marks the good out of stock and type "2" restores it. On code 100 the dish's
     * is_stock is flipped to "2" or "1" and the overlay views on the given holder are shown or
     * hidden directly, without rebinding the list. The position argument is not read.
     */
    public void stockGoods(final String type, final GFGoodsData.DataBean.AllBean dish, final int position, final CommentViewHolder dishholder) {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("gid", dish.getGid());
        map.put("id", getUid());
        map.put("type", type);
        post(HttpService.stock, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onSuccess(CommonData data) {
                if (data != null) {
                    if (data.getCode() == 100) {
                        // Any type other than "1" takes the restore branch, so "2" clears the
                        // overlay and sets is_stock to "1".
                        if (type.equals("1")) {
                            dish.setIs_stock("2");
                            dishholder.getView(R.id.state).setVisibility(View.VISIBLE);
                            dishholder.getView(R.id.view_layer).setVisibility(View.VISIBLE);
                        } else {
                            dishholder.getView(R.id.state).setVisibility(View.GONE);
                            dishholder.getView(R.id.view_layer).setVisibility(View.GONE);
                            dish.setIs_stock("1");
                        }
                    }
                    showToast(data.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onStart() {
            }
        });

    }

    /**
     * Sends only the goods id and user id. On code 100 it reloads the whole catalogue instead of
     * patching the row, so the recommend badge is redrawn from fresh data. The type, position and
     * holder arguments are not read here.
     */
    public void updateRecom(final String type, final GFGoodsData.DataBean.AllBean dish, final int position, final CommentViewHolder dishholder) {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("gid", dish.getGid());
        map.put("bid", getUid());
        post(HttpService.updateRecom, map, CommonData.class, false, new INetCallBack<CommonData>() {
            @Override
            public void onSuccess(CommonData data) {
                if (data != null) {
                    if (data.getCode() == 100) {
                        getGoodsRequest();
                    }
                    showToast(data.getInfo());
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onStart() {
            }
        });

    }

    private HintPopupWindow goodsMenuPopup;

    /**
     * Handles results that come back with resultCode 100 and a non-null Intent; requestCode is not
     * checked. If the returned itemid matches the selected category's gcid, the returned dish
     * replaces the row at pos. Otherwise the row at pos is removed and the catalogue reloads from
     * the first category. For example, pos 3 with a matching itemid replaces row 3 and refreshes
     * the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode == 100) {

            try {
                String itemid = data.getStringExtra("itemid");
                // pos defaults to -1 when missing. set or remove at -1 throws, and the catch below
                // then falls back to a full reload.
                int pos = data.getIntExtra("pos", -1);
                GFGoodsData.DataBean.AllBean _dish = (GFGoodsData.DataBean.AllBean) data.getSerializableExtra("dish");
                if (getIdByPosition().equals(itemid)) {
                    mListContentData.set(pos, _dish);
                    pullToRefreshAdapter.notifyDataSetChanged();
                } else {
                    SELECTPOSITION = 0;
                    mListContentData.remove(pos);
                    getGoodsRequest();
                }
            } catch (Exception e) {
                e.printStackTrace();
                SELECTPOSITION = 0;
                getGoodsRequest();
            }

        }
    }


    /**
     * Posts the user id and receives every category with its goods in one GFGoodsData. On code
     * "100" it stores the response, rebuilds the menu adapter over the new list and shows the
     * selected category's rows. On any other code it empties both lists and shows the server
     * message, yet still switches to the success page so the empty screen is visible. A null
     * response changes nothing.
     */
    private void getGoodsRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", getUid());
        post(HttpService.getShopsManage, map, GFGoodsData.class, false, new INetCallBack<GFGoodsData>() {
            @Override
            public void onSuccess(GFGoodsData data) {
                // Returns early when the views are not bound, because both branches below touch
                // the adapters and recycler views.
                if (mRecyclerMenu == null) return;
                if (data != null) {
                    if (data.getCode().equals("100")) {
                        gfGoodsData = data;
                        dishMenuList = (ArrayList<GFGoodsData.DataBean>) gfGoodsData.getData();
                        setMenuCommonadapter();
                        // The assignment and the adapter update happen together, so later
                        // index-based edits refer to the same list the adapter shows.
                        pullToRefreshAdapter.setmTList(mListContentData = getDishListByPosition());
                        dismissDialog();
                        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                    } else {
                        // The old lists are cleared in place first, then the content adapter
                        // receives a fresh empty list.
                        pullToRefreshAdapter.getmTList().clear();
                        mRecyclerViewMenuCommonadapter.mListMenuData.clear();
                        mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                        showToast(data.getInfo());
                        pullToRefreshAdapter.setmTList(new ArrayList<GFGoodsData.DataBean.AllBean>());
                        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                        dismissDialog();
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object obj) {
            }

            @Override
            public void onStart() {
            }
        });

    }

    /**
     * Returns the gcid of the selected category. It throws if gfGoodsData is still null or
     * SELECTPOSITION is out of range. onActivityResult relies on its catch block for those cases.
     */
    public String getIdByPosition() {
        return gfGoodsData.getData().get(SELECTPOSITION).getGcid();
    }

    //菜单
    private void setMenuCommonadapter() {

        // A new layout manager and adapter are created on every call, so the click listener below
        // is attached again each time. The first call comes from findView with an empty list, and
        // later calls come after each successful load.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerMenu.setLayoutManager(mLinearLayoutManager);
        mRecyclerViewMenuCommonadapter = new RecyclerViewMenuGFAdapter(mContext, dishMenuList);
        mRecyclerMenu.setAdapter(mRecyclerViewMenuCommonadapter);

        //单击事件需要可以重写Adapter也可以单独设置setOnItemClickListener
        mRecyclerViewMenuCommonadapter.setOnItemClickListener(new RecyclerViewMenuGFAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                try {
                    // The static index is updated before the menu is redrawn and the rows are
                    // swapped, because getDishListByPosition reads it. Scrolling to the top first
                    // keeps the new category from opening at the old scroll offset.
                    SELECTPOSITION = position;
                    mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                    KLog.e("gaom", "onItemClick0");
                    mRecyclerContent.scrollToPosition(0);
                    KLog.e("gaom", "onItemClick1");
                    mListContentData = getDishListByPosition();
                    KLog.e("gaom", "onItemClick2");
                    pullToRefreshAdapter.setmTList(mListContentData);
                    KLog.e("gaom", "onItemClick3");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });
    }

    /**
     * Returns an empty list when there are no categories. Otherwise it returns the selected
     * category's goods cast to ArrayList. It requires gfGoodsData to be non-null and
     * SELECTPOSITION to be within range.
     */
    public ArrayList<GFGoodsData.DataBean.AllBean> getDishListByPosition() {
        if (gfGoodsData.getData().size() == 0) return new ArrayList<>();
        return (ArrayList<GFGoodsData.DataBean.AllBean>) gfGoodsData.getData().get(SELECTPOSITION).getData();
    }


    private void initAdapter() {
        // Both lists are marked fixed-size with auto-measure off, and the content list caches up
        // to 10 off-screen rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerContent.setLayoutManager(layoutManager);
        mRecyclerContent.setHasFixedSize(true);
        mRecyclerMenu.setHasFixedSize(true);
        mRecyclerContent.setItemViewCacheSize(10);
        mRecyclerContent.setDrawingCacheEnabled(true);
        mRecyclerContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerContent.getLayoutManager().setAutoMeasureEnabled(false);
        mRecyclerMenu.getLayoutManager().setAutoMeasureEnabled(false);
        mRecyclerContent.setAdapter(pullToRefreshAdapter = new CommentAdapter<GFGoodsData.DataBean.AllBean>(mListContentData, R.layout.right_dish_item) {
            @Override
            public void onItemClick(int dataPosition, Object obj) {

            }

            @Override
            public void convert(final CommentViewHolder dishholder, final GFGoodsData.DataBean.AllBean dish) {
                dishholder.setText(R.id.name, dish.getGoods_name());
                dishholder.getView(R.id.state).setVisibility(View.GONE);
                dishholder.getView(R.id.view_layer).setVisibility(View.GONE);
                dishholder.setText(R.id.guige, dish.getSpec());
                ImageView imageView = (ImageView) dishholder.getView(R.id.image);
                View view = dishholder.getView(R.id.right_dish_item);
                // Photo paths that start with http are loaded as they are, others are prefixed
                // with HttpService.IMG, and an empty path falls back to the default icon.
                if (!TextUtils.isEmpty(dish.getGoods_photo())) {
                    if (dish.getGoods_photo().startsWith("http")) {
                        loadImageForView(imageView, dish.getGoods_photo());
                    } else {
                        loadImageForView(imageView, HttpService.IMG + dish.getGoods_photo());
                    }
                } else {
                    imageView.setImageResource(R.drawable.icon_good);
                }
                // is_violation picks one of three cases. Non-empty and not "2" gives a normal row
                // with the stock overlay and the full menu. "2" gives a violation row with a fixed
                // overlay and only edit and delete. When it is empty, neither branch runs and no
                // menu listener is set here.
                if (!TextUtils.isEmpty(dish.getIs_violation()) && !dish.getIs_violation().equals("2")) {
                    if (!TextUtils.isEmpty(dish.getIs_stock())) {
                        if (dish.getIs_stock().equals("2")) {
                            dishholder.getView(R.id.state).setVisibility(View.VISIBLE);
                            dishholder.getView(R.id.view_layer).setVisibility(View.VISIBLE);
                            dishholder.setText(R.id.state, "缺货");
                        }
                    }
                    // The menu is built on each tap, so it reflects the dish fields as they are
                    // now. After stockGoods flips is_stock, the next tap offers the opposite stock
                    // action. msg and clicks are parallel lists, so each label pairs with the
                    // listener at the same index. For example, is_com "0", type "1" and is_stock
                    // "1" give four items: recommend, edit, out of stock, delete.
                    dishholder.getView(R.id.right_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ArrayList<String> msg = new ArrayList<>();
                            ArrayList<android.view.View.OnClickListener> clicks = new ArrayList<>();
                            // is_com "0" offers recommend and sends "1". Any other non-empty
                            // value, or an empty value, offers cancel and sends "0".
                            if (!TextUtils.isEmpty(dish.getIs_com()) && dish.getIs_com().equals("0")) {
                                msg.add("推荐");
                                clicks.add(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goodsMenuPopup.dismissPopupWindow();
                                        // The adapter position is read at click time, not at bind
                                        // time, so it stays correct after earlier rows have been
                                        // removed.
                                        updateRecom("1", dish, dishholder.getAdapterPosition(), dishholder);
                                    }
                                });
                            } else {
                                msg.add("取消推荐");
                                clicks.add(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goodsMenuPopup.dismissPopupWindow();
                                        updateRecom("0", dish, dishholder.getAdapterPosition(), dishholder);
                                    }
                                });
                            }
                            // The edit entry appears only when type is "1".
                            if (!TextUtils.isEmpty(dish.getType()) && dish.getType().equals("1")) {
                                msg.add("修改");
                                clicks.add(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goodsMenuPopup.dismissPopupWindow();
                                        getIdByPosition();
                                        Intent intent = new Intent(getActivity(), ModifyGoodActivity.class);
                                        // The position, the dish and its category id go to the
                                        // editor, and onActivityResult reads pos, itemid and dish
                                        // back from the result.
                                        intent.putExtra("pos", dishholder.getAdapterPosition());
                                        intent.putExtra("info", dish);
                                        intent.putExtra("itemid", dish.getGcid());
                                        // The request code 200 is sent, but onActivityResult
                                        // filters on resultCode 100 alone.
                                        startActivityForResult(intent, 200);
                                    }
                                });
                            }

                            // Restoring stock (is_stock "2") posts type "2" immediately. Marking
                            // out of stock first asks for confirmation in a dialog, whose confirm
                            // button posts type "1".
                            if (!TextUtils.isEmpty(dish.getIs_stock()) && dish.getIs_stock().equals("2")) {
                                msg.add("已补货");
                                clicks.add(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goodsMenuPopup.dismissPopupWindow();
                                        stockGoods("2", dish, dishholder.getAdapterPosition(), dishholder);
                                    }
                                });
                            } else {
                                msg.add("暂时缺货");
                                clicks.add(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goodsMenuPopup.dismissPopupWindow();
                                        // The content view is built before tipDialog is assigned.
                                        // This works because its buttons read the tipDialog field
                                        // only when clicked, after the assignment.
                                        tipDialog = new AlertDialog.Builder(mContext).setView(getTipViewstockGoods(dish, dishholder.getAdapterPosition(), dishholder)).create();
                                        tipDialog.show();
                                        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                KeyBoardUtils.closeKeybord(getActivity());
                                            }
                                        });
                                    }
                                });
                            }

                            // Delete is always offered and always goes through a confirmation
                            // dialog first.
                            msg.add("删除");
                            clicks.add(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goodsMenuPopup.dismissPopupWindow();
                                    delDialog = new AlertDialog.Builder(mContext).setView(getTipViewdelGoods(dish, dishholder.getAdapterPosition(), dishholder)).create();
                                    delDialog.show();
                                    delDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            KeyBoardUtils.closeKeybord(getActivity());
                                        }
                                    });
                                }
                            });

                            // A new popup is created on every tap and anchored to the tapped icon.
                            // The field is overwritten so the item listeners above dismiss the
                            // popup that is currently showing.
                            goodsMenuPopup = new HintPopupWindow((Activity) mContext, msg, clicks);
                            goodsMenuPopup.showPopupWindowLeft(v);
                        }
                    });
                } else if (!TextUtils.isEmpty(dish.getIs_violation()) && dish.getIs_violation().equals("2")) {
                    // Violation rows always show the overlay, and their menu omits the recommend
                    // and stock actions.
                    dishholder.getView(R.id.state).setVisibility(View.VISIBLE);
                    dishholder.getView(R.id.view_layer).setVisibility(View.VISIBLE);
                    dishholder.setText(R.id.state, "违规");
                    dishholder.getView(R.id.right_iv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> msg = new ArrayList<>();
                            ArrayList<android.view.View.OnClickListener> clicks = new ArrayList<>();
                            if (!TextUtils.isEmpty(dish.getType()) && dish.getType().equals("1")) {
                                msg.add("修改");
                                clicks.add(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        goodsMenuPopup.dismissPopupWindow();
                                        getIdByPosition();
                                        Intent intent = new Intent(getActivity(), ModifyGoodActivity.class);
                                        intent.putExtra("pos", dishholder.getAdapterPosition());
                                        intent.putExtra("info", dish);
                                        intent.putExtra("itemid", dish.getGcid());
                                        startActivityForResult(intent, 200);
                                    }
                                });
                            }
                            msg.add("删除");
                            clicks.add(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goodsMenuPopup.dismissPopupWindow();
                                    delDialog = new AlertDialog.Builder(mContext).setView(getTipViewdelGoods(dish, dishholder.getAdapterPosition(), dishholder)).create();
                                    delDialog.show();
                                    delDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            KeyBoardUtils.closeKeybord(getActivity());
                                        }
                                    });
                                }
                            });

                            goodsMenuPopup = new HintPopupWindow((Activity) mContext, msg, clicks);
                            goodsMenuPopup.showPopupWindowLeft(v);
                        }
                    });
                }

                // Tapping the price area opens the price dialog. getModifyView shows the dialog
                // itself, and its returned view is not used here.
                dishholder.getView(R.id.ll_et).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getModifyView(dish, dishholder.getAdapterPosition(), dishholder);
                    }
                });


                // Tapping anywhere else on the row opens the detail screen with this dish as an
                // extra.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), GoodInfoActivity.class);
                        intent.putExtra("info", dish);
                        startActivity(intent);
                    }
                });
                // The row's content description is set to its adapter position as text.
                view.setContentDescription(dishholder.getAdapterPosition() + "");

                // Shows the server's price string as it is, after a yen sign.
                dishholder.setText(R.id.right_dish_account, "￥" + dish.getPrice());
                // The recommend badge is hidden only for is_com "0". An empty value shows it.
                if (!TextUtils.isEmpty(dish.getIs_com()) && dish.getIs_com().equals("0")) {
                    dishholder.getView(R.id.jian).setVisibility(View.GONE);
                } else {
                    dishholder.getView(R.id.jian).setVisibility(View.VISIBLE);
                }

                // Sets the zero-sales text first so a recycled row never keeps another dish's
                // count, then overwrites it when sale_num is present.
                dishholder.setText(R.id.num, "月售0份");
                if (!TextUtils.isEmpty(dish.getSale_num())) {
                    dishholder.setText(R.id.num, String.format("月售%s份", dish.getSale_num()));
                }
            }
        });
        // Image loads tagged with tag pause while the list moves and resume once it settles, so
        // flinging past rows does not start their downloads.
        mRecyclerContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) resume();
                else
                    pause();
            }
        });
    }

    private void resume() {
        // Picasso.with returns the process-wide instance, so this reaches the requests that
        // loadImageForView started through the application context.
        Picasso.with(getActivity()).resumeTag(tag);
    }

    private void pause() {
        Picasso.with(getActivity()).pauseTag(tag);

    }

    /**
     * One tag for every image request of this fragment, so pause and resume affect them all
     * together.
     */
    Object tag = new Object();

    //加载图片
    private void loadImageForView(ImageView imageView, String imgUrl) {
        // Every image is resized to 150 by 150 and center-cropped. The goods icon serves as both
        // placeholder and error image, matching rows without a photo.
        Picasso picasso = Picasso.with(RWMApplication.getInstance().getApplicationContext());
        RequestCreator rc = picasso.load(imgUrl).placeholder(R.drawable.icon_good).error(R.drawable.icon_good).noFade().resize(150, 150).tag(tag);
        rc.centerCrop().into(imageView);
    }

    /**
     * Builds and shows the price dialog for one dish and returns its content view. The current
     * price is preselected so typing replaces it. Confirm validates the text, posts it through
     * modifyGood and writes it into the row straight away. The add and delete buttons step the
     * price by 0.1 using exact decimal arithmetic. The position argument is not read.
     */
    private View getModifyView(final GFGoodsData.DataBean.AllBean dish, final int position, final CommentViewHolder dishholder) {
        String goods_name = dish.getGoods_name();
        String price = dish.getPrice() == null ? "" : dish.getPrice();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modi_price, null);
        modifyPriceDialog = new AlertDialog.Builder(mContext).setView(view).create();
        TextView dialog_tv_title = (TextView) view.findViewById(R.id.title);
        final EditText dialog_et_money = (EditText) view.findViewById(R.id.et_money);
        dialog_et_money.setText(price);
        // Selecting the whole text means the first key press replaces the old price.
        dialog_et_money.setSelection(0, dialog_et_money.length());
        dialog_tv_title.setText(goods_name);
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
                // The clear button's visibility follows the text only after the first edit. Before
                // that, the layout decides it.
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
                String money = dialog_et_money.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入价格!");
                    return;
                }
                // A trailing dot is dropped, so "12." is sent as "12". Text that still fails to
                // parse returns silently without a toast.
                if (money.endsWith(".")) {
                    money = money.substring(0, money.length() - 1);
                }
                try {
                    double p = Double.parseDouble(money);
                    // Zero and negative prices are rejected. For example, "0.0" parses to 0 and
                    // shows the toast.
                    if (p <= 0) {
                        showToast("价格需大于0!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                modifyPriceDialog.dismiss();
                modifyGood(dish.getGid(), money, dish);
                // The row shows the typed text before the server answers, while the model's price
                // changes only on success in modifyGood.
                dishholder.setText(R.id.right_dish_account, "￥" + money);

            }
        });

        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("gaom", "onClick");
                if (TextUtils.isEmpty(dialog_et_money.getText().toString())) return;
                double num;
                try {
                    // Steps up by 0.1 through addDouble, so "2.3" becomes 2.4, not
                    // 2.4000000000000004. Writing num + "" prints whole numbers with ".0", so "5"
                    // becomes "5.1".
                    num = addDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.1);
                } catch (NumberFormatException e) {
                    return;
                }
                dialog_et_money.setText(num + "");
                dialog_et_money.setSelection(dialog_et_money.length());
            }
        });
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("gaom", "onClick");
                if (TextUtils.isEmpty(dialog_et_money.getText().toString())) return;
                double num;
                try {
                    num = subDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.1);
                } catch (NumberFormatException e) {
                    return;
                }
                // Stepping down never goes below 0.1. For example, "0.15" minus 0.1 gives 0.05,
                // which is clamped to 0.1.
                if (num < 0.1) {
                    num = 0.1;
                }
                dialog_et_money.setText(num + "");
                dialog_et_money.setSelection(dialog_et_money.length());
            }
        });

        // AlertDialog windows can carry FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard away
        // from the dialog. Clearing it lets the keyboard attach to the EditText.
        modifyPriceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et_money.setFocusableInTouchMode(true);
        dialog_et_money.requestFocus();
        // The keyboard is requested 100 ms later, after show() below has put the dialog window up
        // and the EditText holds focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) dialog_et_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et_money, 0);
            }
        }, 100);
        modifyPriceDialog.show();
        // The keyboard is closed on every dismissal, whether through cancel, confirm or a tap
        // outside.
        modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
        return view;
    }

    /**
     * Both operands go through Double.toString into BigDecimal, so the sum uses the shortest
     * decimal forms. For example, 0.1 plus 0.2 returns 0.3 rather than 0.30000000000000004.
     */
    public static double addDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * Subtracts with the same decimal conversion, so 0.3 minus 0.1 returns 0.2 rather than
     * 0.19999999999999998.
     */
    public static double subDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Builds the content of the out-of-stock confirmation. The left button only dismisses. The
     * right button dismisses and posts type "1" for the holder's current adapter position. The
     * position argument is not read.
     */
    private View getTipViewstockGoods(final GFGoodsData.DataBean.AllBean dish, final int position, final CommentViewHolder dishholder) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_control_del, null);
        TextView keyword = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        keyword.setText("点击缺货，商品暂时不可购买\n补货后点击“已补货”即可恢复购买");
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        TextView dialog_tv_right = (TextView) view.findViewById(R.id.dialog_tv_right);
        dialog_tv_right.setText("缺货");
        dialog_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                stockGoods("1", dish, dishholder.getAdapterPosition(), dishholder);
            }
        });
        return view;
    }

    /**
     * Builds the content of the delete confirmation. The right button calls delGood with the
     * holder's current adapter position and then dismisses. The left button only dismisses.
     */
    private View getTipViewdelGoods(final GFGoodsData.DataBean.AllBean dish, final int position, final CommentViewHolder dishholder) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_control_del, null);
        TextView keyword = (TextView) view.findViewById(R.id.dialog_tv_keyword);
        keyword.setText("是否删除该商品？");
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delDialog.dismiss();
            }
        });
        TextView dialog_tv_right = (TextView) view.findViewById(R.id.dialog_tv_right);
        dialog_tv_right.setText("删除");
        dialog_tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delGood(dish, dishholder.getAdapterPosition());
                delDialog.dismiss();
            }
        });
        return view;
    }

}
