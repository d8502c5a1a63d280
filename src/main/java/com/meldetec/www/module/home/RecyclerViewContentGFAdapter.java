/*
 * Shows the goods of whichever category is currently selected in GoodsFragment. The data is a list
 * of categories, each holding its own goods, and every accessor reads the category at the static
 * GoodsFragment.SELECTPOSITION index. Replacing the list through setmTList refreshes the rows.
 * Thumbnails load through Picasso under one shared tag, which a scroll listener pauses while the
 * list moves and resumes when it stops. Row clicks and long clicks go to an OnItemClickListener,
 * and a price dialog checks a new price before passing it to the fragment's modifyGood.
 */
package com.meldetec.www.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.log.KLog;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.data.GFGoodsData;
import com.meldetec.www.view.HintPopupWindow;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RecyclerViewContentGFAdapter extends RecyclerView.Adapter<RecyclerViewContentGFAdapter.ViewHolder> {

    /**
     * Outer list of categories; each entry's getData() holds that category's goods, and only the
     * selected entry is ever shown.
     */
    public ArrayList<GFGoodsData.DataBean> mListContentData;

    private HintPopupWindow goodsMenuPopup;

    public void setmTList(ArrayList<GFGoodsData.DataBean> mListContentData) {
        this.mListContentData = mListContentData;
        notifyDataSetChanged();
    }

    /**
     * The position indexes into the selected category's goods, not into the outer category list.
     */
    public GFGoodsData.DataBean.AllBean getDishByPosition(int position) {
        return mListContentData.get(GoodsFragment.SELECTPOSITION).getData().get(position);
    }

    public String getIdByPosition(int position) {
        return mListContentData.get(GoodsFragment.SELECTPOSITION).getGcid();
    }

    public int getDishSize() {
        int size;

        // An empty category list yields zero rows instead of indexing SELECTPOSITION into nothing.
        // When the list is not empty, SELECTPOSITION must be a valid index into it.
        if (mListContentData.size() == 0) {
            size = 0;
            return size;
        } else {
            size = mListContentData.get(GoodsFragment.SELECTPOSITION).getData().size();
            return size;
        }
    }

    /**
     * 获取当前组分类所有商品
     */
    public List<GFGoodsData.DataBean.AllBean> getAllGoodsFromGroup() {
        List<GFGoodsData.DataBean.AllBean> data = new ArrayList<>();
        // With no categories this returns a new empty list; otherwise it returns the selected
        // group's own getData() list.
        if (mListContentData.size() == 0) {
            return data;
        } else {
            data = mListContentData.get(GoodsFragment.SELECTPOSITION).getData();
            return data;
        }
    }

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    private GoodsFragment fragment;

    /**
     * mContext is the fragment's activity, which the dismiss handler in getModifyView later casts
     * to Activity.
     */
    public RecyclerViewContentGFAdapter(GoodsFragment fragment, ArrayList<GFGoodsData.DataBean> sampleList, RecyclerView recyclerView) {
        mListContentData = sampleList;
        mContext = fragment.getActivity();
        this.fragment = fragment;
        mLayoutInflater = LayoutInflater.from(mContext);
        // While the list is dragged or flinging, requests under the shared tag are paused so
        // images do not load mid-scroll; reaching SCROLL_STATE_IDLE resumes them.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Picasso.with(mContext).resumeTag(tag);
                } else {
                    Picasso.with(mContext).pauseTag(tag);
                }
            }
        });
    }

    /**
     * The field initializer runs before the constructor body, so the tag used by the scroll
     * listener is already set when it is first read.
     */
    Object tag = new Object();

    @Override
    public RecyclerViewContentGFAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = mLayoutInflater.inflate(R.layout.right_dish_item, viewGroup, false);
        return new ViewHolder(mView);
    }

    private void loadImageForView(ImageView view, String url) {
        // Loads each image at 150x150 with a center crop and uses icon_good as both placeholder
        // and error image. Tagging with the shared tag ties these requests to the scroll pause and
        // resume.
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(url)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .tag(tag)
                .resize(150, 150)
                .centerCrop()
                .into(view);
    }

    protected boolean isScrolling = false;

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, final int i) {
        setOnListtener(vh);
    }

    /**
     * Listeners are attached only if one was registered before this row was bound. Rows bound
     * earlier get no listener until they are bound again.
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
                    // Returning true consumes the long press, so a normal click does not also fire
                    // afterwards.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the selected category, so a SELECTPOSITION change needs a
        // data-set refresh to show the other category's goods.
        return getDishSize();
    }

    /**
     * Looks up the row's child views once per inflated row, so rebinding reuses these references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name, state, num, guige, right_dish_account_tv;
        public View jian;
        public View right_iv;
        public View right_dish_item;
        public View view_layer;
        public ImageView image;
        public View ll_et;

        public ViewHolder(View view) {
            super(view);
            num = (TextView) view.findViewById(R.id.num);
            jian = view.findViewById(R.id.jian);
            right_iv = view.findViewById(R.id.right_iv);
            state = (TextView) view.findViewById(R.id.state);
            name = (TextView) view.findViewById(R.id.name);
            right_dish_item = view.findViewById(R.id.right_dish_item);
            guige = (TextView) view.findViewById(R.id.guige);
            view_layer = view.findViewById(R.id.view_layer);
            image = view.findViewById(R.id.image);
            right_dish_account_tv = view.findViewById(R.id.right_dish_account);
            ll_et = view.findViewById(R.id.ll_et);
        }
    }

    /**
     * Reassigned on every getModifyView call; the cancel and sure handlers read this field, so
     * they dismiss the most recently created dialog.
     */
    AlertDialog modifyPriceDialog;

    /**
     * 修改商品价格的dialog
     */
    private View getModifyView(final GFGoodsData.DataBean.AllBean goods, int position, final ViewHolder dishholder) {
        final String cloumpid = goods.getGoods_name();
        String money = goods.getPrice() == null ? "" : goods.getPrice();
        View modifyView = LayoutInflater.from(mContext).inflate(R.layout.dialog_modi_price, null);
        // The dialog uses the caller's holder only in the sure handler, which writes the accepted
        // price back into that row.
        modifyPriceDialog = new AlertDialog.Builder(mContext).setView(modifyView).create();
        TextView title = (TextView) modifyView.findViewById(R.id.title);
        final EditText dialog_et_money = (EditText) modifyView.findViewById(R.id.et_money);
        dialog_et_money.setText(money);
        // Selecting the whole prefilled price means the first keystroke replaces it instead of
        // appending.
        dialog_et_money.setSelection(0, dialog_et_money.length());
        title.setText(cloumpid);
        View del = modifyView.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_et_money.setText("");
            }
        });
        modifyView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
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
                // Hides the clear button while the field is empty and shows it again once there is
                // text.
                if (s.length() == 0)
                    del.setVisibility(View.GONE);
                else del.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        modifyView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moneyString = dialog_et_money.getText().toString();
                if (TextUtils.isEmpty(moneyString)) {
                    fragment.showToast("请输入价格!");
                    return;
                }
                // A trailing dot is dropped before parsing, for example "12." becomes "12". That
                // stripped string is also what gets sent and shown.
                if (moneyString.endsWith(".")) {
                    moneyString = moneyString.replace(".", "");
                }
                // Text that cannot be parsed returns silently with the dialog left open. A value
                // of zero or less shows a toast and also keeps the dialog open.
                try {
                    double moneyDouble = Double.parseDouble(moneyString);
                    if (moneyDouble <= 0) {
                        fragment.showToast("价格需大于0!");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                modifyPriceDialog.dismiss();
                // The row text is updated directly with the "￥ " prefix, so the change shows
                // without a rebind.
                fragment.modifyGood(goods.getGid(), moneyString, goods);
                dishholder.right_dish_account_tv.setText("￥ " + moneyString);
            }
        });
        modifyView.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("gaom", "onClick");
                // With an empty field the steppers do nothing. Otherwise each step adds or
                // subtracts 0.1 with decimal arithmetic.
                if (TextUtils.isEmpty(dialog_et_money.getText().toString())) {
                    return;
                }
                double price = addDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.1);
                dialog_et_money.setText(price + "");
                dialog_et_money.setSelection(dialog_et_money.length());
            }
        });
        modifyView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("gaom", "onClick");
                if (TextUtils.isEmpty(dialog_et_money.getText().toString())) {
                    return;
                }
                double price1 = subDouble(Double.valueOf(dialog_et_money.getText().toString()), 0.1);
                // The down step never goes below 0.1. For example, 0.15 minus 0.1 gives 0.05,
                // which is raised to 0.1.
                if (price1 < 0.1) price1 = 0.1;
                dialog_et_money.setText(price1 + "");
                dialog_et_money.setSelection(dialog_et_money.length());
            }
        });
        Window window = modifyPriceDialog.getWindow();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the dialog bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et_money.setFocusableInTouchMode(true);
        dialog_et_money.requestFocus();
        // The keyboard request waits 100 ms so it runs after the dialog window has been shown and
        // the field has focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) dialog_et_money.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et_money, 0);
            }
        }, 100);

        modifyPriceDialog.show();
        // Closes the keyboard whenever the dialog goes away, whether it was cancelled or
        // confirmed.
        modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
        return modifyView;
    }

    /**
     * Both operands pass through Double.toString into BigDecimal, so decimal steps stay exact. For
     * example, 0.2 plus 0.1 gives 0.3 here, where plain double addition gives 0.30000000000000004.
     */
    public static double addDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * Subtracts in the same way, so 0.3 minus 0.1 gives 0.2 rather than a binary rounding residue.
     */
    public static double subDouble(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }


    /**
     * Callbacks receive the whole ViewHolder, so the listener reads the row position and views
     * from it.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder);

        void onItemLongClick(ViewHolder holder);

        void onItemJianClick(ViewHolder holder);

        void onItemJiaClick(ViewHolder holder);
    }

}
