/*
 * Logs each request's URL and body, attaches the authentication header from APPConfig.getToken(),
 * forwards the request, then logs the response headers and body before returning the response
 * untouched. It is the only interceptor installed on the shared client in HttpUtils, so every API
 * call passes through it. The method is synchronized and the network call runs inside it, so
 * requests through the one shared instance proceed one at a time.
 */
package com.pelvobex.people.net;

import com.pelvobex.people.APPConfig;
import com.pelvobex.people.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class HttpInterceptor implements Interceptor {

    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        Charset UTF8 = Charset.forName("utf-8");
        //打印请求信息
        Request request = chain.request();
        LogUtils.d("url:" + request.url());
        Buffer buffer = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(buffer);
            LogUtils.d("body:" + buffer.readString(UTF8));
        } else {
            LogUtils.d("body == null:");
        }
        // The header is added after the body is logged, so the token is not in the request log;
        // addHeader appends rather than replacing an existing value.
        request = request.newBuilder().addHeader("authentication", APPConfig.getToken()).build();
        Response response = chain.proceed(request);
        //打印响应信息
        try {
            Headers headers = response.headers();
            Set<String> names = headers.names();
            for (String n : names) {
                LogUtils.d(" header:" + n + "=" + response.header(n));
            }
            // An exact string match: for a file download only Content-Disposition is logged and
            // the body is left unread, while a content type with parameters takes the other
            // branch.
            if ("application/octet-stream".equals(response.header("Content-Type"))) {
                LogUtils.d("response file: " + response.header("Content-Disposition"));
            } else {
                // peekBody copies the bytes into a separate body, leaving the original stream
                // unread for Retrofit's converter.
                ResponseBody body = response.peekBody(Long.MAX_VALUE);
                InputStreamReader isr = new InputStreamReader(body.byteStream(), UTF8);
                BufferedReader reader = new BufferedReader(isr);
                String line;
                StringBuilder sb = new StringBuilder();
                line = reader.readLine();
                do {
                    sb.append(line);
                    line = reader.readLine();
                } while (line != null);
                LogUtils.d("response: " + sb.toString());
            }

        } catch (Exception e) {
            // Logging failures are swallowed, so the real response is still returned.
            e.printStackTrace();
            LogUtils.d(e.getMessage());
        }
        return response;
    }
}
