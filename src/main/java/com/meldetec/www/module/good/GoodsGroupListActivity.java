/*
 * Lets the user reorder goods categories by dragging and then save the order. Categories are
 * fetched from getMyCate for the current user. Each result is loaded into a fresh
 * GoodsGroupListAdapter with an attached ItemTouchHelper, and this activity acts as the drag-start
 * listener. Saving reads the adapter's list, which the adapter reorders in place, joins the ids
 * with commas and posts them to trimCateOrd. On code 100 it broadcasts UpGoodsEvent and finishes.
 * It also subscribes to UpGoodsEvent on RxBus to refetch, and disposes that subscription in
 * onDestroy.
 */
package com.meldetec.www.module.good;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CateData;
import com.meldetec.www.event.UpGoodsEvent;
import com.meldetec.www.function.helper.SimpleItemTouchHelperCallback;
import com.meldetec.www.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsGroupListActivity extends BaseActivity implements GoodsGroupListAdapter.OnStartDragListener {

    @BindView(R.id.main_view)
    RecyclerView mRecyclerMenu;
    /**
     * Replaced, not updated, each time setMenuCommonadapter runs.
     */
    private GoodsGroupListAdapter mRecyclerViewMenuCommonadapter = null;


    /**
     * Starts empty so the adapter built in initViews has a list before any response arrives. It is
     * replaced by the server's list on success.
     */
    ArrayList<CateData.DataBean> cateDataList = new ArrayList<>();


    private ItemTouchHelper mItemTouchHelper;

    private Disposable mUpGoodsDisposable;

    @Override
    protected void initViews() {

        mContext = this;

        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();

        setTitle("分类排序");

        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trimCateOrd();
            }
        });


        mRecyclerMenu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Builds an adapter over the current, initially empty list so the RecyclerView has one
        // before data comes back.
        setMenuCommonadapter();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodgroup_list;
    }

    @Override
    protected void initData() {

        // The first fetch starts before the subscription, so only events posted after this point
        // trigger a refetch.
        getCate();

        // Events are observed on the main thread because the handler rebuilds the adapter.
        mUpGoodsDisposable = RxBus.getDefault().toObservable(UpGoodsEvent.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UpGoodsEvent>() {
                    @Override
                    public void accept(UpGoodsEvent status) throws Exception {
                        // Exceptions from the refetch are printed here instead of propagating out
                        // of the subscriber.
                        try {
                            getCate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

    }

    private void getCate() {
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("bid", getUid());
        post(HttpService.getMyCate, map, CateData.class, false, new INetCallBack<CateData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(CateData data) {
                if (data != null) {
                    // Only the code "100" counts as success. Here the code is compared as a
                    // string.
                    if (data.getCode().equals("100")) {
                        // The cast assumes getData returns an ArrayList.
                        cateDataList = (ArrayList<CateData.DataBean>) data.getData();
                        // A new adapter and touch helper are built around the new list instead of
                        // notifying the old adapter.
                        setMenuCommonadapter();
                    }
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
        });
    }

    /**
     * Each call creates a new adapter and a new ItemTouchHelper on the same RecyclerView. It
     * stores the helper so that onStartDrag uses the latest one.
     */
    private void setMenuCommonadapter() {
        mRecyclerViewMenuCommonadapter = new GoodsGroupListAdapter(mContext, this, cateDataList);
        mRecyclerMenu.setAdapter(mRecyclerViewMenuCommonadapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mRecyclerViewMenuCommonadapter,this);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerMenu);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        if (mUpGoodsDisposable != null) {
            mUpGoodsDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // The adapter calls this on ACTION_DOWN of a row's drag handle.
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Example: ids 4, 7, 2 in list order build "4,", then "4,7,", then "4,7,2", with no comma
     * after the last id. An empty list sends an empty cids.
     */
    public void trimCateOrd() {
        // Reads the adapter's list, which drags and the move-to-top button reorder in place.
        ArrayList<CateData.DataBean> arrayList = mRecyclerViewMenuCommonadapter.mListMenuData;
        String cid = "";
        for (int i = 0; i < arrayList.size(); i++) {
            if(i == arrayList.size()-1){
                cid = cid + (arrayList.get(i).getId());
            }else{
                cid = cid + (arrayList.get(i).getId() + ",");
            }
        }
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cids", cid);
        map.put("bid", getUid());
        post(HttpService.trimCateOrd, map, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data data) {
                if (data != null) {
                    // This check is numeric because the response is parsed into Data, whose code
                    // is an int.
                    if(data.getCode()==100){
                        RxBus.getDefault().post(new UpGoodsEvent());
                        finish();
                    }
                    // The server's info text is shown whatever the code was.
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
        });
    }



    /**
     * Minimal response shape for the reorder call: a numeric code plus info and desc text.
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
