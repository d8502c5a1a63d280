/*
 * Shows one order's details, fetched by the order id from the launching intent, and lets the
 * merchant act on it from the status-driven buttons. setRequest posts the id, fills every view
 * from the reply, caches the order bean, the phone numbers and the coordinates in fields, and
 * wires the action buttons for the current status. Each action button opens a confirm dialog built
 * by getPhoneView, whose confirm label picks one of four requests. A successful action broadcasts
 * refresh events over RxBus and reloads this screen by calling setRequest again. Back, by key or
 * header button, goes through goSplashAct.
 */
package com.meldetec.www.module.order;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.base.gaom.baselib.baseutil.ActivityCollector;
import com.base.gaom.baselib.baseutil.DialogUtil;
import com.base.gaom.baselib.baseutil.KeyBoardUtils;
import com.base.gaom.baselib.eventutil.RxBus;
import com.base.gaom.baselib.httputil.INetCallBack;
import com.base.gaom.baselib.permission.PermissionRequest;
import com.base.gaom.baselib.view.MyListView;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.RWMApplication;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.data.ButtonData;
import com.meldetec.www.data.CommonData;
import com.meldetec.www.data.OrderInfoData;
import com.meldetec.www.data.UserORM;
import com.meldetec.www.event.RefreshListEvent;
import com.meldetec.www.event.RefreshMoneyEvent;
import com.meldetec.www.module.login.SplashActivity;
import com.meldetec.www.module.map.LocMarkerActivity;
import com.meldetec.www.module.mine.PrinterSettingActivity;
import com.meldetec.www.module.printer.BtService;
import com.meldetec.www.module.printer.bt.BtUtil;
import com.meldetec.www.module.printer.print.PrintUtil;
import com.meldetec.www.net.HttpService;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class OrderInfoActivity extends BaseActivity {

  @BindView(R.id.rename) TextView rename;
  @BindView(R.id.retel) TextView retel;
  @BindView(R.id.address) TextView address;
  @BindView(R.id.order_id) TextView orderId;
  @BindView(R.id.shop_name) TextView shop_name;
  @BindView(R.id.kuaidi_info) TextView kuaidiInfo;
  @BindView(R.id.listview) MyListView listview;
  @BindView(R.id.des_tv) TextView des_tv;
  @BindView(R.id.des) View des;
  @BindView(R.id.price) TextView price;
  @BindView(R.id.state) TextView state;
  @BindView(R.id.tv_total_money) TextView tvTotalMoney;
  @BindView(R.id.btn_print) TextView btn_print;
  @BindView(R.id.btn_reback) TextView btn_reback;
  @BindView(R.id.btn_receive) TextView btn_receive;
  @BindView(R.id.ll_loading) View ll_loading;
  @BindView(R.id.ps_id) TextView ps_id;
  @BindView(R.id.ps_name) TextView ps_name;
  @BindView(R.id.ps_tel) TextView ps_tel;
  @BindView(R.id.lijian) TextView lijian;
  @BindView(R.id.rl_lijian) View rl_lijian;
  @BindView(R.id.ll_ps) View ll_ps;
  @BindView(R.id.buchujia) TextView buchujia;
  /**
   * Order id from the intent extra "id"; setRequest sends it as "oid".
   */
  String id;
  /**
   * Shared by every confirm dialog: each button click replaces it, and getPhoneView's listeners
   * dismiss whichever dialog it holds at click time.
   */
  AlertDialog alertDialog;
  CommonAdapter serviceWayItemAdapter;
  /**
   * Null until the first code-100 load; the location click checks it and the print button sends it
   * to the printer service.
   */
  OrderInfoData.DataBean data;
  /**
   * Kept as the strings the server sent and passed unchanged to LocMarkerActivity.
   */
  private String lat, lng;
  /**
   * Customer phone; starts empty so a dial request before the first load does nothing.
   */
  private String TEL = "";
  /**
   * Rider phone, set only when the order carries rider info; empty otherwise, which makes the
   * rider call a no-op.
   */
  private String ps_TEL = "";
  /**
   * Set only when the "type" extra is non-empty; goSplashAct reads the extra from the intent again
   * instead of this field.
   */
  String type;

  @OnClick({ R.id.fl_loc, R.id.fl_tel, R.id.ps_call, R.id.head_back })
  public void onClick(View view) {
    switch (view.getId()) {
      // Both phone cases ask for the call permission first and only open the dialer if the stored
      // number is non-empty; a refusal does nothing.
      case R.id.ps_call:
        //打电话
        PermissionRequest.requestPermissionCALL_PHONE(this, new PermissionRequest.PermissionCallback() {
          @Override
          public void onSuccessful() {
            if (TextUtils.isEmpty(ps_TEL)) return;
            // ACTION_DIAL only fills the dialer with the number; the user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ps_TEL));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
          }

          @Override
          public void onFailure() {

          }
        });
        break;
      case R.id.fl_tel:
        //打电话
        PermissionRequest.requestPermissionCALL_PHONE(this, new PermissionRequest.PermissionCallback() {
          @Override
          public void onSuccessful() {
            if (TextUtils.isEmpty(TEL)) return;
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TEL));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
          }

          @Override
          public void onFailure() {

          }
        });
        break;
      // Needs the loaded order for the place name, so it is ignored until setRequest has succeeded
      // once.
      case R.id.fl_loc:
        if (data == null) return;
        Intent intent = new Intent(this, LocMarkerActivity.class);
        intent.putExtra("lng", lng);
        intent.putExtra("lat", lat);
        intent.putExtra("name", data.getVillage());
        startActivity(intent);
        break;
      case R.id.head_back:
        goSplashAct();
        break;
      default:
        break;
    }
  }

  /**
   * True only when Bluetooth is on and a printer is bonded; the print button uses false to offer
   * the printer settings screen instead of printing.
   */
  private boolean checkBluePrinter() {
    if (!BtUtil.isOpen(bluetoothAdapter)) {
      return false;
    }
    if (!PrintUtil.isBondPrinter(this, bluetoothAdapter)) {
      return false;
    }
    return true;
  }

  private BluetoothAdapter bluetoothAdapter;

  @Override
  protected void initViews() {
    // Fetched before anything else so checkBluePrinter has an adapter to test whenever the print
    // button is tapped.
    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    try {
      // When launched with extras, cancels the notification whose id is the "tag" extra;
      // Bundle.getInt returns 0 if the key is absent, so id 0 is cancelled in that case.
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
        int tagId = bundle.getInt("tag");
        NotificationManager tagManger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Log.e("OtherActivity", "tag = tagId = " + tagId);
        tagManger.cancel(tagId);
      }
    } catch (Exception e) {

    }

    id = getIntent().getStringExtra("id");
    if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
      type = getIntent().getStringExtra("type");
    }

    ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarDarkFont(true, 0.2f).init();
    setTitle("订单详情");
  }

  /**
   * Multiplies through BigDecimal built from the decimal strings, avoiding binary-fraction noise:
   * mul(0.1, 3) gives 0.3, where 0.1 * 3 in plain doubles gives 0.30000000000000004.
   */
  public double mul(double v1, double v2) {
    BigDecimal b1 = new BigDecimal(Double.toString(v1));
    BigDecimal b2 = new BigDecimal(Double.toString(v2));
    return b1.multiply(b2).doubleValue();
  }

  /**
   * Divides through BigDecimal, rounding half up to scale digits: div(2, 3, 2) gives 0.67 and
   * div(10, 3, 2) gives 3.33; a zero divisor throws ArithmeticException.
   */
  public double div(double v1, double v2, int scale) {
    BigDecimal b1 = new BigDecimal(Double.toString(v1));
    BigDecimal b2 = new BigDecimal(Double.toString(v2));
    return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  /**
   * Builds a new adapter on every call, so each reload replaces the whole goods list rather than
   * updating it.
   */
  protected void setAdapter(List<OrderInfoData.DataBean.OrderGoodsBean> list) {
    serviceWayItemAdapter = new CommonAdapter<OrderInfoData.DataBean.OrderGoodsBean>(this, list, R.layout.item_goods_order_list) {

      @Override
      public void convert(ViewHolder holder, OrderInfoData.DataBean.OrderGoodsBean data) {
        TextView tvname = (TextView) holder.getView(R.id.name);
        TextView tvprice = (TextView) holder.getView(R.id.guige);
        TextView tvnum = (TextView) holder.getView(R.id.num);
        TextView total_price = (TextView) holder.getView(R.id.price);
        tvname.setText(data.getGoods_name());
        tvnum.setText("x" + data.getGoods_num());
        tvprice.setText(data.getGoods_spec());
        // Line total is market price times quantity through mul, e.g. 2.5 and 3 give "￥7.5".
        total_price.setText("￥" + mul(data.getMarket_pric(),data.getGoods_num()) );
        ImageView ivServicePic = (ImageView) holder.getView(R.id.head);
        // Full URLs starting with "http" are loaded as given, other paths get HttpService.IMG
        // prefixed, and an empty path shows the default goods icon.
        if (!TextUtils.isEmpty(data.getGoods_img())) {
          if (data.getGoods_img().startsWith("http")) {
            loadImageForView(ivServicePic, data.getGoods_img());
          } else {
            loadImageForView(ivServicePic, HttpService.IMG + data.getGoods_img());
          }
        } else {
          ivServicePic.setImageResource(R.drawable.icon_good);
        }
      }

    };
    listview.setAdapter(serviceWayItemAdapter);
    listview.setVisibility(View.VISIBLE);
  }

  private void loadImageForView(ImageView view, String url) {
    // Uses the application context and the same drawable for placeholder and error, cropping each
    // image to 150x150.
    Picasso.with(RWMApplication.getInstance().getApplicationContext()).load(url).placeholder(R.drawable.icon_good).error(R.drawable.icon_good).noFade().resize(150, 150).centerCrop().into(view);
  }

  @Override
  protected void initData() {
    // The only data load at start; later reloads come through reStartActivity.
    setRequest();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the ImmersionBar set up for this activity in initViews.
    ImmersionBar.with(this).destroy();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_order_info;
  }

  @Override
  protected void initListener() {
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  /**
   * Inflates the shared confirm dialog: name is the prompt, btn the confirm label and oid the
   * order the action applies to. The cancel side only dismisses.
   */
  private View getPhoneView(String name, final String btn, final String oid) {
    View view = LayoutInflater.from(this).inflate(R.layout.dialog_onekey, null);
    TextView textView = (TextView) view.findViewById(R.id.dialog_tv_right);
    TextView title = (TextView) view.findViewById(R.id.dialog_tv_keyword);
    textView.setText(btn);
    title.setText(name);
    view.findViewById(R.id.dialog_tv_left).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        alertDialog.dismiss();
      }
    });
    // The confirm button's label decides which request is sent
    view.findViewById(R.id.dialog_tv_right).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {

        // Checked in this order: "立即退款" matches the refund branch, "确认接单" the accept branch,
        // "取消骑手" the cancel-rider branch, and any other label, such as "确认送达", falls through to
        // finishing the order.
        if (btn.contains("退款")) {
          refundRequest(oid);
        } else if (btn.contains("接单")) {
          accOrderRequest(oid);
        } else if (btn.contains("取消骑手")) {
          cancelRider(oid);
        } else {
          finshOrderRequest(oid);
        }

        // Dismisses right after the request is sent; the progress dialog shown by the request
        // takes over until it returns.
        alertDialog.dismiss();
      }
    });

    return view;
  }

  /**
   * Shows the loading view, posts the order id and renders the reply. Called again after every
   * successful action, so all of its view setup must tolerate running more than once on the same
   * views.
   */
  private void setRequest() {
    ll_loading.setVisibility(View.VISIBLE);
    HashMap<String, String> pamars = new HashMap<>();
    pamars.put("oid", id);

    post(HttpService.findOrderInfo, pamars, OrderInfoData.class, false, new INetCallBack<OrderInfoData>() {

      @Override
      public void onSuccess(OrderInfoData data) {
        // A null reply does nothing, and a non-100 code only shows the server's info as a toast.
        if (data != null) {
          if (data.getCode() == 100) {
            OrderInfoActivity.this.data = data.getData();
            // Statuses 1, 2 and 4 get fixed labels; 3 and any other value show the server's own
            // status description. An empty or missing status leaves the label unchanged.
            if (data.getData().getOrderStatus() != null) {
              if (!TextUtils.isEmpty(data.getData().getOrderStatus().getStatus())) {
                String finstr = data.getData().getOrderStatus().getStatus();
                switch (finstr) {
                  case "1":
                    state.setText("待接单");
                    break;
                  case "2":
                    state.setText("已送达");
                    break;
                  case "3":
                    state.setText(data.getData().getOrderStatus().getStatus_desc());
                    break;
                  case "4":
                    state.setText("送货中");
                    break;
                  default:
                    state.setText(data.getData().getOrderStatus().getStatus_desc());
                    break;
                }
              }
            }

            // A zero value hides the discount row; otherwise it is shown as a negative amount,
            // e.g. 5.0 becomes "-￥5.0".
            if (data.getData().getErect_money() == 0) {
              rl_lijian.setVisibility(View.GONE);
            } else {
              lijian.setText("-￥" + data.getData().getErect_money());
              rl_lijian.setVisibility(View.VISIBLE);
            }

            // A fee of exactly "0" shows the free-delivery text in grey; any other non-empty value
            // is shown as "+￥" plus the raw string; an empty fee leaves the view as it was.
            if (!TextUtils.isEmpty(data.getData().getFee())) {
              if (data.getData().getFee().equals("0")) {
                price.setText("免配送费");
                price.setTextColor(Color.parseColor("#666666"));
              } else {
                price.setText("+" + "￥" + data.getData().getFee());
                price.setTextColor(Color.parseColor("#2b2b2b"));
              }
            }
            TEL = data.getData().getUser_tel();
            lat = data.getData().getLat();
            lng = data.getData().getLng();
            rename.setText(data.getData().getUsername());
            retel.setText(data.getData().getUser_tel());
            // Village and building number are joined with no separator.
            address.setText(data.getData().getVillage() + data.getData().getBuilding_number());
            orderId.setText(data.getData().getId());
            UserORM userE = getUserORM();
            if (userE != null) {
              shop_name.setText(userE.getNick_name());
            }

            if (TextUtils.isEmpty(data.getData().getComplement_money())) {
              findViewById(R.id.rl_buchajia).setVisibility(View.GONE);
            } else {
              findViewById(R.id.rl_buchajia).setVisibility(View.VISIBLE);
              buchujia.setText("+￥" + data.getData().getComplement_money());
            }
            // Status "0" means a parcel is carried along, shown as name/tel/count in blue; any
            // other value shows "否" in grey.
            if (data.getData().getReplace_send_status().equals("0")) {
              kuaidiInfo.setText("是(" + data.getData().getReplace_send().getName() + "/" + data.getData().getReplace_send().getTel() + "/" + data.getData().getReplace_send().getNumber() + "个)");
              kuaidiInfo.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.c_blue));
            } else {
              kuaidiInfo.setText("否");
              kuaidiInfo.setTextColor(ContextCompat.getColor(OrderInfoActivity.this, R.color.text_color_nine));
            }

            // The rider section and the rider phone used by the rider call exist only when the
            // reply carries rider info.
            if (data.getData().getRider_info() != null) {
              ps_id.setText(data.getData().getRider_info().getRider_code());
              ps_name.setText(data.getData().getRider_info().getRider_name());
              ps_tel.setText(data.getData().getRider_info().getRider_mobile());
              ps_TEL = data.getData().getRider_info().getRider_mobile();
              ll_ps.setVisibility(View.VISIBLE);
            } else {
              ll_ps.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(data.getData().getU_remark())) {
              des.setVisibility(View.GONE);
            } else {
              des_tv.setText(data.getData().getU_remark());
            }
            // Renders the total in normal colour followed by the item count in red through an HTML
            // font tag.
            tvTotalMoney.setText(Html.fromHtml("￥" + data.getData().getTotal_money() + "(<font color='#fb2a35'>" + data.getData().getGoods_sum() + "件</font>)"));
            setAdapter(data.getData().getOrderGoods());
            // Status is null when the order has no status object, which counts as "not 1" below,
            // so the print button appears for it.
            String status = data.getData().getOrderStatus() != null ? data.getData().getOrderStatus().getStatus() : null;
            // Printing is offered for every status except "1" (not yet accepted).
            if (!"1".equals(status)) {
              btn_print.setVisibility(View.VISIBLE);
              btn_print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (!checkBluePrinter()) {

                    // Offers a jump to PrinterSettingActivity instead of printing when Bluetooth
                    // is off or no printer is bonded.
                    DialogUtil.show2Btn(OrderInfoActivity.this, "请连接打印机", "调试打印机设置并确保连接成功。", "去连接", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        readyGo(PrinterSettingActivity.class);
                      }
                    }, "我知道了", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                      }
                    });
                    return;
                  }
                  // Hands the whole cached order bean to BtService with the print action; putExtra
                  // needs the bean to be Serializable or Parcelable.
                  Intent intent = new Intent(OrderInfoActivity.this, BtService.class);
                  intent.setAction("action_print_data");
                  intent.putExtra("data", OrderInfoActivity.this.data);
                  startService(intent);
                }
              });
            } else {
              btn_print.setVisibility(View.GONE);
            }

            // Action buttons by status: "1" offers accept, "5", "6" and "7" offer cancel rider,
            // "4" offers deliver plus refund, and any other status hides both buttons.
            if ("1".equals(status)) {
              btn_receive.setText("接单");
              btn_receive.setVisibility(View.VISIBLE);
              btn_reback.setVisibility(View.GONE);
              btn_receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Captures the order id from this reply, so the dialog acts on the order as it
                  // was when this load finished.
                  alertDialog = new AlertDialog.Builder(OrderInfoActivity.this).setView(getPhoneView("请确认接单", "确认接单", data.getData().getId())).create();
                  alertDialog.show();
                  alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                      KeyBoardUtils.closeKeybord(OrderInfoActivity.this);
                    }
                  });
                }
              });
            } else if ("5".equals(status) || "6".equals(status) || "7".equals(status)) {
              btn_receive.setText("取消骑手");
              btn_receive.setVisibility(View.VISIBLE);
              btn_reback.setVisibility(View.GONE);
              btn_receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  alertDialog = new AlertDialog.Builder(OrderInfoActivity.this).setView(getPhoneView("是否确认取消骑手?", "取消骑手", data.getData().getId())).create();
                  alertDialog.show();
                  alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                      KeyBoardUtils.closeKeybord(OrderInfoActivity.this);
                    }
                  });
                }
              });
            } else {
              if ("4".equals(status)) {
                btn_receive.setText("送达");
                btn_receive.setVisibility(View.VISIBLE);
                btn_reback.setVisibility(View.VISIBLE);
                btn_receive.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    alertDialog = new AlertDialog.Builder(OrderInfoActivity.this).setView(getPhoneView("请送达商品后再点击，避免买家误会\n" + "确认送达后，钱款将存入你的余额", "确认送达", data.getData().getId())).create();
                    alertDialog.show();
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                      @Override
                      public void onDismiss(DialogInterface dialog) {
                        KeyBoardUtils.closeKeybord(OrderInfoActivity.this);
                      }
                    });

                  }
                });
                btn_reback.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    alertDialog = new AlertDialog.Builder(OrderInfoActivity.this).setView(getPhoneView("点击立即退款，订单金额将全部退还买家", "立即退款", data.getData().getId())).create();
                    alertDialog.show();
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                      @Override
                      public void onDismiss(DialogInterface dialog) {
                        KeyBoardUtils.closeKeybord(OrderInfoActivity.this);
                      }
                    });
                  }
                });
              } else {
                btn_receive.setVisibility(View.GONE);
                btn_reback.setVisibility(View.GONE);
              }

            }

            // A response hides the loading view only after a code-100 one has been fully rendered.
            ll_loading.setVisibility(View.GONE);
          } else {
            showToast(data.getInfo());
          }
        }
      }

      @Override
      public void onError(int statusCode, Exception e) {
        ll_loading.setVisibility(View.GONE);
        showToast("加载失败，请稍后重试");
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onAfter(Object data) {
      }
    });
  }

  /**
   * Marks the order delivered; on code 100 it also posts RefreshMoneyEvent, since finishing the
   * order moves money into the merchant's balance, then reloads.
   */
  private void finshOrderRequest(String oid) {
    showProgressDialog1();
    HashMap<String, String> pamars = new HashMap<>();
    pamars.put("oid", oid);
    post(HttpService.finshOrder, pamars, ButtonData.class, false, new INetCallBack<ButtonData>() {

      @Override
      public void onSuccess(ButtonData data) {
        // The progress dialog is dismissed whatever the reply; the server's info is toasted for
        // any code, success or not.
        dismissDialog();
        if (data != null) {
          if (data.getCode() == 100) {
            RxBus.getDefault().post(new RefreshListEvent());
            RxBus.getDefault().post(new RefreshMoneyEvent());
            reStartActivity();
          }

          showToast(data.getInfo());
        }
      }

      @Override
      public void onError(int statusCode, Exception e) {
        // A failed request only closes the progress dialog; no message is shown and the screen is
        // not reloaded.
        dismissDialog();
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onAfter(Object data) {
      }
    });
  }

  /**
   * Refund sends the merchant id as "bid" and the order as "order_id", unlike the other actions,
   * which use "oid".
   */
  private void refundRequest(String oid) {
    showProgressDialog1();
    HashMap<String, String> pamars = new HashMap<>();
    pamars.put("bid", getUid());
    pamars.put("order_id", oid);
    post(HttpService.refund, pamars, CommonData.class, false, new INetCallBack<CommonData>() {

      @Override
      public void onSuccess(CommonData data) {
        dismissDialog();
        if (data != null) {
          if (data.getCode() == 100) {
            RxBus.getDefault().post(new RefreshListEvent());
            reStartActivity();
          }

          showToast(data.getInfo());
        }
      }

      @Override
      public void onError(int statusCode, Exception e) {
        dismissDialog();
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onAfter(Object data) {
      }
    });
  }

  /**
   * Accepts a pending order; on code 100 the order list is told to refresh and this screen reloads
   * to show the new status and buttons.
   */
  private void accOrderRequest(String oid) {
    showProgressDialog1();
    HashMap<String, String> pamars = new HashMap<>();
    pamars.put("bid", getUid());
    pamars.put("oid", oid);
    post(HttpService.accOrder, pamars, CommonData.class, false, new INetCallBack<CommonData>() {

      @Override
      public void onSuccess(CommonData data) {
        dismissDialog();
        if (data != null) {
          if (data.getCode() == 100) {
            RxBus.getDefault().post(new RefreshListEvent());
            reStartActivity();
          }

          showToast(data.getInfo());
        }
      }

      @Override
      public void onError(int statusCode, Exception e) {
        dismissDialog();
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onAfter(Object data) {
      }
    });
  }

  /**
   * Cancels the rider on an order in status 5, 6 or 7; success triggers the same list refresh and
   * reload as the other actions.
   */
  private void cancelRider(String oid) {
    showProgressDialog1();
    HashMap<String, String> pamars = new HashMap<>();
    pamars.put("bid", getUid());
    pamars.put("oid", oid);
    post(HttpService.cancelRider, pamars, CommonData.class, false, new INetCallBack<CommonData>() {

      @Override
      public void onSuccess(CommonData data) {
        dismissDialog();
        if (data != null) {
          if (data.getCode() == 100) {
            RxBus.getDefault().post(new RefreshListEvent());
            reStartActivity();
          }

          showToast(data.getInfo());
        }
      }

      @Override
      public void onError(int statusCode, Exception e) {
        dismissDialog();
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onAfter(Object data) {
      }
    });
  }

  /**
   * Reloads in place through setRequest rather than recreating the activity, so the loading view
   * reappears and all views are refilled.
   */
  private void reStartActivity() {

    setRequest();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {

    // Only the key-down of Back is consumed and routed to goSplashAct; other keys and actions pass
    // to the default handling.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
      goSplashAct();
      return true;
    }

    return super.dispatchKeyEvent(event);
  }

  /**
   * When opened with a "type" extra and ActivityCollector reports at most one activity on its
   * stack, opens SplashActivity; in every other case, including an exception, the activity just
   * finishes.
   */
  private void goSplashAct() {
    try {
      if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
        if (ActivityCollector.getStackSize() <= 1) {
          readyGo(SplashActivity.class);
        } else {
          finish();
        }
      } else {
        finish();
      }
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }
  }
}
