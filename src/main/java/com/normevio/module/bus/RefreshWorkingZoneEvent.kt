package com.normevio.module.bus

import com.normevio.models.UserAddress

/**
 * Event to refresh Working zone after change of address.
 */
class RefreshWorkingZoneEvent(address: UserAddress, radius: Int) : BusEvent()
