/*
 * Stand-in for the support library's AlertDialog, which no served package holds: its Builder
 * hands on to the framework's android.app.AlertDialog.Builder, so the real dialog shows.
 */
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }
    }
}
