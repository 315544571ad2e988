package com.tordero.triposmobilesdk;

/**
 * EmvTag is used to encapsulate the tag value to a TLV object
 * 
 *
 */
public class EmvTag {
	/**
	 * equals and hashCode use only this number, so two instances with the same tag are
	 * interchangeable as map keys.
	 */
	private int tagValue;

	/**
	 * Instantiates a new emv tag.
	 * 
	 * @param emvDefinedTag
	 *            the emv defined tag
	 */
	public EmvTag(EmvDefinedTag emvDefinedTag) {
		this.tagValue = emvDefinedTag.getTagValue();
	}

	/**
	 * Instantiates a new emv tag.
	 * 
	 * @param tagValue
	 *            the tag value
	 */
	public EmvTag(int tagValue) {
		this.tagValue = tagValue;
	}

	public int getTagValue() {
		return tagValue;
	}

	public EmvDefinedTag getAsEmvDefinedTag() {
		return EmvDefinedTag.getEmvTagFromInt(tagValue);
	}

	@Override
	public boolean equals(Object obj) {

		if (obj instanceof EmvTag) {
			return ((EmvTag) obj).tagValue == this.tagValue;
		}

		// Any object that is not an EmvTag falls back to identity comparison, which cannot match
		// here, so the result is always false.
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return tagValue;
	}

	/**
	 * Gets the tag size ( 4 bytes )
	 * 
	 * @return the tag size ( 4 bytes )
	 */
	public static int getTagSize() {
		// This is constant and does not depend on how many bytes the tag number uses: 0x5A and
		// 0x9F02 both report 4.
		return 4;
	}

}
