package androidx.room

import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext

class CoroutinesRoom {

    companion object {

        @JvmStatic
        suspend fun <R> execute(db: l, inTransaction: Boolean, callable: Callable<R>): R {
            // When both checks on db pass, the callable runs on the caller's current context
            // without switching dispatchers.
            if (db.m() && db.l()) {
                return callable.call()
            }
            // Reuse the dispatcher of an enclosing transaction, otherwise pick one by mode
            val context = coroutineContext[t.f_2]?.a()
                ?: if (inTransaction) b_2.b(db) else b_2.a(db)
            return withContext(context) {
                callable.call()
            }
        }
    }
}
