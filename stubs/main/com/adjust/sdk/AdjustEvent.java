package com.adjust.sdk;

/**
 * Stand-in for an Adjust event: its token, and for a purchase the revenue and order id.
 */
public class AdjustEvent {
    private final String mEventToken;
    private String mRevenue = "";

    public AdjustEvent(String eventToken) {
        mEventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        mRevenue += " revenue " + revenue + " " + currency;
    }

    public void setOrderId(String orderId) {
        mRevenue += " order " + orderId;
    }

    @Override
    public String toString() {
        return mEventToken + mRevenue;
    }
}
