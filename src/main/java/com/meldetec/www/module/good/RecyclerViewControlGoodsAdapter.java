/*
 * Backs the goods management list of ControlGoodsFragment. mListContentData holds categories, each
 * with its own list of goods. Only the goods of the category at the static
 * ControlGoodsFragment.SELECTPOSITION are shown, so getItemCount, getDishByPosition and the
 * select-all helpers all index through that field. Each good carries a boolean read by isC and
 * written by setC; it drives the check icon and the select-all label, and getSelectData gathers it
 * across every category. Rows also show photo, spec, price, monthly sales and a violation or
 * out-of-stock overlay, and tapping the image or the info area opens GoodInfoActivity.
 */
package com.meldetec.www.module.good;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.data.GFGoodsData;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.view.HintPopupWindow;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理
 */
public class RecyclerViewControlGoodsAdapter extends RecyclerView.Adapter<RecyclerViewControlGoodsAdapter.ViewHolder> {

    /**
     * 存放数据的集合
     */
    public ArrayList<GFGoodsData.DataBean> mListContentData;

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 布局填充器
     */
    private LayoutInflater mLayoutInflater;
    /**
     * 接口
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * 是否正在滑动
     */
    protected boolean isScrolling = false;
    /**
     * 所在的Fragment及弹窗
     */
    private ControlGoodsFragment fragment;
    private HintPopupWindow goodsMenuPopup;

    /**
     * Walks every category, not just the shown one, and collects goods whose isC is true, in
     * category order then item order. Each category's getData must be non-null, and an empty outer
     * list gives an empty result.
     */
    public List<GFGoodsData.DataBean.AllBean> getSelectData() {
        List<GFGoodsData.DataBean.AllBean> listData = new ArrayList<>();
        for(int i =0;i<mListContentData.size();i++) {
            List<GFGoodsData.DataBean.AllBean> d = mListContentData.get(i).getData();
            for (int l = 0; l < d.size(); l++) {
                if (d.get(l).isC() == true) {
                    listData.add(d.get(l));
                }
            }
        }
        return listData;
    }

    public void setAllSelectTextView(TextView selectAll) {
        int selectSum = 0;
        // Sets the label to "取消全选" only when every good in the selected category has isC true,
        // otherwise to "全选". An empty category counts as all flagged, since 0 equals 0.
        List<GFGoodsData.DataBean.AllBean> dataBeanList = mListContentData .get(ControlGoodsFragment.SELECTPOSITION).getData();
        for (int l = 0; l < dataBeanList.size(); l++) {
            if (dataBeanList.get(l).isC() == true) {
                selectSum ++;
            }
        }

        if (selectSum == dataBeanList.size()) {
            selectAll.setText("取消全选");
        }else{
            selectAll.setText("全选");
        }

    }
    /**
     * Works as a toggle. If every good in the selected category is already flagged, all are
     * cleared whatever isSelect says; otherwise all are set to isSelect. For example, with 3
     * goods, 2 flagged and isSelect true, all 3 become flagged and the label reads "取消全选". With
     * all 3 flagged, all are cleared and the label reads "全选".
     */
    public void setAllSelect(boolean isSelect, TextView selectAll) {
        int selectSum = 0;
        List<GFGoodsData.DataBean.AllBean> dataBeanList = mListContentData .get(ControlGoodsFragment.SELECTPOSITION).getData();
        for (int l = 0; l < dataBeanList.size(); l++) {
            if (dataBeanList.get(l).isC() == true) {
                selectSum ++;
            }
        }

        if (selectSum == dataBeanList.size()) {
            isSelect = false;
            selectAll.setText("全选");
        }else{
            selectAll.setText("取消全选");
        }

        for (int l = 0; l < dataBeanList.size(); l++) {
            dataBeanList.get(l).setC(isSelect);
        }
        // A full refresh is used because every visible row's check icon may have changed.
        notifyDataSetChanged();
    }
    /**
     * 根据位置获取某块的数据
     * @param position
     * @return
     */
    public GFGoodsData.DataBean.AllBean getDishByPosition(int position) {
        // The position counts within the selected category, so mListContentData must be non-empty
        // and SELECTPOSITION must be a valid index.
        return mListContentData.get(ControlGoodsFragment.SELECTPOSITION).getData().get(position);
    }

    /**
     * 获取选中类目的id
     * @param position
     */
    public String getIdByPosition(int position) {
        // Returns the gcid of the category at SELECTPOSITION.
        return mListContentData.get(ControlGoodsFragment.SELECTPOSITION).getGcid();
    }
    /**
     * 获取数量
     * @return
     */
    public int getDishSize() {
        // Prevents reading from an empty list before data arrives. A non-empty list still needs a
        // valid SELECTPOSITION.
        if (mListContentData.size() == 0) {
            return 0;
        }
        return mListContentData.get(ControlGoodsFragment.SELECTPOSITION).getData().size();
    }

