/*
 * Another empty data class, declaring no fields, constructors or methods.
 */
package com.meldetec.www.data;

public class LogoutData {
}
