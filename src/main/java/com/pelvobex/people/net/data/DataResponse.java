/*
 * Adds a typed data payload to ApiResponse; its constructor builds a failure.
 */
package com.pelvobex.people.net.data;

public class DataResponse<T> extends ApiResponse {

    private T data;

    DataResponse(String failMessage) {
        super(CODE_FAIL, failMessage);
    }

    public T getData() {
        return data;
    }
}
