/*
 * Holds an immutable coroutine context as a chain in which each node adds one element on top of a
 * left part. `get` searches from the outermost element inward, while `fold` recurses left first
 * and so visits the innermost element first. `minusKey` rebuilds only the nodes above the removed
 * element and reuses the rest. Equality checks sizes first and then checks that every element is a
 * member of the other context.
 */
package app.util.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Left-leaning list: element is the outermost entry and left holds the rest; left is never
 * EmptyCoroutineContext, either another CombinedContext or a single Element.
 */
class CombinedContext constructor(
        private val left: CoroutineContext,
        private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    fun containsElement(element: CoroutineContext.Element): Boolean = get(element.key) == element

    /**
     * The final cast relies on the invariant that the innermost `left` is a single Element.
     */
    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!containsElement(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return containsElement(next as CoroutineContext.Element)
            }
        }
    }

    private fun size(): Int {
        var cur = left
        // Starts at 2 for this node's element and the innermost element. For example,
        // `CombinedContext(CombinedContext(A,B),C)` adds 1 for the inner node and returns 3.
        var size = 2
        while (true) {
            if (cur !is CombinedContext) return size
            size++
            cur = cur.left
        }
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            // Returns the first match, checking the outermost element before anything further in.
            cur.element.get(key)?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next.get(key)
            }
        }
    }

    /**
     * The left part folds first, so `toString` lists elements from innermost to outermost.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
            operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // A match at the outermost element drops it and keeps the left part unchanged.
        element.get(key)?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returns this same instance when the key is absent, so no allocation happens.
            newLeft === left -> this
            // Never wraps EmptyCoroutineContext; a single remaining element stands alone.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }


    /**
     * Comparing sizes first and then checking membership makes two contexts equal whatever order
     * their elements were added in.
     */
    override fun equals(other: Any?): Boolean =
            this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)


    /**
     * Addition is order-independent, which matches the membership-based `equals`.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()


    override fun toString(): String =
            "[" + fold("") { acc, element ->
                if (acc.isEmpty()) element.toString() else "$acc, $element"
            } + "]"
}
