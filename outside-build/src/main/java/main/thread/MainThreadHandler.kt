/*
 * Builds a Handler on the main looper whose messages are asynchronous. From Android P it calls
 * Handler.createAsync through reflection; before that it uses the (Looper, Callback, boolean)
 * constructor with async set to true.
 */
package main.thread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandler {

    init {
        kotlin.runCatching {
            MainHandlerWrapper(createMainHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createMainHandler(mainLooper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            createAsync.invoke(null, mainLooper) as Handler
        } else {
            val ctor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // If that constructor cannot be found, a plain synchronous Handler on the same
                // looper is returned.
                return Handler(mainLooper)
            }
            ctor.newInstance(mainLooper, null, true)
        }
    }
}
