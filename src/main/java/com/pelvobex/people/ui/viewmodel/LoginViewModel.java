/*
 * Runs sign-in, registration, verification-code and configuration requests through
 * AppExecutors.runNetworkIO and posts each server response to its own LiveData. Only login writes
 * local state: on success it saves the credentials, the serialized login data and the token
 * through SPUtils before posting. Both registration methods share registeredLiveData, so an
 * observer cannot tell from the field alone which one produced a response.
 */
package com.pelvobex.people.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.pelvobex.people.AppExecutors;
import com.pelvobex.people.base.BaseViewModel;
import com.pelvobex.people.net.BaseReq;
import com.pelvobex.people.net.HttpApiService;
import com.pelvobex.people.net.HttpUtils;
import com.pelvobex.people.net.data.DataResponse;
import com.pelvobex.people.net.req.LoginReq;
import com.pelvobex.people.net.req.RegisterReq;
import com.pelvobex.people.net.req.VerificationReq;
import com.pelvobex.people.net.res.ConfigRes;
import com.pelvobex.people.net.res.LoginRes;
import com.pelvobex.people.net.res.RegisterRes;
import com.pelvobex.people.net.res.VerificationRes;
import com.pelvobex.people.utils.SPUtils;

public class LoginViewModel extends BaseViewModel {

    public final MutableLiveData<DataResponse<LoginRes>> loginLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<RegisterRes>> registeredLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<VerificationRes>> verificationLiveData = new MutableLiveData<>();
    public final MutableLiveData<DataResponse<ConfigRes>> configLiveData = new MutableLiveData<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Writes to SPUtils only when the response reports success, and does so before postValue, so
     * an observer reacting to a successful login can already read the stored token.
     */
    public void login(String userName, String userPassword) {

        AppExecutors.runNetworkIO(() -> {

            HttpApiService apiService = HttpUtils.getService(HttpApiService.class);
            DataResponse<LoginRes> login = apiService.login(new LoginReq(userName, userPassword));
            if (login.isSuccess()) {
                LoginRes data = login.getData();
                // The whole LoginRes is kept as JSON under "logininfo" so Gson can rebuild it
                // later.
                String loginInfo = new Gson().toJson(data);
                SPUtils.setParam("username",userName);
                SPUtils.setParam("userpassword",userPassword);
                SPUtils.setParam("logininfo",loginInfo);
                // The token is also stored under its own key, apart from the JSON copy.
                SPUtils.setParam("token",data.getUserVo().getToken());
            }
            // Posted on both success and failure, so the observer must check isSuccess itself.
            loginLiveData.postValue(login);

        });
    }

    /**
     * Plain registration: only user name and password are set, leaving the verification fields
     * unset.
     */
    public void registered(String userName, String userpassword) {
        AppExecutors.runNetworkIO(() -> {
            RegisterReq req = new RegisterReq();
            req.setUsername(userName);
            req.setPassword(userpassword);
            DataResponse<RegisterRes> data = HttpUtils.getService(HttpApiService.class).register(req);
            registeredLiveData.postValue(data);
        });
    }

    public void findConfig() {
        AppExecutors.runNetworkIO(() -> {
            // The configuration request carries a fresh BaseReq with nothing set on it here.
            DataResponse<ConfigRes> data = HttpUtils.getService(HttpApiService.class).findConfig(new BaseReq());
            configLiveData.postValue(data);
        });
    }

    public void getVerification(String phone) {
        AppExecutors.runNetworkIO(() -> {
            // phone is wrapped in a VerificationReq.
            DataResponse<VerificationRes> data = HttpUtils.getService(HttpApiService.class).getVerification(new VerificationReq(phone));
            verificationLiveData.postValue(data);
        });
    }

    public void registeredByVerification(String userName, String userPassword,String verificationCode) {
        AppExecutors.runNetworkIO(() -> {
            RegisterReq req = new RegisterReq();
            req.setUsername(userName);
            req.setPassword(userPassword);
            // Marks the registration as verified with "1" and attaches the code, which
            // registered() leaves unset.
            req.setIsVerification("1");
            req.setVerifyCode(verificationCode);
            DataResponse<RegisterRes> data = HttpUtils.getService(HttpApiService.class).register(req);
            registeredLiveData.postValue(data);
        });
    }
}
