/*
 * Reorders the goods of one category and saves the order. The full goods payload arrives as the
 * serializable "data" extra. The category at GoodsFragment.SELECTPOSITION supplies the goods list,
 * the title name and gcid. That list goes into a GoodsGoodsListAdapter with an ItemTouchHelper,
 * and this activity starts a drag when the adapter reports a handle touch. Saving joins the
 * adapter's goods ids with commas and posts them to trimGoodsOrd. On code 100 it broadcasts
 * UpGoodsEvent and the screen stays open.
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
import com.meldetec.www.data.GFGoodsData;
import com.meldetec.www.event.UpGoodsEvent;
import com.meldetec.www.function.helper.SimpleItemTouchHelperCallback;
import com.meldetec.www.module.home.GoodsFragment;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsListChangeActivity extends BaseActivity implements GoodsGoodsListAdapter.OnStartDragListener {

    @BindView(R.id.main_view)
    RecyclerView mRecyclerMenu;
    private GoodsGoodsListAdapter mRecyclerViewContentCommonadapter = null;


    private ItemTouchHelper mItemTouchHelper;
    /**
     * Payload read from the intent. Only the entry at SELECTPOSITION is used.
     */
    GFGoodsData gfGoodsData;
    /**
     * Handed to the adapter. The save reads the adapter's mListContentData field, not this one.
     */
    public ArrayList<GFGoodsData.DataBean.AllBean> mListContentData;

    @Override
    protected void initViews() {
        mContext = this;
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();

        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trimGoodsOrd();
            }
        });

        // The adapter is attached in initData, where the intent data is read.
        mRecyclerMenu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodgroup_list;
    }

    @Override
    protected void initData() {

        gfGoodsData = (GFGoodsData) getIntent().getSerializableExtra("data");
        // A static index from GoodsFragment selects which category's goods are shown. The cast
        // assumes the list is an ArrayList.
        mListContentData = (ArrayList<GFGoodsData.DataBean.AllBean>) gfGoodsData.getData().get(GoodsFragment.SELECTPOSITION).getData();

        setMenuCommonadapter();

        String strColumn = gfGoodsData.getData().get(GoodsFragment.SELECTPOSITION).getName();
        gcid = gfGoodsData.getData().get(GoodsFragment.SELECTPOSITION).getGcid();

        // The title is the fixed heading followed by the category name in parentheses.
        setTitle("商品排序"+"("+strColumn+")");

    }


    /**
     * The activity is passed twice: once as Context and once as the drag listener.
     */
    private void setMenuCommonadapter() {
        mRecyclerViewContentCommonadapter = new GoodsGoodsListAdapter(this, this, mListContentData);
        mRecyclerMenu.setAdapter(mRecyclerViewContentCommonadapter);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mRecyclerViewContentCommonadapter,this);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerMenu);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts the drag through the helper created in setMenuCommonadapter.
        mItemTouchHelper.startDrag(viewHolder);
    }

    String gcid;
    /**
     * Example: goods ids 11 and 5 build "11,5". An empty list sends an empty gids.
     */
    public void trimGoodsOrd() {
        ArrayList<GFGoodsData.DataBean.AllBean> arrayList = mRecyclerViewContentCommonadapter.mListContentData;
        String gid = "";
        for (int i = 0; i < arrayList.size(); i++) {
            if(i == arrayList.size()-1){
                gid = gid + (arrayList.get(i).getGid());
            }else{
                gid = gid + (arrayList.get(i).getGid() + ",");
            }
        }
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("gids", gid);
        map.put("bid", getUid());
        post(HttpService.trimGoodsOrd, map, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Data data) {
                if (data != null) {
                    // On success, other screens are told to refresh through UpGoodsEvent.
                    if(data.getCode()==100){
                        RxBus.getDefault().post(new UpGoodsEvent());
                    }
                    // The server's info text is shown for any code.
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
     * Same response shape as the one in GoodsGroupListActivity, declared again here as its own
     * nested class.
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
