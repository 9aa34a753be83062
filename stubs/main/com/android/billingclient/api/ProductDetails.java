package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for a product of the Play store's catalog, as the store console lists it: a one-time
 * product has one price, a subscription has offers, each with its pricing phases in order.
 */
public class ProductDetails {
    private final String mProductId;
    private final String mProductType;
    private final String mTitle;
    private final String mDescription;
    private final OneTimePurchaseOfferDetails mOneTimeOffer;
    private final List<SubscriptionOfferDetails> mSubscriptionOffers;

    /**
     * A one-time product (BillingClient.ProductType.INAPP).
     */
    public ProductDetails(String productId, String title, String description, OneTimePurchaseOfferDetails offer) {
        this(productId, BillingClient.ProductType.INAPP, title, description, offer, null);
    }

    /**
     * A subscription (BillingClient.ProductType.SUBS).
     */
    public ProductDetails(String productId, String title, String description, List<SubscriptionOfferDetails> offers) {
        this(productId, BillingClient.ProductType.SUBS, title, description, null, offers);
    }

    private ProductDetails(String productId, String productType, String title, String description,
                           OneTimePurchaseOfferDetails oneTimeOffer, List<SubscriptionOfferDetails> subscriptionOffers) {
        mProductId = productId;
        mProductType = productType;
        mTitle = title;
        mDescription = description;
        mOneTimeOffer = oneTimeOffer;
        mSubscriptionOffers = subscriptionOffers;
    }

    public String getProductId() {
        return mProductId;
    }

    public String getProductType() {
        return mProductType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Null for a subscription.
     */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return mOneTimeOffer;
    }

    /**
     * Null for a one-time product.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return mSubscriptionOffers;
    }

    /**
     * A price: formatted for the player, in micros and with its currency code.
     */
    public static class OneTimePurchaseOfferDetails {
        private final String mFormattedPrice;
        private final long mPriceAmountMicros;
        private final String mPriceCurrencyCode;

        public OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            mFormattedPrice = formattedPrice;
            mPriceAmountMicros = priceAmountMicros;
            mPriceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return mFormattedPrice;
        }

        public long getPriceAmountMicros() {
            return mPriceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return mPriceCurrencyCode;
        }
    }

    /**
     * One phase of a subscription offer (a trial, then the full price), priced like a one-time
     * product.
     */
    public static class PricingPhase extends OneTimePurchaseOfferDetails {
        public PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            super(formattedPrice, priceAmountMicros, priceCurrencyCode);
        }
    }

    public static class PricingPhases {
        private final List<PricingPhase> mList;

        PricingPhases(List<PricingPhase> list) {
            mList = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return mList;
        }
    }

    public static class SubscriptionOfferDetails {
        private final String mOfferToken;
        private final PricingPhases mPricingPhases;

        public SubscriptionOfferDetails(String offerToken, List<PricingPhase> pricingPhases) {
            mOfferToken = offerToken;
            mPricingPhases = new PricingPhases(pricingPhases);
        }

        public String getOfferToken() {
            return mOfferToken;
        }

        public PricingPhases getPricingPhases() {
            return mPricingPhases;
        }
    }
}
