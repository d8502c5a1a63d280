/*
 * RecyclerView holder that caches findViewById results per id in a SparseArray, so repeated binds
 * of a recycled row look each view up only once.
 */
package com.meldetec.www.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.gaom.baselib.glidutil.GlideUtil;

public class CommentViewHolder extends RecyclerView.ViewHolder {

    // 按 id 缓存已查找过的 view
    private final SparseArray<View> views;
    private View convertView;
    private Context mContext;
    public CommentViewHolder(View itemView) {
        super(itemView);
       this.convertView = itemView;
       views = new SparseArray<>();
        mContext = itemView.getContext();
    }

    /**
     * 说明：根据 id获取到view
     * 优点：代码块减少 ，将初始化findviewbyid()方法全部写在了get方法中，但结果并没有发生变化
     * T 这里的 的意思其实就是一个泛型的类型约定
     */
    public <T extends View> T getView(int viewId){
        // 判断集合中views 中是否有id 对应的 view
        View view = views.get(viewId);
        // A missing id is cached as null, so it is searched for again on every call.
        if (view == null){
            // convertView.findViewById() 是首次初始化
            view = convertView.findViewById(viewId);
            views.put(viewId,view);
        }
        // The cast is unchecked, so asking for the wrong view type fails where the result is
        // assigned, as in setText with an id that is not a TextView.
        return (T) view;
    }
    public void setText(int viewId,String text){
        TextView textView = getView(viewId);
        textView.setText(text);

    }

    public void setImageByUrl(int itemTitle_img, String url) {
        ImageView imageView = getView(itemTitle_img);
        GlideUtil.getInstance().loadImage(imageView,url);
    }
}
