/*
 * Serializes objects to and from JSON with one lazily created Gson, and stores them as files in
 * the app's private files directory. Read and write failures are logged at debug level and
 * swallowed: readFile returns null and writeFile returns with no signal. Both methods close their
 * stream in finally, and each close is guarded so that a failure there is logged as well.
 */
package app.config

import android.content.Context
import com.google.gson.Gson
import app.logging.Timber
import java.io.File
import java.io.FileReader
import java.io.FileWriter

abstract class ConfigFileStore {
    companion object {
        /**
         * Created on the first getGson call and reused by every later call.
         */
        private var internalGson: Gson? = null

        /**
         * Returns null when the file does not exist, when parsing throws, or when Gson reads
         * nothing from an empty file.
         */
        fun <T> readFile(context: Context, fileName: String, type: Class<T>): T? {
            return run {
                var reader: FileReader? = null
                try {
                    val file = File(context.filesDir, fileName)

                    if (!file.exists())
                        null
                    else
                      getGson()
                         .fromJson(
                             FileReader(file).also { reader = it },
                             type
                         )
                } catch (e: Throwable) {
                    Timber.d(e)
                    null
                } finally {
                    try {
                        reader?.close()
                    } catch (e: Throwable) {
                        Timber.d(e)
                    }
                }
            }
        }

        /** The object read back from a JSON file in the app's files folder, or null (as readFile). */
        @JvmStatic
        fun <T> loadJson(context: Context, fileName: String, type: Class<T>): T? = readFile(context, fileName, type)

        /** The object as JSON text (the stored form of settings objects). */
        fun toJson(obj: Any): String = getGson().toJson(obj)

        /**
         * Unlike readFile, parse errors propagate to the caller.
         */
        fun <T> fromJson(json: String, type: Class<T>): T {
            return getGson().fromJson(json, type)
        }

        /**
         * Builds the Gson on first use and returns the same instance afterwards.
         */
        fun getGson(): Gson {
            if (internalGson == null) {
                internalGson = Gson()
            }

            return internalGson!!
        }

        /**
         * FileWriter replaces any existing content of the file.
         */
        fun writeFile(context: Context, obj: Any, fileName: String) {
            val file = File(context.filesDir, fileName)

            run {
                var writer: FileWriter? = null
                try {
                    writer = FileWriter(file)

                    // Uses the runtime class so the fields of the concrete type are written, not
                    // those of the declared Any.
                    getGson().toJson(obj, obj::class.java, writer)
                } catch (e: Throwable) {
                    Timber.d(e)
                } finally {
                    try {
                        // Flushing before closing pushes the buffered JSON into the file.
                        writer?.flush()
                        writer?.close()
                    } catch (e: Throwable) {
                        Timber.d(e)
                    }
                }
            }
        }
    }
}
