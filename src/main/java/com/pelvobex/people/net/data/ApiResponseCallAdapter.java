package com.pelvobex.people.net.data;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

/**
 * Runs the call on the calling thread (callers are already on AppExecutors) and never returns null: a network
 * error, an HTTP error or an empty body becomes a failed response carrying a message.
 */
public class ApiResponseCallAdapter<R extends ApiResponse> implements CallAdapter<R, ApiResponse> {

    @Override
    public Type responseType() {
        return ApiResponse.class;
    }

    @Override
    public ApiResponse adapt(Call<R> call) {
        return execute(call, ApiResponse::fail);
    }

    static <A extends ApiResponse> A execute(Call<? extends A> call, FailFactory<A> fail) {
        try {
            Response<? extends A> response = call.execute();
            if (!response.isSuccessful()) {
                return fail.create("网络错误: HTTP " + response.code());
            }
            A body = response.body();
            return body != null ? body : fail.create("网络错误: 服务器没有返回数据");
        } catch (Exception e) {
            return fail.create("网络错误: " + e.getMessage());
        }
    }

    interface FailFactory<A> {
        A create(String message);
    }
}
