/*
 * Purchase screen for products loaded through the view model. initView picks the payment channel
 * once, from the config switches and the installed apps. The confirm button creates an order. The
 * order observer stores its id in orderNo and starts Alipay or WeChat Pay. The Alipay result comes
 * back through payResultLiveData, and the subscribed PaySuccessEvent handler covers the other
 * path. Both start getOrderStatus, which polls the server on a worker thread. That worker talks to
 * the main thread only through the LiveData fields and shares the shouldLoading flag and a retry
 * counter. A paid order triggers a fresh login, and a successful login closes the screen.
 */
package com.pelvobex.people.ui.activity.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.WaitDialog;
import com.pelvobex.people.APPConfig;
import com.pelvobex.people.AppExecutors;
import com.pelvobex.people.R;
import com.pelvobex.people.base.BaseActivity;
import com.pelvobex.people.bean.WxPayAppOrderResult;
import com.pelvobex.people.event.PaySuccessEvent;
import com.pelvobex.people.net.HttpApiService;
import com.pelvobex.people.net.HttpUtils;
import com.pelvobex.people.net.data.ApiResponse;
import com.pelvobex.people.net.data.DataResponse;
import com.pelvobex.people.net.req.LoginReq;
import com.pelvobex.people.net.res.CreateOrderRes;
import com.pelvobex.people.net.res.LoginRes;
import com.pelvobex.people.net.res.OrderStatus;
import com.pelvobex.people.net.res.ProductRes;
import com.pelvobex.people.ui.adapter.PayAdapter;
import com.pelvobex.people.ui.viewmodel.PayViewModel;
import com.pelvobex.people.utils.JumpUtils;
import com.pelvobex.people.utils.LogUtils;
import com.pelvobex.people.utils.PayResult;
import com.pelvobex.people.utils.SPUtils;
import com.pelvobex.people.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 根据支付宝和微信的开关切换支付方式
 * 支付宝开关打开时 仅在手机未安装支付宝、已安装微信且微信开关打开时使用微信支付 其余使用支付宝支付
 * 支付宝开关关闭时使用微信支付
 */
@Route(path = "/app/pay")
public class PayActivity extends BaseActivity<PayViewModel> {

