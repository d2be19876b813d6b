/*
 * Frame pairing SrvHeader with ContentVoid, so encoding it handles only the header; the overrides
 * hand these classes to TrameBase's reflective code.
 */
package com.lornevel.compress.base;

import com.lornevel.compress.to_srv.header.SrvHeader;

public class SrvTrameVoid extends TrameBase<SrvHeader, ContentVoid> {

	@Override
	public Class<?> classTrame() {
		return SrvTrameVoid.class;
	}

	@Override
	public Class<?> classHeader() {
		return SrvHeader.class;
	}

	@Override
	public Class<?> classContent() {
		return ContentVoid.class;
	}
}
