/*
 * Stand-in for the UMeng push SDK's UMessage: a pushed message read from its JSON; a message
 * without a body is refused. Plain stand-in, see README.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UMessage {
    public final String msgId;
    public final JSONObject body;

    public UMessage(JSONObject json) throws JSONException {
        msgId = json.optString("msg_id", "");
        body = json.getJSONObject("body");
    }
}
