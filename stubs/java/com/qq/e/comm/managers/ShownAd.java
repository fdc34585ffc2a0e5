/* Stand-in helper for the ad network's SDK: what its ads share (load check, bid, placeholder, timed end). */
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public abstract class ShownAd {
    protected final Context context;
    private final String posId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = () -> close(true);
    private int bid;
    private String requestId;
    private boolean shown;
    private TextView view;

    protected ShownAd(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    // Each load is a new ad with its own bid and request id.
    protected void load(Runnable ok) {
        handler.post(() -> {
            if (GDTAdSdk.started != context.getApplicationContext()) failed(new AdError(1, "SDK not started"));
            else if (TextUtils.isEmpty(posId)) failed(new AdError(2, "empty pos id"));
            else {
                bid = new Random().nextInt(900) + 100;
                requestId = UUID.randomUUID().toString();
                shown = false;
                ok.run();
            }
        });
    }

    public int getECPM() {
        // The eCPM reads -1 here until the ad is shown, while the real SDK gives it once the ad
        // has loaded, so bidding can use it before the ad shows.
        return shown ? bid : -1;
    }

    public String getECPMLevel() {
        return shown ? String.valueOf(bid) : null;
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("mp", posId);
        info.put("request_id", requestId);
        return info;
    }

    // A loaded ad shows once: a second show does nothing.
    protected void show(ViewGroup parent, long length) {
        if (shown) return;
        shown = true;
        view = new TextView(parent.getContext());
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF4A6FA5);
        view.setOnClickListener(v -> close(false));
        parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
        shown();
        handler.postDelayed(end, length);
    }

    private void close(boolean complete) {
        handler.removeCallbacks(end);
        if (complete) complete();
        ((ViewGroup) view.getParent()).removeView(view);
        closed();
    }

    protected abstract void failed(AdError error);

    protected abstract void shown();

    protected void complete() {
    }

    protected abstract void closed();
}
