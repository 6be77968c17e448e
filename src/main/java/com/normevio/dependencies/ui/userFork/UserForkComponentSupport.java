package com.normevio.dependencies.ui.userFork;

/** Marker type taken by the generated constructors. */
public class UserForkComponentSupport {
}
