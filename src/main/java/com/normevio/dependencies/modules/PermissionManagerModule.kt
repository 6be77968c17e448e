/*
 * Dagger module holding the permission manager, exposed as a plain Java field via @JvmField.
 */
package com.normevio.dependencies.modules

import com.normevio.utils.PermissionManager

import dagger.Module

@Module
class PermissionManagerModule(@JvmField val permissionManager: PermissionManager)
