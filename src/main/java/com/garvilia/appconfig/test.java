/*
 * Declares an empty public class with no fields or methods.
 */
package com.garvilia.appconfig;

public class test {

}
