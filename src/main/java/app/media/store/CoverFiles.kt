/*
 * Resolves cover image paths under a cover folder inside a .nomedia directory named after the app,
 * in external files storage or in internal files storage when that is unavailable. moveCoverFile
 * copies a cover into that folder and deletes the source, and coverPathFor builds a .jpg path
 * there from an artist name. Both compute the same directory in the same way.
 */
package app.media.store

import android.content.Context
import android.util.Log
import java.io.File

object CoverFiles{
    fun moveCoverFile(
        context: Context,
        cover: String?,
        path: String? = null,
        replace: Boolean = true
    ): String? {
        if (cover == null) return null
        // Looks up the app_name string resource by name in this package, and any exception yields
        // 0.
        val appNameId = try{
            val id = context.packageName
            val id1 = context.resources.getIdentifier("app_name", "string", id)
            if (id1 != 0) id1 else 0
        }catch (e : Exception){
            Log.e("Error", e.message, e)
            0
        }
        val appName = if (appNameId != 0) context.getString(appNameId) else null
        val noMediaRootDir = File(
            context.getExternalFilesDir(null) ?: context.filesDir,
            appName!!
        )
        val noMediaFolder = File(noMediaRootDir, ".nomedia")
        val coverDirectory = File(noMediaFolder, "cover")
        val oldFile = File(cover)
        val oldFileName = oldFile.name
        val newFile: File = if(path != null) File(path)
        else File(coverDirectory, oldFileName)
        // A cover already at the target path is returned as is, without copying or deleting.
        if(newFile == oldFile) return cover
        if (newFile.parentFile?.exists() == false) {
            newFile.parentFile?.mkdirs()
        }
        // With replace false and a file already at the target, null is returned and nothing moves.
        // A copy failure also gives null, while a failed delete does not throw, so the new path is
        // still returned.
        val movedFile = if(replace || !newFile.exists()){
            kotlin.runCatching {
                oldFile.copyTo(newFile, replace)
                oldFile.delete()
                newFile
            }.getOrNull()
        }else {
            return null
        }
        return movedFile?.absolutePath
    }
    fun coverPathFor(context: Context, artistName : String, replaceExisting : Boolean): String? {
        val appNameId = try{
            val id = context.packageName
            val id1 = context.resources.getIdentifier("app_name", "string", id)
            if (id1 != 0) id1 else 0
        }catch (e : Exception){
            Log.e("Error", e.message, e)
            0
        }
        val appName = if (appNameId != 0) context.getString(appNameId) else null
        val noMediaRootDir = File(
            context.getExternalFilesDir(null) ?: context.filesDir,
            appName!!
        )
        val noMediaFolder = File(noMediaRootDir, ".nomedia")
        val coverDirectory = File(noMediaFolder, "cover")
        // Example: "AC/DC\n" loses the newline, the slash becomes a space, and nothing falls
        // outside the allowed Unicode classes, giving "AC DC.jpg".
        val oldFileName = artistName.replace("\n","").trim()
            .replace("[|?*<\":>+\\[\\]/'#!]".toRegex(), " ")
            .replace("[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]".toRegex(), "") + ".jpg"
        val newFile = File(coverDirectory, oldFileName)
        // With replaceExisting false, a path is returned only if the file exists; with true, it is
        // returned either way.
        if(!newFile.exists() && !replaceExisting) return null
        return newFile.absolutePath
    }
}
