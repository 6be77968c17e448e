/*
 * Empty class; each RemoteDataSourceModule factory takes an instance of it in its constructor.
 */
package com.normevio.di.module.data

class RemoteDataSourceModule
