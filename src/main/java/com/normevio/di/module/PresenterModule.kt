/*
 * A stateless module whose presenter factories draw every input from providers.
 */
package com.normevio.di.module

class PresenterModule
