/*
 * Stand-in for Google Mobile Ads' banner AdView, under the shrunk name that the program uses: a
 * load shows at once a plain placeholder of the ad's size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class f extends FrameLayout {
    private e_2 adSize;
    private b_2 adListener;

    public f(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(b_2 adListener) {
        this.adListener = adListener;
    }

    public void loadAd(d_2 adRequest) {
        float density = getResources().getDisplayMetrics().density;
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Anuncio");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        int width = adSize.d ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(adSize.width * density);
        removeAllViews();
        addView(placeholder, new LayoutParams(width, Math.round(adSize.height * density), Gravity.CENTER));
        adListener.d();
    }
}
