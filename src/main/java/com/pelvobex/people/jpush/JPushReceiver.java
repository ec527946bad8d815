/*
 * Turns a JPush custom message that carries a location request into a MainActivity launch with the
 * asker's username; other messages are ignored.
 */
package com.pelvobex.people.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelvobex.people.ui.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush custom messages. A location request carries in EXTRA_EXTRA the JSON
 * {"type":"location_request","friendUsername":"<asker>"}; MainActivity is brought up with the
 * asker's username and lets the user agree or refuse.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) return;
        String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        Logger.d(TAG, "自定义消息: " + intent.getStringExtra(JPushInterface.EXTRA_MESSAGE) + " extra: " + extra);
        try {
            // Missing extras parse as an empty object whose type is empty, so the method returns
            // quietly instead of throwing.
            JSONObject json = new JSONObject(extra == null ? "{}" : extra);
            if (!"location_request".equals(json.optString("type"))) return;
            Intent main = new Intent(context, MainActivity.class);
            // getString throws when friendUsername is absent, so a request without an asker is
            // only logged below and nothing starts.
            main.putExtra("friendUsername", json.getString("friendUsername"));
            // A receiver context needs NEW_TASK; CLEAR_TOP with SINGLE_TOP hands the intent to a
            // running MainActivity's onNewIntent.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(main);
        } catch (JSONException e) {
            Logger.d(TAG, "无法解析的消息: " + e.getMessage());
        }
    }
}
