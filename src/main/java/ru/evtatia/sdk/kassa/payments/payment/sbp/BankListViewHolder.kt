/*
 * View holders for the rows of a bank list in a RecyclerView. Each subclass builds its own row
 * view, either by inflating the divider layout or by creating a widget in code, and passes it up
 * as rootView. Its bind then casts both the item and rootView to the types it expects and sets
 * text, click handling and size. The adapter must therefore pair each holder with the matching
 * BankListItem subtype, or bind fails with ClassCastException. Click behaviour comes from lambdas
 * passed to the constructors.
 */
package ru.evtatia.sdk.kassa.payments.payment.sbp

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import ru.evtatia.sdk.gui.widgetV2.list.item_action.ItemVectorPrimaryActionView
import ru.evtatia.sdk.gui.widgetV2.list.item_detail.ItemVectorPrimaryDetailView
import ru.evtatia.sdk.kassa.payments.R
import ru.evtatia.sdk.kassa.payments.ui.view.ErrorView

sealed class BankListViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    abstract fun bind(item: BankListItem)

    class DividerViewHolder(container: ViewGroup) : BankListViewHolder(
        LayoutInflater.from(container.context).inflate(R.layout.ym_divider, container, false)
    ) {

        override fun bind(item: BankListItem) {
            // The cast requires the inflated view's params to be margin params. Assigning them
            // back makes the view request layout with the new left margin.
            val params = rootView.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = rootView.context.resources.getDimensionPixelSize(R.dimen.ym_spaceM)
            rootView.layoutParams = params
        }
    }

    class BankItemViewHolder(context: Context, private val onClickBank: (String) -> Unit) :
        BankListViewHolder(ItemVectorPrimaryDetailView(context)) {

        override fun bind(item: BankListItem) {
            // Throws ClassCastException if an item of another subtype reaches this holder.
            val bankItemData = item as BankItem
            with(rootView as ItemVectorPrimaryDetailView) {
                setTitle(bankItemData.title)
                // The listener is set again on each bind, so a recycled row always opens the
                // deeplink of its current item.
                setOnClickListener { onClickBank(bankItemData.deeplink) }
                // Needs layout params to be set on the view already, otherwise updateLayoutParams
                // throws.
                updateLayoutParams<ViewGroup.LayoutParams> {
                    height = context.resources.getDimensionPixelSize(R.dimen.ym_item_min_height_normal)
                }
            }
        }
    }

    class SelectAnotherBankViewHolder(context: Context, private val onClickSelectAnotherBank: () -> Unit) :
        BankListViewHolder(ItemVectorPrimaryActionView(context)) {

        override fun bind(item: BankListItem) {
            val selectAnotherBankItem = item as SelectAnotherBankItem
            with(rootView as ItemVectorPrimaryActionView) {
                setTitle(selectAnotherBankItem.title)
                setOnClickListener { onClickSelectAnotherBank() }
                updateLayoutParams<ViewGroup.LayoutParams> {
                    height = context.resources.getDimensionPixelSize(R.dimen.ym_item_min_height_normal)
                }
            }
        }
    }

    class ErrorViewHolder(container: ViewGroup) :
        BankListViewHolder(ErrorView(container.context)) {

        override fun bind(item: BankListItem) {
            // The item is ignored: title, text and icon always come from fixed resources.
            // requireNotNull throws if the drawable cannot be loaded.
            with(rootView as ErrorView) {
                setErrorTitle(this.context.getString(R.string.ym_title_not_found))
                setErrorText(this.context.getString(R.string.ym_subtitle_sbp_not_found))
                setIcon(requireNotNull(ContextCompat.getDrawable(this.context, R.drawable.ym_search_not_found)))
                layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT
                )
                (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.ym_space_3xl),
                    0,
                    0
                )
            }
        }
    }
}
