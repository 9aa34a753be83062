package ru.evtatia.sdk.kassa.payments.paymentOptionList

import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentMethodType
import ru.evtatia.sdk.kassa.payments.checkoutParameters.PaymentParameters
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionDetails
import ru.evtatia.sdk.kassa.payments.model.PaymentOptionState
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModelDependencies
import ru.evtatia.sdk.march.input

/**
 * The payment option list: what its steps load with and show through. States are shown with
 * [stateHandler], effects with [actionHandler], and the user's actions come from [source].
 */
internal class PaymentOptionListFeature(
    val interactor: PaymentOptionListInteractor,
    val paymentParameters: PaymentParameters,
    dependencies: RuntimeViewModelDependencies<PaymentOptionListContract.State, PaymentOptionListAction, PaymentOptionListEffect>
) {
    val source = dependencies.source
    val stateHandler = dependencies.showState
    val actionHandler = dependencies.showEffect

    /** The loaded options are shown as the list's content, which then waits for the user's action. */
    fun handleAction(
        builder: Out.Builder<PaymentOptionListContract.State, PaymentOptionListAction>,
        action: PaymentOptionListAction.OptionListLoaded
    ) = builder.input { stateHandler(PaymentOptionListContract.State.Content(action.content)) }
}

sealed class PaymentOptionListAction {
    data class OptionListLoaded(val content: OptionListOutput) : PaymentOptionListAction()
    data class LoadFailed(val error: Throwable) : PaymentOptionListAction()
    data class OptionSelected(val paymentMethodType: PaymentMethodType?, val optionId: Int) : PaymentOptionListAction()
}

interface PaymentOptionListContract {
    sealed class State {
        data object Loading : State()
        data class Content(val content: OptionListOutput) : State()
    }
}

sealed class PaymentOptionListEffect {
    data object Notify : PaymentOptionListEffect()
    data class ShowOption(val option: PaymentOptionState) : PaymentOptionListEffect()
}

/** What the option list loaded. */
open class OptionListOutput(open val options: List<PaymentOptionDetails>)

/** Shows one option's state as an effect. */
internal suspend fun OptionOutputSuspend(feature: PaymentOptionListFeature, option: PaymentOptionState) =
    feature.actionHandler(PaymentOptionListEffect.ShowOption(option))
