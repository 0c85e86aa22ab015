// Stand-in for Google's Mobile Ads SDK: no ad is fetched; a loaded banner shows a plain
// placeholder, and destroy removes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Synchronous here. The real SDK loads ads asynchronously.
	 */
	public void loadAd(AdRequest adRequest) {
		TextView placeholder = new TextView(getContext());
		placeholder.setText("Anuncio");
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.rgb(0, 90, 160));
		placeholder.setGravity(Gravity.CENTER);
		removeAllViews();
		addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
		removeAllViews();
	}
}
