// Stand-in for Google's consent SDK: an ad provider listed in the privacy dialog; with no
// consent server none is ever listed.
package com.google.ads.consent;

public class AdProvider {
	private String name;
	private String privacyPolicyUrl;

	public String getName() {
		return name;
	}

	public String getPrivacyPolicyUrl() {
		return privacyPolicyUrl;
	}
}
