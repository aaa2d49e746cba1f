/*
 * Shows a list of question and answer items, driven by a state flow from the view model.
 * onViewCreated builds the adapter and then collects viewModel.state on the view lifecycle. Each
 * QAListState that arrives goes to renderStateUI, which switches between the progress bar, the
 * error layout and the list. The view binding exists only between onCreateView and onDestroyView.
 * navigateToQADetail and showDeleteConfirmationDialog are internal, so other classes in the module
 * can call them.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.sylerel.medical.app.R
import com.sylerel.medical.app.databinding.QaListQuestionsBinding
import com.sylerel.medical.app.ui.common.ConfirmationDialog
import com.sylerel.medical.app.ui.features.qa_service.data.QAWithCitation

import kotlinx.coroutines.launch

class QAListFragment : Fragment() {

    private var _binding: QaListQuestionsBinding? = null
    /**
     * Non-null only from onCreateView until onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Created on first access and scoped to this fragment, so it outlives view recreation; the
     * factory comes from invoking QAListFactoryLambda(this).
     */
    internal val viewModel: QAListViewModel by viewModels { QAListFactoryLambda(this)() }
    private lateinit var qaAdapter: QAListAdapter

    // Navigate to the QA detail screen when a QA is clicked.
    internal fun navigateToQADetail(qaWithCitation: QAWithCitation) {
        // Only the question's id is passed; the detail screen receives it as the Int argument
        // questionId.
        val action = QAListFragmentDirections
            .actionQaListFragmentToQaDetailFragment(qaWithCitation.question.id)
        findNavController().navigate(action)
    }

    // Observe UI state changes from the ViewModel.
    private fun observeQAList() {
        // Collection is tied to the view lifecycle: it pauses below STARTED and restarts on
        // return, and the scope is cancelled when the view is destroyed, so rendering never
        // touches a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { renderStateUI(it) }
        }
    }

    // Show error UI when loading QA list fails.
    private fun renderError(state: QAListState.Error) {
        binding.recyclerViewQA.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.textViewError.text = state.message
        binding.layoutError.visibility = View.VISIBLE
    }

    // Show loading indicator while waiting for data.
    private fun renderLoading() {
        binding.recyclerViewQA.visibility = View.GONE
        binding.layoutError.visibility = View.GONE
        binding.progressBar.visibility = View.VISIBLE
    }

    // Show QA list when data is available.
    private fun renderQAList(state: QAListState.Success) {
        binding.progressBar.visibility = View.GONE
        binding.layoutError.visibility = View.GONE
        binding.recyclerViewQA.visibility = View.VISIBLE
        qaAdapter.submitList(state.questionsWithAnswers)
        // An empty list leaves the RecyclerView visible and reuses the error layout, shown on top,
        // for the no-results text; the error layout is hidden above first so a non-empty list
        // clears an earlier error.
        if (state.questionsWithAnswers.isEmpty()) {
            binding.layoutError.visibility = View.VISIBLE
            binding.textViewError.text = getString(R.string.no_qa_found)
        }
    }

    // Update the UI based on the ViewModel state.
    internal fun renderStateUI(state: QAListState) {
        // The when is exhaustive over the sealed QAListState, so a new state subclass will not
        // compile until a branch is added here.
        when (state) {
            is QAListState.Loading -> renderLoading()
            is QAListState.Error -> renderError(state)
            is QAListState.Success -> renderQAList(state)
        }
    }

    // Setup the RecyclerView + callbacks.
    private fun setupRecyclerView() {
        qaAdapter = QAListAdapter(
            QAItemActionLambda(this, 0),
            QAItemActionLambda(this, 1)
        )

        binding.recyclerViewQA.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = qaAdapter
        }
    }

    // Show confirmation dialog before deleting an element.
    internal fun showDeleteConfirmationDialog(qaWithCitation: QAWithCitation) {
        // The final lambda calls viewModel.deleteQA for this item; ConfirmationDialog decides when
        // it runs and also receives the child fragment manager, the view's lifecycle scope and a
        // fixed key string.
        ConfirmationDialog.checkAndShowConfirmationDialog(
            requireContext(),
            childFragmentManager,
            viewLifecycleOwner.lifecycleScope,
            getString(R.string.confirm_title),
            getString(R.string.confirm_message),
            getString(R.string.positive_button_text),
            "delete_qa_confirmation_key"
        ) { viewModel.deleteQA(qaWithCitation) }
    }

    // Inflate the view binding.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = QaListQuestionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Clear binding to avoid memory leaks.
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    // Initialize UI and observe data.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is set up before observation starts, so qaAdapter is initialized before any
        // state is rendered.
        setupRecyclerView()
        observeQAList()
    }
}
