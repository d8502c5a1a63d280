/*
 * Batch-lists goods for sale in one step. It fetches categorized goods for the shop id and the
 * type argument, shows the categories in one list and the chosen category's goods in the other,
 * and submits the checked goods. The fetch pre-checks goods with is_sale "2", builds both adapters
 * over the shared dishMenuList and shows the checked count on the button. Choosing a category
 * writes the static SELECTPOSITION, which the goods adapter reads for every row, then refreshes
 * both lists. The button opens a confirmation dialog; confirming posts the checked ids, posts
 * UpGoodsEvent on success and closes the activity.
 */
package com.meldetec.www.module.good;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.gaom.baselib.baseutil.BtnUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.OneKeyData;
import com.meldetec.www.event.UpGoodsEvent;
import com.meldetec.www.net.HttpService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OneKeyUpFragment extends BaseFragment {
    @BindView(R.id.m_list_menu)
    RecyclerView mRecyclerMenu;
    /**
     * Confirmation dialog, created anew on each valid button press and dismissed by either dialog
     * button.
     */
    AlertDialog alertDialog;
    @BindView(R.id.m_list_content)
    RecyclerView mRecyclerContent;

    private Context mContext;
    /**
     * Type argument from newInstance, sent with the goods request.
     */
    private String onekey_type;

    private OneKeyUpGoodsMenuAdapter mRecyclerViewMenuCommonadapter = null;
    private OneKeyGoodsAdapter mRecyclerViewContentCommonadapter = null;
    TextView onekey_btn;

    /**
     * Category list shared by reference with both adapters and refilled in place on each
     * successful fetch.
     */
    ArrayList<OneKeyData.DataBean> dishMenuList = new ArrayList<>();

    /**
     * Index of the chosen category, static so OneKeyGoodsAdapter can read it; it is shared by
     * every instance of this fragment and reset to 0 on each successful fetch.
     */
    public static int SELECTPOSITION = 0;

    /**
     * Stores type in the arguments bundle, which findView reads back, so the fragment should be
     * created through this method.
     */
    public static OneKeyUpFragment newInstance(String type) {
        OneKeyUpFragment collectionFragment = new OneKeyUpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        collectionFragment.setArguments(bundle);
        return collectionFragment;
    }
    @Override
    protected void immersionInit() {
        ImmersionBar.with(this).titleBar(R.id.top).statusBarDarkFont(true).init();
    }
    @Override
    protected void findView(View parent) {
        onekey_btn = parent.findViewById(R.id.onekey_btn);
        onekey_type = getArguments().getString("type");
        mContext = getActivity();
        setTitle("一键上架");
        setRecyclerView();
        parent.findViewById(R.id.onekey_btn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated fast taps are dropped, and nothing opens unless at least one
                        // good in any category is checked.
                        if (BtnUtils.isFastClick()) {
                            return;
                        }
                        if(mRecyclerViewContentCommonadapter == null || mRecyclerViewContentCommonadapter.getSelectData().size()==0){
                            showToast("请勾选商品!");
                            return;
                        }


                        alertDialog = new AlertDialog.Builder(getActivity()).setView(getPhoneView()).create();
                        alertDialog.show();
                        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                    }
                });
    }
    /**
     * The left button only closes; the right one submits the checked goods, then closes.
     * alertDialog is assigned right after this view is built, before any button can be pressed.
     */
    private View getPhoneView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_onekey, null);
        TextView title = view.findViewById(R.id.dialog_tv_keyword);
        title.setText("一键批量上架，方便快捷！\n上架后可批量删减及调整价格");
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsGroundingHot();
                alertDialog.dismiss();
            }
        });
        return view;
    }
    /**
     * Both lists scroll vertically; the goods list keeps up to 10 off-screen rows cached and has
     * auto-measure turned off.
     */
    private void setRecyclerView() {
        mRecyclerMenu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerContent.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerContent.setHasFixedSize(true);
        mRecyclerMenu.setHasFixedSize(true);
        mRecyclerContent.setItemViewCacheSize(10);
        mRecyclerContent.setDrawingCacheEnabled(true);
        mRecyclerContent.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerContent.getLayoutManager().setAutoMeasureEnabled(false);
    }

    /**
     * Tapping a category records its index and refreshes both lists, so the goods list rebinds
     * against the new category; the goods adapter is created right after this one in
     * getGoodsRequest.
     */
    private void setMenuCommonadapter() {
        mRecyclerViewMenuCommonadapter = new OneKeyUpGoodsMenuAdapter(mContext, dishMenuList);
        mRecyclerMenu.setAdapter(mRecyclerViewMenuCommonadapter);
        mRecyclerViewMenuCommonadapter.setOnItemClickListener(new OneKeyUpGoodsMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SELECTPOSITION = position;
                mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                mRecyclerViewContentCommonadapter.notifyDataSetChanged();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

    }
    /**
     * Passes this fragment so the adapter can open screens and call notifyView.
     */
    private void setContentCommonadapter() {
        mRecyclerViewContentCommonadapter = new OneKeyGoodsAdapter(this,dishMenuList);
        mRecyclerContent.setAdapter(mRecyclerViewContentCommonadapter);
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        View view=inflater.inflate(R.layout.fragment_onekey_goods,null);

        return view;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getGoodsRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills mRecyclerMenu and mRecyclerContent from the view the base class
        // returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Posts bid and type to HttpService.getHotGoods. On code "100" the list is replaced, goods
     * with is_sale "2" are checked and counted, both adapters are rebuilt, and the label shows the
     * count. Other codes show the server's info text, and a null response changes only the page
     * state.
     */
    private void getGoodsRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("bid", getUid());
        map.put("type", onekey_type);
        post(HttpService.getHotGoods, map, OneKeyData.class,false, new INetCallBack<OneKeyData>() {
            @Override
            public void onSuccess(OneKeyData dishMenuData) {
                showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
                dismissDialog();
                if (dishMenuData != null) {
                    if (dishMenuData.getCode().equals("100")) {
                        int count = 0;
                        SELECTPOSITION = 0;
                        dishMenuList.clear();
                        dishMenuList.addAll(dishMenuData.getData());
                        // 预先勾选 is_sale 为 "2" 的商品并计数
                        for (int i = 0; i < dishMenuList.size(); i++) {
                            if (dishMenuList.get(i).getAll() != null) {
                                for (int j = 0; j < dishMenuList.get(i).getAll().size(); j++) {
                                    if(!TextUtils.isEmpty(dishMenuList.get(i).getAll().get(j).getIs_sale())&&dishMenuList.get(i).getAll().get(j).getIs_sale().equals("2")){
                                        count+=1;
                                        dishMenuList.get(i).getAll().get(j).setC(true);
                                    }

                                }
                            }
                        }
                        // Adapter setup is skipped while the bound list view is null.
                        if (mRecyclerMenu != null) {
                            setMenuCommonadapter();
                            setContentCommonadapter();
                        }
                        // Three pre-checked goods, for example, put 3 in the label.
                        onekey_btn.setText(String.format("立即上架（%s 件商品）",""+count));
                    }else{
                        showToast(dishMenuData.getInfo());
                    }
                }
            }
            @Override
            public void onError(int id, Exception e) {
               dismissDialog();
            }
            @Override
            public void onAfter(Object o) {
            }
            @Override
            public void onStart() {

            }
        });

    }

    /**
     * Response body of the upload call; here code is an int and is compared with 100.
     */
    static class Data{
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


        private String info;
        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

    }

    /**
     * Joins the checked ids with commas and no trailing comma, so ids 5, 8 and 9 give "5,8,9",
     * then posts them with bid. On code 100 it posts UpGoodsEvent through RxBus, shows the info
     * text and finishes the activity; other codes show the info as an error.
     */
    public void goodsGroundingHot() {
        List<OneKeyData.DataBean.AllBean> selectData = mRecyclerViewContentCommonadapter.getSelectData();
        String ids="";
        for (int i=0;i<selectData.size();i++){
            if(i==selectData.size()-1){
                ids+=selectData.get(i).getId();
            }else{
                ids+=selectData.get(i).getId()+",";
            }

        }

        // The progress dialog is dismissed in onError and on a null response.
        showProgressDialog1();
        HashMap<String, String> map = new HashMap<>();
        map.put("gids", ids);
        map.put("bid", getUid());
        post(HttpService.goodsGroundingHot, map, Data.class,false, new INetCallBack<Data>() {
            @Override
            public void onSuccess(Data data) {
                if (data != null) {
                    if (data.getCode() == 100) {
                        RxBus.getDefault().post(new UpGoodsEvent());
                        showToastSuccess(data.getInfo());
                        getActivity().finish();
                    } else {
                        showToastError(data.getInfo());
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int id, Exception e) {
                dismissDialog();
            }

            @Override
            public void onAfter(Object o) {
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Recounts checked goods across all categories, not only the shown one, and writes the same
     * label format as the fetch; the goods adapter calls it after each toggle.
     */
    public void notifyView(){
        int count = 0;
        List<OneKeyData.DataBean.AllBean> selectData = mRecyclerViewContentCommonadapter.getSelectData();
        count+=selectData.size();
        onekey_btn.setText(String.format("立即上架（%s 件商品）",""+count));
    }

}
