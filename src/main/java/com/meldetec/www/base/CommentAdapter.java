package com.meldetec.www.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of beans: each row is the given layout, filled by convert; a
 * tap on a row calls onItemClick with its position and bean. setmTList swaps the list and
 * redraws.
 */
public abstract class CommentAdapter<T> extends RecyclerView.Adapter<CommentViewHolder> {

    private List<T> mTList;
    private final int mLayoutId;

    public CommentAdapter(List<T> list, int layoutId) {
        this.mTList = list;
        this.mLayoutId = layoutId;
    }

    public List<T> getmTList() {
        return mTList;
    }

    public void setmTList(List<T> list) {
        this.mTList = list;
        notifyDataSetChanged();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommentViewHolder holder, int position) {
        final T item = mTList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION) {
                    onItemClick(p, mTList.get(p));
                }
            }
        });
        convert(holder, item);
    }

    @Override
    public int getItemCount() {
        return mTList == null ? 0 : mTList.size();
    }

    public abstract void convert(CommentViewHolder holder, T item);

    public abstract void onItemClick(int position, Object item);
}
