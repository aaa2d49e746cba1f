package com.sylerel.medical.app.ui.mainscreen

import androidx.lifecycle.lifecycleScope
import com.sylerel.medical.app.ui.mainscreen.widgets.IdType

/**Opens the item of the given type once the activity is resumed.
 */
private fun LaunchOnItemTypeLambda(activity: BaseItemListActivity): suspend (IdType) -> Unit = { type: IdType->
    activity.lifecycleScope.launchWhenResumed {
        // Because it uses launchWhenResumed, the open waits until the activity is resumed and is
        // suspended again while it is paused.
        ItemOpenCoroutine(type,activity).run()
    }
}
