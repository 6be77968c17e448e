/*
 * Not-found exception whose message includes the requested package id.
 */
package com.normevio.repositories.exceptions.category

import com.normevio.exceptions.NormevioException

class PackageByIdNotFoundException(packageId: String) : NormevioException("Package not found for id $packageId")
