/*
 * Stand-in for Chartboost's CBError (not served by any registry): the impression error a failed
 * cache reports.
 */
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        /** Nothing to show for the location. */
        NO_AD_FOUND
    }
}
