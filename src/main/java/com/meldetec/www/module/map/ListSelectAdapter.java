/*
 * BaseAdapter for a ListView that shows each PoiAddressBean's detail address. It can replace the
 * list, add an item or remove one by address, redrawing the list after each change. A tap on a
 * row's iv view reports the row position through the callback, if one is set.
 */
package com.meldetec.www.module.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldetec.www.R;

import java.util.List;

public class ListSelectAdapter extends BaseAdapter {
    private List<PoiAddressBean> pois;
    private View ll_nodata;
    private Context context;
    private View listview_select;

    public List<PoiAddressBean> getPois() {
        return pois;
    }

    /**
     * Stores the caller's list itself, so later changes through addPoi or removePoi modify that
     * same list.
     */
    public void setPois(List<PoiAddressBean> pois) {
        this.pois = pois;
        notifyDataSetChanged();
    }
    /**
     * Mutates the stored list, so it throws if the list is null or cannot grow.
     */
    public void addPoi(PoiAddressBean poi) {
        this.pois.add(poi);
        notifyDataSetChanged();
    }
    /**
     * Matches on detailAddress and removes only the first match, e.g. [A, B, A] minus A gives [B,
     * A]. The list is redrawn even when nothing matched.
     */
    public void removePoi(PoiAddressBean poi) {
        for (int i = 0;i<pois.size();i++){
            // A stored item whose detailAddress is null throws a NullPointerException here.
            if (pois.get(i).detailAddress.equals(poi.getDetailAddress())){
                pois.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }



    ListSelectAdapter(Context context, List<PoiAddressBean> pois, View ll_nodata, ListView listview_select) {
        this.context = context;
        this.ll_nodata = ll_nodata;
        this.listview_select = listview_select;
        this.pois = pois;
    }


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
    public int getCount() {
        // Requires pois to be non-null.
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //回调点击事件调用的interface接口
    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        if (converView == null) {
            // Inflating with a null parent drops the root layout params from item_list_select.
            converView = LayoutInflater.from(context).inflate(R.layout.item_list_select, null);
            holder = new ViewHolder(converView);
            // The holder travels with the recycled row view, so findViewById runs only once per
            // row view.
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // 获取当前位置的数据对象
        PoiAddressBean item = pois.get(position);

        holder.locationpoi_name.setText(item.getDetailAddress());

        // A new listener is set on every getView call, so a recycled row always reports its
        // current position.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });
        return converView;
    }


    class ViewHolder {
        TextView locationpoi_name;
        View iv;

        ViewHolder(View convertView) {
            locationpoi_name = (TextView) convertView.findViewById(R.id.locationpois_name);
            iv = convertView.findViewById(R.id.iv);
        }
    }

}
