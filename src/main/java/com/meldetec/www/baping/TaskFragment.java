/*
 * Drives a task screen with three parts: a banner of server adverts that turns every three
 * seconds, three buttons that open other task screens, and a list that setAdapter fills with item
 * titles from indexSecretRequest. findView sets convenientBanner and builds the banner from
 * loopList, which is still empty at that point. initData then fetches the adverts; on success
 * loopList is replaced and initBanner runs again so the banner shows the new list. The banner
 * click handler reads loopList by position at click time, so it follows the latest list. Clicks on
 * b1, b2 and b3 reach onClick through the ButterKnife binding made in onCreateView.
 */
package com.meldetec.www.baping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.glidutil.GlideUtil;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.log.KLog;
import com.base.gaom.baselib.view.BaseLoadingPage;
import com.base.gaom.baselib.view.MyListView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseFragment;
import com.meldetec.www.data.BannerData;
import com.meldetec.www.data.GetMoneyData;
import com.meldetec.www.function.html5.WebActivity;
import com.meldetec.www.net.HttpService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TaskFragment extends BaseFragment {
    /**
     * Filled and made visible by setAdapter.
     */
    MyListView listview;
    /**
     * Last list from indexSecretRequest, kept only when the reply code was 100.
     */
    public ArrayList<GetMoneyData.DataBean> eventDataArrayList;
    @Override
    protected void immersionInit() {
        // Pads the top_person3 bar below the status bar and switches the status icons to dark so
        // they show on a light header.
        ImmersionBar.with(this).titleBar(R.id.top_person3).statusBarDarkFont(true).init();
    }

    @Override
    protected void findView(View view) {
        convenientBanner = view.findViewById(R.id.convenientBanner2);
        // Builds the banner at once with the current loopList, which is empty on first show, so
        // the banner is set up before the advert reply arrives; initBanner needs convenientBanner
        // set on the line above.
        initBanner();
    }
    /**
     * Banner items: getOrderAdvert replaces the whole list, and the banner click handler reads it
     * by position.
     */
    public List<BannerData.DataBean> loopList = new ArrayList<>();

    private void getOrderAdvert() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        post(HttpService.getAdvBannerList, params, BannerData.class, false, new INetCallBack<BannerData>() {
            @Override
            public void onSuccess(BannerData data) {
                try {
                    dismissDialog();
                    // A null reply or a null list keeps the previous loopList and banner
                    // unchanged.
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    loopList = data.getData();
                    // Must run again because setPages was given the old list object; reassigning
                    // the field alone would leave the banner showing that old list.
                    initBanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int error, Exception e) {
                dismissDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object deliverData) {
            }
        });
    }

    private ConvenientBanner convenientBanner;

    /**
     * Page view for one banner item. createView builds the ImageView and UpdateUI loads into that
     * same view, so each holder serves one page; the factory in initBanner makes a fresh holder
     * for each page.
     */
    public class NetworkImageHolderView implements Holder<BannerData.DataBean> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.place_img);//loading
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerData.DataBean data) {
            // Joins the HttpService.IMG prefix with the item's img_url to form the image address.
            GlideUtil.getInstance().loadBannerImage(imageView, HttpService.IMG + data.getImg_url());
        }
    }

    @Override
    protected View initCustomView(LayoutInflater inflater) {
        // Inflated with no parent, so the root element's layout attributes have no container to
        // apply against.
        return inflater.inflate(R.layout.fragment_task, null);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        getOrderAdvert();
        // Marks the page as loaded at once instead of waiting for the advert reply; the banner
        // fills in when the reply arrives.
        showRightPage(BaseLoadingPage.ResultState.STATE_SUCCESS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Wires the b1, b2 and b3 click handlers through TaskFragment_ViewBinding; the view must
        // come from super so that those ids exist in it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.b1, R.id.b2, R.id.b3})
    public void onClick(View view) {
        // b1 and b2 pass extra "t" with the values "1" and "2" to their screens; b3 opens the log
        // list with no extra.
        switch (view.getId()) {
            case R.id.b1:
                readyGoWithValue(TaskTypeActivity.class, "t", "1");
                break;
            case R.id.b2:
                readyGoWithValue(SubmitTaskTypeActivity.class, "t", "2");
                break;
            case R.id.b3:
                readyGo(TaskLogListActivity.class);
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        KLog.e("Vis", "onVisible");
    }

    private void initBanner() { //设置轮播要显示的item布局文件

        // Each call sets the pages again and restarts turning, so after a reload the banner shows
        // only the new list.
        convenientBanner.setPages(() -> new NetworkImageHolderView(), loopList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.indicate_c, R.drawable.indicate_e})
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // Only items whose is_visit is 1 open a web page; other items ignore
                            // the click. Any exception, for example an index outside loopList, is
                            // swallowed.
                            if (loopList.get(position).getIs_visit() == 1) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", loopList.get(position).getUrl());
                                intent.putExtra("title", " ");
                                startActivity(intent);
                            }
                        } catch (Exception e) {

                        }

                    }
                });

        //设置元素切换的时间
        convenientBanner.setScrollDuration(1000);
        // Advances every 3000 ms, and each page slide takes the 1000 ms set above.
        convenientBanner.startTurning(3000);
    }

    private void indexSecretRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bid", getUid());
        post(HttpService.indexSecret, params, GetMoneyData.class, false, new INetCallBack<GetMoneyData>() {
            @Override
            public void onSuccess(GetMoneyData data) {
                try {
                    if (data != null) {
                        // Only reply code 100 fills the list; other codes leave everything
                        // unchanged and dismiss no dialog, while a null reply dismisses the
                        // dialog.
                        if (data.getCode() == 100) {
                            eventDataArrayList = (ArrayList<GetMoneyData.DataBean>) data.getData();
                            setAdapter(data.getData());
                        }
                    } else {
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, Exception e) {
                dismissDialog();

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onAfter(Object o) {
            }
        });
    }

    protected void setAdapter(final List<GetMoneyData.DataBean> data) {
        // Builds a new adapter on each call, so the list shows exactly the given data; each row
        // shows only the item's title in R.id.name.
        listview.setAdapter(new CommonAdapter<GetMoneyData.DataBean>(getActivity(), data,
                R.layout.item_txt_list) {

            @Override
            public void convert(ViewHolder helper, GetMoneyData.DataBean item) {
                ((TextView) helper.getView(R.id.name)).setText(item.getTitle());
            }
        });
        listview.setVisibility(View.VISIBLE);
        // The row click listener has an empty body, so tapping a row has no effect.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });


    }

    private void loadImageForView(final ImageView imageView, String url) {
        // Uses the application context, so the load is not tied to this fragment. The image is
        // cropped to 150x150, shows icon_good both while loading and on failure, and appears
        // without a fade.
        Picasso.with(RWMApplication.getInstance().getApplicationContext())
                .load(url)
                .placeholder(R.drawable.icon_good)
                .error(R.drawable.icon_good)
                .noFade()
                .resize(150, 150)
                .centerCrop()
                .into(imageView);

    }
}
