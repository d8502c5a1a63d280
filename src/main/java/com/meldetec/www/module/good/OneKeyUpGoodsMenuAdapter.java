/*
 * Feeds a menu list of OneKeyData.DataBean items to a RecyclerView, showing each item's name and
 * highlighting the row whose position equals the static OneKeyUpFragment.SELECTPOSITION. The
 * adapter keeps the caller's list by reference, so later changes to that list appear after a
 * notify call. Each bind first resets the row to its unselected look and then restyles the
 * selected row. Clicks and long clicks are passed, with the row's position, to an
 * OnItemClickListener.
 */
package com.meldetec.www.module.good;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldetec.www.R;
import com.meldetec.www.data.OneKeyData;

import java.util.ArrayList;

public class OneKeyUpGoodsMenuAdapter extends RecyclerView.Adapter<OneKeyUpGoodsMenuAdapter.ViewHolder> {
    /**
     * 存放数据的集合
     */
    public ArrayList<OneKeyData.DataBean> mListMenuData;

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
     * 接口方法，让回调监听接口与外部方法建立起关联
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        // Handlers are attached in setOnListtener during binding, so rows already bound before
        // this call get no handlers until they are bound again.
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public OneKeyUpGoodsMenuAdapter(Context context, ArrayList<OneKeyData.DataBean> listMenuData)
    {
        mListMenuData=listMenuData;
        mContext=context;
        mLayoutInflater=LayoutInflater.from(mContext);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Log.i("TAG","Hellow");
        // Passing false for attachToRoot lets RecyclerView add the row itself while the parent
        // still supplies layout params.
        View mItemView=mLayoutInflater.inflate(R.layout.item_menu,viewGroup,false);
        return new ViewHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.mTextView.setText(mListMenuData.get(i).getItem_name());
        // The unselected style is applied before the selection check because recycled holders keep
        // whatever styling their previous row had.
        viewHolder.mTextView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_five));
        viewHolder.mLinearLayout.setBackgroundResource(R.color.f4);
        viewHolder.viewRed.setVisibility(View.INVISIBLE);

        // Selection comes from a static field in OneKeyUpFragment, so after it changes, the old
        // and new rows only restyle when rebound. For example, with SELECTPOSITION 2, row 2 gets a
        // white background, black text and a visible red marker, and every other row keeps the f4
        // background.
        if (viewHolder.getPosition() == OneKeyUpFragment.SELECTPOSITION) {
            viewHolder.mTextView.setTextColor(ContextCompat.getColor(mContext,R.color.text_black2b));
            viewHolder.mLinearLayout.setBackgroundResource(R.color.white);
            viewHolder.viewRed.setVisibility(View.VISIBLE);
        }
        setOnListtener(viewHolder);
    }
    protected void setOnListtener(final RecyclerView.ViewHolder holder) {
        if(mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, not captured at bind time, so it
                    // matches the holder's current place in the list.
                    int position = holder.getPosition();
                    mOnItemClickListener.onItemClick(holder.itemView,position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = holder.getPosition();
                    mOnItemClickListener.onItemLongClick(holder.itemView,position);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }

    }
    @Override
    public int getItemCount() {
        return mListMenuData.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView mTextView;
        View viewRed,viewV;
        LinearLayout mLinearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTextView=itemView.findViewById(R.id.item_menu_text);
            mLinearLayout=itemView.findViewById(R.id.black_lay);
            viewRed=itemView.findViewById(R.id.item_menu_view_red);
            viewV=itemView.findViewById(R.id.item_menu_view_v);
        }
    }
    /**
     * Both callbacks receive the tapped row's view and its position at the moment of the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
        void onItemLongClick(View view, int postion);
    }
}
