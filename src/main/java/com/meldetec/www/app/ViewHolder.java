/*
 * Row-view cache for list adapters. The first call for a row inflates the layout and ties a holder
 * to it through the view tag; later calls with that recycled view get the same holder back with
 * only its position updated. Child views are found by id once and then kept in a sparse array, so
 * the chained setters avoid repeated findViewById walks. Every setter returns the holder for
 * chaining, except setImageByUrl.
 */
package com.meldetec.www.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.gaom.baselib.glidutil.GlideUtil;

//做这个类主要作用，在adapter中减少findviewbyIdd的使用，方便大家，减少工作量，也便于开发者使用。
public class ViewHolder {
    /**
     * Keyed by view id and filled lazily by getView.
     */
    private final SparseArray<View> mViews;

    private int mPosition;
    private View mConvertView;
    private Context context;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        this.context = context;
        // setTag
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     *
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId    每个item布局id
     * @param position    每个item的位置
     * @return
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        // A reused convertView keeps its inflated layout, so layoutId is ignored on that path. The
        // tag must be a ViewHolder from this class or the cast fails.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends ImageView> T getImageView(int viewId) {
        return getView(viewId);
    }

    public <T extends TextView> T getTextView(int viewId) {
        return getView(viewId);
    }


    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        // A cache miss triggers one findViewById; for example, two setText calls on the same id in
        // one row search the tree only once. A null result is stored too but reads back as a miss,
        // so the search repeats.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the type is fixed by the caller's target, so asking for a TextView on an
        // ImageView id throws ClassCastException where the result is assigned.
        return (T) view;
    }

    /**
     * 为TextView设置字符串
     *
     * @param viewId
     * @param text
     * @return
     */
    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 设置打钩与否
     *
     * @param viewId
     * @param value
     * @return
     */

    public ViewHolder setChecked(int viewId, boolean value) {
        CheckBox view = getView(viewId);
        view.setChecked(value);
        return this;
    }

    /**
     * 设置TextView字体颜色
     *
     * @param viewId
     * @param color
     * @return
     */
    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * 设置字体大小
     *
     * @param viewId
     * @param size
     * @return
     */
    public ViewHolder setTextSize(int viewId, int size) {
        TextView view = getView(viewId);
        // TextView.setTextSize(float) reads the value in scaled pixels, while setWidth below takes
        // plain pixels.
        view.setTextSize(size);
        return this;
    }

    /**
     * 设置宽度
     *
     * @param viewId
     * @param size
     * @return
     */
    public ViewHolder setWidth(int viewId, int size) {
        TextView view = getView(viewId);
        view.setWidth(size);
        return this;
    }


    /**
     * 为ImageView设置图片
     *
     * @param viewId
     * @param drawableId
     * @return
     */
    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);

        return this;
    }

    /**
     * Fill uses color and the 5 px border uses stroke_color. The corners are rounded by 10 px.
     */
    public ViewHolder setRlBackgroundColor(int viewId, int color, int stroke_color, Context context) {

        RelativeLayout view = getView(viewId);
        // A new drawable is built on each call, so bound rows never share one mutable background.
        GradientDrawable mGroupDrawable = new GradientDrawable();//创建drawable

        mGroupDrawable.setColor(color);
        mGroupDrawable.setCornerRadius(10);
        mGroupDrawable.setStroke(5, stroke_color);
        view.setBackgroundDrawable(mGroupDrawable);

        return this;
    }

    /**
     * ImageView设置图片Bitmap
     *
     * @param viewId
     * @param bitmap
     * @return
     */
    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }


    public void setImageByUrl(int viewId, String url) {
        // A null or empty URL returns before any view lookup, so the ImageView keeps whatever it
        // showed before.
        if (TextUtils.isEmpty(url))
            return;
        ImageView view = getView(viewId);
        GlideUtil.getInstance().loadImage(view, url);

    }

    public int getPosition() {
        return mPosition;
    }
}
