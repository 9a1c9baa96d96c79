/*
 * Holds the four text fields of a password-change reply. Any field may be null, and the getters
 * return them unchanged for callers to check.
 */
package api

/**
 * The server's answer to a password change; localMessage is the message in the user's language.
 */
class ChangePasswordResponse(
    private val result: String?,
    private val message: String?,
    private val localMessage: String?,
    private val language: String?
) {
    fun getResult(): String? = result

    fun getMessage(): String? = message

    fun getLocalMessage(): String? = localMessage

    fun getLanguage(): String? = language
}
