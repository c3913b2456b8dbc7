/*
 * Computes arithmetic, geometric, harmonic, median and mode averages over BigDecimal arrays, float
 * arrays and BigDecimal lists. Each kind and input type has its own static method, and no state is
 * shared between them. The BigDecimal forms round with a MathContext, while the geometric means
 * pass through double logarithms. The median and mode forms sort their input in place before
 * reading it, so callers see their array or list reordered.
 */
package com.nortenor.uclair.util;

import com.nortenor.common.NaruAssert;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 複数の数値行列群（list形式のものやArrayの配列形式のもの）
 * が渡された時、その平均値を返す
 */
public class MeanCalculator {
	/**
	 * Arrayで入力された値の算術平均を返す
	 */
	public static BigDecimal getArithmeticMeans(BigDecimal[] source){
		NaruAssert.isNotNull(source);
		BigDecimal result = BigDecimal.ZERO;
		for(BigDecimal eachValue:source){
			result = result.add(eachValue);
		}
		// DECIMAL32 rounds the quotient to 7 significant digits, so {1, 2, 2} gives 5 / 3 =
		// 1.666667. An empty array makes the divisor zero, and BigDecimal.divide throws
		// ArithmeticException.
		return result.divide(BigDecimal.valueOf(source.length), MathContext.DECIMAL32);
	}
	/**
	 * Arrayで入力された値の算術平均を返す
	 */
	public static float getArithmeticMeans(float[] source){
		NaruAssert.isNotNull(source);
		float result = 0.0f;
		for(float eachValue:source){
			result += eachValue;
		}
		// An empty array gives 0.0f / 0.0f, which is NaN rather than an exception.
		return result / (float) source.length;
	}
	/**
	 * Arrayで入力された値の幾何平均を返す
	 * 0以下の値が含まれる場合は0を返す
	 */
	public static BigDecimal getGeometricMeans(BigDecimal[] source){
		NaruAssert.isNotNull(source);
		// The loop sums base-10 logarithms instead of multiplying, which keeps the running value
		// small where a direct product of doubles could overflow. The mean is 10 raised to the
		// average log: for {2, 8}, 0.301 + 0.903 = 1.204, halved to 0.602, and 10^0.602 = 4.
		double result = 0.0;
		boolean isErrorEncountrd = false;
		for(BigDecimal eachValue:source){
			int eachInt = eachValue.signum();
			if(eachInt < 0){
				isErrorEncountrd = true;
				result = 0.0;
			}else if(eachInt == 0){
				isErrorEncountrd = true;
				result = 0.0;
			}else{
				result += Math.log10(eachValue.doubleValue());
			}
			// A zero or negative value stops the loop with result left at 0.0 and skips the
			// exponent step, so the method returns 0.
			if(isErrorEncountrd) break;
		}
		if(!isErrorEncountrd){
			result = Math.pow(10, result / source.length);
		}
		return BigDecimal.valueOf(result);
	}
	/**
	 * float配列の幾何平均を返す
	 * 0以下の値が含まれる場合は0を返す
	 */
	public static float getGeometricMeans(float[] source){
		NaruAssert.isNotNull(source);
		double result = 0.0;
		boolean isErrorEncountrd = false;
		for(float eachValue:source){
			// Zero or negative input breaks out with 0, so {4, 0, 9} returns 0 at the second
			// element.
			if(eachValue < 0){
				isErrorEncountrd = true;
				result = 0.0;
				break;
			}else if(eachValue == 0){
				isErrorEncountrd = true;
				result = 0.0;
				break;
			}else{
				result += Math.log10(eachValue);
			}
		}
		if(!isErrorEncountrd){
			result = Math.pow(10, result / source.length);
		}
		return (float)result;
	}
	/**
	 * 以下、調和平均
	 * 0の値は計算から除外する
	 */
	public static BigDecimal getHarmonicMeans(BigDecimal[] source){
		// Zeros are skipped and also left out of count, so {1, 0, 2, 4} is treated as {1, 2, 4}.
		// The reciprocals sum to 1.75 and the result is 3 / 1.75 ≈ 1.714286.
		int count = 0;
		NaruAssert.isNotNull(source);

		BigDecimal result = BigDecimal.ZERO;
		for(BigDecimal eachValue:source){
			int eachInt = eachValue.compareTo(BigDecimal.ZERO);
			if(eachInt != 0){
				count++;
				// Each reciprocal is rounded to 7 digits, which bounds the accuracy of the final
				// DECIMAL128 division.
				result  = result.add(BigDecimal.ONE.divide(eachValue, MathContext.DECIMAL32));
			}
		}
		// A zero sum comes from an all-zero or empty input, or from reciprocals that cancel, as
		// with {2, -2}. Zero is returned instead of dividing by it.
		if(result.compareTo(BigDecimal.ZERO) == 0){
			return BigDecimal.ZERO;
		}else{
			return BigDecimal.valueOf(count).divide(result, MathContext.DECIMAL128);
		}
	}
	/**
	 * float配列の調和平均
	 */
	public static float getHarmonicMeans(float[] source){
		int count = 0;
		NaruAssert.isNotNull(source);

		float result = 0.0f;
		for(float eachValue:source){
			if(eachValue != 0){
				count++;
				// The double reciprocal is narrowed back to float by the compound assignment.
				result  += 1.0d/eachValue;
			}
		}
		if(result == 0){
			return 0.0f;
		}else{
			return (float)count / result;
		}
	}

