/*
 * Declares numeric helpers for scripts: absolute value for int and double, angle conversion,
 * trigonometry, logarithms, power, square root, rounding and random numbers.
 */
package com.nortenor.uclair.script.functions;

public interface IMathFunction extends IFunction {

	public static final String BIND_NAME = "Cal";

	public int abs(int value);

	public double abs(double value);

	public double radian(double angle);

	public double degree(double angle);

	public double acos(double value);

	public double asin(double value);

	public double atan(double value);

	public double cos(double value);

	public double sin(double value);

	public double tan(double value);

	public double log(double value);

	public double elog(double value);

	public double power(double value, double value2);

	public double sqrt(double value);

	/**
	 * Rounding returns long, so large doubles are not narrowed to int.
	 */
	public long round(double value);

	public double random();

	/**
	 * Integer overload beside the no-argument double random, taking bounds as min then max.
	 */
	public int random(int min, int max);

}
