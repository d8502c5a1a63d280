package com.meldetec.www;

@FunctionalInterface
public interface test{

    boolean filter(String s);

}
