/*
 * Empty class; the RemoteServiceModule factories take an instance of it as their first argument.
 */
package com.normevio.di.module.data

class RemoteServiceModule
