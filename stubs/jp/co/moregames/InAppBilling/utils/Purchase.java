/* Stand-in for the billing helper's purchase record: an unsigned purchase of one sku. */
package jp.co.moregames.InAppBilling.utils;

/**
 * The JSON is built from three fields and the signature is empty, unlike a real store-signed
 * purchase.
 */
public class Purchase {
    private final String sku, developerPayload, orderId;

    Purchase(String sku, String developerPayload, String orderId) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + sku
                + "\",\"developerPayload\":\"" + developerPayload + "\"}";
    }

    public String getSignature() {
        return "";
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + getOriginalJson();
    }
}
