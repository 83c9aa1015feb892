package d.u

interface d_2 : f.b_2 {

    fun <T> b(continuation: d.u.c_2<T>): d.u.c_2<T>

    fun a(continuation: d.u.c_2<*>) {
    }

    override operator fun <E : f.b_2> get(key: f.c_2<E>): E? {
        // Only a lookup by the companion key b_4 returns this element itself.
        @Suppress("UNCHECKED_CAST")
        return if (key === b_4) this as E else null
    }

    override fun minusKey(key: f.c_2<*>): f {
        return if (key === b_4) g else this
    }

    companion object b_4 : f.c_2<d_2>
}
