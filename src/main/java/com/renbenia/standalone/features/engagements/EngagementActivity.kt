/*
 * Shows a run of engagement screens in a ViewPager2 that the user cannot swipe, so only the view
 * model decides which page is shown. onCreate first registers observers on the view model's
 * LiveData and then calls initialize with the feed item id from the intent. The engagement list
 * that comes back is turned into fragments by prepareViewPager. Later position updates move the
 * pager and load tag HTML into a web view. Answer reactions fade in and report back to
 * onReactionEnd, and lifecycle callbacks forward onStart and saveTime to the view model.
 */
package com.renbenia.standalone.features.engagements

import android.animation.Animator
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.empty
import com.renbenia.standalone.core.extension.invisible
import com.renbenia.standalone.core.extension.observe
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.databinding.ActivityEngagementBinding
import com.renbenia.standalone.features.engagements.choose.ChooseFragment
import com.renbenia.standalone.features.engagements.enjoyability.EnjoyabilityActivity
import com.renbenia.standalone.features.engagements.qa.QAFragment
import com.renbenia.standalone.features.engagements.ratable.RatableFragment
import com.renbenia.standalone.features.engagements.slicer.SlicerFragment
import com.renbenia.standalone.features.engagements.thisorthat.ThisOrThatFragment
import com.renbenia.standalone.features.entities.EngagementEntity
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Random

class EngagementActivity : FragmentActivity(R.layout.activity_engagement) {

    lateinit var binding: ActivityEngagementBinding
    /**
     * Resolved through Koin and scoped to this activity, so it outlives configuration changes.
     */
    private val viewModelHolder: EngagementViewModel by viewModel()
    /**
     * Stays null until prepareFragments emits a list; finishOM treats null as zero pages.
     */
    private var pagerAdapter: EngagementsPagerAdapter? = null

    companion object {
        /**
         * Key for the engagement id placed in each page fragment's arguments.
         */
        const val EXTRA_ENGAGEMENT = "id"
        /**
         * Read from the launch intent and passed on to the next activity and the result intent.
         */
        const val EXTRA_FEED_ITEM_ID = "feed_item"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEngagementBinding.inflate(layoutInflater)

        setContentView(binding.root)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // With input off, pages change only through setCurrentItem in presentEngagement.
        binding.engagementsPager.isUserInputEnabled = false
        binding.engagementsPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Keeps up to three pages on each side of the current one alive.
        binding.engagementsPager.offscreenPageLimit = 3

        // Observers are attached before initialize is called below.
        getViewModel().apply {
            observe(
                setEngagementsCountText
            ) { text -> binding.tvEngagementCount.text = text }
            observe(
                setEngagementsProgress
            ) { progress -> binding.engagementProgress.progress = progress!! }
            observe(
                showLoading
            ) { showLoading -> binding.engagementProgressBarContainer.visible(showLoading!!) }
            observe(prepareFragments) { prepareViewPager(it) }
            observe(showEngagement) { presentEngagement(it) }
            observe(finishActivity) { finish() }
            observe(presentReaction) { showReaction(it) }
            observe(hideReaction) { binding.containerReaction.invisible() }
            observe(setRatableBackground) { showRatableBackground(it) }
            // Only a non-null emission ends the current page's OM session.
            observe(
                finishOm
            ) { if (it != null) finishOM() }

            observe(
                startEnjoyabilityActivity
            ) { startEnjoyabilityActivityAndFinish(it) }
        }

        getViewModel().initialize(intent.getStringExtra(EXTRA_FEED_ITEM_ID))


        binding.btnClose.setOnClickListener { finish() }
    }

    /**
     * A QA engagement takes two consecutive pages, a ChooseFragment and then a QAFragment. For
     * example, kinds CHOOSE, QA, RATABLE give four pages: Choose, Choose, QA, Ratable. Pager
     * positions therefore do not match list indices once a QA appears.
     */
    private fun prepareViewPager(it: List<EngagementEntity>?) {
        val engagements = it ?: return
        val fragments: MutableList<BaseEngagementFragment> = arrayListOf()
        try {
            engagements.forEach {
                val type = EngagementType.getTypeByTag(it.kind)
                // The when has no else branch, so every EngagementType needs a branch here.
                val fragment = when (type) {
                    EngagementType.CHOOSE -> ChooseFragment()
                    EngagementType.RATABLE -> RatableFragment()
                    EngagementType.THIS_OR_THAT -> ThisOrThatFragment()
                    EngagementType.PUZZLE -> SlicerFragment()
                    EngagementType.QA -> ChooseFragment()
                }
                val args = Bundle()
                args.putString(EXTRA_ENGAGEMENT, it.id)
                fragment.arguments = args
                fragments.add(fragment)

                if (EngagementType.getTypeByTag(it.kind) == EngagementType.QA) {
                    val qaFragment = QAFragment()
                    val qaArgs = Bundle()
                    qaArgs.putString(EXTRA_ENGAGEMENT, it.id)
                    qaFragment.arguments = qaArgs
                    fragments.add(qaFragment)
                }
            }
            this@EngagementActivity.pagerAdapter = EngagementsPagerAdapter(this, fragments)
            binding.engagementsPager.adapter = pagerAdapter
        } catch (e: IllegalAccessException) {
            finish()
        }
    }

