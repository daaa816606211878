/*
 * Stand-in for the UMeng push SDK's UMessage (obfuscated name as the app calls it): a pushed
 * message read from its JSON; a message without a body is refused. Plain stand-in, see README.
 */
package com.umeng.message.a;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    public final String msgId;
    public final JSONObject body;

    public a_2(JSONObject json) throws JSONException {
        msgId = json.optString("msg_id", "");
        body = json.getJSONObject("body");
    }
}
