// PLACEHOLDER (issue 6 branch only): the real class comes with issue 13. Delete on merge.
package com.sylerel.medical.app.ui.aboutscreen

import androidx.appcompat.app.AppCompatActivity

class AboutActivity : AppCompatActivity()
