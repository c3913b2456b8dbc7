/*
 * Stands in for JEasyOpc's javafish.clients.opc.variant.Variant (a Windows JNI OPC DA client that
 * no registry serves); written from the callers in CommJEasyOpcClientModule. It holds one value
 * and its COM variant type code (VT_I2 2, VT_I4 3, VT_R4 4, VT_R8 5, VT_BSTR 8, VT_BOOL 11).
 */
package javafish.clients.opc.variant;

public class Variant {
	private static final int VT_I4 = 3;
	private static final int VT_R8 = 5;
	private static final int VT_BSTR = 8;
	private static final int VT_BOOL = 11;

	private final int variantType;
	private final Object value;

	public Variant(double value) {
		this.variantType = VT_R8;
		this.value = Double.valueOf(value);
	}

	public Variant(int value) {
		this.variantType = VT_I4;
		this.value = Integer.valueOf(value);
	}

	public Variant(boolean value) {
		this.variantType = VT_BOOL;
		this.value = Boolean.valueOf(value);
	}

	public Variant(String value) {
		this.variantType = VT_BSTR;
		this.value = value;
	}

	public int getVariantType() {
		return variantType;
	}

	public short getWord() {
		return (short) number().intValue();
	}

	public int getInteger() {
		return number().intValue();
	}

	public float getFloat() {
		return number().floatValue();
	}

	public boolean getBoolean() {
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		return number().doubleValue() != 0;
	}

	public String getString() {
		return String.valueOf(value);
	}

	private Number number() {
		if (value instanceof Number) {
			return (Number) value;
		}
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue() ? -1 : 0;
		}
		return Double.valueOf(String.valueOf(value).trim());
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
