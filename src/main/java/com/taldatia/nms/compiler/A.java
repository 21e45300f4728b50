/*
 * Subclass of B whose static block prints a line only when A itself is initialized.
 */
package com.taldatia.nms.compiler;

class A extends B {
	static{
		System.out.println("Class A is initialized.");
	}
}
