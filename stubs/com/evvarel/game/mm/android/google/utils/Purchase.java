package com.evvarel.game.mm.android.google.utils;

/**
 * Stand-in for the in-app billing helper's Purchase: one bought item as the store reports it. The
 * billing stand-in takes no payment, so it never makes one.
 */
public class Purchase {
    private final String itemType;
    private final String sku;
    private final String orderId;
    private final int purchaseState;
    private final String developerPayload;
    private final String token;
    private final String signature;
    private final String originalJson;

    /**
     * Each field is taken as given; the billing sample's Purchase parses them from the store's
     * purchase JSON.
     */
    public Purchase(String itemType, String sku, String orderId, int purchaseState,
                    String developerPayload, String token, String signature, String originalJson) {
        this.itemType = itemType;
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseState = purchaseState;
        this.developerPayload = developerPayload;
        this.token = token;
        this.signature = signature;
        this.originalJson = originalJson;
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }

    public String getSignature() {
        return signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
