package com.lanmetix.pokebuilder.util

import net.minecraft.class_2561

object TextUtils {
    private val smallCapsMap = mapOf(
        'A' to 'ᴀ', 'B' to 'ʙ', 'C' to 'ᴄ', 'D' to 'ᴅ', 'E' to 'ᴇ',
        'F' to 'ꜰ', 'G' to 'ɢ', 'H' to 'ʜ', 'I' to 'ɪ', 'J' to 'ᴊ',
        'K' to 'ᴋ', 'L' to 'ʟ', 'M' to 'ᴍ', 'N' to 'ɴ', 'O' to 'ᴏ',
        'P' to 'ᴘ', 'Q' to 'ǫ', 'R' to 'ʀ', 'S' to 's', 'T' to 'ᴛ',
        'U' to 'ᴜ', 'V' to 'ᴠ', 'W' to 'ᴡ', 'X' to 'x', 'Y' to 'ʏ', 'Z' to 'ᴢ'
    )

    /**
     * Converts text to "Small Caps" using Unicode characters.
     */
    fun toSmallCaps(input: String): String {
        return input.uppercase().map { smallCapsMap[it] ?: it }.joinToString("")
    }

    fun style(
        text: String,
        color: String = "§f",
        bold: Boolean = true,
        italic: Boolean = true
    ): String {
        val mods = (if (bold) "§l" else "") + (if (italic) "§o" else "")
        return "$color$mods${toSmallCaps(text)}"
    }

    fun hex(
        text: String,
        hexCode: String,
        bold: Boolean = true,
        italic: Boolean = true
    ): String {
        val cleanHex = hexCode.removePrefix("#")
        val hexPrefix = "§x" + cleanHex.map { "§$it" }.joinToString("")
        val mods = (if (bold) "§l" else "") + (if (italic) "§o" else "")
        return "$hexPrefix$mods${toSmallCaps(text)}"
    }

    fun pokemonGradient(text: String): String = hex(text, "#FFD700")
    fun fireGradient(text: String): String = hex(text, "#FF4E50")
    fun waterGradient(text: String): String = hex(text, "#00BFFF")
    fun grassGradient(text: String): String = hex(text, "#32CD32")

    fun multiGradient(text: String, colors: List<String>, bold: Boolean = true, italic: Boolean = true): String {
        return hex(text, colors.firstOrNull() ?: "#FFFFFF", bold, italic)
    }

    /**
     * Centralized theme system for tokens and common UI elements.
     */
    object Theme {
        const val WHITE = "§f"
        const val WHITE_BOLD = "§l§f"
        const val LIGHT_BLUE = "§b"
        const val LIGHT_BLUE_BOLD = "§l§b"
        const val YELLOW = "§e"
        const val GOLD = "§6"
        const val DARK_GRAY = "§8"
        const val RED_ITALIC = "§c§o"

        fun title(text: String) = "${WHITE_BOLD}${TextUtils.toSmallCaps(text)}"
        fun empty(text: String) = "${DARK_GRAY}$text"
        fun pc_link(text: String) = "${LIGHT_BLUE}$text"

        fun token(balance: String): class_2561 = class_2561.method_43470("${YELLOW}Tokens: ${GOLD}$balance")
        fun cost(amount: Int): class_2561 = class_2561.method_43470("${WHITE_BOLD}Price: ${LIGHT_BLUE_BOLD}$amount Tokens")
        fun warning(text: String): class_2561 = class_2561.method_43470("${RED_ITALIC}$text")
    }
}
