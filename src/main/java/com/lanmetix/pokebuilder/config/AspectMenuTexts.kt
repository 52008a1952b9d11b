/*
 * Default labels for the aspect menu's navigation buttons, active-entry hint and reset option;
 * activeLabel keeps its section-sign formatting codes as written.
 */
package com.lanmetix.pokebuilder.config

data class AspectMenuTexts(
    val previousPage: String = "Previous Page",
    val nextPage: String = "Next Page",
    val back: String = "Back",
    val activeLabel: String = "§eClick to remove/reset",
    val resetOption: String = "Default / Reset"
)
