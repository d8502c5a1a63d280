/*
 * Backs a ListView with the caller's own PoiAddressBean list, which is held by reference. Changes
 * the caller makes to that list, or to a bean's selected flag, show once the list view redraws,
 * for example after notifyDataSetChanged.
 */
package com.meldetec.www.module.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldetec.www.R;

import java.util.List;

/**
 * The places found by a search in the community picker: name and address on each row, with a
 * tick on the chosen ones.
 */
public class RecomandAdapter extends BaseAdapter {

    private final Context context;
    private final List<PoiAddressBean> pois;

    public RecomandAdapter(Context context, List<PoiAddressBean> pois) {
        this.context = context;
        this.pois = pois;
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, and each call below sets the name, address and tick again, so a
        // reused row never keeps an earlier item's tick.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recomand, parent, false);
        }
        PoiAddressBean item = pois.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.getDetailAddress());
        ((TextView) convertView.findViewById(R.id.address)).setText(item.getText());
        ((ImageView) convertView.findViewById(R.id.iv_check)).setImageResource(item.isSelected() ? R.drawable.icon_red_check_true : R.drawable.icon_red_check);
        return convertView;
    }
}
