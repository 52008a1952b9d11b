// Stand-in for Brigadier's command tree node: a literal (no type) or an argument.
package com.mojang.brigadier.tree

import com.mojang.brigadier.Command
import com.mojang.brigadier.arguments.ArgumentType
import java.util.function.Predicate

class CommandNode<S>(val name: String, val type: ArgumentType<*>?, val requirement: Predicate<S>, val command: Command<S>?) {
    private val childNodes = LinkedHashMap<String, CommandNode<S>>()
    val children: Collection<CommandNode<S>> get() = childNodes.values

    /**
     * Replaces a same-named child, unlike Brigadier, which merges the two.
     */
    fun addChild(node: CommandNode<S>) {
        childNodes[node.name] = node
    }
}
