/*
 * Defines an abstract base with no state and two final subclasses, Fallback and Primary, each
 * exposing one shared INSTANCE, so code can tell the two modes apart by type alone.
 */
package ru.evtatia.sdk.kassa.payments.userAuth;

import org.jetbrains.annotations.NotNull;

public abstract class UserAuthModule {

    /**
     * The int argument is ignored; both subclasses call this constructor with 0, and it only
     * delegates to the no-argument one.
     */
    public UserAuthModule(int i) {
        this();
    }

    public UserAuthModule() {
    }

    public static final class Fallback extends UserAuthModule {
        @NotNull
        public static final UserAuthModule.Fallback INSTANCE = new UserAuthModule.Fallback();

        public Fallback() {
            super(0);
        }
    }

    public static final class Primary extends UserAuthModule {
        @NotNull
        public static final UserAuthModule.Primary INSTANCE = new UserAuthModule.Primary();

        public Primary() {
            super(0);
        }
    }
}
