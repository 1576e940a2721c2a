/*
 * Stand-in for the mobile ads service's full-screen ad, which is not rebuilt here. Each load
 * delivers a blank ad on the main looper, reading the listener then; show() counts the ad as
 * shown and posts its close. Loads fail only after a test's own call to setLoadsFail(true).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private static boolean loadsFail;
    private static int shownCount;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    public static int getShownCount() {
        return shownCount;
    }

    /**
     * The id is ignored here; the real class throws on loadAd when no id was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            loaded = !loadsFail;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(3); // no fill
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shownCount++;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
