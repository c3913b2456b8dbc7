/*
 * Each nested class holds values that can be appended and read but never removed. Storage starts
 * at 16 slots and doubles when full, so the 17th add copies the values into 32 slots.
 */
package com.nortenor.common.util;

import java.util.Arrays;

/**
 * Growable arrays of primitive values.
 */
public class DynamicArray {
	private DynamicArray() {
	}

	/**
	 * Inside DynamicArray, the names Integer and Float refer to these nested classes, not to the
	 * java.lang types.
	 */
	public static class Integer {
		private int[] data = new int[16];
		private int size = 0;

		public void add(int value) {
			if (size == data.length) {
				data = Arrays.copyOf(data, size * 2);
			}
			data[size++] = value;
		}

		public int get(int index) {
			// Slots past size are refused even though the backing array has them; a negative index
			// fails on the array's own bounds check.
			if (index >= size) {
				throw new ArrayIndexOutOfBoundsException(index);
			}
			return data[index];
		}

		public int size() {
			return size;
		}
	}

	public static class Float {
		private float[] data = new float[16];
		private int size = 0;

		public void add(float value) {
			if (size == data.length) {
				data = Arrays.copyOf(data, size * 2);
			}
			data[size++] = value;
		}

		public float get(int index) {
			if (index >= size) {
				throw new ArrayIndexOutOfBoundsException(index);
			}
			return data[index];
		}

		public int size() {
			return size;
		}
	}
}
