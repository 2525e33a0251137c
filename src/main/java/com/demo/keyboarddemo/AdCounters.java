/*
 * Holds a screen width and height as static integers, both starting at zero.
 */
package com.demo.keyboarddemo;

public class AdCounters {

	public static int screenWidth=0;
	public static int screenHeight = 0;
}
