// Stand-in for the TPMN ad SDK's InterstitialAd (com.tpmn.adsdk.publisher.InterstitialAd):
// no ad service here; the app only declares a field of this type, so the class is empty and shows nothing.
package com.tpmn.adsdk.publisher;

public class InterstitialAd {
}
