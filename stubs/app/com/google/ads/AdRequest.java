// Stand-in for the AdMob SDK's AdRequest: an ad request with no options.
package com.google.ads;

public class AdRequest {
}
