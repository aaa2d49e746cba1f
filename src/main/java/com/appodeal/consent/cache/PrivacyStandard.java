/*
 * Defines named privacy standards as subclasses of an abstract base. Each subclass passes a fixed
 * display name and an optional IAB key to the base constructor and exposes a shared INSTANCE.
 * Callers read the values through the public final fields or getName.
 */
package com.appodeal.consent.cache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PrivacyStandard {

    @NotNull
    public final String name;

    /**
     * May be null, as ApdPrivacyV1 passes. The others pass either a full key such as
     * "IABUSPrivacy_String" or a value ending in an underscore such as "IABTCF_".
     */
    @Nullable
    public final String iabKey;

    public PrivacyStandard(@NotNull String name, @Nullable String iabKey) {
        this.name = name;
        this.iabKey = iabKey;
    }

    @NotNull
    public final String getName() {
        return name;
    }

    /**
     * ApdPrivacyV1 is the only standard here without an IAB key.
     */
    public static final class ApdPrivacyV1 extends PrivacyStandard {
        @NotNull
        public static final ApdPrivacyV1 INSTANCE = new ApdPrivacyV1();

        /**
         * These constructors are public, so instances other than INSTANCE can exist. An identity
         * check against INSTANCE fails for such objects, while name and type still match.
         */
        public ApdPrivacyV1() {
            super("APD_PRIVACY_V1", null);
        }
    }

    public static final class GooglePrivacy extends PrivacyStandard {
        @NotNull
        public static final GooglePrivacy INSTANCE = new GooglePrivacy();

        public GooglePrivacy() {
            super("GOOGLE_PRIVACY", "IABTCF_AddtlConsent");
        }
    }

    public static final class IabUsPrivacy extends PrivacyStandard {
        @NotNull
        public static final IabUsPrivacy INSTANCE = new IabUsPrivacy();

        public IabUsPrivacy() {
            super("IAB_US_PRIVACY", "IABUSPrivacy_String");
        }
    }

    public static final class IabTcfV11 extends PrivacyStandard {
        @NotNull
        public static final IabTcfV11 INSTANCE = new IabTcfV11();

        public IabTcfV11() {
            super("IAB_TCF_V1.1", "IABConsent_");
        }
    }

    public static final class IabTcfV22 extends PrivacyStandard {
        @NotNull
        public static final IabTcfV22 INSTANCE = new IabTcfV22();

        public IabTcfV22() {
            super("IAB_TCF_V2.2", "IABTCF_");
        }
    }

    public static final class ApdPrivacyV2 extends PrivacyStandard {
        @NotNull
        public static final ApdPrivacyV2 INSTANCE = new ApdPrivacyV2();

        public ApdPrivacyV2() {
            super("APD_PRIVACY_V2", "IABTCF_ApdPrivacyConsent");
        }
    }
}
