/*
 * Fetches the product list and creates payment orders on AppExecutors.runNetworkIO, posting each
 * server response to its LiveData. It also holds LiveData fields for order status, dialog
 * visibility and a parsed payment result.
 */
package com.pelvobex.people.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pelvobex.people.AppExecutors;
import com.pelvobex.people.base.BaseViewModel;
import com.pelvobex.people.net.HttpApiService;
import com.pelvobex.people.net.HttpUtils;
import com.pelvobex.people.net.data.ApiResponse;
import com.pelvobex.people.net.data.DataResponse;
import com.pelvobex.people.net.req.CreatrOrderReq;
import com.pelvobex.people.net.res.CreateOrderRes;
import com.pelvobex.people.net.res.ProductRes;

import java.util.Map;

public class PayViewModel extends BaseViewModel {

    public final MutableLiveData<DataResponse<ProductRes>> queryProductLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CreateOrderRes>> createOrderLiveData = new MutableLiveData<>();
    // 查询订单状态
    public final MutableLiveData<ApiResponse> orderStateLiveData = new MutableLiveData<>();
    // 控制Dialog显隐
    public final MutableLiveData<Boolean> dialogLiveData = new MutableLiveData<>();
    // 支付解析结果
    public final MutableLiveData<Map<String, String>> payResultLiveData = new MutableLiveData<>();

    public PayViewModel(@NonNull Application application) {
        super(application);
    }


    public void queryProduct() {
        AppExecutors.runNetworkIO(() -> {
            // Takes no arguments; the response goes to queryProductLiveData.
            DataResponse<ProductRes> data = HttpUtils.getService(HttpApiService.class).queryProduct();
            queryProductLiveData.postValue(data);
        });
    }

    /** 创建订单
     *
     */
    public void createOrder(ProductRes.ListBean listBean, String GoodsName, String GoodsDetail, int PayType) {

        // listBean is read inside the background task, so changes made to it before the task runs
        // show up in the order.
        AppExecutors.runNetworkIO(() -> {

            String productName = listBean.getProductName();
            String productId = listBean.getId();
            double price = listBean.getPrice();
            // Product id, name and price come from the chosen list entry, while the goods name,
            // detail and PayType come from the caller; the price is sent as it is, with no
            // rounding.
            CreatrOrderReq req = new CreatrOrderReq(PayType, productId, productName, price, GoodsName, GoodsDetail);
            DataResponse<CreateOrderRes> data = HttpUtils.getService(HttpApiService.class).createOrder(req);
            createOrderLiveData.postValue(data);
        });
    }



}
