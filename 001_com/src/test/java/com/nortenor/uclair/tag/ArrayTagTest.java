package com.nortenor.uclair.tag;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class ArrayTagTest {

	@Test
	public void elementsCanBeWrittenAndReadOnceTheLengthIsSet() {
		// the order the tag dictionary loader uses: a bare tag, then data type, then length
		ArrayTag tag = new ArrayTag();
		tag.setDataType(ITagConstants.TAG_INTEGER_TYPE);
		tag.setDataLength(4);

		assertTrue(tag.setLongValue(7, 3));
		assertEquals(7, tag.getLongValue(3));
		assertEquals(0, tag.getLongValue(0));
	}
}
