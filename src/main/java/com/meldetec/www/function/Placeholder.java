/*
 * Declares an empty public class with no fields or methods.
 */
package com.meldetec.www.function;

public class Placeholder {}
