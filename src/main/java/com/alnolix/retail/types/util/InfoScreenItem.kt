package com.alnolix.retail.types.util

/**
 * Represents a single data item in an InfoScreen
 *
 * @property type how the [text] is to be highlighted
 * @property label optional item label
 * @property text item text
 */
class InfoScreenItem(
    val type: TextType,
    val label: String?,
    val text: String
)
{
    /**
     * Indicates whether this item has a label set
     *
     * @return `true` if the label is set
     */
    fun hasLabel(): Boolean
    {
        // An empty string still counts as a label; only null means no label.
        return label != null
    }

    /**
     * Describes the different ways of highlighting a [InfoScreenItem.text]
     *
     * Options:
     *  - `Normal` = the [text] is just a regular text
     *  - `Error` = the [text] is an error message and should be highlighted
     */
    enum class TextType
    {
        // Normal is the plain case; only Error asks for highlighting.
        Normal,
        Error
    }
}
