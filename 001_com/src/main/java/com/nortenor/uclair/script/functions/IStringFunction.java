/*
 * Declares string helpers that take the target string as their first argument: character and byte
 * lengths, comparisons, trimming, case changes, index searches and substring by begin and end.
 */
package com.nortenor.uclair.script.functions;

public interface IStringFunction extends IFunction {

	public static final String BIND_NAME = "Str";

	public int length(String string);

	public int byteLength(String string);

	public boolean equals(String string, String string2);

	public boolean equalsIgnoreCase(String string, String string2);

	public String trim(String string);

	public String toLowerCase(String string);

	public String toUpperCase(String string);

	public int indexOf(String string, String string2);

	public int lastIndexOf(String string, String string2);

	public String substring(String string, int begin, int end);

}
