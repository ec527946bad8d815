package com.pelvobex.people.net.data;

/**
 * Envelope of every server answer: {"code":200,"message":"...","data":{...}}; any other code is a failure whose
 * message is shown to the user.
 */
public class ApiResponse {

    private static final int CODE_SUCCESS = 200;
    static final int CODE_FAIL = -1;

    private int code;
    private String message;

    ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    public static ApiResponse successk() {
        return new ApiResponse(CODE_SUCCESS, "成功");
    }

    public static ApiResponse fail(String message) {
        return new ApiResponse(CODE_FAIL, message);
    }
}
