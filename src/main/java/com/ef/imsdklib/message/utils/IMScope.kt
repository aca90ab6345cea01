package com.ef.imsdklib.message.utils

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The SDK's background scope: each launch runs its block on [dispatcher] and hands a Throwable the
 * block throws to [error] (or [onError]); one failing job does not cancel the others.
 */
object IMScope : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        error: ((Throwable) -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
        dispatcher: CoroutineContext = Dispatchers.IO,
    ): Job {
        val handler = CoroutineExceptionHandler { _, throwable ->
            (error ?: onError)?.invoke(throwable) ?: throwable.printStackTrace()
        }
        return (this as CoroutineScope).launch(dispatcher + handler) {
            block()
        }
    }
}
