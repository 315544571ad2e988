package com.alnolix.retail.types.ui.forms.elements

/**
 * Set of commands on line display element
 */
enum class LineDisplayAction {
    /**
     * @see [IForm.updateLineDisplay]
     */
    SetContent,
    /**
     * @see [IForm.updateLineDisplay]
     */
    SetFirstVisibleLine,
    /**
     * @see [IForm.updateLineDisplay]
     */
    SetSecondVisibleLine,
    /**
     * @see [IForm.updateLineDisplay]
     */
    SetThirdVisibleLine,
    /**
     * @see [IForm.updateLineDisplay]
     */
    SetForthVisibleLine,
    /**
     * @see [IForm.updateLineDisplay]
     */
    SetFifthVisibleLine,
    /**
     * @see [IForm.updateLineDisplay]
     */
    SetSixthVisibleLine,
    /**
     * @see [IForm.updateLineDisplay]
     */
    SetSeventhVisibleLine,
    /**
     * @see [IForm.updateLineDisplay]
     */
    SetEighthVisibleLine,
    /**
     * @see [IForm.updateLineDisplay]
     */
    SetNinthVisibleLine,
    /**
     * @see [IForm.updateLineDisplay]
     */
    SetBottomVisibleLine,
    /**
     * @see [IForm.updateLineDisplay]
     */
    ClearAll,
    /**
     * @see [IForm.updateLineDisplay]
     */
    AddLine
}
