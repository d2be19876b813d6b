/*
 * Frame pairing PdaHeader with ContentVoid, so encoding it handles only the header; the overrides
 * hand these classes to TrameBase's reflective code.
 */
package com.lornevel.compress.base;

import com.lornevel.compress.to_pda.header.PdaHeader;

public class PdaTrameVoid extends TrameBase<PdaHeader, ContentVoid> {

	@Override
	public Class<?> classTrame() {
		return PdaTrameVoid.class;
	}

	@Override
	public Class<?> classHeader() {
		return PdaHeader.class;
	}

	@Override
	public Class<?> classContent() {
		return ContentVoid.class;
	}
}
