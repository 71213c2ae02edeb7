// Stand-in for Serialize (com.drake.serialize, not served; the real one stores through MMKV): only
// the members the app calls, written from its callers. Values are stored Java-serialized (Base64)
// in the SharedPreferences file "drake_serialize". The app never hands over a Context, so the
// application is taken from the Android runtime: android.app.ActivityThread.currentApplication()
// through reflection (set on a device and under Robolectric alike).
package com.drake.serialize.serialize

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

private fun prefs(): SharedPreferences {
    val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        ?: throw IllegalStateException("Serialize needs a running Application")
    return app.getSharedPreferences("drake_serialize", Context.MODE_PRIVATE)
}

/** Stores each value under its name; a null value removes the name. Values must be Serializable. */
fun serialize(vararg params: Pair<String, Any?>) {
    val editor = prefs().edit()
    for ((name, value) in params) {
        if (value == null) {
            editor.remove(name)
        } else {
            require(value is Serializable) { "serialize: $name is not Serializable (${value.javaClass.name})" }
            val bytes = ByteArrayOutputStream()
            ObjectOutputStream(bytes).use { it.writeObject(value) }
            editor.putString(name, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
        }
    }
    editor.apply()
}

/** The value stored under [name], or [defValue] when there is none (or it cannot be read back). */
@Suppress("UNCHECKED_CAST")
fun <T> deserialize(name: String, defValue: T): T {
    val text = prefs().getString(name, null) ?: return defValue
    return try {
        ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() } as T
    } catch (e: Exception) {
        defValue
    }
}

/** A MutableLiveData that starts from the value stored under [name] and stores every value set on it. */
fun <V> serialLiveData(default: V, name: String): ReadOnlyProperty<Any?, MutableLiveData<V>> =
    object : ReadOnlyProperty<Any?, MutableLiveData<V>> {
        private var liveData: MutableLiveData<V>? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): MutableLiveData<V> =
            liveData ?: SerialLiveData(name, deserialize(name, default)).also { liveData = it }
    }

private class SerialLiveData<V>(private val name: String, initial: V) : MutableLiveData<V>(initial) {
    override fun setValue(value: V) {
        super.setValue(value)
        serialize(name to value)
    }
}