	/**
	 * 以下、メディアン計算
	 */
	public static BigDecimal getMedianMeans(BigDecimal[] source){
		NaruAssert.isNotNull(source);
		// Sorts the caller's array in place.
		Arrays.sort(source);
		BigDecimal result;
		// For even length the two middle elements are averaged: {3, 1, 4, 2} sorts to {1, 2, 3,
		// 4}, center is 2, and (2 + 3) / 2 = 2.5. For odd length, {5, 1, 3} returns the middle
		// element 3. An empty array reaches index -1 and throws.
		int center = source.length / 2;
		if (source.length % 2 == 0){
			//TODO 桁落ちの確認
			result = source[center - 1].add(source[center]).divide(BigDecimal.valueOf(2), MathContext.DECIMAL32);
		}else{
			result = source[center];
		}
		return result;
	}
	public static float getMedianMeans(float[] source){
		NaruAssert.isNotNull(source);
		Arrays.sort(source);
		float result;
		int center = source.length / 2;
		if (source.length % 2 == 0){
			//TODO 桁落ちの確認
			result = (source[center - 1] + source[center]) / 2;
		}else{
			result = source[center];
		}
		return result;
	}
	/**
	 * モード計算
	 */
	public static BigDecimal getModeMeans(BigDecimal[] source){
		NaruAssert.isNotNull(source);
		// Sorting puts equal values next to each other so each run can be counted in one pass.
		// BigDecimal.compareTo treats 2.0 and 2.00 as equal.
		Arrays.sort(source);
		int count = 1;//	先頭要素を1件目として数えている//
		int maxCount = 0;
		// An empty array throws here because index 0 is read before the loop.
		BigDecimal temp = source[0];
		BigDecimal result = source[0];

		for(int i = 1; i < source.length; i++){
			if(source[i].compareTo(temp) == 0){
				count++;
			}else{
				// The strict comparison keeps the first, smallest value among runs of equal
				// length: {2, 1, 2, 3, 3} sorts to {1, 2, 2, 3, 3} and returns 2, not 3.
				if(count > maxCount){
					result = temp;
					maxCount = count;
				}
				count = 1;
				temp = source[i];
			}
		}
		// 最後の連続区間も評価する
		if(count > maxCount){
			result = temp;
			maxCount = count;
		}
		// When every value is distinct, the smallest value, source[0], is returned.
		if(maxCount == 1){
			result = source[0];
		}
		return result;
	}
	public static float getModeMeans(float[] source){
		NaruAssert.isNotNull(source);
		Arrays.sort(source);
		int count = 1;//	先頭要素を1件目として数えている//
		int maxCount = 0;
		float temp = source[0];
		float result = source[0];

		for(int i = 1; i < source.length; i++){
			if(source[i] == temp){
				count++;
			}else{
				if(count > maxCount){
					result = temp;
					maxCount = count;
				}
				count = 1;
				temp = source[i];
			}
		}
		// 最後の連続区間も評価する
		if(count > maxCount){
			result = temp;
			maxCount = count;
		}
		if(maxCount == 1){
			result = source[0];
		}
		return result;
	}
	/**
	 * Listに含まれる値の算術平均を返す
	 */
	public static BigDecimal getArithmeticMeans(List<BigDecimal> source){
		NaruAssert.isNotNull(source);
		BigDecimal result = BigDecimal.ZERO;
		for(BigDecimal eachValue:source){
			result = result.add(eachValue);
		}
		// An empty list makes the divisor zero, and the divide throws ArithmeticException.
		return result.divide(BigDecimal.valueOf(source.size()), MathContext.DECIMAL32);
	}

