// Stand-in for the support NotificationCompat: its Builder hands on to Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder n(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder i(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder h(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder g(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder e(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Notification b() {
            return builder.build();
        }
    }
}
