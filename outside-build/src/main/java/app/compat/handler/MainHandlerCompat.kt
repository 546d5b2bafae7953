/*
 * Builds a Handler for a given looper whose messages are asynchronous where the platform allows
 * it. On API 28 and later it calls the createAsync factory through reflection. Earlier releases
 * use the hidden three-argument constructor, or a plain Handler when that constructor is absent.
 * The object's initializer builds one for the main looper and wraps it, but keeps no reference to
 * the result.
 */
package app.compat.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlerCompat {
    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Any failure while creating the main handler is swallowed.
        runCatching {
            val mainLooper = Looper.getMainLooper()
            HandlerWrapper(createMainHandler(mainLooper))
        }.getOrNull()
    }

    @JvmStatic
    fun createMainHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        } else {
            // Older releases: hidden async constructor, or a plain handler when it is missing.
            try {
                val ctor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                // A true third argument marks the handler's messages asynchronous, and a null
                // callback leaves dispatch to handleMessage.
                ctor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
