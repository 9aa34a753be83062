package ru.evtatia.sdk.march

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.startCoroutine
import kotlin.coroutines.suspendCoroutine

/**
 * The loop that runs a feature's steps. [run] starts a step's outputs, then its inputs in order,
 * takes the first action that an input gives and hands it to [next], whose step runs in turn (null
 * ends the loop). Showing a state or an effect, and the source, record what was shown and wait
 * for the action that [send] delivers; a step that has handed on its action ignores the rest.
 */
class Runtime<S, A, E>(private val next: (S, A) -> Out<S, A>? = { _, _ -> null }) {

    val states = mutableListOf<S>()
    val effects = mutableListOf<E>()
    val actions = mutableListOf<A>()
    private val waiting = mutableListOf<Continuation<A>>()

    val dependencies = RuntimeViewModelDependencies<S, A, E>(
        showState = { states += it; awaitAction() },
        showEffect = { effects += it; awaitAction() },
        source = { awaitAction() }
    )

    private suspend fun awaitAction(): A = suspendCoroutine { waiting += it }

    fun run(out: Out<S, A>) {
        val step = out.builder
        step.outputs.forEach { launch(it) {} }
        var taken = false
        for (input in step.inputs) {
            if (taken) break
            launch(input) { action ->
                if (!taken) {
                    taken = true
                    actions += action
                    next(step.state, action)?.let(::run)
                }
            }
        }
    }

    /** Hands the user's action to everything that waits for one. */
    fun send(action: A) {
        val resumed = waiting.toList()
        waiting.clear()
        resumed.forEach { it.resume(action) }
    }

    private fun <T> launch(block: suspend () -> T, done: (T) -> Unit) =
        block.startCoroutine(Continuation(EmptyCoroutineContext) { done(it.getOrThrow()) })
}
