package com.sylerel.medical.app.ui.ratescreen

/**
 * The constants below are the codes passed to StaticData.saveLastRateAnswer.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class RateAnswer {
    companion object {
        /**
         * default state
         */
        const val UNKNOW_RATE_ANSWER = 0

        /**
         * user agreed to rate in the market
         */
        const val OK_SURE_STORE = 1

        /**
         * feedback sent
         */
        const val OK_SURE_FEED_BACK = 2

        /**
         * user declined to rate in the market
         */
        const val NO_THANKS_STORE = 3

        /**
         * user declined to send feedback
         */
        const val NO_THANKS_FEEDBACK = 10
    }
}
