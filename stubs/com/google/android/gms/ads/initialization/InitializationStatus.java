// Stand-in for the Google Mobile Ads SDK's initialization status, which carries nothing here.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
