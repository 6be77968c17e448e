/*
 * Unchecked error whose message names the certification type that is not supported.
 */
package com.normevio.exceptions

class UnsupportedCertificationException(type: String) :
    NormevioException("Certification of type $type is not supported")
