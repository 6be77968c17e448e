/*
 * Bus event carrying a non-null UserAddress to RxBus subscribers.
 */
package com.normevio.module.bus

import com.normevio.models.UserAddress

class AddressEvent(val address: UserAddress) : BusEvent()
