package com.normevio.di.component

/**
 * Type returned by both view-component extensions; it declares no members.
 */
interface ViewComponent
