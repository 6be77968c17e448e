package com.normevio.module.bus

/**
 * Event to refresh conversations.
 */
class RefreshConversationsEvent : BusEvent()
