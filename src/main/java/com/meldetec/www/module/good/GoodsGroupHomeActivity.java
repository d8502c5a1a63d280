/*
 * Shows the user's goods categories in a vertical RecyclerView through GoodsGroupHomeAdapter,
 * loaded from HttpService.getMyCate and keyed by the user id. Adding (addCate), renaming (etGroup)
 * and deleting (delGroup) each post to the server. On code 100 they post UpGoodsEvent on RxBus,
 * and this activity's own subscription to that event calls getCate, so a successful change reloads
 * the list. Deleting has two steps: delGoods first fetches how many goods the category holds, then
 * a confirmation dialog shows that count and, on confirm, removes the row locally before calling
 * delGroup. The subscription lives from initData until onDestroy disposes it.
 */
package com.meldetec.www.module.good;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.CateData;
import com.meldetec.www.event.UpGoodsEvent;
import com.meldetec.www.net.HttpService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsGroupHomeActivity extends BaseActivity {
    @BindView(R.id.main_view)
    RecyclerView mRecyclerMenu;

    /**
     * Replaced by a new instance on every setMenuCommonadapter call, not updated in place.
     */
    private GoodsGroupHomeAdapter mRecyclerViewMenuCommonadapter = null;
    /**
     * Starts empty, so the adapter set in initViews shows no rows until getCate succeeds; each
     * successful load replaces the reference.
     */
    ArrayList<CateData.DataBean> cateDataList = new ArrayList<>();
    private Disposable mUpGoodsDisposable;

    @Override
    protected void initViews() {
        // mContext is used by the dialogs built below, so it must be set before any of them opens.
        mContext = this;
        // Barra de estado inmersiva
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        setTitle("\u7ba1\u7406\u5206\u7c7b");

        mRecyclerMenu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Sets an adapter with the still-empty list, so the RecyclerView has an adapter before
        // data arrives.
        setMenuCommonadapter();
    }

    @Override
    protected void initData() {
        // The first load runs before the subscription; the subscription then reloads after each
        // add, rename or delete that succeeds.
        getCate();
        //Escucha perenne, recibe eventos de RxBus
        mUpGoodsDisposable = RxBus.getDefault().toObservable(UpGoodsEvent.class)
                .subscribeOn(Schedulers.io())//Asincrónico
                .observeOn(AndroidSchedulers.mainThread())//Qué hilo recibir el evento
                .subscribe(new Consumer<UpGoodsEvent>() {
                    @Override
                    public void accept(UpGoodsEvent versionUpgradeEvent) throws Exception {
                        // The catch keeps an exception inside getCate from leaving accept; in
                        // RxJava that would end the subscription, so later events would be lost.
                        try {
                            getCate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void getCate() {
        showProgressDialog1();


        HashMap<String, String> param = new HashMap<>();
        // The user id is sent under "bid".
        param.put("bid", getUid());

        post(HttpService.getMyCate, param, CateData.class, false, new INetCallBack<CateData>() {
            @Override
            public void onSuccess(CateData result) {
                if (result != null) {
                    // The code is compared here as the String "100", while Data and NumData parse
                    // code as an int.
                    if (result.getCode().equals("100")) {
                        // The cast assumes getData returns an ArrayList; the new list is then
                        // passed to a new adapter.
                        cateDataList = (ArrayList<CateData.DataBean>) result.getData();
                        setMenuCommonadapter();
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int errorType, Exception e) {
                dismissDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object result) {

            }
        });
    }

    /**
     * Each call builds a new adapter over the current cateDataList reference instead of notifying
     * the old adapter.
     */
    private void setMenuCommonadapter() {
        mRecyclerViewMenuCommonadapter = new GoodsGroupHomeAdapter(GoodsGroupHomeActivity.this, cateDataList);
        mRecyclerMenu.setAdapter(mRecyclerViewMenuCommonadapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_goodgroup_home;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        // Disposes only when still active, before super, so no UpGoodsEvent reaches this activity
        // after it is destroyed.
        if (mUpGoodsDisposable != null && !mUpGoodsDisposable.isDisposed()) {
            mUpGoodsDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.chang_g, R.id.add_g})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chang_g:
                // With a null or empty list, a fixed toast is shown and the list screen does not
                // open.
                if(cateDataList==null || cateDataList.size()==0){
                    showToast("\u6682\u65e0\u7c7b\u76ee\u65e0\u6cd5\u64cd\u4f5c!");
                    return;
                }
                readyGo(GoodsGroupListActivity.class);
                break;
            case R.id.add_g:
                getPhoneView();
                break;
        }
    }



    /**
     * Kept as a field so the button listeners inside getPhoneView can dismiss the dialog; each
     * call replaces it with a new one.
     */
    AlertDialog modifyPriceDialog;
    private View getPhoneView() {
        final  View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_g, null);
         modifyPriceDialog = new AlertDialog.Builder(mContext).setView(view).create();
        EditText dialog_et= view.findViewById(R.id.dialog_et);
        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyPriceDialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String desc = dialog_et.getText().toString();
                // Empty input shows a toast and leaves the dialog open. TextUtils.isEmpty only
                // checks the length, so text made only of spaces is still sent.
                if(TextUtils.isEmpty(desc)){
                    showToast("\u8bf7\u8f93\u5165\u5185\u5bb9!");
                    return;
                }
                addCate( desc);
                // The dialog closes as soon as the request starts; the result only arrives later
                // as a toast and a reload.
                modifyPriceDialog.dismiss();

            }
        });

        // Permitir que el teclado aparezca en el diálogo
        modifyPriceDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog_et.setFocusableInTouchMode(true);
        dialog_et.requestFocus();
        // The runnable is posted to this thread's queue, so it runs after show() below; the 100 ms
        // delay gives the dialog's window time to appear before the keyboard is requested.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) dialog_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(dialog_et, 0);
            }
        }, 100);
        modifyPriceDialog.show();
        // Closes the keyboard however the dialog ends: either button or a dismissal outside them.
        modifyPriceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyBoardUtils.closeKeybord((Activity) mContext);
            }
        });
        return view;
    }



    /**
     * Sends the new name, with the user id under "id" (getCate sends it under "bid").
     */
    public void addCate(String name) {
        showProgressDialog1();

        HashMap<String, String> param = new HashMap<>();
        param.put("name", name);
        param.put("id", getUid());

        post(HttpService.addCate, param, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onSuccess(Data result) {
                if (result != null) {
                    // Only code 100 posts UpGoodsEvent and triggers a reload, but any non-null
                    // response shows its info as a toast.
                    if(result.getCode()==100){
                        RxBus.getDefault().post(new UpGoodsEvent());
                    }
                    showToast(result.getInfo());

                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int errorType, Exception e) {
                dismissDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object result) {

            }
        });
    }

    /**
     * Called from the confirm dialog with the category name, which is sent under "name".
     */
    public void delGroup(String cid) {
        showProgressDialog1();

        HashMap<String, String> param = new HashMap<>();
        param.put("name", cid);
        param.put("id", getUid());

        post(HttpService.delCate, param, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onSuccess(Data result) {
                if (result != null) {
                    if(result.getCode()==100){
                        RxBus.getDefault().post(new UpGoodsEvent());
                    } else {
                        // The row was already removed locally before this request, so a non-100
                        // code, a null result or an error calls getCate to bring the server's list
                        // back.
                        getCate();
                    }
                    showToast(result.getInfo());

                } else {
                    dismissDialog();
                    getCate();
                }
            }

            @Override
            public void onError(int errorType, Exception e) {
                dismissDialog();
                getCate();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object result) {

            }
        });
    }

    /**
     * Sends the category id, new name and user id; a 100 code reloads the list through
     * UpGoodsEvent.
     */
    public void etGroup(String name,String cid) {

        showProgressDialog1();

        HashMap<String, String> param = new HashMap<>();
        param.put("cid", cid);
        param.put("cname", name);
        param.put("bid", getUid());

        post(HttpService.upCate, param, Data.class, false, new INetCallBack<Data>() {
            @Override
            public void onSuccess(Data result) {
                if (result != null) {
                    if(result.getCode()==100){
                        RxBus.getDefault().post(new UpGoodsEvent());
                    }
                    showToast(result.getInfo());

                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int errorType, Exception e) {
                dismissDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object result) {

            }
        });
    }

    /**
     * Asks the server how many goods category id holds; pos and data are only passed through to
     * the confirmation dialog.
     */
    public void getCount(String id,int pos,CateData.DataBean data) {
        showProgressDialog1();

        HashMap<String, String> param = new HashMap<>();
        param.put("id", id);
        param.put("bid", getUid());

        post(HttpService.getCount, param, NumData.class, false, new INetCallBack<NumData>() {
            @Override
            public void onSuccess(NumData result) {
                if (result != null) {
                    if(result.getCode() == 100){
                        // getDelTipView runs before tipDialog is assigned, but its listeners read
                        // tipDialog only when clicked, after this assignment.
                        tipDialog = new AlertDialog.Builder(mContext).setView(getDelTipView(pos,data.getName(),result.getData())).create();
                        tipDialog.show();
                        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                KeyBoardUtils.closeKeybord(GoodsGroupHomeActivity.this);
                            }
                        });
                    }
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onError(int errorType, Exception e) {
                dismissDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object result) {

            }
        });
    }

    /**
     * Response for getCount: data is the goods count shown in the delete message, and code is
     * parsed as an int.
     */
    static class NumData{
        private int data;
        private String desc;
        private String info;

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }



    /**
     * Response for add, rename and delete: only code and info are read, and info is shown as a
     * toast.
     */
    static class Data{
        private String desc;
        private String info;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        private int code;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }



    AlertDialog tipDialog;

    /**
     * Does not delete directly; it starts the count request whose result opens the confirmation
     * dialog.
     */
    public void delGoods(int position, CateData.DataBean data) {
        getCount(data.getId(),position,data);
    }

    private View getDelTipView(int pos,String name,int count) {
        final  View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_control_del, null);

        TextView tipText = view.findViewById(R.id.dialog_tv_keyword);
        // The message is built from fixed strings around the category name and the fetched count.
        tipText.setText("\u662f\u5426\u5220\u9664\u5206\u7c7b(" + name + ")\uff1f\n\u5206\u7c7b\u4e0b\u7684 " + count + " \u4e2a\u5546\u54c1\u5c06\u88ab\u4e00\u540c\u5220\u9664");

        view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        TextView delTV = view.findViewById(R.id.dialog_tv_right);
                delTV.setText("\u5220\u9664\u5206\u7c7b\u548c\u5546\u54c1");
                delTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        // Removes the row at the pos captured when delete began, so it relies on
                        // the adapter list not having changed since then.
                        mRecyclerViewMenuCommonadapter.mListMenuData.remove(pos);
                        mRecyclerViewMenuCommonadapter.notifyDataSetChanged();
                        // Passes the name, not the id; failure paths in delGroup reload the list
                        // to undo the local removal.
                        delGroup(name);
                    }
                });

        return view;
    }

}
