/*
 * RecyclerView adapter that shows each PoiAddressBean's detail address in an item_map_grid tag. If
 * a callback was set before binding, a tap on the tag reports that view and its position to the
 * callback.
 */
package com.meldetec.www.module.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldetec.www.R;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ViewHolder> {

    public List<PoiAddressBean> mDatas;
    private LayoutInflater mInflater;
    Context mContext;

    public GridAdapter(Context context, List<PoiAddressBean> datas) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mDatas = datas;
    }
    /**
     * Replaces the list rather than appending to it, then redraws every item.
     */
    public void addData(  List<PoiAddressBean> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }
    /**
     * 定义一个接口对象并提供set方法，方便Fragment或Activity通过此接口对象获取点击事件
     *
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * 设置setOnItemClickLitener方法
     *
     * @param mOnItemClickLitener
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    //创建为RecyclerView中的item提供的ViewHolder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_map_grid, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // tv_tag is looked up here rather than in the ViewHolder constructor, so holders need to
        // be created through this method.
        viewHolder.tv_tag = (TextView) view.findViewById(R.id.tv_tag);

        return viewHolder;
    }



    //界面与数据进行绑定
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.tv_tag.setText(mDatas.get(i).getDetailAddress());
        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            viewHolder.tv_tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this holder was last bound.
                    mOnItemClickLitener.onItemClick(viewHolder.tv_tag, i);
                }
            });
        }


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tag;

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * 用于回调的点击监听器
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
