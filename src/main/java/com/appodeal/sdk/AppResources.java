/*
 * Holds fixed integer IDs in nested holder classes that cannot be instantiated: layout attributes,
 * drawables, view IDs and styleable data. The styleable arrays repeat values from attr, and the
 * index constants give each attribute's position within those arrays. The attr values, the array
 * contents and the indices must therefore be edited together.
 */
package com.appodeal.sdk;

/**
 * Stores IDs for app.
 */
public final class AppResources {

    /**
     * A private constructor keeps this holder from being instantiated, and each nested class
     * repeats the pattern.
     */
    private AppResources() {
    }

    /**
     * Stores IDs for layout attributes.
     */
    public static final class attr {
        private attr() {
        }

        /**
         * Each attr value appears in exactly one styleable array. NativeAdView takes the view-ID
         * attributes plus adChoicePosition, and NativeAdViewTemplate takes the colour and size
         * attributes.
         */
        public static final int adAttributionBackgroundColor = 2130968619;

        public static final int adAttributionTextColor = 2130968620;

        public static final int adAttributionViewId = 2130968621;

        public static final int adChoicePosition = 2130968622;

        public static final int callToActionTextSizeSp = 2130968814;

        public static final int callToActionViewId = 2130968815;

        public static final int descriptionViewId = 2130969065;

        public static final int descriptionViewTextSizeSp = 2130969066;

        public static final int iconViewId = 2130969290;

        public static final int iconViewSizeDp = 2130969291;

        public static final int mediaViewId = 2130969573;

        public static final int ratingViewId = 2130969740;

        public static final int titleViewId = 2130970053;

        public static final int titleViewTextSizeSp = 2130970054;

    }

    /**
     * Stores IDs for img.
     */
    public static final class drawable {
        private drawable() {
        }

        public static final int apd_ad_choice_preview = 2131230895;

        public static final int apd_icon_preview = 2131230899;

        public static final int apd_media_preview = 2131230900;

    }

    /**
     * Stores view IDs.
     */
    public static final class id {
        private id() {
        }

        /**
         * These four view IDs are not used by the styleable arrays or the index constants.
         */
        public static final int end_bottom = 2131362145;

        public static final int end_top = 2131362147;

        public static final int start_bottom = 2131362706;

        public static final int start_top = 2131362707;

    }

    /**
     * Stores IDs for layout attributes.
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * Styleable array for NativeAdView.
         */
        public static final int[] NativeAdView = {
                2130968621, 2130968622, 2130968815, 2130969065,
                2130969290, 2130969573, 2130969740, 2130970053
        };
        /**
         * Styleable array for NativeAdViewTemplate.
         */
        public static final int[] NativeAdViewTemplate = {
                2130968619, 2130968620, 2130968814, 2130969066, 2130969291, 2130970054
        };

        /**
         * Attribute indices of NativeAdView.
         */
        public static final int NativeAdView_adAttributionViewId = 0;
        /**
         * Indices follow the order of values in NativeAdView. For example, index 1 selects
         * 2130968622, which equals adChoicePosition. Reordering the array without renumbering
         * these would read the wrong attribute.
         */
        public static final int NativeAdView_adChoicePosition = 1;
        public static final int NativeAdView_callToActionViewId = 2;
        public static final int NativeAdView_descriptionViewId = 3;
        public static final int NativeAdView_iconViewId = 4;
        public static final int NativeAdView_mediaViewId = 5;
        public static final int NativeAdView_ratingViewId = 6;
        public static final int NativeAdView_titleViewId = 7;

        /**
         * The same scheme applies to NativeAdViewTemplate. Index 4 selects 2130969291, the
         * iconViewSizeDp value, and index 5 selects titleViewTextSizeSp.
         */
        public static final int NativeAdViewTemplate_adAttributionBackgroundColor = 0;
        public static final int NativeAdViewTemplate_adAttributionTextColor = 1;
        public static final int NativeAdViewTemplate_callToActionTextSizeSp = 2;
        public static final int NativeAdViewTemplate_descriptionViewTextSizeSp = 3;
        public static final int NativeAdViewTemplate_iconViewSizeDp = 4;
        public static final int NativeAdViewTemplate_titleViewTextSizeSp = 5;

    }
}
