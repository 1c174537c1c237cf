/*
 * Wraps an operation outcome as either data or an error whose type extends Network.Error.
 */
package com.example.bmbzrtest.Network

sealed interface Result<out D, out E : com.example.bmbzrtest.Network.Error> {
    data class Success<D, E : com.example.bmbzrtest.Network.Error>(val data: D) : Result<D, E>
    data class Error<D, E : com.example.bmbzrtest.Network.Error>(val error: E) : Result<D, E>
}
