// Stand-in for Google's AdMob SDK (an ad service, not rebuilt here): the error every ad load ends
// with, as there is no ad network.
package com.google.android.gms.ads;

public class LoadAdError {
}
