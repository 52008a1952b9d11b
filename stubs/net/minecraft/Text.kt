// Stand-in for Minecraft's text (Text, MutableText): plain strings with § formatting codes.
package net.minecraft

open class class_2561(protected val parts: MutableList<String>) {
    val string: String get() = parts.joinToString("")

    fun method_27661(): class_5250 = class_5250(parts.toMutableList())

    companion object {
        @JvmStatic fun method_43470(text: String) = class_5250(mutableListOf(text))
        @JvmStatic fun method_43473() = class_5250(mutableListOf())
    }
}

class class_5250(parts: MutableList<String>) : class_2561(parts) {
    fun method_10852(sibling: class_2561): class_5250 {
        // Copies the sibling's string at once, whereas Minecraft keeps the sibling object with its
        // style.
        parts += sibling.string
        return this
    }
}
