/*
 * Runs campaigns in EngagementActivity page by page against a fresh backend and a signed-in user,
 * with the main looper paused so work runs only when the tests idle. Campaign JSON is built from
 * one builder per engagement kind and posted with addCampaign. Either the real feed tile opens it,
 * or launch starts EngagementActivity with the id after loadFeed has filled PreloadedData. The
 * answer helpers find the current page's fragment through onPage, act as a user would and wait for
 * the pager to move, so their page numbers must follow the campaign's page order. Results are
 * checked both on the server user and in PreloadedData.
 */
package com.renbenia.standalone.features.engagements

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.renbenia.standalone.JobTestSupport.dialog
import com.renbenia.standalone.JobTestSupport.idle
import com.renbenia.standalone.JobTestSupport.launchFeed
import com.renbenia.standalone.JobTestSupport.coinSound
import com.renbenia.standalone.JobTestSupport.signedInUser
import com.renbenia.standalone.JobTestSupport.startBackend
import com.renbenia.standalone.JobTestSupport.stopBackend
import com.renbenia.standalone.JobTestSupport.waitFor
import com.renbenia.standalone.R
import com.renbenia.standalone.features.PreloadedData
import com.renbenia.standalone.features.browser.BrowserActivity
import com.renbenia.standalone.features.dialogs.ChooseResultDialog
import com.renbenia.standalone.features.dialogs.EarningsDialog
import com.renbenia.standalone.features.dialogs.ThisOrThatDialog
import com.renbenia.standalone.features.engagements.enjoyability.EnjoyabilityActivity
import com.renbenia.standalone.features.entities.FeedItemEntity
import com.renbenia.standalone.features.feed.FeedActivity
import com.renbenia.standalone.features.feed.FeedAdapter
import com.renbenia.standalone.features.engagements.qa.QAFragment
import com.renbenia.standalone.features.engagements.ratable.RatableFragment
import com.renbenia.standalone.features.engagements.slicer.SlicerFragment
import com.renbenia.standalone.features.net.RenbeniaMainRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode

