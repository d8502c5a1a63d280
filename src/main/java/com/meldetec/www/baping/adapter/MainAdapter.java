package com.meldetec.www.baping.adapter;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meldetec.www.R;

import java.util.ArrayList;

/**
 * The picture grid of the ad task form: one cell per picked picture, then an add cell while
 * fewer than max are picked (the screen opens the picker when that last cell is tapped).
 */
public class MainAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<ImageInfo> list;
    private int max;

    public MainAdapter(Activity activity, ArrayList<ImageInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setMax(int max) {
        this.max = max;
    }

    @Override
    public int getCount() {
        return list.size() < max ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_img, parent, false);
        ImageView image = view.findViewById(R.id.image);
        if (position < list.size()) {
            image.setImageBitmap(BitmapFactory.decodeFile(list.get(position).path));
        } else {
            image.setImageResource(R.drawable.icon_addpic);
        }
        return view;
    }
}
