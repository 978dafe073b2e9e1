/*
 * Plain pair of nullable url and name strings.
 */
package com.alvelor.finedine.models

/**
 * One file to download: its remote url and the name it is saved under in filesDir.
 */
class Media {
    var url: String? = null
    var name: String? = null
}
