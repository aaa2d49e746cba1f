package com.sylerel.medical.app.ui.mainscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.sylerel.medical.app.R

/**
 * The main screen.
 */
class ItemsListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.blocks_view)
    }
}
