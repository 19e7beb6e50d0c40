/*
 * Stand-in for IGAW's IgawCommerce (IGAWorks SDK, served by no registry): the currency and payment
 * method constants our code passes.
 */
package com.igaworks.commerce;

public class IgawCommerce {

    public enum Currency {
        JP_JPY
    }

    public enum IgawPaymentMethod {
        MobilePayment
    }
}
