// Stand-in for the Google Mobile Ads SDK's AdView, which no registry here serves: loadAd shows a plain amber
// banner, 50dp high, in place of an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.rgb(255, 193, 7));
        setMinimumHeight(Math.round(50 * getResources().getDisplayMetrics().density));
    }
}
