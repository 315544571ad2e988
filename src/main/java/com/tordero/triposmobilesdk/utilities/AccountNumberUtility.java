package com.tordero.triposmobilesdk.utilities;

/**
 * Static helpers for account numbers; every method returns null or false for a null number instead
 * of throwing.
 */
public class AccountNumberUtility {

	/***
	 * Masks the middle of an account number.
	 * 
	 * @param accountNumber
	 *            - The account number string to mask
	 * @param maskChar
	 *            - The character to mask the account number with
	 * @param headSize
	 *            - The number of chars to leave visible at the head of the
	 *            account number string
	 * @param tailSize
	 *            - The number of chars to leave visible at the tail of the
	 *            account number string
	 * @return the masked account number, or the input unchanged if it is
	 *         shorter than headSize + tailSize
	 */
	public static String maskAccountNumber(String accountNumber, char maskChar,
			int headSize, int tailSize) {
		if (accountNumber == null) {
			return null;
		}

		// Negative sizes are clamped to 0, so a negative head or tail shows nothing on that side.
		if (headSize < 0) {
			headSize = 0;
		}
		if (tailSize < 0) {
			tailSize = 0;
		}

		// When the length exactly equals headSize + tailSize, nothing is masked and an unchanged
		// copy comes back.
		if (accountNumber.length() < headSize + tailSize) {
			return accountNumber;
		}

		StringBuilder maskedStringBuilder = new StringBuilder(accountNumber
				.subSequence(0, headSize));
		// For example, "4111111111111111" with '*', 4 and 4 gives 8 mask chars:
		// "4111********1111".
		int maskLength = accountNumber.length() - (headSize + tailSize);
		for (int x = 0; x < maskLength; x++) {
			maskedStringBuilder.append(maskChar);
		}
		maskedStringBuilder.append(accountNumber.substring(accountNumber
				.length() - tailSize));
		return maskedStringBuilder.toString();
	}
	
	public static boolean isAccountinValutecBinRange(String accountNumber) {
        if (accountNumber == null) {
        	return false;
        }
		// True only when the number starts with "7".
		if (accountNumber.startsWith("7")) {
			return true; 
		}
		return false;
	}
}
