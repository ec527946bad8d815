/*
 * Sends location records, friend-location requests and replies, friend search, friend-adding and
 * city lookups to the server, each on AppExecutors.runNetworkIO. Methods with a result post the
 * response to a LiveData field; the two location-request methods drop the reply and post nothing.
 * queryFriend reads the user name from APPConfig when its task runs, while the other methods take
 * every value from their arguments.
 */
package com.pelvobex.people.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.pelvobex.people.APPConfig;
import com.pelvobex.people.AppExecutors;
import com.pelvobex.people.base.BaseViewModel;
import com.pelvobex.people.net.HttpApiService;
import com.pelvobex.people.net.HttpUtils;
import com.pelvobex.people.net.data.ApiResponse;
import com.pelvobex.people.net.data.DataResponse;
import com.pelvobex.people.net.req.AddFriendReq;
import com.pelvobex.people.net.req.AddLocaitonReq;
import com.pelvobex.people.net.req.AskForFriendLocationReq;
import com.pelvobex.people.net.req.CityFreeReq;
import com.pelvobex.people.net.req.ReplyFriendLocationReq;
import com.pelvobex.people.net.res.AddLocationRes;
import com.pelvobex.people.net.res.CheckSendFriendRes;
import com.pelvobex.people.net.res.IsCityFreeRes;
import com.pelvobex.people.net.res.QueryFriendRes;

public class MainViewModel extends BaseViewModel {

    public final MutableLiveData<DataResponse<AddLocationRes>> addLocationLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CheckSendFriendRes>> checkSendFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> addFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryFriendRes>> queryFriendLiveData = new MutableLiveData<>();

    public final MutableLiveData<DataResponse<IsCityFreeRes>> cityFreeLiveData = new MutableLiveData<>();

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 添加位置记录
     *
     * @param lat     纬度
     * @param lng     经度
     */
    public void addLocation(String address, String lat, String lng) {
        // address, lat and lng stay Strings and go unchanged into AddLocaitonReq, with no number
        // parsing or range check here.
        AppExecutors.runNetworkIO(() -> {
            AddLocaitonReq addLocaitonReq = new AddLocaitonReq(address, lat, lng);
            DataResponse<AddLocationRes> addLocation = HttpUtils.getService(HttpApiService.class).addLocation(addLocaitonReq);
            addLocationLiveData.postValue(addLocation);
        });
    }

    /**
     * 请求朋友位置
     *
     * @param userName 朋友的userName
     */
    public void requestFriendLocation(String userName) {
        // Fire-and-forget: the reply is discarded, so a failed request is not reported to
        // observers.
        AppExecutors.runNetworkIO(() -> {
            AskForFriendLocationReq req = new AskForFriendLocationReq(userName);
            HttpUtils.getService(HttpApiService.class).requestFriendLocation(req);
        });
    }

    /**
     * 处理好友位置请求
     *
     * @param friendUsername 请求位置的好友的用户名
     * @param agreement      是否同意请求
     */
    public void dealFriendLocationRequest(String friendUsername, String agreement) {
        AppExecutors.runNetworkIO(() -> {

            // agreement is forwarded as the given String without any check, and the reply is
            // discarded as in requestFriendLocation.
            ReplyFriendLocationReq replyFriendLocation = new ReplyFriendLocationReq(friendUsername, agreement);
            HttpUtils.getService(HttpApiService.class).dealFriendLocationRequest(replyFriendLocation);
        });
    }

    /**
     * 判断是否可以发送好友请求
     *
     * @param friendUsername 好友的用户名
     */
    public void checkSendFriendRequest(String friendUsername) {
        // addFriend below does not run this check, so callers decide the order.
        AppExecutors.runNetworkIO(() -> {
            DataResponse<CheckSendFriendRes> userData = HttpUtils.getService(HttpApiService.class).checkSendFriendRequest(friendUsername);
            checkSendFriendLiveData.postValue(userData);
        });
    }

    /**
     * 添加好友
     */
    public void addFriend(String friendUsername) {
        AppExecutors.runNetworkIO(() -> {
            // Only the target user name is sent; the reply goes to addFriendLiveData.
            ApiResponse data = HttpUtils.getService(HttpApiService.class).addFriend(new AddFriendReq(friendUsername));
            addFriendLiveData.postValue(data);
        });
    }

    /**
     * 搜索好友
     *
     * @param pageNum  页码
     * @param pageSize 分页
     */
    public void queryFriend(int pageNum, int pageSize) {
        AppExecutors.runNetworkIO(() -> {

            // Read inside the task, so the name in effect when the task runs is used.
            String userName = APPConfig.getUserName();
            DataResponse<QueryFriendRes> data = HttpUtils.getService(HttpApiService.class).queryFriend(userName,pageNum,pageSize);
            queryFriendLiveData.postValue(data);
        });
    }

    public void isCityFree(String city){
        AppExecutors.runNetworkIO(() -> {
            // city is wrapped in a CityFreeReq, and the IsCityFreeRes response is left for the
            // observer to inspect.
            CityFreeReq cityFreeReq = new CityFreeReq(city);
            DataResponse<IsCityFreeRes> data = HttpUtils.getService(HttpApiService.class).isCityFree(cityFreeReq);
            cityFreeLiveData.postValue(data);
        });
    }

}
