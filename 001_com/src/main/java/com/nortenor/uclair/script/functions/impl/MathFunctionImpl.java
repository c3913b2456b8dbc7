/*
 * Thin script-facing wrappers over java.lang.Math, one method per scripting function, with angles
 * in radians.
 */
package com.nortenor.uclair.script.functions.impl;

import com.nortenor.uclair.script.functions.IMathFunction;

public class MathFunctionImpl implements IMathFunction {

	public int abs(int value) {
		return Math.abs(value);
	}

	public double abs(double value) {
		return Math.abs(value);
	}

	public double acos(double radian) {
		return Math.acos(radian);
	}

	public double asin(double radian) {
		return Math.asin(radian);
	}

	public double atan(double radian) {
		return Math.atan(radian);
	}

	public double cos(double radian) {
		return Math.cos(radian);
	}

	public double degree(double radian) {
		return Math.toDegrees(radian);
	}

	/**
	 * elog is the natural logarithm, while log below is base 10: elog of e is 1, and log of 100 is
	 * 2.
	 */
	public double elog(double value) {
		return Math.log(value);
	}

	public double log(double value) {
		return Math.log10(value);
	}

	public double power(double num, double n) {
		return Math.pow(num, n);
	}

	public double radian(double degree) {
		return Math.toRadians(degree);
	}

	public double random() {
		return Math.random();
	}

	/**
	 * Picks from from up to to minus one. From 3 and to 7 scale a value in [0,1) by 4 and truncate
	 * it, giving 3 to 6, so to itself is never returned when it is greater than from.
	 */
	public int random(int from, int to) {
		return from + (int) (Math.random() * (to - from));
	}

	public double sin(double radian) {
		return Math.sin(radian);
	}

	public long round(double value) {
		return Math.round(value);
	}

	public double sqrt(double value) {
		return Math.sqrt(value);
	}

	public double tan(double radian) {
		return Math.tan(radian);
	}

}
