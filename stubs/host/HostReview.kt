// Host stand-in for Play services' in-app review (Robolectric has no Play services), a Robolectric shadow registered for
// every run in src/test/resources/robolectric.properties: the review library's own fake manager answers, so the app's
// review flow completes.
package host

import android.content.Context
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(ReviewManagerFactory::class)
class HostReview {
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: Context): ReviewManager = FakeReviewManager(context)
    }
}
