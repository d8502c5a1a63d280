/*
 * Shows the goods of the category chosen in OneKeyUpFragment as checkable rows, and tracks which
 * goods are checked across every category. The list it displays is the category list it shares
 * with the fragment. The row count and each bound row come from the entry at the static
 * OneKeyUpFragment.SELECTPOSITION, so the fragment must set that index and notify this adapter
 * when the category changes. Tapping a row's check area flips the good's isC flag, rebinds the
 * rows and asks the fragment to recount through notifyView. getSelectData then gathers the checked
 * goods from all categories for upload.
 */
package com.meldetec.www.module.good;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.data.GFGoodsData;
import com.meldetec.www.data.OneKeyData;
import com.meldetec.www.net.HttpService;
import com.meldetec.www.view.HintPopupWindow;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OneKeyGoodsAdapter extends RecyclerView.Adapter<OneKeyGoodsAdapter.ViewHolder> {
    /**
     * Set by setOnItemClickListener; while it is null, setOnListtener attaches no row tap or
     * long-press handlers.
     */
    private OnItemClickListener mOnItemClickListener;

    private LayoutInflater mLayoutInflater;

    private FragmentActivity mContext;
    protected boolean isScrolling = false;
    /**
     * Same list instance the fragment fills, so its clear and addAll show here; each entry is a
     * category whose getAll holds its goods.
     */
    public ArrayList<OneKeyData.DataBean> mListContentData;
   private HintPopupWindow goodsMenuPopup;

    /**
     * Walks every category, not just the selected one, and returns goods whose isC flag is set, in
     * category order then item order. Categories with a null or empty goods list are skipped, and
     * an empty list is returned when nothing is checked.
     */
    public List<OneKeyData.DataBean.AllBean> getSelectData(){
        List<OneKeyData.DataBean.AllBean> data=new ArrayList<>();
        for (int i=0;i<mListContentData.size();i++) {
            List<OneKeyData.DataBean.AllBean> allBeans = mListContentData.get(i).getAll();
            if(allBeans==null||allBeans.size()==0){
                continue;
            }
            for (int j=0;j<allBeans.size();j++){
                if(allBeans.get(j).isC()){
                    data.add(allBeans.get(j));
                }
            }
        }
        return data;
    }

    /**
     * Sets isC to flg on every good of every category, including goods with is_sale "1" whose
     * check control is hidden, then rebinds all rows.
     */
    public void setAllSelect(boolean flg){
        for (int i=0;i<mListContentData.size();i++) {
            List<OneKeyData.DataBean.AllBean> allBeans = mListContentData.get(i).getAll();
            if(allBeans==null){
                continue;
            }
            for (int j=0;j<allBeans.size();j++){
                allBeans.get(j).setC(flg);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Owning fragment, used to open the detail screen and to refresh the checked count after a
     * toggle.
     */
    private OneKeyUpFragment fragment;
    /**
     * position indexes the goods of the category at SELECTPOSITION, not the category list; an
     * index past that category's goods throws.
     */
    public OneKeyData.DataBean.AllBean getDishByPosition(int position) {
        return  mListContentData.get(OneKeyUpFragment.SELECTPOSITION).getAll().get(position);
    }
    /**
     * Ignores position and returns the item id of the selected category itself.
     */
    public String getIdByPosition(int position) {
        return  mListContentData.get(OneKeyUpFragment.SELECTPOSITION).getItem_id();
    }
    /**
     * Row count is zero when there are no categories or the selected category has null or no
     * goods, otherwise its goods count; with SELECTPOSITION 1 and a second category of 4 goods,
     * this returns 4.
     */
    public int getDishSize() {

        if (mListContentData.size() == 0) {
            return 0;
        } else {
            List<OneKeyData.DataBean.AllBean> all = mListContentData.get(OneKeyUpFragment.SELECTPOSITION).getAll();
            if (all == null||all.size()==0) {
                return 0;
            } else {
                return  all.size();
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The activity is taken from the fragment, so the fragment must be attached when this runs;
     * the inflater is built once from that activity.
     */
    public OneKeyGoodsAdapter(OneKeyUpFragment f, ArrayList<OneKeyData.DataBean> mListContentData) {
        this.mListContentData = mListContentData;
        this.mContext = f.getActivity();
        this.fragment = f;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mLayoutInflater.inflate(R.layout.right_dish_item_control, parent, false);
        return new ViewHolder(v);
    }

    /**
     * 加载商品图片，失败时显示默认图
     */
    private void loadImageForView(ImageView imageView, String url) {
        // The same drawable shows while loading and on failure; the image is resized to 150 by 150
        // pixels and center-cropped.
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(url)
                .placeholder(R.drawable.icon_good).error(R.drawable.icon_good)
                .noFade().resize(150, 150).centerCrop().into(imageView);
    }

    public void setScrolling(boolean isScrolling) {
        this.isScrolling = isScrolling;
    }

    @Override
    public void onBindViewHolder(final ViewHolder dishholder, final int i) {
        // Reads from the selected category, so the rows change when SELECTPOSITION changes and the
        // adapter is notified.
        final OneKeyData.DataBean.AllBean dish = getDishByPosition(i);
        dishholder.name.setText(dish.getGoods_name());
        dishholder.state.setVisibility(View.GONE);
        dishholder.view_layer.setVisibility(View.GONE);
        // A null or empty spec clears the text so a recycled row does not keep the previous good's
        // spec.
        if (!TextUtils.isEmpty(dish.getSpec())) {
            dishholder.guige.setText(dish.getSpec());
        } else {
            dishholder.guige.setText("");
        }
        if (!TextUtils.isEmpty(dish.getGoods_photo())) {
                // Absolute URLs load as given; any other value is appended to HttpService.IMG, so
                // a photo value of "a.jpg" loads HttpService.IMG + "a.jpg".
                if (dish.getGoods_photo().startsWith("http")) {
                    loadImageForView(dishholder.image, dish.getGoods_photo());
                } else {
                    loadImageForView(dishholder.image, HttpService.IMG + dish.getGoods_photo());
                }

        } else {
            dishholder.image.setImageResource(R.drawable.icon_good);
        }

        // Stores the row position as text, so position 3 gives "3".
        dishholder.right_dish_item.setContentDescription("" + i);
        if (dish.isC()) {
            dishholder.iv.setImageResource(R.drawable.right_i);
        }else {
            dishholder.iv.setImageResource(R.drawable.icon_no_select);
        }

        // Swaps the icon at once, toggles isC on this row's good, rebinds every row and has the
        // fragment recount checked goods for the button label.
        dishholder.right_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dish.isC()) {
                    dishholder.iv.setImageResource(R.drawable.icon_no_select);
                } else {
                    dishholder.iv.setImageResource(R.drawable.right_i);
                }
                dish.setC(!dish.isC());
                notifyDataSetChanged();
                fragment.notifyView();
            }
        });

        // is_sale "1" shows an "already exists" badge and a covering layer and hides both check
        // views, so the good cannot be toggled here; any other value, null included, shows the
        // check controls.
        if(!TextUtils.isEmpty(dish.getIs_sale())&&dish.getIs_sale().equals("1")){
            dishholder.state.setText("已存在");
            dishholder.state.setVisibility(View.VISIBLE);
            dishholder.view_layer.setVisibility(View.VISIBLE);
            dishholder.iv.setVisibility(View.GONE);
            dishholder.right_iv.setVisibility(View.GONE);
        }else{
            dishholder.state.setVisibility(View.GONE);
            dishholder.view_layer.setVisibility(View.GONE);
            dishholder.iv.setVisibility(View.VISIBLE);
            dishholder.right_iv.setVisibility(View.VISIBLE);
        }


        // Copies price, name, spec and photo into a GFGoodsData item and opens GoodInfoActivity
        // with it under the "info" extra; the photo is passed as stored, without the
        // HttpService.IMG prefix.
        dishholder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    GFGoodsData.DataBean.AllBean all=new GFGoodsData.DataBean.AllBean();
                    all.setPrice(dish.getMarketprice());
                    all.setGoods_name(dish.getGoods_name());
                    all.setSpec(dish.getSpec());
                    all.setGoodsphoto(dish.getGoods_photo());
                    Intent intent = new Intent(fragment.getActivity(), GoodInfoActivity.class);
                    intent.putExtra("info",all);
                    fragment.startActivity(intent);
            }
        });

        // Same detail navigation as the image tap, for the info area.
        dishholder.ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GFGoodsData.DataBean.AllBean all=new GFGoodsData.DataBean.AllBean();
                all.setPrice(dish.getMarketprice());
                all.setGoods_name(dish.getGoods_name());
                all.setSpec(dish.getSpec());
                all.setGoodsphoto(dish.getGoods_photo());
                Intent intent = new Intent(fragment.getActivity(), GoodInfoActivity.class);
                intent.putExtra("info",all);
                fragment.startActivity(intent);
            }
        });


        // Market price is shown after a currency sign, and the quantity views stay hidden in this
        // list.
        dishholder.right_dish_account_tv.setText("￥ " + dish.getMarketprice());
            dishholder.jian.setVisibility(View.GONE);
            dishholder.num.setVisibility(View.GONE);

        setOnListtener(dishholder);
    }


    /**
     * Tap and long press are forwarded with the holder only when a listener is set; the long press
     * returns true, so it counts as handled.
     */
    protected void setOnListtener(final ViewHolder holder) {
        if (mOnItemClickListener != null) {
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
                    return true;
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return getDishSize();
    }

    /**
     * Caches the row's views once per inflated layout; right_dish_account_tv maps to the
     * right_dish_account id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView num;
        public View jian;
        public TextView state;
        public  View right_iv;
        public View view_layer;
        public View right_dish_item;
        public ImageView image;
        public ImageView iv;
        public View ll_info;
        public View ll_et;
        public TextView right_dish_account_tv;
        public TextView name;
        public TextView guige;

        public ViewHolder(View v) {
            super(v);
            num=(TextView)v.findViewById(R.id.num);
            jian=v.findViewById(R.id.jian);
            iv=(ImageView) v.findViewById(R.id.iv);
            right_iv=v.findViewById(R.id.right_iv);
            ll_info=v.findViewById(R.id.ll_info);
            state=(TextView) v.findViewById(R.id.state);
            name = (TextView) v.findViewById(R.id.name);
            right_dish_item = v.findViewById(R.id.right_dish_item);
            guige = (TextView) v.findViewById(R.id.guige);
            view_layer=v.findViewById(R.id.view_layer);
            image = (ImageView) v.findViewById(R.id.image);
            right_dish_account_tv = (TextView) v.findViewById(R.id.right_dish_account);
            ll_et = v.findViewById(R.id.ll_et);
        }
    }

    /**
     * Row callbacks that receive the bound holder rather than a position.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder);

        void onItemLongClick(ViewHolder holder);

        void onItemJiaClick(ViewHolder holder);

        void onItemJianClick(ViewHolder holder);

    }
}
