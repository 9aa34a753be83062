/*
 * Builds the contract screen's Out, which starts in the initial loading state and has two inputs:
 * the first shows that state and the second starts the interactor's load.
 */
package ru.evtatia.sdk.kassa.payments.contract.di

import ru.evtatia.sdk.kassa.payments.contract.ContractAction
import ru.evtatia.sdk.kassa.payments.contract.ContractEffect
import ru.evtatia.sdk.kassa.payments.contract.ContractInteractor
import ru.evtatia.sdk.kassa.payments.contract.ContractState
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModelDependencies
import ru.evtatia.sdk.march.input

internal class ContractViewModelFactory(private val interactor: ContractInteractor) :
    (RuntimeViewModelDependencies<ContractState, ContractAction, ContractEffect>) -> Out<ContractState, ContractAction> {
    /**
     * Each call returns a new Out bound to the given dependencies.
     */
    override fun invoke(
        dependencies: RuntimeViewModelDependencies<ContractState, ContractAction, ContractEffect>
    ): Out<ContractState, ContractAction> {
        // state inside the block is read from its receiver, which starts as
        // ContractLoadingState.Initial, so the first input shows Initial before any loaded result.
        return Out(ContractState.ContractLoadingState.Initial) {
            input { dependencies.showState(state) }
            input { interactor.load() }
        }
    }
}
