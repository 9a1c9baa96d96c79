/*
 * Adapts an RxJava Observer so that subclasses implement only onSuccess. Each emitted value is
 * passed straight to onSuccess, any error ends in a short toast, and subscription and completion
 * are ignored.
 */
package network

import android.content.Context
import android.widget.Toast

import com.taltator.mobitrackvts.vts.R

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Hands a successful response to onSuccess; an error only tells the user.
 */
abstract class GeofenceDataCallback<T : Any>(private val context: Context) : Observer<T> {
    abstract fun onSuccess(response: T)

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        Toast.makeText(context, R.string.oops_something_wrong_server, Toast.LENGTH_SHORT).show()
    }

    override fun onComplete() {
    }
}
