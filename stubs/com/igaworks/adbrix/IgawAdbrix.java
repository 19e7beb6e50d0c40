/*
 * Stand-in for IGAW's IgawAdbrix (IGAWorks SDK, served by no registry): purchase tracking, logged.
 */
package com.igaworks.adbrix;

import android.content.Context;
import android.util.Log;

import com.igaworks.commerce.IgawCommerce;
import com.igaworks.commerce.IgawCommerceProductModel;

public class IgawAdbrix {

    public static void purchase(Context context, String orderId, IgawCommerceProductModel product,
                                IgawCommerce.IgawPaymentMethod paymentMethod) {
        Log.i("IGAW", "purchase " + orderId + " " + product.productId + " " + product.price
                + " " + product.currency + " " + paymentMethod);
    }
}