/** Jobs D1-D7: a campaign run in EngagementActivity against the in-process backend, and the enjoyability screen. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EngagementJobsTest {

    private lateinit var server: BackendServer
    /**
     * Every test runs as this signed-in number; server assertions read its user.
     */
    private val phone = "5550101234"

    @Before
    fun setUp() {
        server = startBackend()
        signedInUser(server, phone)
        // PreloadedData is read statically, so it is cleared to keep feed items and finished
        // engagements from the last test out of this one.
        PreloadedData.clear()
        coinSound()
    }

    @After
    fun tearDown() {
        stopBackend(server)
    }

    @Test
    fun `D1 campaign run - one engagement of each kind from the feed tile to the enjoyability screen`() {
        // Page order: choose 0, QA 1, its explanation 2, ratable 3, puzzle 4, this-or-that 5; the
        // calls below use those indexes.
        addCampaign("d1", choose("d1e1", false), qa("d1e2"), ratable("d1e3"), puzzle("d1e4"), thisOrThat("d1e5", 0, 0))
        val feed = launchFeed().get()
        val tiles = feed.findViewById<RecyclerView>(R.id.rvFeed)
        // Items that are not FeedItemEntity, such as the referral tile, map to null and never
        // match.
        val position = (tiles.adapter as FeedAdapter).collection.indexOfFirst { (it as? FeedItemEntity)?.id == "d1" }
        // Scrolling and idling first makes the RecyclerView bind the holder, so
        // findViewHolderForAdapterPosition does not return null.
        tiles.scrollToPosition(position)
        idle()
        tiles.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
        // The request intent is kept so the result can be handed back to the feed later.
        val started = shadowOf(feed).nextStartedActivityForResult
        val engagement = Robolectric.buildActivity(EngagementActivity::class.java, started.intent).setup()

        answerChoose(engagement, 0, 0)
        answerQa(engagement, 1)
        answerRatable(engagement, 3)
        answerPuzzle(engagement, 4)
        // The last page is this-or-that with zero counts; answering it completes the campaign and
        // finishes the activity.
        onPage(engagement, 5).requireView().findViewById<View>(R.id.ivFirst).performClick()
        waitFor { engagement.get().isFinishing }

        assertEquals(EnjoyabilityActivity::class.java.name, shadowOf(engagement.get()).nextStartedActivity.component!!.className)
        assertTrue("d1" in server.user(phone)!!.completed)
        // 0.05 is the campaign's totalValue from addCampaign; the feed then shows it as "50", the
        // same thousand-to-one ratio as the other balance tests.
        assertEquals(0.05, server.user(phone)!!.balance, 1e-9)
        val result = shadowOf(engagement.get())
        // Feeds the engagement's actual result code and data back to the feed, as the framework
        // would on return.
        shadowOf(feed).receiveResult(started.intent, result.resultCode, result.resultIntent)
        waitFor { tiles.adapter!!.getItemViewType(position) == FeedAdapter.TYPE_FINISHED }
        waitFor { feed.findViewById<TextView>(R.id.tvBalance).text.toString() == "50" }
    }

    @Test
    fun `D2 choose - an answer shows the results dialog, done completes it`() {
        addCampaign("d2", choose("d2e1", true), thisOrThat("d2e2", 0, 0))
        val engagement = launch("d2")

        // Option 1 is the second option, so the recorded answer is that option's id "d2e1-b".
        pick(onPage(engagement, 0), 1)
        val dialog = dialog<ChooseResultDialog>(engagement.get()).dialog!!
        assertEquals("Pick one", dialog.findViewById<TextView>(R.id.tvResultTitle).text.toString())
        // The results list has one row per option, and choose always builds two.
        assertEquals(2, dialog.findViewById<RecyclerView>(R.id.rvResults).adapter!!.itemCount)
        dialog.findViewById<View>(R.id.btnDone).performClick()

        waitFor { engagement.get().binding.engagementsPager.currentItem == 1 }
        assertEquals("d2e1-b", PreloadedData.finishedEngagements.single().answer)
    }

    @Test
    fun `D3 QA - a wrong answer shows the reaction, then the right answer explained, got it completes it`() {
        addCampaign("d3", qa("d3e1"), thisOrThat("d3e2", 0, 0))
        val engagement = launch("d3")

        // Option 0 is "Red", not the correct "-b" option, so the reaction comes from the
        // wrong-answer strings.
        pick(onPage(engagement, 0), 0)
        val explanation = onPage(engagement, 1).requireView()
        val wrong = engagement.get().resources.getStringArray(R.array.qaWrongAnswer)
        assertTrue(engagement.get().binding.tvReaction.text.toString() in wrong)
        // The explanation page shows the correct option's text as its title and correctAnswerText
        // as its body.
        assertEquals("Blue", explanation.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Blue it is.", explanation.findViewById<TextView>(R.id.tvBody).text.toString())
        explanation.findViewById<View>(R.id.btnGotIt).performClick()

        waitFor { engagement.get().binding.engagementsPager.currentItem == 2 }
        // The answer recorded is the picked option's id, not the correct one.
        assertEquals("d3e1-a", PreloadedData.finishedEngagements.single().answer)
    }

    @Test
    fun `D4 ratable - the video plays to its end, then like it is recorded`() {
        addCampaign("c4", ratable("c4e1"), thisOrThat("c4e2", 0, 0))
        val engagement = launch("c4")
        val page = onPage(engagement, 0) as RatableFragment
        val likeIt = page.requireView().findViewById<View>(R.id.btnLikeIt)
        // Like is hidden until the video has played to its end.
        assertEquals(View.GONE, likeIt.visibility)

        page.requireView().findViewById<View>(R.id.btnPlay).performClick()
        idle(100)
        val video = shadowOf(page.requireView().findViewById<VideoView>(R.id.videoView))
        // The expected URI replaces the {base} placeholder from the campaign JSON with the
        // server's base URL.
        assertEquals("{base}video.mp4".replace("{base}", server.url), video.videoURIString)
        // The completion listener is called directly with no player, standing in for the video
        // reaching its end.
        video.onCompletionListener.onCompletion(null)
        idle(100)
        assertEquals(View.VISIBLE, likeIt.visibility)
        likeIt.performClick()

        waitFor { engagement.get().binding.engagementsPager.currentItem == 1 }
        assertEquals("1", PreloadedData.finishedEngagements.single().answer)
    }

    @Test
    fun `D5 slicer - each slice dragged home solves the puzzle`() {
        addCampaign("d5", puzzle("d5e1"), thisOrThat("d5e2", 0, 0))
        val engagement = launch("d5")

        answerPuzzle(engagement, 0)
        val right = engagement.get().resources.getStringArray(R.array.qaRightAnswer)
        // The reaction shown after a solved puzzle comes from the right-answer strings.
        assertTrue(engagement.get().binding.tvReaction.text.toString() in right)
        assertEquals("0", PreloadedData.finishedEngagements.single().answer)
    }

    @Test
    fun `D6 this or that - picking one shows the results dialog, done completes it`() {
        // Counts 30 and 10 give 30/40 = 75% and 10/40 = 25%; the expected text matches these
        // counts alone, without the user's own pick added.
        addCampaign("c6", thisOrThat("c6e1", 30, 10), choose("c6e2", false))
        val engagement = launch("c6")

        onPage(engagement, 0).requireView().findViewById<View>(R.id.ivSecond).performClick()
        val dialog = dialog<ThisOrThatDialog>(engagement.get())
        assertEquals("75%", dialog.dialog!!.findViewById<TextView>(R.id.tvPercentFirst).text.toString())
        assertEquals("25%", dialog.dialog!!.findViewById<TextView>(R.id.tvPercentSecond).text.toString())
        dialog.dialog!!.findViewById<View>(R.id.btnDone).performClick()

        waitFor { engagement.get().binding.engagementsPager.currentItem == 1 }
        // Picking the second image records "1".
        assertEquals("1", PreloadedData.finishedEngagements.single().answer)
    }

    @Test
    fun `D7 enjoyability - points dialog, CTA opens the browser and share is reported`() {
        addCampaign("c7", thisOrThat("c7e1", 0, 0))
        // Loads the feed first, as launch does, so PreloadedData holds the campaign the id names.
        loadFeed()
        val activity = openEnjoyability("c7")
        // The earnings dialog is already showing once the screen's first frames have run.
        assertTrue(activity.supportFragmentManager.fragments.any { it is EarningsDialog })

        activity.findViewById<View>(R.id.btnLink).performClick()
        waitFor { "c7" in server.user(phone)!!.ctaClicks }
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, browser.component!!.className)
        // The link extra is the default ctaLink from addCampaign.
        assertEquals("https://brand.example/offer", browser.getStringExtra("link"))

        activity.findViewById<View>(R.id.btnDone).performClick()
        idle(100)
        // Done reveals the share card, and its Facebook button reports the share to the server.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.shareCard).visibility)
        activity.findViewById<View>(R.id.btnShareFacebook).performClick()
        waitFor { "c7" in server.user(phone)!!.socialShares }
    }

    @Test
    fun `D7 enjoyability - a store CTA opens its own store link`() {
        // A market: CTA link is started as view data rather than as a browser link extra.
        addCampaign("c9", thisOrThat("c9e1", 0, 0), ctaLink = "market://details?id=com.brand.app")
        loadFeed()
        val activity = openEnjoyability("c9")

        activity.findViewById<View>(R.id.btnLink).performClick()
        waitFor { "c9" in server.user(phone)!!.ctaClicks }
        assertEquals("market://details?id=com.brand.app", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun `closing a campaign half-way leaves it incomplete on the server`() {
        addCampaign("c8", choose("c8e1", false), thisOrThat("c8e2", 0, 0))
        val engagement = launch("c8")
        answerChoose(engagement, 0, 0)

        engagement.get().findViewById<View>(R.id.btnClose).performClick()
        // Lets the close run and any requests it makes settle before the checks.
        idle(500)
        assertTrue(engagement.get().isFinishing)
        // Only one of two engagements was answered, so neither the server nor the local feed item
        // may mark the campaign complete.
        assertFalse("c8" in server.user(phone)!!.completed)
        assertFalse(PreloadedData.feedItemList.first { it.id == "c8" }.campaignComplete)
    }

    // ---- campaign steps ---------------------------------------------------------------------------------------

    private fun answerChoose(engagement: ActivityController<EngagementActivity>, page: Int, option: Int) {
        pick(onPage(engagement, page), option)
        // Each answer helper returns only after the pager has moved past its page, so the next
        // helper starts on a live page.
        waitFor { engagement.get().binding.engagementsPager.currentItem == page + 1 }
    }

    private fun answerQa(engagement: ActivityController<EngagementActivity>, page: Int) {
        // Option 1 is the correct "-b" answer, which opens the explanation page that follows.
        pick(onPage(engagement, page), 1)
        waitFor { engagement.get().binding.engagementsPager.currentItem == page + 1 }
        onPage(engagement, page + 1).requireView().findViewById<View>(R.id.btnGotIt).performClick()
        waitFor { engagement.get().binding.engagementsPager.currentItem == page + 2 }
    }

    private fun answerRatable(engagement: ActivityController<EngagementActivity>, page: Int) {
        val view = onPage(engagement, page).requireView()
        view.findViewById<View>(R.id.btnPlay).performClick()
        // Completion is triggered at once without idling after play, unlike D4.
        shadowOf(view.findViewById<VideoView>(R.id.videoView)).onCompletionListener.onCompletion(null)
        idle(100)
        view.findViewById<View>(R.id.btnLikeIt).performClick()
        waitFor { engagement.get().binding.engagementsPager.currentItem == page + 1 }
    }

    /** Waits for the shuffled slices of the picture, then drags each one back home as a user would. */
    private fun answerPuzzle(engagement: ActivityController<EngagementActivity>, page: Int) {
        val slicer = (onPage(engagement, page) as SlicerFragment).requireView()
            .findViewById<ImageSlicerView>(R.id.imageSlicerView)
        // The slicer adds one child per slice; three rows are expected.
        waitFor { slicer.childCount == 3 }
        // Gives the shuffle time to run; the check below requires every slice to be off its home
        // position.
        idle(1500)
        for (row in 0 until 3) {
            val slice = slicer.getChildAt(row)
            assertTrue(slice.translationX != 0f)
            val y = slice.top + slice.height / 2f
            val home = slice.width / 2f
            // Drags from the slice's current centre to its home centre. For example, width 300 and
            // translationX 120 give down at x 270 and move and up at x 150.
            touch(slicer, MotionEvent.ACTION_DOWN, home + slice.translationX, y)
            touch(slicer, MotionEvent.ACTION_MOVE, home, y)
            touch(slicer, MotionEvent.ACTION_UP, home, y)
        }
        waitFor { engagement.get().binding.engagementsPager.currentItem == page + 1 }
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Coordinates are in the slicer's own space because the event is dispatched to the slicer,
        // not to the slice.
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        // Obtained events come from a pool and are returned after dispatch.
        event.recycle()
    }

    private fun pick(page: Fragment, position: Int) {
        val list = page.requireView().findViewById<ListView>(R.id.chooseList)
        // Builds a fresh row view from the adapter and clicks it, which fires the list's item
        // click listener just as tapping a row would.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    private fun onPage(engagement: ActivityController<EngagementActivity>, position: Int): Fragment {
        var fragment: Fragment? = null
        waitFor {
            // ViewPager2's FragmentStateAdapter tags page fragments "f" plus the item id, and here
            // the item id matches the position.
            fragment = engagement.get().supportFragmentManager.findFragmentByTag("f$position")
            // Waits until the fragment's view exists and the pager is actually on that page, so
            // later taps do not hit a page that is still off screen.
            fragment?.view != null && engagement.get().binding.engagementsPager.currentItem == position
        }
        return fragment!!
    }

    // ---- app and server ---------------------------------------------------------------------------------------

    private fun launch(campaignId: String): ActivityController<EngagementActivity> {
        loadFeed()
        // The feed starts the campaign with the feed item's id only.
        val intent = Intent(RuntimeEnvironment.getApplication(), EngagementActivity::class.java)
            .putExtra("feed_item", campaignId)
        return Robolectric.buildActivity(EngagementActivity::class.java, intent).setup()
    }

    /** The feed as the app loads it after sign-in: the repository fills PreloadedData. */
    private fun loadFeed() {
        val repository = GlobalContext.get().get<RenbeniaMainRepository>()
        // The call must give a Right result; the package and version strings are passed as the app
        // would send them.
        assertTrue(repository.getFeed("com.renbenia.standalone.test2", "1.51").isRight)
        // Marked by hand because only the repository call runs here, not the app's own sign-in
        // preload.
        PreloadedData.isDataPreloaded = true
    }

    /** The campaign's enjoyability screen, as the feed opens it, once its first frames have run. */
    private fun openEnjoyability(id: String): EnjoyabilityActivity {
        val activity = Robolectric.buildActivity(
            EnjoyabilityActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), EnjoyabilityActivity::class.java).putExtra("feed_item", id)
        ).setup().get()
        idle(200)
        return activity
    }

    /** [id] must differ from the seed's campaigns (c1-c3, p1c1, p1c2, lock0-lock2), or the seeded one opens. */
    private fun addCampaign(id: String, vararg engagements: String, ctaLink: String = "https://brand.example/offer") {
        // The {base} placeholders are kept literally in the JSON; engagement JSON strings are
        // joined into its array in order, which fixes the page order.
        server.addCampaign(
            """{"id":"$id","name":"Campaign $id","title":"Campaign $id","brandName":"Brand","brandColor":"#336699",
            "totalValue":0.05,"feedimageurl":"{base}assets/$id.png","completionImageURL":"{base}assets/done.png",
            "brandLogoURL":"{base}assets/logo.png","completiontext":"Thanks from {{brand}}","useCTA":true,
            "ctaText":"Visit","ctaLink":"$ctaLink","ctaColor":"#FF8800","previewDL":"https://brand.example/p/$id",
            "engagements":[${engagements.joinToString(",")}]}"""
        )
    }

    /**
     * Two options with answer counts 15 and 5; ids are the engagement id plus "-a" and "-b".
     */
    private fun choose(id: String, showResults: Boolean) =
        """{"id":"$id","kind":"choose","text":"Pick one","firstImageURL":"{base}assets/$id.png","showResults":$showResults,
        "options":[{"id":"$id-a","answer":"First","answerCount":15},{"id":"$id-b","answer":"Second","answerCount":5}]}"""

    /**
     * The correct answer is always the second option, "-b".
     */
    private fun qa(id: String) =
        """{"id":"$id","kind":"qa","text":"Which colour?","firstImageURL":"{base}assets/$id.png",
        "secondImageURL":"{base}assets/${id}b.png","correctAnswerId":"$id-b","correctAnswerText":"Blue it is.",
        "options":[{"id":"$id-a","answer":"Red"},{"id":"$id-b","answer":"Blue"}]}"""

    private fun ratable(id: String) =
        """{"id":"$id","kind":"ratable","text":"Watch this","firstImageURL":"{base}assets/$id.png","videoURL":"{base}video.mp4"}"""

    private fun puzzle(id: String) =
        """{"id":"$id","kind":"puzzle","text":"Slide it","firstImageURL":"{base}assets/$id.png"}"""

    /**
     * first and second set the answer counts that the results dialog turns into percentages.
     */
    private fun thisOrThat(id: String, first: Int, second: Int) =
        """{"id":"$id","kind":"this_or_that","text":"This or that","firstImageURL":"{base}assets/${id}a.png",
        "secondImageURL":"{base}assets/${id}b.png","showResults":true,"firstAnswerCount":$first,"secondAnswerCount":$second}"""
}
