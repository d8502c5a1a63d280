/*
 * A single-method test on a string, so a lambda can supply it.
 */
package com.meldetec.www;

@FunctionalInterface
public interface StringFilter{

    boolean filter(String s);

}
