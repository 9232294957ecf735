package com.google.ads.interactivemedia.v3.api;

/**
 * Stand-in for the IMA SDK's AdEvent (not served by any registry here): an ad event with its type.
 * The ImaAdsLoader stand-in serves no ads, so none is ever sent.
 */
public interface AdEvent {

    AdEventType getType();

    /** Receives the ad events. */
    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    /** The ad event types the app looks at. */
    enum AdEventType {
        AD_PROGRESS
    }
}
