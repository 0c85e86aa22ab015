// Stand-in for Google's consent SDK: only named by MainActivity.
package com.google.ads.consent;

public class ConsentForm {
}
