// Stand-in for the legacy AdMob SDK's AdRequest (an ad service, not served by a registry).
package com.google.ads;

public class AdRequest {
}
