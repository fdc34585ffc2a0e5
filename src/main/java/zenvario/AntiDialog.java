/*
 * Builds a new tip dialog on each show and fills tv_tip with the items' tips, one per line. It
 * wires btn_close, btn_float, btn_exit and btn_verify to the DialogListener. updateItems can
 * refresh the text while the dialog is shown, and onAliveFailed re-renders it with a failure code
 * appended. setListener must come first, since every button calls listener.
 */
package zenvario;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import util.ResourceUtil;

/**
 * The tip dialog (layout hykb_anti_dialog): the items' tips and four buttons, not cancelable.
 */
public final class AntiDialog {
    private Dialog dialog;
    private TextView tipView;
    private List<AntiPlayItem> items;
    private DialogListener listener;

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, List<AntiPlayItem> items) {
        dialog = new Dialog(activity);
        dialog.setContentView(ResourceUtil.getLayoutId(activity, "hykb_anti_dialog"));
        dialog.setCancelable(false);
        tipView = dialog.findViewById(ResourceUtil.getViewId(activity, "tv_tip"));
        updateItems(items);
        onClick(activity, "btn_close", v -> listener.onClose());
        onClick(activity, "btn_float", v -> {
            dismiss();
            // Dismisses first, then hands over the first item of the current list, which
            // updateItems may have replaced since show.
            listener.onFloat(this.items.get(0));
        });
        onClick(activity, "btn_exit", v -> listener.onExit());
        onClick(activity, "btn_verify", v -> listener.onVerify());
        dialog.show();
    }

    private void onClick(Activity activity, String name, View.OnClickListener click) {
        dialog.findViewById(ResourceUtil.getViewId(activity, name)).setOnClickListener(click);
    }

    public void updateItems(List<AntiPlayItem> items) {
        this.items = items;
        StringBuilder text = new StringBuilder();
        for (AntiPlayItem item : items) {
            // Joins the tips with newlines, e.g. tips A and B give two lines; an empty list leaves
            // the view empty.
            text.append(text.length() > 0 ? "\n" : "").append(item.getTip());
        }
        tipView.setText(text);
    }

    public void onAliveFailed(int code) {
        // Re-rendering first drops a code appended by an earlier failure, so only the latest code
        // shows, e.g. (5001).
        updateItems(items);
        tipView.append("\n（" + code + "）");
    }

    public boolean isShowing() {
        // False until the first show has built the dialog.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface DialogListener {
        void onClose();

        void onFloat(AntiPlayItem model);

        void onExit();

        void onVerify();
    }
}
