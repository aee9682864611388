// Stand-in for the Google Mobile Ads SDK's banner AdView: an empty View whose every ad loads,
// reported to its listener through the main thread's queue; it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    // a smart banner: the width given, and 32dp high on a screen at most 400dp high, 90dp over 720dp, else 50dp
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int screenHeight = getResources().getConfiguration().screenHeightDp;
        int height = screenHeight <= 400 ? 32 : screenHeight > 720 ? 90 : 50;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                Math.round(height * getResources().getDisplayMetrics().density));
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    /**
     * Succeeds without an ad size or unit id; the real AdView requires both.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
