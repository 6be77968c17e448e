package com.normevio.models

/**
 * Two results handed on together.
 */
class Pair<A, B>(val first: A, val second: B)
