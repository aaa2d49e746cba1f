// PLACEHOLDER (issue 6 branch only): the real class comes with issue 8. Delete on merge.
package com.sylerel.medical.app.ui.detailscreen

import androidx.fragment.app.Fragment

class DetailFragment : Fragment()
