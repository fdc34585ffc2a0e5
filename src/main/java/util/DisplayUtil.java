/*
 * Converts dp to pixels by screen density, rounding by adding 0.5 before truncating; e.g. 10 dp at
 * density 2.75 gives 27.5 + 0.5, which is 28 px.
 */
package util;

import android.content.Context;

import com.cocos.game.DisplayUtilsBase;

public final class DisplayUtil extends DisplayUtilsBase {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
