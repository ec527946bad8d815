/*
 * Chooses a call adapter from a service method's return type. ApiResponse must match exactly,
 * while DataResponse matches by raw type, so DataResponse<LoginRes> qualifies and its full type is
 * passed on. Any other type gets null, which leaves Retrofit to try other factories.
 */
package com.pelvobex.people.net.data;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class CommonCallAdapterFactory extends CallAdapter.Factory{

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        Class<?> rawType = getRawType(type);
        if (type == ApiResponse.class) {
            return new ApiResponseCallAdapter<>();
        } else if (rawType == DataResponse.class) {
            return new DataResponseCallAdapter<>(type);
        }
        return null;
    }
}
