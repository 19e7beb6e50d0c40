/*
 * Stand-in for AdGeneration's ADGConsts (not served by any registry): the error a failed load
 * reports.
 */
package com.socdm.d.adgeneration;

public class ADGConsts {
    public enum ADGErrorCode {
        /** No ad for the location. */
        NO_AD
    }
}
