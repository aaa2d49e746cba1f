/*
 * Hosts the question-and-answer screens in a navigation graph and keeps the toolbar, a floating
 * add button and up navigation in step with the nav controller. An intent flag built by newIntent
 * is passed to the graph as a start argument. On first creation only, the same flag also triggers
 * a delayed step toward the add screen once the activity is resumed. A destination listener
 * updates the toolbar title and the button's visibility on every screen change.
 */
package com.sylerel.medical.app.ui.features.qa_service.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.R
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.databinding.QaActivityQuestionsWithAnswersBinding
import com.sylerel.medical.app.ui.common.LocaleHelper
import kotlinx.coroutines.delay

class QAActivity : AppCompatActivity() {

    private lateinit var binding: QaActivityQuestionsWithAnswersBinding
    lateinit var navController: androidx.navigation.NavController
    private lateinit var appBarConfiguration: AppBarConfiguration

    companion object {
        private const val EXTRA_ADD_NEW_QUESTION = "extra_add_new_question"
        private const val TAG = "QAActivity"

        fun newIntent(context: Context, addNewQuestion: Boolean = false): Intent {
            return Intent(context, QAActivity::class.java).apply {
                putExtra(EXTRA_ADD_NEW_QUESTION, addNewQuestion)
            }
        }
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(base))
        // SplitCompat is installed after the locale-wrapped base context is attached, so this
        // activity can use code and resources from installed feature splits.
        SplitCompat.installActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies before any view is inflated.
        StaticData.changeToTheme(this, false)
        super.onCreate(savedInstanceState)

        binding = QaActivityQuestionsWithAnswersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val shouldCallAddFragment = intent.getBooleanExtra(EXTRA_ADD_NEW_QUESTION, false)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.navHostFragment
        ) as androidx.navigation.fragment.NavHostFragment

        navController = navHostFragment.navController

        // Registered before setGraph, so it also fires for the start destination.
        navController.addOnDestinationChangedListener { _, destination, _ ->

            supportActionBar?.title = destination.label

            // Destinations not listed here leave the button's visibility unchanged.
            when (destination.id) {
                R.id.fragment_add_QA -> binding.fabAddQuestion.hide()
                R.id.fragment_edit_QA -> binding.fabAddQuestion.hide()
                R.id.fragment_questions_list -> binding.fabAddQuestion.show()
            }
        }

        val startArgs = Bundle().apply {
            putBoolean("addNewQuestion", shouldCallAddFragment)
        }

        navController.setGraph(R.navigation.nav_frag_qa_list, startArgs)

        // Only the questions list is top-level, so up from the add or edit screens goes back
        // within the graph.
        appBarConfiguration = AppBarConfiguration.Builder(
            R.id.fragment_questions_list,
        )
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        binding.fabAddQuestion.setOnClickListener { v ->
            val action = QAListFragmentDirections.actionQaListFragmentToAddQAFragment()
            navController.navigate(action)
        }

        // The null check stops a recreated activity, such as after rotation, from repeating this
        // step; it runs after resume plus 100 ms.
        if (savedInstanceState == null && shouldCallAddFragment) {
            lifecycleScope.launchWhenResumed {
                delay(100)
                NavigateToAddQALambda(this@QAActivity)()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val currentDestination = navController.currentDestination
        // On the list screen, up closes the activity instead of navigating inside the graph.
        if (currentDestination?.id == R.id.fragment_questions_list) {
            finish()
            return true
        }

        return navController.navigateUp(appBarConfiguration)
    }
}