    @BindView(R.id.tv_comfirm)
    TextView tvComfirm;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_pay_prompt)
    TextView tvPayPrompt;
    @BindView(R.id.tv_read_xieyi)
    TextView tvReadXieyi;
    /**
     * The list is the same object handed to the adapter, so appending to it and calling setNewData
     * keeps both in step.
     */
    private PayAdapter adapter;
    private List<ProductRes.ListBean> list;
    /**
     * Index of the chosen product. It starts at 0, so confirming with no tap buys the first item.
     * Read by onViewClicked and by the wxPay worker.
     */
    private int selectProduct;


    //0-支付宝
    private static final int TYPE_ALIPAY = 0;

    //1-微信
    private static final int TYPE_WXPAY = 1;
    /**
     * Controls the polling loop in getOrderStatus. Set true at each start and set false by a final
     * order status or by the timeout.
     */
    AtomicBoolean shouldLoading = new AtomicBoolean(true);
    /**
     * Decided once in initView. Both the confirm click and the order observer read it, so the
     * order type and the payment SDK always match.
     */
    private boolean isWxPay;
    /**
     * Id of the last created order. Both result paths poll with it, and it must parse as a long.
     */
    private String orderNo;

    /**
     * Counts the "pending" replies in the current polling run. It is reset by each getOrderStatus
     * call.
     */
    private int orderStatusNumbes = 0;
    @BindView(R.id.tv_vip_name)
    TextView mUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        // Products arrive through queryProductLiveData, observed in initViewModel.
        viewModel.queryProduct();
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new PayAdapter(list, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(PayActivity.this);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        // Records the tapped index for later use and asks the adapter to highlight that row.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            this.selectProduct = position;
            adapter.setSelect(position);
        });
        String userName = APPConfig.getUserName();
        mUserName.setText("尊敬的" + userName + "用户");
        ivBack.setOnClickListener(v -> finish());
        // Config values "0" to "4" pick the matching entry of the tv_pay_prompt array, and any
        // other value falls back to entry 0. For example, "3" shows the fourth string and "7"
        // leaves the index at -1, which shows the first. The array needs at least five entries.
        String payPrompt = APPConfig.getPayPrompt();
        String[] stringArray = getResources().getStringArray(R.array.tv_pay_prompt);
        int index = -1;
        switch (payPrompt) {
            case "0":
                index = 0;
                break;
            case "1":
                index = 1;
                break;
            case "2":
                index = 2;
                break;
            case "3":
                index = 3;
                break;
            case "4":
                index = 4;
                break;
        }
        switch (index) {
            case 0:
                tvPayPrompt.setText(stringArray[0]);
                break;
            case 1:
                tvPayPrompt.setText(stringArray[1]);
                break;
            case 2:
                tvPayPrompt.setText(stringArray[2]);
                break;
            case 3:
                tvPayPrompt.setText(stringArray[3]);
                break;
            case 4:
                tvPayPrompt.setText(stringArray[4]);
                break;
            default:
                tvPayPrompt.setText(stringArray[0]);
                break;

        }

        tvReadXieyi.setOnClickListener(v -> JumpUtils.goWeb(0, false));


        boolean isShowAlibapay = APPConfig.isShowAlipay();
        boolean isShowWxpay = APPConfig.isShowWxPay();


        // Installed-app checks feed the channel choice below. They are made only once, when the
        // view is created.
        boolean alipay = checkApkExist("com.eg.android.AlipayGphone");
        boolean wxpay = checkApkExist("com.tencent.mm");

        // Worked cases with the Alipay switch on: WeChat installed, WeChat switch on and Alipay
        // missing gives WeChat; with both apps installed the result is Alipay. With the switch off
        // the result is WeChat even if WeChat is not installed, which wxPay catches later.
        if (isShowAlibapay) {
            if (wxpay && isShowWxpay && !alipay) {
                isWxPay = true;
            } else {
                isWxPay = false;
            }
        } else {
            isWxPay = true;
        }

    }

    @Override
    protected void initViewModel() {
        viewModel.queryProductLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                List<ProductRes.ListBean> resList = response.getData().getList();
                // Results are appended, so a second delivery would list the products twice.
                list.addAll(resList);
                adapter.setNewData(list);
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.createOrderLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                CreateOrderRes.OrderVoBean orderVo = response.getData().getOrderVo();
                // Stored before payment starts, because both result paths later poll with this id.
                orderNo = orderVo.getId();
                if (isWxPay) {
                    wxPay(orderVo);
                } else {
                    aliPay(orderVo);
                }

            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });

        //主动回调
        viewModel.payResultLiveData.observe(this, (Map<String, String> map) -> {
            // The map comes from PayTask.payV2 in aliPay.
            PayResult payResult = new PayResult(map);
            String resultInfo = payResult.getResult();
            boolean isSuccess = false;
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                isSuccess = true;


            } else if (TextUtils.equals(resultStatus, "4000")) {
                ToastUtils.showToast("订单支付失败");

            } else if (TextUtils.equals(resultStatus, "5000")) {
                ToastUtils.showToast("重复请求");
            } else if (TextUtils.equals(resultStatus, "6001")) {
                ToastUtils.showToast("用户取消");
            } else if (TextUtils.equals(resultStatus, "6002")) {
                ToastUtils.showToast("网络错误");
            } else if (TextUtils.equals(resultStatus, "其它")) {
                ToastUtils.showToast("其它支付错误");
            } else {
                //其余状态按支付成功处理
                isSuccess = true;
            }
            // Only success starts polling. The failure statuses above just show a toast and leave
            // the order unchecked.
            if (isSuccess) {
                getOrderStatus(orderNo);
            }

        });
        //查询支付订单是否支付
        viewModel.orderStateLiveData.observe(this, response -> {
            if (response.isSuccess()) {
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });

        // The polling worker posts true and false here so the wait dialog is shown and hidden on
        // the main thread.
        viewModel.dialogLiveData.observe(this, aBoolean -> {
            if (aBoolean) {
                WaitDialog.show(PayActivity.this, "获取支付结果...");
            } else {
                WaitDialog.dismiss();
            }
        });
    }

    //支付成功回调-- 查询订单状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PaySuccessEvent event) {
        getOrderStatus(orderNo);
    }


    private void aliPay(CreateOrderRes.OrderVoBean orderVo) {
        // payV2 blocks until the Alipay flow returns, so it runs on the network executor.
        // postValue hands the result map to the main-thread observer above.
        AppExecutors.runNetworkIO(() -> viewModel.payResultLiveData.postValue(new PayTask(PayActivity.this).payV2(orderVo.getPaymentData(), true)));
    }

    private void wxPay(CreateOrderRes.OrderVoBean orderVo) {
        // isWxPay can be true with no WeChat installed (when the Alipay switch is off), so this
        // check stops there with a toast and no order polling.
        if (!checkApkExist("com.tencent.mm")) {
            ToastUtils.showToast("请先安装微信 ");
            return;
        }

        AppExecutors.runNetworkIO(() -> {
            ProductRes.ListBean product = list.get(selectProduct);
            //微信支付
            IWXAPI api = WXAPIFactory.createWXAPI(PayActivity.this, APPConfig.getWXpayId());
            //解析微信支付数据
            WxPayAppOrderResult wxPayAppOrderDto = new Gson().fromJson(orderVo.getPaymentData(), WxPayAppOrderResult.class);
            //跳转微信支付
            final PayReq req = new PayReq();
            req.appId = wxPayAppOrderDto.getAppid();
            req.partnerId = wxPayAppOrderDto.getPartnerid();
            req.prepayId = wxPayAppOrderDto.getPrepayid();
            req.packageValue = wxPayAppOrderDto.getPackageValue();
            req.nonceStr = wxPayAppOrderDto.getNoncestr();
            req.timeStamp = wxPayAppOrderDto.getTimestamp();
            req.sign = wxPayAppOrderDto.getSign();
            // extData joins the product's name, price and description with no separator.
            req.extData = product.getProductName() + product.getPrice() + product.getProductDesc();
            // sendReq only reports whether the request was handed to WeChat. The payment outcome
            // is not known here, and this result is only logged.
            boolean status = api.sendReq(req);
            if (status) {
                //调用微信支付
                LogUtils.d("支付调起");
            } else {
                LogUtils.d("支付没调起");
            }
        });
    }

    //查询订单
    private void getOrderStatus(String orderNo) {
        // Counter and flag are reset on the calling thread before the worker starts, so each call
        // begins a full new run.
        orderStatusNumbes = 0;
        shouldLoading.set(true);
        HttpApiService networkService = HttpUtils.getService(HttpApiService.class);
        AppExecutors.runNetworkIO(() -> {
            viewModel.dialogLiveData.postValue(true);
            while (shouldLoading.get()) {
                // Long.valueOf throws NumberFormatException if the order id is not numeric.
                long orderNo1 = Long.valueOf(orderNo);

                DataResponse<OrderStatus> status = networkService.queryOrderStatus(orderNo1);
                // When the query itself fails, nothing is counted and the loop queries again at
                // once. Only status 1 waits and counts.
                if (status.isSuccess()) {
                    int orderStatus = status.getData().getOrder().getStatus();
                    // A status other than 1 to 4 matches no case, so the loop repeats without
                    // waiting.
                    switch (orderStatus) {
                        case 1:
                            //待支付
                            try {
                                //1秒钟 一次
                                Thread.sleep(1000);
                                // The counter rises only after a full one-second sleep. An
                                // interrupt skips the increment for that pass.
                                orderStatusNumbes++;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The run stops once the counter exceeds 10, that is after 11 pending
                            // replies, about 11 seconds. The timeout only hides the dialog and
                            // posts no order state, so the screen stays open.
                            if (orderStatusNumbes > 10) {
                                viewModel.dialogLiveData.postValue(false);
                                shouldLoading.set(false);
                            }
                            break;
                        case 2:
                            //已支付
                            shouldLoading.set(false);

                            String username = APPConfig.getUserName();
                            String password = APPConfig.getUserPassword();
                            DataResponse<LoginRes> login = networkService.login(new LoginReq(username, password));
                            if (login.isSuccess()) {
                                LoginRes res1 = login.getData();
                                // Stores the refreshed login response and its token from the new
                                // login, replacing the values saved before the purchase.
                                SPUtils.setParam("logininfo", new Gson().toJson(res1));
                                SPUtils.setParam("token", res1.getUserVo().getToken());
                                viewModel.orderStateLiveData.postValue(ApiResponse.successk());

                            } else {
                                viewModel.orderStateLiveData.postValue(ApiResponse.fail(login.getMessage()));

                            }
                            viewModel.dialogLiveData.postValue(false);
                            break;
                        case 3:
                            //已退款
                            shouldLoading.set(false);
                            viewModel.dialogLiveData.postValue(false);
                            viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已退款"));
                            break;
                        case 4:
                            //已关闭
                            shouldLoading.set(false);
                            viewModel.dialogLiveData.postValue(false);
                            viewModel.orderStateLiveData.postValue(ApiResponse.fail("交易已关闭"));
                            break;

                    }
                }
            }


        });
    }


    @OnClick(R.id.tv_comfirm)
    public void onViewClicked() {
        // Uses the selected index. The empty string and the description of installed payment apps
        // are passed as they are, and the type constant follows isWxPay.
        ProductRes.ListBean product = list.get(selectProduct);
        if (isWxPay) {
            viewModel.createOrder(product, "", getPaydesc(), TYPE_WXPAY);
        } else {
            viewModel.createOrder(product, "", getPaydesc(), TYPE_ALIPAY);
        }
    }

    //检测手机支付环境
    public boolean hasAliPay() {
        boolean alipay = checkApkExist("com.eg.android.AlipayGphone");
        return alipay;
    }

    public boolean hasWeixin() {
        boolean wxpay = checkApkExist("com.tencent.mm");
        return wxpay;
    }

    /**
     * Describes which payment apps are installed. For example, Alipay present and WeChat missing
     * gives "有支付宝,无微信。".
     */
    private String getPaydesc() {
        StringBuffer desc = new StringBuffer();
        if (checkApkExist("com.eg.android.AlipayGphone")) {
            desc.append("有支付宝,");
        } else {
            desc.append("无支付宝.");
        }
        if (checkApkExist("com.tencent.mm")) {
            desc.append("有微信。");
        } else {
            desc.append("无微信。");
        }

        return desc.toString();
    }

    // 判断是否安装相应应用
    public boolean checkApkExist(String packageName) {
        // A null or empty name returns false without asking the PackageManager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also matches apps that were removed but kept their data. A
            // NameNotFoundException means the package is absent and gives false.
            getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
