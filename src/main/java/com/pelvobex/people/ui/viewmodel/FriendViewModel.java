/*
 * Runs friend-related server calls for the UI. Each public method hands its work to
 * AppExecutors.runNetworkIO, builds a request, calls the HttpApiService from HttpUtils and posts
 * the response to a matching LiveData field. Because results arrive through postValue, observers
 * get them later on the main thread, and two calls before that dispatch may deliver only the
 * latest response. No other state is shared, so the methods can be called in any order.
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
import com.pelvobex.people.net.req.AskForFriendLocationReq;
import com.pelvobex.people.net.req.QueryOtherShareLocationReq;
import com.pelvobex.people.net.res.CheckSendFriendRes;
import com.pelvobex.people.net.res.FriendLastLocationRes;
import com.pelvobex.people.net.res.QueryFriendRequestRes;
import com.pelvobex.people.net.res.QueryFriendRes;
import com.pelvobex.people.net.res.QueryShareLocationRes;
import com.pelvobex.people.net.res.SetMyShareLocationRes;

public class FriendViewModel extends BaseViewModel {

    // 处理好友请求
    public final MutableLiveData<ApiResponse> dealFriendLiveData = new MutableLiveData<>();
    /**
     * Each LiveData here receives the raw response of one method. None is cleared after delivery,
     * so a newly attached observer receives the last posted response again.
     */
    public final MutableLiveData<ApiResponse> deleteFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryFriendRequestRes>> queryFriendRequestLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<FriendLastLocationRes>> findFriendLocationLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<CheckSendFriendRes>> checkSendFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<QueryFriendRes>> queryFriendLiveData = new MutableLiveData<>();

    public final MutableLiveData<ApiResponse> addFriendLiveData = new MutableLiveData<>();
    public final MutableLiveData<ApiResponse> logoutUserLiveData = new MutableLiveData<>();

    public final MutableLiveData<DataResponse<QueryShareLocationRes>> findUserLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<SetMyShareLocationRes>> updateUserLiveData = new MutableLiveData<>();


    public FriendViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Wraps pUserName in a QueryOtherShareLocationReq to ask about that user's location sharing;
     * the reply goes to findUserLiveData.
     */
    public void findUserIsShare(String pUserName) {
        AppExecutors.runNetworkIO(() -> {
            QueryOtherShareLocationReq pQueryOtherShareLocationReq = new QueryOtherShareLocationReq(pUserName);
            DataResponse<QueryShareLocationRes> data = HttpUtils.getService(HttpApiService.class).findUser(pQueryOtherShareLocationReq);
            findUserLiveData.postValue(data);
        });
    }

    /**
     * Sends the sharing flag twice: as an Integer inside the request body and as a String
     * argument. A checked box maps to 0 and "0", an unchecked one to 1 and "1", so isCheck=true
     * sends shareFlag 0 with isShare "0".
     */
    public void updataUserIsShare(boolean isCheck) {
        AppExecutors.runNetworkIO(() -> {
            Integer shareFlag = isCheck ? 0 : 1;
            String isShare = isCheck ? "0" : "1";
            SetMyShareLocationRes pSetMyShareLocation = new SetMyShareLocationRes(shareFlag);
            DataResponse<SetMyShareLocationRes> data = HttpUtils.getService(HttpApiService.class).updateUser(pSetMyShareLocation, isShare);
            updateUserLiveData.postValue(data);
        });
    }

    /**
     * The server's reply is discarded and no LiveData is updated, so callers get no result or
     * error back.
     */
    public void requestFriendLocation(String friendName) {
        AppExecutors.runNetworkIO(() -> {
            AskForFriendLocationReq req = new AskForFriendLocationReq(friendName);
            HttpUtils.getService(HttpApiService.class).requestFriendLocation(req);
        });
    }

    /**
     * 处理好友请求
     *
     * @param id       好友请求的id
     * @param status   是否同意
     */
    public void dealFriendRequest(long id, boolean status) {
        // id and status are captured by the lambda and forwarded unchanged.
        AppExecutors.runNetworkIO(() -> {
            ApiResponse apiData = HttpUtils.getService(HttpApiService.class).dealFriendRequest(id, status);
            dealFriendLiveData.postValue(apiData);
        });
    }

    /**
     * 删除好友
     *
     * @param friendId        好友的id
     * @param friendRequestId 好友请求的id
     */
    public void deleteFriend(long friendId, long friendRequestId) {
        // Both ids go to the service unchanged; the reply lands in deleteFriendLiveData.
        AppExecutors.runNetworkIO(() -> {
            ApiResponse data = HttpUtils.getService(HttpApiService.class).deleteFriend(friendId, friendRequestId);
            deleteFriendLiveData.postValue(data);
        });
    }

    /**
     * 搜索好友请求
     *
     * @param pageNum    页码
     * @param pageSize   每页数量
     */
    public void queryFriendRequest(int pageNum, int pageSize) {
        // The user name is read when the task runs, not when the method is called.
        AppExecutors.runNetworkIO(() -> {
            String userName = APPConfig.getUserName();
            DataResponse<QueryFriendRequestRes> data = HttpUtils.getService(HttpApiService.class).queryFriendRequest(userName,pageNum,pageSize);
            queryFriendRequestLiveData.postValue(data);
        });
    }

    /**
     * 搜索好友
     *
     * @param pageNum  页码
     * @param pageSize 分页
     */
    public void queryFriend(int pageNum, int pageSize) {
        // Same pattern as queryFriendRequest, with the page posted to queryFriendLiveData.
        AppExecutors.runNetworkIO(() -> {
            String userName = APPConfig.getUserName();
            DataResponse<QueryFriendRes> data = HttpUtils.getService(HttpApiService.class).queryFriend(userName,pageNum,pageSize);
            queryFriendLiveData.postValue(data);
        });
    }

    /**
     * 查询好友的最后位置
     *
     */
    public void findRecentLocationRecord(String userName) {
        // Unlike the paged queries, the caller chooses whose last location record is requested.
        AppExecutors.runNetworkIO(() -> {
            DataResponse<FriendLastLocationRes> data = HttpUtils.getService(HttpApiService.class).findRecentLocationRecord(userName);
            findFriendLocationLiveData.postValue(data);
        });
    }

    /**
     * 判断是否可以发送好友请求
     *
     * @param friendUsername 好友的用户名
     */
    public void checkSendFriendRequest(String friendUsername) {
        // addFriend does not run this check itself, so any ordering between the two is up to the
        // caller.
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
            // Only the target user name is sent, wrapped in an AddFriendReq.
            ApiResponse data = HttpUtils.getService(HttpApiService.class).addFriend(new AddFriendReq(friendUsername));
            addFriendLiveData.postValue(data);
        });
    }

    /**
     * 注销账号
     */
    public void logoutUser() {
        AppExecutors.runNetworkIO(() -> {
            // The service call takes no arguments, and no local state is touched here.
            ApiResponse data = HttpUtils.getService(HttpApiService.class).logoutUser();
            logoutUserLiveData.postValue(data);
        });
    }

}
