/*
 * Produces legacy §-formatted strings and class_2561 values for display. Text is turned into
 * Unicode small caps and prefixed with a color code plus optional bold and italic codes. Hex
 * colors are reduced to the nearest of the 16 legacy colors. Theme holds fixed codes and small
 * builders for titles, token balances, prices and warnings.
 */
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
        // Upper-casing first lets lowercase input reach the map, and characters with no entry pass
        // through, so "Hi 2!" becomes "ʜɪ 2!".
        return input.uppercase().map { smallCapsMap[it] ?: it }.joinToString("")
    }

    fun style(
        text: String,
        color: String = "§f",
        bold: Boolean = true,
        italic: Boolean = true
    ): String {
        // Format codes come after the color because a legacy color code clears bold and italic;
        // style("go") returns "§f§l§oɢᴏ".
        val mods = (if (bold) "§l" else "") + (if (italic) "§o" else "")
        return "$color$mods${toSmallCaps(text)}"
    }

    private val legacyColors = mapOf(
        '0' to 0x000000, '1' to 0x0000AA, '2' to 0x00AA00, '3' to 0x00AAAA, '4' to 0xAA0000, '5' to 0xAA00AA,
        '6' to 0xFFAA00, '7' to 0xAAAAAA, '8' to 0x555555, '9' to 0x5555FF, 'a' to 0x55FF55, 'b' to 0x55FFFF,
        'c' to 0xFF5555, 'd' to 0xFF55FF, 'e' to 0xFFFF55, 'f' to 0xFFFFFF
    )

    fun hex(
        text: String,
        hexCode: String,
        bold: Boolean = true,
        italic: Boolean = true
    ): String {
        // A string that is not valid hex makes toInt throw NumberFormatException.
        val cleanHex = hexCode.removePrefix("#")
        // Legacy formatting has no hex colors: use the nearest of its 16
        val rgb = cleanHex.toInt(16)
        // Shifts of 0, 8 and 16 take the blue, green and red bytes, and their squared differences
        // are summed. For #FFD700, '6' (0xFFAA00) scores 45² = 2025 against 8825 for 'e', so the
        // prefix is §6. Ties go to the earlier map entry.
        val hexPrefix = "§" + legacyColors.minBy { (_, c) ->
            (0..16 step 8).sumOf { val d = (rgb shr it and 255) - (c shr it and 255); d * d }
        }.key
        val mods = (if (bold) "§l" else "") + (if (italic) "§o" else "")
        return "$hexPrefix$mods${toSmallCaps(text)}"
    }

    /**
     * Each of these yields a single nearest legacy color with bold and italic on.
     */
    fun pokemonGradient(text: String): String = hex(text, "#FFD700")
    fun fireGradient(text: String): String = hex(text, "#FF4E50")
    fun waterGradient(text: String): String = hex(text, "#00BFFF")
    fun grassGradient(text: String): String = hex(text, "#32CD32")

    fun multiGradient(text: String, colors: List<String>, bold: Boolean = true, italic: Boolean = true): String {
        // Only the first color is used, and an empty list falls back to white, giving §f.
        return hex(text, colors.firstOrNull() ?: "#FFFFFF", bold, italic)
    }

    /**
     * Centralized theme system for tokens and common UI elements.
     */
    object Theme {
        const val WHITE = "§f"
        const val WHITE_BOLD = "§f§l"
        const val LIGHT_BLUE = "§b"
        const val LIGHT_BLUE_BOLD = "§b§l"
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
