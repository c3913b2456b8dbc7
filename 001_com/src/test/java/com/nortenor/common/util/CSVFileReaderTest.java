package com.nortenor.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CSVFileReaderTest {
	@TempDir
	File dir;

	@Test
	void splitTokenOpensQuotesOnlyAtATokenStart() {
		// a quote inside an unquoted token is kept as it is
		assertArrayEquals(new String[] { "5\"", "b", "" }, CSVFileReader.splitToken("5\",b,"));
		// an empty line has no tokens, which the importers report as a line without data
		assertEquals(0, CSVFileReader.splitToken("").length);
	}

	@Test
	void readLineJoinsQuotedLineBreaksAndCountsLines() throws Exception {
		File file = new File(dir, "a.csv");
		Files.write(file.toPath(), "h1,h2\n\"a\nb\",c\nd,\"e\n".getBytes());
		CSVFileReader reader = new CSVFileReader(file);
		reader.start();
		assertEquals("h1,h2", reader.readLine());
		assertEquals("\"a\nb\",c", reader.readLine());
		assertEquals(2, reader.getReadLineNumber());
		// a quote left open at the end of the file ends the record there
		assertEquals("d,\"e", reader.readLine());
		assertEquals(4, reader.getReadLineNumber());
		assertNull(reader.readLine());
		reader.end();
	}
}
