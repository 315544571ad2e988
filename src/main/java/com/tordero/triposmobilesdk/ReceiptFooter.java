package com.tordero.triposmobilesdk;

/**
 * The three footer lines of a receipt; a null line is not printed.
 */
public class ReceiptFooter {
	private final String line1;
	private final String line2;
	private final String line3;

	public ReceiptFooter(String line1, String line2, String line3) {
		this.line1 = line1;
		this.line2 = line2;
		this.line3 = line3;
	}
}
