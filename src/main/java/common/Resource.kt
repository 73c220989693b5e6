/*
 * Load state holder that pairs a Status with optional data or an error message.
 */
package common

enum class Status { LOADING, SUCCESS, ERROR }

data class Resource<T>(val status: Status, val data: T? = null, val message: String? = null)
