// Stand-in for the AdMob SDK's AdView: a plain grey box in the ad slot that never serves an ad.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
	}

	/** Serves no ad: the slot stays an empty box. */
	public void loadAd(AdRequest request) {
	}
}
