// Stand-in for Brigadier's dispatcher: parses a command line word by word through the registered tree.
package com.mojang.brigadier

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException
import com.mojang.brigadier.tree.CommandNode

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandDispatcher<S> {
    private val root = CommandNode<S>("", null, { true }, null)

    fun register(command: LiteralArgumentBuilder<S>): CommandNode<S> = command.build().also(root::addChild)

    fun execute(input: String, source: S): Int {
        val arguments = HashMap<String, Any?>()
        var node = root
        // Splits on whitespace, so an argument never spans several words, unlike Brigadier, whose
        // greedy and quoted string arguments can.
        for (word in input.trim().split(Regex("\\s+"))) {
            val visible = node.children.filter { it.requirement.test(source) }
            node = visible.firstOrNull { it.type == null && it.name == word }
                ?: visible.firstOrNull { it.type != null }?.also { arguments[it.name] = it.type!!.parse(word) }
                ?: throw CommandSyntaxException("Unknown or incomplete command: $input")
        }
        val command = node.command ?: throw CommandSyntaxException("Unknown or incomplete command: $input")
        return command.run(CommandContext(source, arguments))
    }
}
