// Stand-in for Google's consent SDK: the consent statuses MainActivity reads and stores.
package com.google.ads.consent;

public enum ConsentStatus {
	UNKNOWN, PERSONALIZED, NON_PERSONALIZED
}
