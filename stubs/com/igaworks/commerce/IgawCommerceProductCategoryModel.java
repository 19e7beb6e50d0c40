/*
 * Stand-in for IGAW's IgawCommerceProductCategoryModel (IGAWorks SDK, served by no registry).
 */
package com.igaworks.commerce;

public class IgawCommerceProductCategoryModel {

    public static IgawCommerceProductCategoryModel create(String category) {
        return new IgawCommerceProductCategoryModel();
    }
}
