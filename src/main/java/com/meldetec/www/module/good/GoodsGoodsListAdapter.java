/*
 * Binds a list of goods beans to rows inflated from item_goods_change, showing name, spec, price,
 * monthly sale count, photo and a state overlay. Rows can be reordered in two ways. A touch-down
 * on the handle view iv asks dragStartListener to start a drag, which then arrives as stepwise
 * swaps in onItemMove. A tap on iv1 moves the row to index 0 through swap1. The constructor stores
 * the caller's list by reference, so every reorder changes that list directly. Taps on the photo
 * or info area open GoodInfoActivity with the bean, and optional item click and long-click
 * callbacks go through OnItemClickListener.
 */
package com.meldetec.www.module.good;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.data.GFGoodsData;
import com.meldetec.www.function.helper.ItemTouchHelperAdapter;
import com.meldetec.www.function.helper.ItemTouchHelperViewHolder;
import com.meldetec.www.net.HttpService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * onItemMove and onItemDismiss come from ItemTouchHelperAdapter, so the list order can be changed
 * from outside the row click handlers.
 */
public class GoodsGoodsListAdapter extends RecyclerView.Adapter<GoodsGoodsListAdapter.ViewHolder>  implements ItemTouchHelperAdapter {
    /**Informacion a ser mostrada*/
    public ArrayList<GFGoodsData.DataBean.AllBean> mListContentData;
    private LayoutInflater mLayoutInflater;
    private  GoodsListChangeActivity activity;
    /**
     * Final and set once in the constructor; it is called from each row's handle on touch-down.
     */
    private final OnStartDragListener dragStartListener;
    /**Cargar imagenes*/
    private void loadImageForView(ImageView View, String url) {
        // The placeholder and the error image are both icon_good, so a slow or failing URL still
        // shows the default icon; each image is resized to 150x150 and center-cropped.
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(url)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .resize(150,150)
                .centerCrop()
                .into(View);
    }

    /**Eventos de clic*/
    private OnItemClickListener mOnItemClickListener;
    /**Interfaz de definicion*/
    public interface OnItemClickListener {
        //clic en el elemento
        void onItemClick(ViewHolder holder);
        //clic largo en el elemento
        void onItemLongClick(ViewHolder holder);
        void onItemJiaClick(ViewHolder holder);
        void onItemJianClick(ViewHolder holder);
    }

    /**Inicio del arrastre de un elemento*/
    public interface OnStartDragListener {
        /**
         * Receives the holder whose handle was pressed, so the receiver knows which row to drag.
         */
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**Establecer el oyente de clic*/
    public void setOnItemClickListener(OnItemClickListener listener) {
        // setOnListtener reads this field at bind time, so a listener set after rows are bound
        // only reaches rows bound later.
        this.mOnItemClickListener = listener;
    }
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift the items in between by one. For example, moving 1 to 3 swaps (1,2)
        // and then (2,3): the item at 1 ends at 3, and the old items 2 and 3 move up one. The else
        // loop does the same for upward moves.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++)
                Collections.swap(mListContentData, i, i + 1);
        } else {
            for (int i = fromPosition; i > toPosition; i--)
                Collections.swap(mListContentData, i, i - 1);
        }

