/*
 * Declares the static value 100 and prints a line once, when B is initialized.
 */
package com.taldatia.nms.compiler;

class B {
	static int value = 100;
	static{
		System.out.println("Class B is initialized.");
	}
}