    fun getViewModel() = viewModelHolder

    fun setBackground(bitmap: Bitmap) {
        binding.ivBackground.setImageBitmap(bitmap)
        // Setting the flag tells the view model that the backdrop is ready.
        getViewModel().backgroundLoaded = true
    }

    private fun presentEngagement(position: Int?) {
        val index = position ?: return
        // Passing false jumps straight to the page with no scroll animation.
        binding.engagementsPager.setCurrentItem(index, false)
        // dcmWeb dereferences currentEngagement with !!, so it must be set before showEngagement
        // emits.
        dcmWeb()
    }

    private fun showRatableBackground(show: Boolean?) {
        show ?: return
        // A small solid bitmap in the dark theme color; the image view scales it to fill. Any
        // non-null value paints it.
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(ContextCompat.getColor(this, R.color.renbenia_dark))
        binding.ivBackground.setImageDrawable(
            BitmapDrawable(this.resources, bitmap)
        )
        getViewModel().backgroundLoaded = true
    }

    fun changeTheme(answerStatus: Boolean) {
        // True gives white text and icon; false gives black.
        val color = if (answerStatus) Color.WHITE else Color.BLACK
        binding.tvEngagementCount.setTextColor(color)
        binding.btnClose.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    private fun showReaction(it: Boolean?) {
        it ?: return
        val img = if (it) R.drawable.right_answer else R.drawable.wrong_answer
        val text = if (it) getRandomCorrectReaction() else getRandomWrongReaction()
        binding.tvReaction.text = text
        binding.ivReaction.setImageDrawable(getDrawable(img))

        val reactionAnimator = binding.containerReaction.animate()
        // Alpha is reset before the view becomes visible, so each fade starts fully transparent.
        binding.containerReaction.alpha = 0F
        binding.containerReaction.visibility = View.VISIBLE
        reactionAnimator
            .alpha(1F)
            .setDuration(1000)
            .setListener(object : EmptyAnimatorListener() {
                // Completion is handed to the view model, which drives what happens after the
                // reaction.
                override fun onAnimationEnd(animation: Animator?) {
                    getViewModel().onReactionEnd()
                }
            })
    }

    private fun getRandomCorrectReaction(): String {
        val all = resources.getStringArray(R.array.qaRightAnswer)
        // nextInt(size) picks an index from 0 to size-1; an empty array makes nextInt throw.
        return all.get(Random().nextInt(all.size))
    }

    private fun getRandomWrongReaction(): String {
        val all = resources.getStringArray(R.array.qaWrongAnswer)
        return all.get(Random().nextInt(all.size))
    }

    override fun onStart() {
        super.onStart()
        getViewModel().onStart()
    }

    override fun onStop() {
        super.onStop()
        getViewModel().saveTime()
    }

    private fun finishOM() {
        // With no adapter the count is 0, so no fragment is looked up.
        val adapterItemCount = pagerAdapter?.itemCount ?: 0
        val fragmentToFinish = if (adapterItemCount > binding.engagementsPager.currentItem) {
            val position = binding.engagementsPager.currentItem
            (supportFragmentManager.findFragmentByTag("f${pagerAdapter?.getItemId(position)}")
                as? BaseEngagementFragment) ?: pagerAdapter?.fragments?.get(position)
        } else {
            null
        }
        fragmentToFinish?.finishOMSession()
    }

    // Loads the current engagement's unverified, non-feed tags into the hidden web view.
    private fun dcmWeb() {
        var dcmWebHtml = String.empty()
        val tags = getViewModel().currentEngagement!!.tags

        // Only tags that are not verified and not of type "feed" are joined, in list order. Null
        // tag text adds nothing.
        tags.filter { !it.verify && it.type != "feed" }.forEach {
            dcmWebHtml += it.tag.orEmpty()
        }
        if (dcmWebHtml.isEmpty()) {
            return
        }

        val timestamp = System.currentTimeMillis();
        // Every "[timestamp]" token gets the same millisecond value.
        dcmWebHtml = dcmWebHtml.replace("[timestamp]", timestamp.toString());

        val header = "<!DOCTYPE html><html><body><dcm>"
        val footer = "</body></html>"

        // The marker in the header is replaced by the joined tags, so the page is the doctype, the
        // body with the tags, and the footer.
        val html = header.replace("<dcm>", dcmWebHtml) + footer

        binding.wvDcmHolder.settings.javaScriptEnabled = true
        // JavaScript is enabled first so scripts in the tags can run when the data loads.
        binding.wvDcmHolder.loadData(html, "text/html", null)
    }

    private fun startEnjoyabilityActivityAndFinish(it: String?) {
        it ?: return
        // Starts EnjoyabilityActivity with the same string as its feed item extra.
        startActivity(Intent(this, EnjoyabilityActivity::class.java).apply {
            putExtra(EXTRA_FEED_ITEM_ID, it)
        })
        val intent = intent

        // The activity's own launch intent is reused as the result, with the string under both
        // keys.
        intent.putExtra("totalValue", it)
        intent.putExtra("feed_item", it)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * The fragments are built ahead of time, and createFragment returns the stored instance for
     * each position.
     */
    inner class EngagementsPagerAdapter(
        fa: FragmentActivity,
        val fragments: List<BaseEngagementFragment>
    ) :
        FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
