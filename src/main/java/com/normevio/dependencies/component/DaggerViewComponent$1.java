/*
 * Empty class used as the parameter type of the DaggerViewComponent$Builder constructor, which
 * ignores its argument.
 */
package com.normevio.dependencies.component;

public class DaggerViewComponent$1 {}
