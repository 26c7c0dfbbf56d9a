package app.util.context

import java.io.Serializable

/**
 * An indexed set of [Element]s, each found by its [Key].
 */
interface Context {
    /** The element with the given key, or null. */
    operator fun <E : Element> get(key: Key<E>): E?

    /** Folds the elements from the innermost out, starting with [initial]. */
    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /** This context without the element of the given key. */
    fun minusKey(key: Key<*>): Context

    /** Key of an element of type E. */
    interface Key<E : Element>

    /** An element of a context, itself a context that holds only itself. */
    interface Element : Context {
        val key: Key<*>

        @Suppress("UNCHECKED_CAST")
        override fun <E : Element> get(key: Key<E>): E? = if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(initial, this)

        override fun minusKey(key: Key<*>): Context = if (this.key == key) EmptyContext else this
    }
}

/**
 * The context with no elements.
 */
object EmptyContext : Context, Serializable {
    override fun <E : Context.Element> get(key: Context.Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, Context.Element) -> R): R = initial
    override fun minusKey(key: Context.Key<*>): Context = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyContext"
}