    /**
     * 回调接口
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public RecyclerViewControlGoodsAdapter(ControlGoodsFragment context, ArrayList<GFGoodsData.DataBean> content) {
        mListContentData =content;
        // The context comes from the fragment's activity, so the adapter must be built while the
        // fragment is attached.
        mContext=context.getActivity();
        this.fragment = context;
        mLayoutInflater=LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View mItemView=mLayoutInflater.inflate(R.layout.right_dish_item_control,viewGroup,false);

        return new ViewHolder(mItemView);
    }

    /**
     * 使用picasso加载指定imageView
     */
    private void loadImageForView(ImageView mImageView, String fileName) {
        // Uses icon_good as placeholder and error image and loads a 150 by 150 center-cropped
        // image without fade.
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(fileName).placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good).noFade().resize(150, 150).centerCrop()
                .into(mImageView);
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder dishholder, int position) {
        final GFGoodsData.DataBean.AllBean dish = getDishByPosition(position);

        dishholder.name.setText(dish.getGoods_name());
        // The overlay and spec are reset before the conditional steps below because holders are
        // recycled.
        dishholder.state.setVisibility(View.GONE);
        dishholder.view_layer.setVisibility(View.GONE);
        dishholder.guige.setText("");
        if (!TextUtils.isEmpty(dish.getSpec())) {
            dishholder.guige.setText(dish.getSpec());
        }

        if (!TextUtils.isEmpty(dish.getGoods_photo())) {
            // Paths not starting with "http" are prefixed with HttpService.IMG; an empty path
            // shows icon_good.
            if (dish.getGoods_photo().startsWith("http")) {
                loadImageForView(dishholder.image, dish.getGoods_photo());
            } else {
                loadImageForView(dishholder.image, HttpService.IMG + dish.getGoods_photo());
            }
        } else {
            dishholder.image.setImageResource(R.drawable.icon_good);
        }

        // Stores the position as text, e.g. "5", in the row's content description.
        dishholder.right_dish_item.setContentDescription(""+position);

        if (dish.isC() == true) {
            dishholder.iv.setImageResource(R.drawable.right_i);
        }else{
            dishholder.iv.setImageResource(R.drawable.icon_no_select);
        }
        // The listener captures this bind's dish. It sets the icon, flips the flag, and then
        // refreshes the whole list so every row redraws its icon from its flag. Finally it calls
        // fragment.notifyTextView.
        dishholder.right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dish.isC()) {
                    dishholder.iv.setImageResource(R.drawable.icon_no_select);
                }else{
                    dishholder.iv.setImageResource(R.drawable.right_i);
                }
                dish.setC(!dish.isC());
                notifyDataSetChanged();

                fragment.notifyTextView();
            }
        });
        //跳转商品详情界面

        dishholder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), GoodInfoActivity.class);
                // The good is passed as the "info" extra, so AllBean must be Serializable or
                // Parcelable for this putExtra overload to apply.
                intent.putExtra("info",dish);
                fragment.startActivity(intent);
            }
        });
        dishholder.ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getActivity(), GoodInfoActivity.class);
                intent.putExtra("info",dish);
                fragment.startActivity(intent);
            }
        });
        //商品未违规时判断是否缺货
        if(!TextUtils.isEmpty(dish.getIs_violation()) && !dish.getIs_violation().equals("2")){
            if (!TextUtils.isEmpty(dish.getIs_stock()) && dish.getIs_stock().equals("2")){
                dishholder.state.setVisibility(View.VISIBLE);
                dishholder.view_layer.setVisibility(View.VISIBLE);
                dishholder.state.setText("缺货");
            }
        }else {
            //是否违规
            if(!TextUtils.isEmpty(dish.getIs_violation()) && dish.getIs_violation().equals("2")){
                dishholder.state.setVisibility(View.VISIBLE);
                dishholder.view_layer.setVisibility(View.VISIBLE);
                dishholder.state.setText("违规");
            }
        }

        dishholder.right_dish_account_tv.setText("￥ " + dish.getPrice());

        // jian is hidden only when is_com is exactly "0"; an empty value or any other value shows
        // it.
        if (!TextUtils.isEmpty(dish.getIs_com()) && dish.getIs_com().equals("0")) {
            dishholder.jian.setVisibility(View.GONE);
        } else {
            dishholder.jian.setVisibility(View.VISIBLE);
        }
        // Sales default to "月售0份", and a sale_num of "12" gives "月售12份".
        dishholder.num.setText("月售0份");
        if (!TextUtils.isEmpty(dish.getSale_num())) {
            dishholder.num.setText(String.format("月售%s份", dish.getSale_num()));
        }

        setOnListtener(dishholder);
    }

    /**
     * Handlers are attached only when a listener exists at bind time, and they pass the holder
     * itself rather than a position.
     */
    protected void setOnListtener(final ViewHolder holder) {
        if(mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(holder);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return getDishSize();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name,guige;
        public TextView num;
        public View jian,right_iv;
        public View right_dish_item,view_layer;
        public View ll_info,ll_et;
        public ImageView iv,image;
        public TextView right_dish_account_tv,state;
        public ViewHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.num);
            jian = itemView.findViewById(R.id.jian);
            right_iv = itemView.findViewById(R.id.right_iv);
            ll_info = itemView.findViewById(R.id.ll_info);
            view_layer = itemView.findViewById(R.id.view_layer);

            ll_et = itemView.findViewById(R.id.ll_et);
            iv = itemView.findViewById(R.id.iv);
            name = itemView.findViewById(R.id.name);
            right_dish_item = itemView.findViewById(R.id.right_dish_item);
            guige = itemView.findViewById(R.id.guige);
            image = itemView.findViewById(R.id.image);
            right_dish_account_tv=itemView.findViewById(R.id.right_dish_account);
            state = itemView.findViewById(R.id.state);
        }
    }
    /**
     * Callbacks receive the holder rather than a position, so implementers read its position or
     * views themselves.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder);
        void onItemLongClick(ViewHolder holder);
        void onItemJianClick(ViewHolder holder);
        void onItemJiaClick(ViewHolder holder);
    }
}
