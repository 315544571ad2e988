package com.tordero.triposmobilesdk;

/**
 * The five header lines of a receipt; a null line is not printed.
 */
public class ReceiptHeader {
	private final String line1;
	private final String line2;
	private final String line3;
	private final String line4;
	private final String line5;

	public ReceiptHeader(String line1, String line2, String line3, String line4, String line5) {
		this.line1 = line1;
		this.line2 = line2;
		this.line3 = line3;
		this.line4 = line4;
		this.line5 = line5;
	}
}
