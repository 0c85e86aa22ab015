// Stand-in for Google's consent SDK. There is no consent server: the request location stays
// unknown, no ad providers are listed, and the status is kept in SharedPreferences.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class ConsentInformation {
	private final SharedPreferences preferences;

	private ConsentInformation(Context context) {
		preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
	}

	public static ConsentInformation getInstance(Context context) {
		return new ConsentInformation(context.getApplicationContext());
	}

	/**
	 * Ignores publisherIds and never fails. The real SDK asks its consent server.
	 */
	public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onConsentInfoUpdated(getConsentStatus());
			}
		});
	}

	public boolean isRequestLocationInEeaOrUnknown() {
		return true;
	}

	public void setConsentStatus(ConsentStatus status) {
		preferences.edit().putString("status", status.name()).apply();
	}

	public ConsentStatus getConsentStatus() {
		return ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name()));
	}

	public List<AdProvider> getAdProviders() {
		return new ArrayList<AdProvider>();
	}
}
