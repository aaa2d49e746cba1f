// Stand-in for Play's ReviewManagerFactory (the rest of the review library is used as served): the
// served manager binds to the Play Store's review service, which this host lacks. This one hands out
// the library's own FakeReviewManager, which gives a ReviewInfo and completes each review flow with
// nothing shown.
package com.google.android.play.core.review;

import android.content.Context;

import com.google.android.play.core.review.testing.FakeReviewManager;

public class ReviewManagerFactory {
    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new FakeReviewManager(context);
    }
}
