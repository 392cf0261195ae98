/*
 * Rounds dp times screen density to whole pixels, e.g. 10 dp at 2.75 gives 28.
 */
package com.velnenix.yi.curelink.android.utils;

import android.content.Context;

public class CommonFunction {
    public int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