	/**
	 * Listの値の幾何平均を返す
	 * 0以下の値が含まれる場合は0を返す
	 */
	public static BigDecimal getGeometricMeans(List<BigDecimal> source){
		NaruAssert.isNotNull(source);
		double result = 0.0;
		boolean isErrorEncountrd = false;
		for(BigDecimal eachValue:source){
			int eachInt = eachValue.signum();
			if(eachInt < 0){
				isErrorEncountrd = true;
				result = 0.0;
			}else if(eachInt == 0){
				isErrorEncountrd = true;
				result = 0.0;
			}else{
				result += Math.log10(eachValue.doubleValue());
			}
			if(isErrorEncountrd) break;
		}
		if(!isErrorEncountrd){
			result = Math.pow(10, result / source.size());
		}
		return BigDecimal.valueOf(result);
	}
	public static BigDecimal getHarmonicMeans(List<BigDecimal> source){
		int count = 0;
		NaruAssert.isNotNull(source);

		BigDecimal result = BigDecimal.ZERO;
		for(BigDecimal eachValue:source){
			int eachInt = eachValue.compareTo(BigDecimal.ZERO);
			if(eachInt != 0){
				count++;
				result  = result.add(BigDecimal.ONE.divide(eachValue, MathContext.DECIMAL32));
			}
		}
		if(result.compareTo(BigDecimal.ZERO) == 0){
			return BigDecimal.ZERO;
		}else{
			return BigDecimal.valueOf(count).divide(result, MathContext.DECIMAL128);
		}
	}
	public static BigDecimal getMedianMeans(List<BigDecimal> source){
		NaruAssert.isNotNull(source);
		// Collections.sort reorders the caller's list and throws UnsupportedOperationException for
		// a list that cannot be modified.
		Collections.sort(source);
		BigDecimal result;
		int center = source.size() / 2;
		if (source.size() % 2 == 0){
			//TODO 桁落ちの確認
			result = source.get(center - 1).add(source.get(center)).divide(BigDecimal.valueOf(2), MathContext.DECIMAL32);
		}else{
			result = source.get(center);
		}
		return result;
	}

	public static BigDecimal getModeMeans(List<BigDecimal> source){
		NaruAssert.isNotNull(source);
		Collections.sort(source);
		int count = 1;//	先頭要素を1件目として数えている//
		int maxCount = 0;
		BigDecimal temp = source.get(0);
		BigDecimal result = source.get(0);

		for(int i = 1; i < source.size(); i++){
			if(source.get(i).compareTo(temp) == 0){
				count++;
			}else{
				if(count > maxCount){
					result = temp;
					maxCount = count;
				}
				count = 1;
				temp = source.get(i);
			}
		}
		// 最後の連続区間も評価する
		if(count > maxCount){
			result = temp;
			maxCount = count;
		}
		if(maxCount == 1){
			result = source.get(0);
		}
		return result;
	}
}
