// Stand-in for Brigadier's argument types.
package com.mojang.brigadier.arguments

import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException

interface ArgumentType<T> {
    fun parse(word: String): T
}

class IntegerArgumentType private constructor(private val minimum: Int) : ArgumentType<Int> {
    override fun parse(word: String): Int {
        val value = word.toIntOrNull() ?: throw CommandSyntaxException("Invalid integer '$word'")
        if (value < minimum) throw CommandSyntaxException("Integer must not be less than $minimum, found $value")
        return value
    }

    companion object {
        /**
         * Only the minimum form exists here; Brigadier also offers integer() and integer(min,
         * max).
         */
        @JvmStatic fun integer(min: Int) = IntegerArgumentType(min)
        @JvmStatic fun getInteger(context: CommandContext<*>, name: String): Int = context.getArgument(name, Int::class.javaObjectType)
    }
}
