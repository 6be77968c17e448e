package com.normevio.module.bus

/**
 * Event for request refresh of category profession
 */
class RefreshSupplierCategoryEvent : BusEvent()
