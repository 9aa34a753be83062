package ru.evtatia.sdk.kassa.payments.checkoutParameters

/**
 * Settings for trying the SDK out. A [mockConfiguration] makes the SDK use its mock repositories
 * instead of the payments API.
 */
class TestParameters(val mockConfiguration: MockConfiguration?)

/**
 * The mock repositories' data: whether the user has passed payment authorization, how many saved
 * cards the user has, and the shop's fee.
 */
class MockConfiguration(val paymentAuthPassed: Boolean, val linkedCardsCount: Int, val serviceFee: Amount?)

/** How the payment screens look; nothing here sets it. */
class UiParameters
