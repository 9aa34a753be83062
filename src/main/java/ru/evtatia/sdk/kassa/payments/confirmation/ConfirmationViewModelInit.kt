/*
 * Starts the confirmation screen by showing the builder's current state and then asking the
 * presenter to load.
 */
package ru.evtatia.sdk.kassa.payments.confirmation

import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModelDependencies
import ru.evtatia.sdk.march.input

internal class ConfirmationViewModelInit(
    internal val dependencies: RuntimeViewModelDependencies<ConfirmationState, ConfirmationAction, ConfirmationEffect>,
    internal val loader: ConfirmationPresenter
) : (Out.Builder<ConfirmationState, ConfirmationAction>) -> Unit {

    /**
     * The blocks are passed to input in this order, so showing comes before loading.
     */
    override fun invoke(builder: Out.Builder<ConfirmationState, ConfirmationAction>) {
        builder.input { dependencies.showState(builder.state) }
        builder.input { loader.load() }
    }
}
