// Stand-in for Fabric API's event: listeners, and an invoker that calls them all.
package net.fabricmc.fabric.api.event

class Event<T>(private val invokerFactory: (List<T>) -> T) {
    private val listeners = mutableListOf<T>()

    fun register(listener: T) {
        listeners += listener
    }

    fun invoker(): T = invokerFactory(listeners.toList())
}
