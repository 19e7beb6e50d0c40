/* Stand-in for the billing helper's product details as the store lists them. */
package jp.co.moregames.InAppBilling.utils;

public class SkuDetails {
    private final String sku, title, description, price;

    SkuDetails(String sku, String title, String description, String price) {
        this.sku = sku;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
