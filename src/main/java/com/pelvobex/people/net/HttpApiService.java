/*
 * Declares the server's REST endpoints as a Retrofit interface, turned into a proxy through
 * HttpUtils.getService. Each method returns ApiResponse or DataResponse<T> directly instead of a
 * Call, which Retrofit can only satisfy through the CommonCallAdapterFactory registered in
 * HttpUtils, chosen by return type. Bodies are request objects serialized by Gson, most extending
 * BaseReq so they also carry app and device fields, and HttpInterceptor adds the authentication
 * header to every call. Because every path starts with a slash, Retrofit resolves it against the
 * host root of the base URL and drops any path the base URL has.
 */
package com.pelvobex.people.net;

import com.pelvobex.people.net.data.ApiResponse;
import com.pelvobex.people.net.data.DataResponse;
import com.pelvobex.people.net.req.AddFriendReq;
import com.pelvobex.people.net.req.AddLocaitonReq;
import com.pelvobex.people.net.req.AskForFriendLocationReq;
import com.pelvobex.people.net.req.CityFreeReq;
import com.pelvobex.people.net.req.CreatrOrderReq;
import com.pelvobex.people.net.req.LoginReq;
import com.pelvobex.people.net.req.QueryOtherShareLocationReq;
import com.pelvobex.people.net.req.RegisterReq;
import com.pelvobex.people.net.req.ReplyFriendLocationReq;
import com.pelvobex.people.net.req.VerificationReq;
import com.pelvobex.people.net.res.AddLocationRes;
import com.pelvobex.people.net.res.CheckSendFriendRes;
import com.pelvobex.people.net.res.CityTimpRes;
import com.pelvobex.people.net.res.ConfigRes;
import com.pelvobex.people.net.res.CreateOrderRes;
import com.pelvobex.people.net.res.FriendLastLocationRes;
import com.pelvobex.people.net.res.IsCityFreeRes;
import com.pelvobex.people.net.res.LocationRecord;
import com.pelvobex.people.net.res.LoginRes;
import com.pelvobex.people.net.res.OrderStatus;
import com.pelvobex.people.net.res.ProductRes;
import com.pelvobex.people.net.res.QueryFriendRequestRes;
import com.pelvobex.people.net.res.QueryFriendRes;
import com.pelvobex.people.net.res.QueryShareLocationRes;
import com.pelvobex.people.net.res.RegisterRes;
import com.pelvobex.people.net.res.SetMyShareLocationRes;
import com.pelvobex.people.net.res.VerificationRes;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HttpApiService {

    /**
     * The city id travels in the query string under the key cityId, and the result is typed as a
     * DataResponse of CityTimpRes.
     */
    @GET("/webapi/index/getWeatherByCityid")
    DataResponse<CityTimpRes> getWeatherByCityid(@Query("cityId") String cityid);

    @POST("/webapi/user/register")
    DataResponse<RegisterRes> register(@Body RegisterReq registerReq);

    @POST("/webapi/user/login")
    DataResponse<LoginRes> login(@Body LoginReq loginReq);

    @POST("/webapi/user/sendMessageCode")
    DataResponse<VerificationRes> getVerification(@Body VerificationReq verificationReq);

    /**
     * Sends a bare BaseReq, so the body holds only the shared application and device fields.
     */
    @POST("/webapi/config/findConfig")
    DataResponse<ConfigRes> findConfig(@Body BaseReq baseReq);

    @POST("/webapi/config/findConfigAddress")
    DataResponse<IsCityFreeRes> isCityFree(@Body CityFreeReq cityFreeReq);

    @POST("/webapi/order/createOrder")
    DataResponse<CreateOrderRes> createOrder(@Body CreatrOrderReq creatrOrderReq);

    /**
     * The order id is a long, so ids past the int range reach the query string unchanged.
     */
    @GET("/webapi/order/orderStatus")
    DataResponse<OrderStatus> queryOrderStatus(@Query("orderId") long orderId);

    /**
     * Takes no parameters, so the request carries only the URL and the headers the interceptor
     * adds.
     */
    @GET("/webapi/product/queryProduct")
    DataResponse<ProductRes> queryProduct();

    /**
     * Returns a plain ApiResponse, so no typed payload is declared for this call.
     */
    @GET("/webapi/user/logoutUser")
    ApiResponse logoutUser();

    /**
     * 是否分享位置通过 isShare 请求头传递
     */
    @POST("/webapi/user/updateUser")
    DataResponse<SetMyShareLocationRes> updateUser(@Body SetMyShareLocationRes request, @Header("isShare") String isShare);

    @POST("/webapi/user/findUser")
    DataResponse<QueryShareLocationRes> findUser(@Body QueryOtherShareLocationReq request);

    @POST("/webapi/location/addLocationRecord")
    DataResponse<AddLocationRes> addLocation(@Body AddLocaitonReq request);

    /**
     * Like the other friend actions typed as ApiResponse, this one declares no payload type.
     */
    @POST("/webapi/friend/requestFriendLocation")
    ApiResponse requestFriendLocation(@Body AskForFriendLocationReq askForFriendLocationReq);

    @GET("/webapi/friend/checkSendFriendRequest")
    DataResponse<CheckSendFriendRes> checkSendFriendRequest(@Query("friendUsername") String friendUsername);

    /**
     * pageNum and pageSize are forwarded unchanged as query values, with no bounds checked here.
     */
    @GET("/webapi/friend/queryFriendRequest")
    DataResponse<QueryFriendRequestRes> queryFriendRequest(@Query("toUsername") String toUsername,
                                                           @Query("pageNum") int pageNum,
                                                           @Query("pageSize") int pageSize);

    @GET("/webapi/friend/queryFriend")
    DataResponse<QueryFriendRes> queryFriend(@Query("username") String username,
                                             @Query("pageNum") int pageNum,
                                             @Query("pageSize") int pageSize);

    /**
     * A GET that changes state; Retrofit writes agree as the text true or false.
     */
    @GET("/webapi/friend/dealFriendRequest")
    ApiResponse dealFriendRequest(@Query("friendRequestId") long friendRequestId,
                                  @Query("agree") boolean agree);

    /**
     * The method name differs from the path: addFriend posts to sendFriendRequest.
     */
    @POST("/webapi/friend/sendFriendRequest")
    ApiResponse addFriend(@Body AddFriendReq addFriendReq);

    /**
     * The reply body carries its answer as a String field, unlike the boolean agree query of
     * dealFriendRequest.
     */
    @POST("/webapi/friend/dealFriendLocationRequest")
    ApiResponse dealFriendLocationRequest(@Body ReplyFriendLocationReq replyFriendLocationReq);

    /**
     * Both ids are primitive longs, so an unset id is sent as 0 rather than left out.
     */
    @GET("/webapi/friend/deleteFriend")
    ApiResponse deleteFriend(@Query("friendId") long friendId,
                             @Query("friendRequestId") long friendRequestId);

    //获取该好友最后分享的轨迹位置
    @GET("/webapi/location/findRecentLocationRecord")
    DataResponse<FriendLastLocationRes> findRecentLocationRecord(@Query("username") String username);

    //查询好友一定时间内的轨迹
    @GET("/webapi/location/queryFriendLocationRecord")
    DataResponse<LocationRecord> queryFriendLocationRecord(@Query("username") String username, @Query("startDate") String startDate, @Query("endDate") String endDate);
}
