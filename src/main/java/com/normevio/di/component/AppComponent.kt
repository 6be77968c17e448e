package com.normevio.di.component

/**
 * Each call to viewComponent() or objectComponent() gives a new subcomponent over the same
 * app-wide graph.
 */
interface AppComponent {
    fun viewComponent(): ViewComponent

    fun objectComponent(): ObjectComponent
}
