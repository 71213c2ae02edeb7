package com.ralsarex.syjs.client.utils

import java.io.File

/**
 * delete keeps going past a part it cannot remove and returns false if anything is left.
 */
object FileUtils {

    /** Deletes [file], and everything inside it when it is a directory. */
    fun delete(file: File): Boolean = file.deleteRecursively()
}
