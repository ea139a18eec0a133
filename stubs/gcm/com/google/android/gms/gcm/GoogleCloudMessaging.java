package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the GCM client of play-services-gcm, which is not served: only the two members
 * that the app calls. A message's type is its "message_type" extra, and a plain message has none.
 */
public class GoogleCloudMessaging {

    public static GoogleCloudMessaging getInstance(Context context) {
        // A new instance on every call in this stub, unlike the library, which keeps one.
        return new GoogleCloudMessaging();
    }

    public String getMessageType(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }
}
