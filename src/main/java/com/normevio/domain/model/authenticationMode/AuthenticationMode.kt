package com.normevio.domain.model.authenticationMode

/**
 * Available authentication modes
 */
enum class AuthenticationMode {

  USER,
  GUEST

}
