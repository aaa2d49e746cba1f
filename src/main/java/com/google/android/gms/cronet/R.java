package com.google.android.gms.cronet;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        /**
         * Resource ID for a string resource; lookups must use this constant.
         */
        public static final int CronetProviderClassName = 2131951635;
    }
}
