package unnamed

import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.elsania.clefs.MainActivity
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.io.IOException

class ComponentHandler(private val kind: Byte) : ResultCallback, Mapper, JsonTask, FailureCallback, RegistrarFactory, InsetsCallback {
  // Serializes the message into a byte array of exactly its serialized size.
  override fun apply(arg: Any?): Any {
    val protoArg = arg as ProtoMessage
    try {
      val serializedSize: Int = protoArg.a(null)
      val result = ByteArray(serializedSize)
      val bufferedOutput = com.google.protobuf.b(result, serializedSize)
      protoArg.f(bufferedOutput)
      // Any gap between serializedSize and d fails, so a byte array of the wrong length is never
      // returned.
      if (serializedSize - bufferedOutput.d != 0) {
        throw IllegalStateException("Did not write as much data as expected.")
      }
      return result
    } catch (e: IOException) {
      throw RuntimeException(
        "Serializing " + ProtoMessage::class.java.name + " to a byte array threw an IOException (should never happen).",
        e
      )
    }
  }

  override fun onResult(arg: ResultEvent) {
  }

  override fun onFailure(e: Exception) {
    Log.e("FirebaseCrashlytics", "Error fetching settings.", e)
  }

  /**
   * Kinds 1, 2 and 5 pick their own registrar; every other kind falls back to
   * FirebaseSessionsRegistrar.a.
   */
  override fun map(container: ComponentLookup): Any {
    return when (this.kind) {
      1.toByte() -> FirebaseInstallationsRegistrar.a(container)
      2.toByte() -> FirebasePerfRegistrar.a(container)
      5.toByte() -> FirebaseSessionsRegistrar.b(container)
      else -> FirebaseSessionsRegistrar.a(container)
    }
  }

  override fun applyInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
    val i = MainActivity.INITIAL_STATE
    val margins = insets.impl.insetsOf(519)
    // Only the left and right margins follow the insets; the top and bottom margins keep their
    // values.
    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.leftMargin = margins.left
    layoutParams.rightMargin = margins.right
    view.layoutParams = layoutParams
    return insets
  }

  override fun proceed(status: Any?): PendingTask<Void> {
    // A null status passes this nullable cast, and any other type throws.
    status as TaskInput?
    return TaskResults.completed(null)
  }
}
