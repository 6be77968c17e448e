package com.normevio.di.component

/**
 * Declares no members, so nothing can be obtained through it directly.
 */
interface AppComponent
