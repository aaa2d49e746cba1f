/*
 * Shows one question-and-answer record, picked by the questionId navigation argument, as a
 * loading, error or result view with a citations list and a share action. Each time the view
 * reaches STARTED, it asks the view model to fetch that question and renders every state the view
 * model emits. While registered on the event bus, from onResume to onStop, it also handles sticky
 * ad-launch and detail-launch events. It removes each sticky event as it arrives so that the next
 * registration does not handle it again.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.sylerel.medical.app.R
import com.sylerel.medical.app.databinding.QaQaDetailBinding
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventLaunchAds
import com.sylerel.medical.app.events.EventLaunchDetailByEntityId
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.features.qa_service.domain.dateToText
import com.sylerel.medical.app.utils.AppStoreUtils
import com.sylerel.medical.app.utils.Log
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QADetailFragment : Fragment() {
    private var _binding: QaQaDetailBinding? = null
    /**
     * Reading binding throws NullPointerException if _binding has not been set by onCreateView.
     */
    private val binding get() = _binding!!

    /**
     * The lambda supplies the factory returned by invoking QAViewModelFactoryProvider(this); the
     * view model is scoped to this fragment.
     */
    internal val viewModel: QADetailViewModel by viewModels { QAViewModelFactoryProvider(this)() }
    /**
     * Stays 0 until onCreate copies the navigation argument; observeQA runs after onCreate, so it
     * reads the real id.
     */
    internal var questionId = 0
    private lateinit var citationsAdapter: CitationsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // navArgs reads the fragment's arguments through QADetailFragmentArgs.fromBundle, which
        // throws IllegalArgumentException when questionId is absent.
        val args: QADetailFragmentArgs by navArgs()
        questionId = args.questionId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = QaQaDetailBinding.inflate(inflater, container, false)
        // Starts empty; a Success state fills it through updateData.
        citationsAdapter = CitationsAdapter(arrayListOf())
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // While registered, sticky events that were posted before registration are delivered here
        // as soon as registration happens.
        EventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeQA()
        binding.apply {
            searchResultsList.layoutManager = LinearLayoutManager(requireContext())
            searchResultsList.adapter = citationsAdapter
        }
    }

    private fun observeQA() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle restarts this block each time the view reaches STARTED and cancels
            // it at STOPPED, so fetchQA runs again on every return to the foreground before
            // collection resumes.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.fetchQA(questionId)
                viewModel.state.collect { state ->
                    renderStateUI(state)
                }
            }
        }
    }

    internal fun renderStateUI(state: QADetailState) {
        // Each branch sets the visibility of the progress bar, the error layout and the result
        // container, so nothing from the previous state stays on screen.
        when (state) {
            is QADetailState.Loading -> {
                binding.resultScrollContainer.visibility = View.GONE
                binding.layoutError.visibility = View.GONE
                binding.progressBar.visibility = View.VISIBLE
            }
            is QADetailState.Error -> {
                binding.resultScrollContainer.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.textViewError.text = state.message
                binding.layoutError.visibility = View.VISIBLE
            }
            is QADetailState.Success -> {
                binding.progressBar.visibility = View.GONE
                binding.layoutError.visibility = View.GONE

                val date = state.qaData.question.date
                // Formatted once here so that the share handler below reuses the same date text.
                val strDate = dateToText(date)

                binding.apply {
                    question.text = state.qaData.question.question
                    result.text = state.qaData.question.answer
                    citationsAdapter.updateData(state.qaData.citations)
                    // The listener is replaced on each Success, so sharing always uses the most
                    // recently rendered question and answer.
                    shareButton.setOnClickListener { view ->
                        onShareClicked(state, this@QADetailFragment, strDate, view)
                    }
                    // Made visible only after the text and citations are filled.
                    resultScrollContainer.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        const val TAG = "QAListFragment"

        @JvmStatic
        private fun onShareClicked(
            state: QADetailState.Success,
            fragment: QADetailFragment,
            date: String,
            view: View
        ) {

            // The argument order (question, date, answer, share link) must match the placeholders
            // in share_question_text.
            val shareBody = fragment.getString(
                R.string.share_question_text,
                state.qaData.question.question,
                date,
                state.qaData.question.answer,
                AppStoreUtils.appLink4Share
            )

            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                shareBody.trimIndent()
            )
            shareIntent.type = "text/plain"
            // The chooser is created with a null title.
            fragment.startActivity(
                Intent.createChooser(
                    shareIntent,
                    null
                )
            )
        }
    }

    /**
     * With sticky set to true, the most recent EventLaunchAds is delivered on registration;
     * removing it at once keeps a later registration from launching the ads again.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    fun eventEventLaunchAds(eventLaunchAds: EventLaunchAds) {
        Log.isLevelEnabled(3)
        EventBus.getInstance().removeStickyEvent(EventLaunchAds::class.java)
        // launchWhenStarted holds the ad coroutine until the fragment is at least STARTED.
        lifecycleScope.launchWhenStarted { AdsLaunchCoroutine(this@QADetailFragment, eventLaunchAds).run() }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    fun eventEventLaunchDetailByEntityId(eventLaunchDetail: EventLaunchDetailByEntityId) {
        Log.isLevelEnabled(3)
        EventBus.getInstance().removeStickyEvent(EventLaunchDetailByEntityId::class.java)
        val intent = Intent(requireContext(), DetailActivity::class.java)
        // DetailActivity receives the entity id under the "item_id" extra.
        intent.putExtra("item_id", eventLaunchDetail.entityId)
        startActivity(intent)
    }

    private var lastClickTime: Long = 0L
}
