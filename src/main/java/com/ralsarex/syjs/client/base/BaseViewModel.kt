package com.ralsarex.syjs.client.base

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the requests of the view models. Callers never handle errors themselves, so a request that
 * throws (no network, HTTP error, bad JSON, a missing value) is logged here and the app carries
 * on.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Runs [onRequest] on the main thread, so the block may set LiveData with `value`; the suspend
     * Retrofit calls inside it do their I/O off the main thread by themselves.
     */
    fun baseRequestViewModel(onRequest: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(Dispatchers.Main) { guarded(onRequest) }

    /**
     * Runs [block] on an I/O thread, so the block must use `postValue` (or switch to Main) for
     * anything that touches LiveData or views.
     */
    fun baseRequest(block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch(Dispatchers.IO) { guarded(block) }

    private suspend fun CoroutineScope.guarded(block: suspend CoroutineScope.() -> Unit) {
        try {
            block()
        } catch (e: CancellationException) {
            // Cancellation must pass through, so viewModelScope can stop the job when the view
            // model is cleared; catching it as an Exception would let the block's caller carry on.
            throw e
        } catch (e: Exception) {
            // Only Exceptions are logged here; Errors still reach the scope. The tag names the
            // concrete view model.
            Log.e(TAG, "request failed in ${this@BaseViewModel.javaClass.simpleName}", e)
        }
    }

    private companion object {
        const val TAG = "BaseViewModel"
    }
}
