package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play billing's product details query: the products asked for.
 */
public class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> mProducts;

        public Builder setProductList(List<Product> products) {
            mProducts = products;
            return this;
        }

        /**
         * Like Play billing's, a query must name at least one product.
         */
        public QueryProductDetailsParams build() {
            if (mProducts == null || mProducts.isEmpty()) {
                throw new IllegalArgumentException("Product list must not be empty");
            }
            return new QueryProductDetailsParams(mProducts);
        }
    }

    /**
     * One product asked for: its id and type (BillingClient.ProductType).
     */
    public static class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String mProductId;
            private String mProductType;

            public Builder setProductId(String productId) {
                mProductId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                mProductType = productType;
                return this;
            }

            /**
             * A missing id or type passes here, while Play billing's build throws
             * IllegalArgumentException for either.
             */
            public Product build() {
                return new Product(mProductId, mProductType);
            }
        }
    }
}
