/*
 * Adapter for the category reorder screen. It shows each category name and gives every row a drag
 * handle and a move-to-top button. It reorders mListMenuData in place, so the owning activity can
 * read the final order straight from that field. A touch on the handle is forwarded through
 * OnStartDragListener to start a drag. As a dragged row passes others, the touch callback calls
 * onItemMove.
 */
package com.meldetec.www.module.good;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldetec.www.R;
import com.meldetec.www.data.CateData;
import com.meldetec.www.function.helper.ItemTouchHelperAdapter;
import com.meldetec.www.function.helper.ItemTouchHelperViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoodsGroupListAdapter extends RecyclerView.Adapter<GoodsGroupListAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    public ArrayList<CateData.DataBean> mListMenuData;
    private final OnStartDragListener dragStartListener;

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mListMenuData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mListMenuData, i, i - 1);
            }
        }
        // A single move is reported, because the swaps amount to one element going from
        // fromPosition to toPosition.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public GoodsGroupListAdapter(Context mContext, OnStartDragListener dragListener, ArrayList<CateData.DataBean> mListMenuData) {
        this.mListMenuData = mListMenuData;
        this.mContext = mContext;
        dragStartListener = dragListener;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_goodsgroup, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mTextView.setText(mListMenuData.get(position).getName());
        holder.mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_five));
        holder.iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live adapter position is read at click time, because rows may have moved
                // since binding.
                int current = holder.getAdapterPosition();
                // Skips a row no longer in the adapter, and lists of one item where nothing can
                // move.
                if (current != RecyclerView.NO_POSITION && mListMenuData.size() > 1){
                    // Moves the row to index 0 and shifts the rows above it down by one, so the
                    // whole list is refreshed.
                    swap1(mListMenuData,current,0);
                    notifyDataSetChanged();
                }
            }
        });
        holder.iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Starting the drag on ACTION_DOWN begins it at once. Returning false leaves the
                // event unconsumed.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }


    @Override
    public int getItemCount() {
        return mListMenuData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        TextView mTextView;
        View iv;
        View iv1;


        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.item_menu_text);
            iv = view.findViewById(R.id.iv);
            iv1 = view.findViewById(R.id.iv1);
        }

        @Override
        public void onItemSelected(Context context) {

        }

        @Override
        public void onItemClear(Context context) {

        }
    }

    /**
     * Moves the element at oldPosition to newPosition by shifting the elements between by one
     * step. Example: [A,B,C,D] with old 2 and new 0 copies B to index 2 and A to index 1, then
     * writes C at 0, giving [C,A,B,D]. Equal positions leave the list unchanged, and a null list
     * throws IllegalStateException.
     */
    public static <T> void swap1(List<T> dataList, int oldPosition,  //要交换的位置oldPosition
                                 int newPosition) {  //要到达的位置newPosition

        if (dataList == null) {
            throw new IllegalStateException("The list can not be empty...");
        }
        T tmp = dataList.get(oldPosition);

        //向后移动
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                dataList.set(i, dataList.get(i + 1));

            }
            dataList.set(newPosition, tmp);
        }
        //向前移动
        if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                dataList.set(i, dataList.get(i - 1));
            }
            dataList.set(newPosition, tmp);
        }

    }


    /**
     * Implemented by the activity that owns the ItemTouchHelper, so the adapter can start a drag
     * without holding the helper itself.
     */
    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