        // Called after the list has changed, so the move animation matches the data.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
    }

    /**
     * The list is kept, not copied; activity is both the inflater's context and the starter of
     * GoodInfoActivity.
     */
    public GoodsGoodsListAdapter(GoodsListChangeActivity activity, OnStartDragListener dragStartListener, ArrayList<GFGoodsData.DataBean.AllBean> listContentData) {
        //initialice los datos
        this.mListContentData = listContentData;
        this.activity = activity;
        this.dragStartListener = dragStartListener;
        //Obtener el LayoutInflater
        mLayoutInflater = LayoutInflater.from(activity);

    }

    //Enlazar diseño
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_goods_change, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder dishholder, final int position) {
        // The click handlers below capture the bean dish rather than the position, so they still
        // open the right item after rows move.
        final GFGoodsData.DataBean.AllBean dish = mListContentData.get(position);
        //nombre del plato
        dishholder.name.setText(dish.getGoods_name());
        // Holders are recycled, so the overlay is hidden on every bind and only the state branches
        // below turn it back on.
        dishholder.state.setVisibility(View.GONE);
        dishholder.view_layer.setVisibility(View.GONE);
        // Sets "" for an empty spec so a recycled row does not keep the text of the previous bean.
        if(!TextUtils.isEmpty(dish.getSpec())){
            dishholder.guige.setText(dish.getSpec());
        }else{
            dishholder.guige.setText("");
        }
        //imágenes de platos
        if(!TextUtils.isEmpty(dish.getGoods_photo())){
            // Photo values starting with "http" are used as full URLs; any other value is prefixed
            // with HttpService.IMG.
            if(dish.getGoods_photo().startsWith("http")){
                loadImageForView(dishholder.image, dish.getGoods_photo());
            }else{
                loadImageForView(dishholder.image, HttpService.IMG+dish.getGoods_photo());
            }
        }else{
            // Without a photo the row shows the default icon directly, so no request is made.
            dishholder.image.setImageResource(R.drawable.icon_good);
        }

        //Guardar la posición en la descripción del elemento
        dishholder.right_dish_item.setContentDescription(position + "");
        //Haga clic para abrir la información del artículo

        dishholder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(activity, GoodInfoActivity.class);
                it.putExtra("info",dish);
                activity.startActivity(it);
            }
        });


        dishholder.ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(activity, GoodInfoActivity.class);
                it.putExtra("info",dish);
                activity.startActivity(it);
            }
        });

        // An is_violation of "2" shows the overlay with one fixed label. Any other non-empty value
        // shows a different label only when is_stock is "2". An empty is_violation reaches the
        // else branch, fails its check, and leaves the overlay hidden.
        if (!TextUtils.isEmpty(dish.getIs_violation()) && !dish.getIs_violation().equals("2")) {
            if (!TextUtils.isEmpty(dish.getIs_stock()) && dish.getIs_stock().equals("2")) {
                dishholder.state.setVisibility(View.VISIBLE);
                dishholder.view_layer.setVisibility(View.VISIBLE);
                dishholder.state.setText("\u7f3a\u8d27");
            }

        } else {
            if(!TextUtils.isEmpty(dish.getIs_violation()) && dish.getIs_violation().equals("2")){
                dishholder.state.setVisibility(View.VISIBLE);
                dishholder.view_layer.setVisibility(View.VISIBLE);
                dishholder.state.setText("\u8fdd\u89c4");
            }


        }
        // Precio del artículo
        dishholder.right_dish_account_tv.setText("￥ " + dish.getPrice());

        // jian is hidden only when is_com is exactly "0"; an empty value or any other value shows
        // it.
        if (!TextUtils.isEmpty(dish.getIs_com()) && dish.getIs_com().equals("0")) {
            dishholder.jian.setVisibility(View.GONE);
        }else{
            dishholder.jian.setVisibility(View.VISIBLE);
        }

        // Ventas mensuales del artículo
        dishholder.num.setText("\u6708\u552e0\u4efd");
        // A default text with zero is set first; when sale_num is present, it is inserted at %s
        // between the same fixed prefix and suffix.
        if(!TextUtils.isEmpty(dish.getSale_num())){
            dishholder.num.setText(String.format("\u6708\u552e%s\u4efd",dish.getSale_num()));
        }


        // Mover el artículo a la primera posición
        dishholder.iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from bind time, because earlier
                // moves may have shifted this row.
                int pos = dishholder.getAdapterPosition();
                // Does nothing for a single-item list, or when the holder is no longer attached
                // (NO_POSITION).
                if(mListContentData.size()>1 && pos != RecyclerView.NO_POSITION) {
                    // swap1 shifts items 0..pos-1 down by one, so every row between them changes;
                    // notifyDataSetChanged rebinds all rows.
                    swap1(mListContentData, pos, 0);
                    notifyDataSetChanged();
                }
            }
        });

        // Iniciar el arrastre al pulsar el asa
        dishholder.iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts the drag; returning false lets the touch continue to
                // other handlers.
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    dragStartListener.onStartDrag(dishholder);
                }
                return false;
            }
        });
        //OnClick
        setOnListtener(dishholder);

    }


    /**
     * Establecer oyentes de clic y clic largo en el elemento
     */
    protected void setOnListtener(final ViewHolder holder) {
        // If no listener was set when this row was bound, the row gets no click or long-click
        // handlers.
        if (mOnItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemClickListener.onItemLongClick(holder);
                    // Returning true consumes the long click, so no ordinary click follows it.
                    return true;
                }
            });

        }
    }

    /**Obtener el número de datos*/
    @Override
    public int getItemCount() {
        return mListContentData.size();

    }

    //Mover el elemento de la posición i a la posición j
    public static <T> void swap1(List<T> lis, int i, int j) {
        // A null list throws IllegalStateException; an index out of range fails later in lis.get
        // or lis.set.
        if (lis == null) {
            throw new IllegalStateException("The list can not be empty...");
        }
        // Example: with [A,B,C,D], i=3 and j=0, tem=D, then k=3 sets C, k=2 sets B and k=1 sets A,
        // and finally D goes to 0, giving [D,A,B,C]. When i equals j, neither branch runs.
        T tem = lis.get(i);//Guardar el elemento de la posición i
        if (i < j) {// si i es menor que j
            for (int k = i; k < j; k++) {
                lis.set(k, lis.get(k + 1));//Desplazar cada elemento una posición hacia adelante
            }
            lis.set(j, tem);// colocar el valor guardado en la posición j
        }if (i > j) {// si i es mayor que j
            for (int k = i; k > j; k--) {//Igual que arriba, en sentido inverso.
                lis.set(k, lis.get(k - 1));
            }
            lis.set(j, tem);
        }
    }



    /**
     * Referencias a las vistas de cada elemento
     */
    public class ViewHolder extends RecyclerView.ViewHolder  implements ItemTouchHelperViewHolder {
        public TextView num;
        public  View jian;
        public ImageView iv;
        public ImageView iv1;
        /**Zona de información del artículo*/
        public View ll_info;

        public TextView state;
        /**nombre del plato*/
        public TextView name;
        /**el plato es view de item*/
        public View right_dish_item;
        /**especificaciones*/
        public TextView guige;
        /**Capa superpuesta*/
        public View view_layer;
        /**imágenes de platos*/
        public ImageView image;
        public TextView right_dish_account_tv;
        public View ll_et;
        /**
         * Each view is looked up once per holder, so binding does no findViewById calls.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            num = itemView.findViewById(R.id.num);
            jian = itemView.findViewById(R.id.jian);
            iv = itemView.findViewById(R.id.iv);
            iv1 = itemView.findViewById(R.id.iv1);
            ll_info = itemView.findViewById(R.id.ll_info);

            right_dish_account_tv = itemView.findViewById(R.id.right_dish_account);
            state = itemView.findViewById(R.id.state);
            name = itemView.findViewById(R.id.name);
            right_dish_item = itemView.findViewById(R.id.right_dish_item);
            guige = itemView.findViewById(R.id.guige);
            view_layer = itemView.findViewById(R.id.view_layer);
            image = itemView.findViewById(R.id.image);
            ll_et = itemView.findViewById(R.id.ll_et);
        }
        @Override public void onItemSelected(Context context) {
        }
        @Override public void onItemClear(Context context) {
        }
    }


}
