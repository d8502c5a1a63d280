/*
 * Fills the category menu, one row per category name. A category whose id is "0" gets the
 * icon_jian drawable on its left. The row at the static GoodsFragment.SELECTPOSITION is
 * highlighted with a white background, dark text and a visible red marker, so the highlight
 * changes only when rows are bound again. Clicks pass the row's current adapter position to the
 * registered listener.
 */
package com.meldetec.www.module.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldetec.www.R;
import com.meldetec.www.data.GFGoodsData;

import java.util.ArrayList;

/**
 * 商品分类菜单的adapter
 */
public class RecyclerViewMenuGFAdapter extends RecyclerView.Adapter<RecyclerViewMenuGFAdapter.ViewHolder> {

    public ArrayList<GFGoodsData.DataBean> mListMenuData;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;

    //设置回调接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public RecyclerViewMenuGFAdapter(Context context, ArrayList<GFGoodsData.DataBean> sampleList) {
        mListMenuData = sampleList;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerViewMenuGFAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.i("TAG", "Hellow");
        View mView = mLayoutInflater.inflate(R.layout.item_menu, viewGroup, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The isEmpty check covers a null id before equals is called. setBounds is needed because
        // setCompoundDrawables draws nothing for a drawable without bounds.
        if (!TextUtils.isEmpty(mListMenuData.get(position).getGcid()) && mListMenuData.get(position).getGcid().equals("0")) {//分类id为0时显示减号
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_jian);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Recycled rows may still carry the icon from an earlier category, so it is cleared
            // explicitly.
            holder.mTextView.setCompoundDrawables(null, null, null, null);
        }
        holder.mTextView.setText(mListMenuData.get(position).getName());
        // Every bind first resets the unselected look, so a recycled row does not keep an old
        // highlight.
        holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
        holder.mLinearLayout.setBackgroundResource(R.color.f4);
        holder.viewRed.setVisibility(View.INVISIBLE);
        // Only the row matching SELECTPOSITION gets the selected look, so exactly one row is
        // highlighted when that index is in range.
        if (holder.getPosition() == GoodsFragment.SELECTPOSITION) {
            holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_black2b));
            holder.mLinearLayout.setBackgroundResource(R.color.white);
            holder.viewRed.setVisibility(View.VISIBLE);
        }
        setOnListtener(holder);
    }
    protected void setOnListtener(final RecyclerView.ViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it follows the row if items shift.
                    int pos = holder.getPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press so it does not also count as a click.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list shows no rows.
        return mListMenuData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        LinearLayout mLinearLayout;
        View viewV;

        View viewRed;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.item_menu_text);
            mLinearLayout = view.findViewById(R.id.black_lay);
            viewRed = view.findViewById(R.id.item_menu_view_red);
            viewV = view.findViewById(R.id.item_menu_view_v);
        }
    }


}
