/*
 * Retrofit adapter for DataResponse methods: it reports the given body type and runs each call
 * synchronously through ApiResponseCallAdapter.execute, building failures with DataResponse's
 * message constructor.
 */
package com.pelvobex.people.net.data;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class DataResponseCallAdapter<T> implements CallAdapter<DataResponse<T>, DataResponse<T>> {

    private final Type responseType;

    public DataResponseCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public DataResponse<T> adapt(Call<DataResponse<T>> call) {
        return ApiResponseCallAdapter.execute(call, DataResponse::new);
    }
}
