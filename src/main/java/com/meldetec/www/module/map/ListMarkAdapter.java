/*
 * Shows each community in the stock one-line list row, with the row text taken from getName
 * instead of the item's toString.
 */
package com.meldetec.www.module.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meldetec.www.data.AreaDataBean;

import java.util.List;

/**
 * The communities a shop delivers to, by name, under AreaMarkerActivity's map.
 */
public class ListMarkAdapter extends ArrayAdapter<AreaDataBean.DataBean> {

    public ListMarkAdapter(Context context, List<AreaDataBean.DataBean> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the simple_list_item_1 TextView; only its text is
        // replaced here.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
