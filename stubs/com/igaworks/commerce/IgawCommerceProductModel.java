/*
 * Stand-in for IGAW's IgawCommerceProductModel (IGAWorks SDK, served by no registry): holds what a
 * purchase reports.
 */
package com.igaworks.commerce;

/**
 * Keeps only the id, price and currency; create drops the name, discount, quantity, category and
 * attributes.
 */
public class IgawCommerceProductModel {
    public final String productId;
    public final double price;
    public final IgawCommerce.Currency currency;

    private IgawCommerceProductModel(String productId, double price, IgawCommerce.Currency currency) {
        this.productId = productId;
        this.price = price;
        this.currency = currency;
    }

    public static IgawCommerceProductModel create(String productId, String productName, double price,
                                                  double discount, int quantity, IgawCommerce.Currency currency,
                                                  IgawCommerceProductCategoryModel category,
                                                  IgawCommerceProductAttrModel attributes) {
        return new IgawCommerceProductModel(productId, price, currency);
    }
}
