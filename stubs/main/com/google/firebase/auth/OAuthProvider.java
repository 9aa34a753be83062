package com.google.firebase.auth;

/**
 * Stand-in for a Firebase sign-in provider, named by its id (e.g. "apple.com").
 */
public class OAuthProvider {
    final String providerId;

    private OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static class Builder {
        private final String mProviderId;

        Builder(String providerId) {
            mProviderId = providerId;
        }

        public OAuthProvider build() {
            return new OAuthProvider(mProviderId);
        }
    }
}
