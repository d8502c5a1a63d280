/*
 * Shows goods categories as rows with the category name, an edit view and a delete view. Tapping
 * delete passes the row's position and bean to the owning GoodsGroupHomeActivity through delGoods.
 * Tapping edit opens a rename dialog built by getPhoneView. That dialog pre-fills the current
 * name. On confirm it writes the new name into the same bean held in mListMenuData and then calls
 * the activity's etGroup with the name and id. The adapter keeps the activity itself, not a plain
 * Context, because it calls those activity methods and showToast.
 */
package com.meldetec.www.module.good;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.meldetec.www.R;
import com.meldetec.www.data.CateData;
import com.meldetec.www.function.helper.ItemTouchHelperViewHolder;

import java.util.ArrayList;

public class GoodsGroupHomeAdapter extends RecyclerView.Adapter<GoodsGroupHomeAdapter.ViewHolder> {
    /**
     * The list passed in by the activity is stored by reference, so the rename changes the very
     * bean the activity handed over.
     */
    public ArrayList<CateData.DataBean> mListMenuData;

    private LayoutInflater mLayoutInflater;
    private GoodsGroupHomeActivity mContext;

    /**
     * Holds the most recently built rename dialog. Each getPhoneView call replaces it, and the
     * button listeners dismiss whatever this field points to when they run.
     */
    AlertDialog modifyPriceDialog;

    public GoodsGroupHomeAdapter(GoodsGroupHomeActivity mContext, ArrayList<CateData.DataBean> mListMenuData) {
        this.mListMenuData = mListMenuData;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_goodsgroup_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTextView.setText(mListMenuData.get(position).getName());
        holder.et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the rename dialog for the bean at the position captured when this row was
                // bound.
                getPhoneView(mListMenuData.get(position));
            }
        });
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal is left to the activity, which receives both the index and the bean.
                mContext.delGoods(position,mListMenuData.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListMenuData.size();
    }

    /**
     * Caches the name text, the edit view and the delete view. The drag-state hooks are empty, so
     * rows look the same when selected or released.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView mTextView;
        View et;

        public ViewHolder(View view) {
            super(view);
            mTextView =  view.findViewById(R.id.item_menu_text);
            et = view.findViewById(R.id.et);
            del = view.findViewById(R.id.del);
        }

        View del;

        @Override
        public void onItemSelected(Context context) {
        }

        @Override
        public void onItemClear(Context context) {
        }
    }

    /**
     * Builds and shows the rename dialog for one category and returns its inflated content view.
     * The click handler above does not use the returned view.
     */
    private View getPhoneView(final CateData.DataBean dataBean) {

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_g, null);

        modifyPriceDialog = new AlertDialog.Builder(mContext).setView(contentView).create();

        TextView title = (TextView) contentView.findViewById(R.id.dialog_tv_keyword);
        title.setText("编辑名称");

        final EditText eText = (EditText) contentView.findViewById(R.id.dialog_et);
        eText.setText(dataBean.getName());
        // Selects the whole current name so that typing replaces it.
        eText.setSelection(0,eText.length());

        contentView.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPriceDialog.dismiss();
            }
        });

        contentView.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = eText.getText().toString();
                // Empty input leaves the dialog open and shows a toast. The bean is not changed.
                if (TextUtils.isEmpty(content)) {
                    mContext.showToast("请输入内容!");
                    return;
                }
                // The bean is updated locally before etGroup is called, so the local name change
                // does not wait on what etGroup does.
                dataBean.setName(content);
                mContext.etGroup(content,dataBean.getId());
                modifyPriceDialog.dismiss();

            }
        });
        // lets the soft keyboard show up for the dialog's EditText
        modifyPriceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Focus is taken first so the input manager has a focused view. The keyboard call is
        // posted 100 ms later, after show() below has run on this thread.
        eText.setFocusableInTouchMode(true);
        eText.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) eText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(eText, 0);
            }
        }, 100);
        modifyPriceDialog.show();
        // Set after show(), this listener closes the keyboard on any dismissal, whichever button
        // or action caused it.
        modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord(mContext);
            }
        });

        return contentView;
    }

}
