/*
 * Empty class; each LocalServiceModule factory takes an instance of it in its constructor.
 */
package com.normevio.di.module.data

class LocalServiceModule
