/*
 * Posts a new RefreshActivityEvent on the given bus each time it is called.
 */
package helpers

import com.normevio.module.bus.RefreshActivityEvent
import com.normevio.utils.BusManager

/**
 * Asks every activity tab to reload its lists.
 */
object BusRefresher {

    fun refreshActivity(busManager: BusManager) {
        busManager.post(RefreshActivityEvent())
    }
}
