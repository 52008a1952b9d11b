// Stand-in for Brigadier's command context: the source and the parsed arguments.
package com.mojang.brigadier.context

class CommandContext<S>(val source: S, private val arguments: Map<String, Any?>) {
    /**
     * A wrong type throws ClassCastException here, unlike Brigadier's IllegalArgumentException.
     */
    fun <V> getArgument(name: String, clazz: Class<V>): V =
        clazz.cast(arguments[name] ?: throw IllegalArgumentException("No such argument '$name' exists on this command"))
}
