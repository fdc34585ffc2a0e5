/*
 * A chainable PopupWindow shown over the activity's decor view at a set gravity and vertical
 * offset, which hides itself after duration milliseconds. The content view must be set before
 * setOnClickListener or findViewById, since both search it. show places the popup and restarts the
 * auto-hide on the main looper.
 */
package popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import util.TaskRunner;

/**
 * A popup over the activity's window that dismisses itself after its duration.
 */
public final class FloatPopup extends PopupWindow {
    private final Activity activity;
    /**
     * A single Runnable kept for the popup's life, so show can remove the earlier pending hide by
     * identity.
     */
    private final Runnable hide = this::dismiss;
    private int duration;
    private int gravity;
    private int yOffset;

    public FloatPopup(Activity activity) {
        // Starts with no content; setContentView(int) must supply it before show.
        super((View) null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public FloatPopup setDuration(int millis) {
        duration = millis;
        return this;
    }

    public FloatPopup setContentView(int layoutId) {
        // Inflated without a parent, so layout_ attributes on the layout's root are not applied.
        setContentView(LayoutInflater.from(activity).inflate(layoutId, null));
        return this;
    }

    public FloatPopup setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public FloatPopup setYOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    public FloatPopup setOnClickListener(int viewId, PopupClickListener listener) {
        // Wraps the click so the handler also receives this popup, e.g. to dismiss it.
        findViewById(viewId).setOnClickListener(v -> listener.onClick(this, v));
        return this;
    }

    public View findViewById(int viewId) {
        return getContentView().findViewById(viewId);
    }

    /**
     * Shown again while showing only restarts the duration.
     */
    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), gravity, 0, yOffset);
        TaskRunner.remove(hide);
        // A duration of 0 hides the popup on the next pass of the main loop.
        TaskRunner.postDelayed(hide, duration);
    }
}
