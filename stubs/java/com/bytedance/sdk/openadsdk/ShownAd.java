/* Stand-in helper for the ad network's SDK: what its ads share (bid, placeholder, timed end). */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.Random;

abstract class ShownAd {
    final String slotId;
    /**
     * The eCPM reported here is a random whole number from 100 to 999, fixed once per ad, whereas
     * the real SDK reports the price of the ad it actually served.
     */
    final int bid = new Random().nextInt(900) + 100;
    boolean shown;
    private View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = () -> close(true);

    ShownAd(String slotId) {
        this.slotId = slotId;
    }

    public MediationBaseManager getMediationManager() {
        return () -> shown ? new MediationAdEcpmInfo(slotId, String.valueOf(bid)) : null;
    }

    // An ad shows once: a second show, e.g. from the second cache callback, does nothing.
    void show(ViewGroup parent, long length) {
        if (shown) return;
        shown = true;
        view = label(parent.getContext());
        view.setOnClickListener(v -> close(false));
        parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
        shown();
        handler.postDelayed(end, length);
    }

    private void close(boolean complete) {
        handler.removeCallbacks(end);
        if (complete) complete();
        ((ViewGroup) view.getParent()).removeView(view);
        closed(complete);
    }

    static TextView label(Context context) {
        TextView label = new TextView(context);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(0xFF4A6FA5);
        return label;
    }

    void shown() {
    }

    void complete() {
    }

    void closed(boolean complete) {
    }
}
