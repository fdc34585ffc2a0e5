/* Stand-in for the ad network's SDK banner ad: a placeholder view with a "×" for the dislike choice. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd extends ShownAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private static final String[] REASONS = {"不感兴趣", "内容重复", "看过了"};

    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislike;

    TTNativeExpressAd(Context context, AdSlot slot) {
        super(slot.codeId);
        view = new FrameLayout(context) {
            // Render success and show fire when the view is attached to a window, with the slot's
            // size, while the real SDK renders only after render() is called.
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                shown = true;
                listener.onRenderSuccess(this, slot.width, slot.height);
                listener.onAdShow(this, 1);
            }
        };
        view.addView(label(context));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setPadding(16, 0, 16, 0);
        close.setOnClickListener(v -> {
            new AlertDialog.Builder(dislikeActivity)
                    .setItems(REASONS, (d, i) -> dislike.onSelected(i, REASONS[i], false))
                    .setOnCancelListener(d -> dislike.onCancel())
                    .show();
            dislike.onShow();
        });
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        view.setOnClickListener(v -> listener.onAdClicked(v, 1));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislike = callback;
    }

    public View getExpressAdView() {
        return view;
    }
}
