package com.demo.keyboarddemo;

public class AdCounters {

	public static int loadCount=0;
	public static int showCount = 0;
}
