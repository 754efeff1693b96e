/*
 * Checks two codec rules: a negative largest data size is refused with
 * ArgumentOutOfRangeException, and the document data event copies the option bytes only when no
 * file or stream is set.
 */
package belvira.codecs;

import static org.junit.Assert.*;

import org.junit.Test;

import belvira.ArgumentOutOfRangeException;

public class CodecsRulesTest {
	@Test
	public void maxDataSizeRefusesNegative() {
		assertThrows(ArgumentOutOfRangeException.class, () -> new InternalCodecsLoadDocumentDataOptions().setMaxDataSize(-1));
	}

	@Test
	public void init2CopiesDataOnlyWithoutFileOrStream() {
		InternalCodecsDocumentDataEvent event = new InternalCodecsDocumentDataEvent(this);
		// init1 resets the cancel flag set just before, which the next assertion shows.
		event.setCancel(true);
		event.init1(null, null);
		assertFalse(event.getCancel());
		// A size of 2 over three bytes keeps only the first two.
		event.init2(new LOADDOCUMENTOPTION(new byte[] { 1, 2, 3 }, 2, 0, 0));
		assertArrayEquals(new byte[] { 1, 2 }, event.getData());
		// A size of 4 over two bytes pads the copy with zeros up to 4.
		event.init2(new LOADDOCUMENTOPTION(new byte[] { 1, 2 }, 4, 0, 0));
		assertArrayEquals(new byte[] { 1, 2, 0, 0 }, event.getData());
		// Once a file name is given, init2 copies no bytes yet still records the size of 1.
		event.init1("a.png", null);
		event.init2(new LOADDOCUMENTOPTION(new byte[] { 1 }, 1, 0, 0));
		assertNull(event.getData());
		assertEquals(1, event.getDataSize());
	}
}
