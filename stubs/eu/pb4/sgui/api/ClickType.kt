// Stand-in for sgui's click types.
package eu.pb4.sgui.api

/**
 * sgui defines more click types than these four.
 */
enum class ClickType(@JvmField val isLeft: Boolean, @JvmField val isRight: Boolean, @JvmField val shift: Boolean) {
    MOUSE_LEFT(true, false, false),
    MOUSE_RIGHT(false, true, false),
    MOUSE_LEFT_SHIFT(true, false, true),
    MOUSE_RIGHT_SHIFT(false, true, true)
}
