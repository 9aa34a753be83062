package ru.evtatia.sdk.march

/**
 * One step of a feature: the state it is in, the outputs it shows and the inputs it waits on for
 * its next action. [init] fills the builder in the order the steps are to run.
 */
class Out<S, A>(initialState: S, init: Out.Builder<S, A>.() -> Unit) {

    val builder: Builder<S, A> = Builder<S, A>(initialState).apply(init)

    class Builder<S, A>(val state: S) {
        val outputs = mutableListOf<suspend () -> Unit>()
        val inputs = mutableListOf<suspend () -> A>()
    }
}

/**
 * What a feature's view model is given by the runtime: showing a state or an effect, and the
 * source of the user's actions, each suspends until the next action comes.
 */
class RuntimeViewModelDependencies<S, A, E>(
    val showState: suspend (S) -> A,
    val showEffect: suspend (E) -> A,
    val source: suspend () -> A
)

fun <S, A> Out.Builder<S, A>.input(block: suspend () -> A) {
    inputs += block
}

/** The same as the extension form, called with the builder as its first argument. */
@JvmName("inputTo")
fun <S, A> input(builder: Out.Builder<S, A>, block: suspend () -> A) = builder.input(block)

fun <S, A> output(builder: Out.Builder<S, A>, block: suspend () -> Unit) {
    builder.outputs += block
}
