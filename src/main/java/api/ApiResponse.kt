/*
 * Wraps one list reply; getData returns its payload, which may be null.
 */
package api

/**
 * The server's answer to a list request, carrying the data asked for.
 */
class ApiResponse<T>(private val data: T?) {
    fun getData(): T? = data
}
