/*
 * Click callback that receives the FloatPopup as well as the tapped view.
 */
package popup;

import android.view.View;

public interface PopupClickListener {
    void onClick(FloatPopup popup, View view);
}
