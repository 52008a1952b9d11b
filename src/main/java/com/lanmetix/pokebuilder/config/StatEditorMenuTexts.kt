/*
 * Holds the stat editor's six stat names, some blank by default, plus click hints using Minecraft
 * § colour codes.
 */
package com.lanmetix.pokebuilder.config

data class StatEditorMenuTexts(
    val statNames: List<String> = listOf("", "Attack", "Defence", "", "", "Speed"),
    val clickLeft: String = "§bLeft Click: §a+1",
    val clickRight: String = "§bRight Click: §c-1",
    val shiftLeft: String = "§bShift+Left: §a+10",
    val shiftRight: String = "§bShift+Right: §c-10",
    val back: String = "Back"
)
