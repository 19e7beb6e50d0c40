/*
 * Stand-in for AdGeneration's ADGListener (not served by any registry): what an ADG view reports
 * about its load.
 */
package com.socdm.d.adgeneration;

public abstract class ADGListener {
    public abstract void onReceiveAd();

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
    }
}
