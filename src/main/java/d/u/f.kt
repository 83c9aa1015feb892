package d.u

interface f {

    operator fun <E : b_2> get(key: c_2<E>): E?

    fun minusKey(key: c_2<*>): f


    fun <R> fold(initial: R, operation: (R, b_2) -> R): R


    /**
     * Combines this context with [context]; the interceptor element, if any, is kept last.
     */
    fun plus(context: f): f {
        // Adding g returns this unchanged. Otherwise each element of context replaces any element
        // with the same key.
        return if (context !== g) context.fold(this) { acc, element ->

            val minusKey = acc.minusKey(element.key)
            if (minusKey === g) element else {
                // A d_2 element already present is taken out and re-added after the new element,
                // so it always stays last.
                val interceptor = minusKey[d_2]
                if (interceptor == null) d.u.b_2(minusKey, element) else {
                    val left = minusKey.minusKey(d_2)
                    if (left === g) d.u.b_2(element, interceptor) else d.u.b_2(
                        d.u.b_2(left, element),
                        interceptor
                    )
                }
            }
        } else this
    }

    interface b_2 : f {

        val key: c_2<*>

        override fun <R> fold(initial: R, operation: (R, b_2) -> R): R {
            return operation(initial, this)
        }

        override fun minusKey(key: c_2<*>): f {
            // Removing its own key leaves g. Any other key leaves this element unchanged.
            return if (this.key == key) g else this
        }

        override operator fun <E : b_2> get(key: c_2<E>): E? {
            @Suppress("UNCHECKED_CAST")
            return if (this.key == key) this as E else null
        }
    }

    interface  c_2<E : b_2>


}
