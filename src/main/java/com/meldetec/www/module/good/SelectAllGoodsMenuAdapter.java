/*
 * Shows the goods-library categories, one name per AllGoodsData.DataBean. It compares each
 * position with the static SelectAllGoodsFragment.SELECTPOSITION to choose between the highlighted
 * and the plain look. The adapter stores no selection of its own. When the fragment changes that
 * static value, the affected rows must be rebound before the highlight moves.
 */
package com.meldetec.www.module.good;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldetec.www.R;
import com.meldetec.www.data.AllGoodsData;

import java.util.ArrayList;

/**
 * The category menu of the goods-library screen (SelectAllGoodsFragment): one row per category, the row at SelectAllGoodsFragment.SELECTPOSITION shown as
 * selected; taps and long presses go to the listener.
 */
public class SelectAllGoodsMenuAdapter extends RecyclerView.Adapter<SelectAllGoodsMenuAdapter.ViewHolder> {

    /**
     * Holds the list the caller passed in; adding or removing entries there changes what
     * getItemCount reports, but rows redraw only after a notify call.
     */
    public ArrayList<AllGoodsData.DataBean> mListMenuData;

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * Without a listener set before binding, rows are bound with no tap or long-press handlers.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public SelectAllGoodsMenuAdapter(Context context, ArrayList<AllGoodsData.DataBean> list) {
        mListMenuData = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_menu, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mTextView.setText(mListMenuData.get(position).getName());
        // Example: with SELECTPOSITION 0, the first row gets text_black2b, a white background and
        // the marker, while every other row gets text_color_five on f4 and an invisible marker
        // that keeps its space.
        boolean selected = position == SelectAllGoodsFragment.SELECTPOSITION;
        holder.mTextView.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.text_black2b : R.color.text_color_five));
        holder.mLinearLayout.setBackgroundResource(selected ? R.color.white : R.color.f4);
        holder.viewRed.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        if (mOnItemClickListener != null) {
            // The position is read when the tap happens, so it reflects moves made since binding;
            // while the adapter is mid-update it can be NO_POSITION (-1).
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition()));
            holder.itemView.setOnLongClickListener(v -> {
                mOnItemClickListener.onItemLongClick(holder.itemView, holder.getAdapterPosition());
                // Consuming the long press stops a tap from firing after it.
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return mListMenuData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        LinearLayout mLinearLayout;
        View viewRed;

        ViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.item_menu_text);
            mLinearLayout = view.findViewById(R.id.black_lay);
            viewRed = view.findViewById(R.id.item_menu_view_red);
        }
    }
}
