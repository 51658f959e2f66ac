// Stand-in for Firebase Cloud Messaging's message (a push service whose server can't be had here),
// read from the extras of the Intent that starts the service: "from", "notification_body", and
// every other string extra as data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final Notification notification;
    private final Map<String, String> data = new HashMap<>();

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    public RemoteMessage(Bundle extras) {
        from = extras.getString("from");
        notification = extras.containsKey("notification_body")
                ? new Notification(extras.getString("notification_body")) : null;
        for (String key : extras.keySet()) {
            if (!key.equals("from") && !key.equals("notification_body") && extras.get(key) instanceof String) {
                data.put(key, extras.getString(key));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }
}
