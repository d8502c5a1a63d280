/*
 * A RecyclerView adapter that lists the goods of the category picked by
 * SelectAllGoodsFragment.SELECTPOSITION, showing each item's name, spec, image, sale-state label
 * and market price. Tapping a row's ll_et area builds a price dialog; its plus and minus buttons
 * step the price by 0.1, and confirming writes the text back into the item bean and the row. The
 * dialog is kept in the shared field modifyPriceDialog, so its buttons can dismiss it. Row clicks
 * and long clicks go to an OnItemClickListener, which must be set before rows are bound.
 */
package com.meldetec.www.module.good;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.meldetec.www.R;
import com.meldetec.www.data.AllGoodsData;
import com.meldetec.www.net.HttpService;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SelectAllGoodsAdapter extends RecyclerView.Adapter<SelectAllGoodsAdapter.ViewHolder> {

    private Context mContext;
    private SelectAllGoodsFragment fragment;
    private LayoutInflater mLayoutInflater;
    ArrayList<AllGoodsData.DataBean> mListContentData;

    /**
     * The adapter keeps no copy of the selection, so the static SELECTPOSITION is read on every
     * call and position indexes that category's list. Both this and getItemCount follow whatever
     * category is selected at call time.
     */
    public AllGoodsData.DataBean.AllBean getDishByPosition(int position) {
        return mListContentData.get(SelectAllGoodsFragment.SELECTPOSITION).getAll().get(position);
    }

    public int getDishSize() {
        return mListContentData.get(SelectAllGoodsFragment.SELECTPOSITION).getAll().size();
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The fragment must already be attached: the context and the inflater both come from its
     * activity.
     */
    public SelectAllGoodsAdapter(SelectAllGoodsFragment fg, ArrayList<AllGoodsData.DataBean> list) {
        mListContentData = list;
        mContext = fg.getActivity();
        fragment = fg;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mLayoutInflater.inflate(R.layout.item_look_all, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder dishholder, final int position) {
        final AllGoodsData.DataBean.AllBean dish = getDishByPosition(position);
        dishholder.name.setText(dish.getGoods_name());
        // Rows are recycled, so an empty spec must clear the text; otherwise the previous item's
        // spec would still show.
        if (!TextUtils.isEmpty(dish.getSpec())) {
            dishholder.guige.setText(dish.getSpec());
        } else {
            dishholder.guige.setText("");
        }
        if (!TextUtils.isEmpty(dish.getGoods_photo())) {
            // A photo value starting with "http" is loaded as given, with an empty prefix. Any
            // other value is treated as a path under HttpService.IMG. icon_good is the fallback
            // image.
            if (dish.getGoods_photo().startsWith("http")) {
                GlideUtil.getInstance().with(dishholder.image, "", dish.getGoods_photo(), R.drawable.icon_good);
            } else {
                GlideUtil.getInstance().with(dishholder.image, HttpService.IMG, dish.getGoods_photo(), R.drawable.icon_good);
            }
        } else {
            dishholder.image.setImageResource(R.drawable.icon_good);
        }
        // The row's position is stored as text in its content description, for example "3".
        dishholder.right_dish_item.setContentDescription(position + "");
        // Only the string "1" counts as on sale, which shows the 下架 label on the cancel
        // background. Every other value shows 上架.
        if (dish.getIs_sale().equals("1")) {
            dishholder.et_money.setText("下架");
            dishholder.et_money.setBackgroundResource(R.drawable.bg_btn_cancel);
         } else {
            dishholder.et_money.setText("上架");
            dishholder.et_money.setBackgroundResource(R.drawable.bg_btn_yes);

        }
        dishholder.et_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dishholder.ll_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each tap and replaces the field, so the cancel and sure
                // buttons dismiss the dialog that was just shown. The keyboard is closed on
                // dismiss, which casts mContext to Activity.
                modifyPriceDialog = new AlertDialog.Builder(mContext).setView(getModifyView(dish, position, dishholder)).create();
                modifyPriceDialog.show();//显示对话框
                modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        KeyBoardUtils.closeKeybord((Activity) mContext);//默认关闭键盘
                    }
                });
            }
        });
        dishholder.right_dish_account_tv.setText("￥ " + dish.getMarketprice());
        // Listeners are attached again on every bind, so a recycled row always reports its current
        // holder.
        setOnListtener(dishholder);
    }

    AlertDialog modifyPriceDialog;

    /**
     * Nothing is attached while no listener is set. The long click returns true to consume the
     * event, so a plain click does not also fire.
     */
    protected void setOnListtener(final ViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemClickListener.onItemLongClick(holder);
                    return true;
                }
            });
        }
    }

    public interface OnItemClickListener {
        /**
         * 点击
         *
         * @param holder
         */
        void onItemClick(ViewHolder holder);

        /**
         * 长点击
         *
         * @param holder
         */
        void onItemLongClick(ViewHolder holder);

        void onItemJianClick(ViewHolder holder);

        void onItemJiaClick(ViewHolder holder);

    }

    @Override
    public int getItemCount() {
        return getDishSize();
    }

    //修改价格
    private View getModifyView(AllGoodsData.DataBean.AllBean date, final int position, final ViewHolder dishholder) {
        // Builds the content view for the price dialog. The cancel and sure buttons call
        // modifyPriceDialog, which the caller assigns before the dialog is shown.
        final String goods_name = date.getGoods_name();
        // A null price gives an empty field, and the cursor is placed at the end of the existing
        // text.
        String etprice = date.getMarketprice() == null ? "" : date.getMarketprice();
        View element_price_modify = LayoutInflater.from(mContext).inflate(R.layout.dialog_modi_price, null, false);
        TextView title = (TextView) element_price_modify.findViewById(R.id.title);
        final View add = element_price_modify.findViewById(R.id.add);
        View delete = element_price_modify.findViewById(R.id.delete);
        final EditText dialog_et_money = (EditText) element_price_modify.findViewById(R.id.et_money);
        dialog_et_money.setText(etprice);
        dialog_et_money.setSelection(etprice.length());
        title.setText(goods_name);
        element_price_modify.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyPriceDialog.dismiss();
            }
        });
        element_price_modify.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw text, which may be empty, is stored as the bean's price. The row is
                // updated directly, so the new price stays when the row is later bound again from
                // the bean.
                final String weight = dialog_et_money.getText().toString();
                modifyPriceDialog.dismiss();
                date.setMarketprice(weight);
                dishholder.right_dish_account_tv.setText("￥ " + weight);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double value;
                try {
                    // An empty or non-numeric field makes the plus button do nothing.
                    value = Double.valueOf(dialog_et_money.getText().toString());
                } catch (NumberFormatException e) {
                    // empty or non-numeric input: leave the field as it is
                    return;
                }
                // Decimal addition keeps the result exact: 1.2 plus 0.1 gives 1.3 rather than
                // 1.3000000000000003.
                double data = addDouble(value, 0.1);
                dialog_et_money.setText(data + "");
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double value;
                try {
                    value = Double.valueOf(dialog_et_money.getText().toString());
                } catch (NumberFormatException e) {
                    // empty or non-numeric input: leave the field as it is
                    return;
                }
                double data = subDouble(value, 0.1);
                // The price is kept from going below zero. For example, 0.05 minus 0.1 is -0.05,
                // which is set to 0.
                if (data < 0) {
                    data = 0;
                }
                dialog_et_money.setText(data + "");
            }
        });
        return element_price_modify;
    }


    /**
     * Passing the numbers through Double.toString gives BigDecimal the shortest decimal form, so
     * 0.1 stays 0.1. Built straight from the double, it would be
     * 0.1000000000000000055511151231257827.
     */
    public static double addDouble(double value1, double value2) {
        //以字符串的类型传入构造函数，否则有误差
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.add(b2).doubleValue();

    }

    /**
     * This is the subtraction counterpart of addDouble and uses the same string conversion: 1.3
     * minus 0.1 gives 1.2.
     */
    public static double subDouble(double value1, double value2) {
        BigDecimal b1 = new BigDecimal(Double.toString(value1));
        BigDecimal b2 = new BigDecimal(Double.toString(value2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * et_money here is the row's sale-state TextView. The dialog layout has its own EditText with
     * the same id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name, guige;
        public TextView right_dish_account_tv;
        public TextView et_money;

        public ImageView image;
 public View right_dish_item, ll_et;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            right_dish_item = view.findViewById(R.id.right_dish_item);
            guige = (TextView) view.findViewById(R.id.guige);
            image = (ImageView) view.findViewById(R.id.image);
            right_dish_account_tv = (TextView) view.findViewById(R.id.right_dish_account);
            et_money = (TextView) view.findViewById(R.id.et_money);

            ll_et = view.findViewById(R.id.ll_et);
        }
    }
}
