// PLACEHOLDER (issue 6 branch only): the real class comes with issue 8. Delete on merge.
package com.sylerel.medical.app.ui.detailscreen

import androidx.appcompat.app.AppCompatActivity

class DetailActivity : AppCompatActivity()
