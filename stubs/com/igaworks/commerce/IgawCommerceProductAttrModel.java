/*
 * Stand-in for IGAW's IgawCommerceProductAttrModel (IGAWorks SDK, served by no registry).
 */
package com.igaworks.commerce;

import java.util.Map;

public class IgawCommerceProductAttrModel {

    public IgawCommerceProductAttrModel(Map<String, String> attributes) {
    }
}
