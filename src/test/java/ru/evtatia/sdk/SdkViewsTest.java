/*
 * Robolectric tests that build the SDK's views, view holders and view bindings in an AppCompat
 * light theme, fill them with text and images, and check what their layouts hold. The checks cover
 * ids, parents, margins and heights from dimension resources, icon-container visibility, title
 * line limits, masked card numbers and the message thrown when a binding lacks a view. show() and
 * print() walk each built view tree and print one line per view with class, id name, text, whether
 * an image is set and whether it is hidden. Each test creates its own views from the shared themed
 * context.
 */
package ru.evtatia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import ru.evtatia.sdk.gui.widgetV2.card.MoneySourceFormatter;
import ru.evtatia.sdk.gui.widgetV2.list.item_icon.ItemDoubleImageView;
import ru.evtatia.sdk.gui.widgetV2.tip.TipDoubleImageView;
import ru.evtatia.sdk.gui.widgetV2.tip.TipMarketingDoubleImageView;
import ru.evtatia.sdk.kassa.payments.R;
import ru.evtatia.sdk.kassa.payments.databinding.DialogTopBarBinding;
import ru.evtatia.sdk.kassa.payments.databinding.InformerViewBinding;
import ru.evtatia.sdk.kassa.payments.databinding.PaymentOptionBinding;
import ru.evtatia.sdk.kassa.payments.databinding.PaymentOptionItemBinding;
import ru.evtatia.sdk.kassa.payments.databinding.SwitchWithDescriptionBinding;
import ru.evtatia.sdk.kassa.payments.databinding.ViewErrorBinding;
import ru.evtatia.sdk.kassa.payments.databinding.ViewLoadingBinding;
import ru.evtatia.sdk.kassa.payments.payment.sbp.BankItem;
import ru.evtatia.sdk.kassa.payments.payment.sbp.BankListViewHolder;
import ru.evtatia.sdk.kassa.payments.payment.sbp.SelectAnotherBankItem;
import ru.evtatia.sdk.kassa.payments.paymentOptionList.PaymentOptionView;
import ru.evtatia.sdk.kassa.payments.ui.DialogTopBar;
import ru.evtatia.sdk.kassa.payments.ui.SwitchWithDescriptionView;
import ru.evtatia.sdk.kassa.payments.ui.view.InformerView;
import ru.evtatia.sdk.kassa.payments.ui.view.LoadingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The payment SDK's views, built with their real layouts under an AppCompat theme,
 * filled and read back. Each test prints the view tree it built, so a run shows the content.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkViewsTest {

    /**
     * Views are built from this wrapper rather than the bare application context, so the
     * Theme_AppCompat_Light style supplies their theme attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light);
    private final Resources res = context.getResources();
    /**
     * A single drawable instance lets assertSame confirm that a view holds exactly what was set.
     */
    private final Drawable icon = new ColorDrawable(Color.BLUE);

    @Test
    public void paymentOptionRowShowsItsOption() {
        PaymentOptionView view = new PaymentOptionView(context);
        view.getPrimaryText().setText("Bank card");
        view.getSecondaryText().setText("\u2022\u2022 1234");
        view.getImage().setImageDrawable(icon);
        show("Payment option row", view);

        // The text and image views are found inside the content container, not directly under the
        // option view.
        View row = view.getContentContainer();
        assertEquals("Bank card", text(row, R.id.primaryText));
        assertEquals("\u2022\u2022 1234", text(row, R.id.secondaryText));
        assertSame(icon, ((ImageView) row.findViewById(R.id.image)).getDrawable());
        // The divider sits directly in the content container, which in turn sits two levels below
        // the PaymentOptionView.
        assertSame(row, view.getDivider().getParent());
        assertSame(view, row.getParent().getParent());
    }

    @Test
    public void bankListRowsShowTheirItems() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The click callback must return Unit.INSTANCE, since it implements a Kotlin function type
        // from Java.
        BankListViewHolder bank = new BankListViewHolder.BankItemViewHolder(context, deeplink -> Unit.INSTANCE);
        bank.bind(new BankItem("Bank A", "banka://pay"));
        BankListViewHolder another = new BankListViewHolder.SelectAnotherBankViewHolder(context, () -> Unit.INSTANCE);
        another.bind(new SelectAnotherBankItem("Another bank"));
        // The divider and error holders take the RecyclerView as the parent to inflate against,
        // not a context.
        BankListViewHolder divider = new BankListViewHolder.DividerViewHolder(list);
        divider.bind(new SelectAnotherBankItem(""));
        show("Bank list row", bank.getRootView());
        show("Bank list row", another.getRootView());

        // Both row kinds take their height from this dimension when bound, replacing whatever
        // height they had.
        int rowHeight = res.getDimensionPixelSize(R.dimen.ym_item_min_height_normal);
        assertEquals("Bank A", ((TextView) bank.getRootView()).getText().toString());
        assertEquals(rowHeight, bank.getRootView().getLayoutParams().height);
        assertEquals("Another bank", ((TextView) another.getRootView()).getText().toString());
        assertEquals(rowHeight, another.getRootView().getLayoutParams().height);
        // The divider is indented on the left by the ym_spaceM dimension.
        assertEquals(res.getDimensionPixelSize(R.dimen.ym_spaceM),
                ((ViewGroup.MarginLayoutParams) divider.getRootView().getLayoutParams()).leftMargin);
    }

    @Test
    public void tipAndListWidgetsShowTheirTextsAndIcons() {
        TipDoubleImageView tip = new TipDoubleImageView(context);
        tip.setMessage("Pay in two taps");
        tip.setLeftIcon(icon);
        TipMarketingDoubleImageView marketing = new TipMarketingDoubleImageView(context);
        marketing.setMessage("Cashback for card payments");
        marketing.setRightIcon(icon);
        ItemDoubleImageView item = new ItemDoubleImageView(context);
        item.setTitle("Wallet");
        item.setSubTitle("Balance 100");
        item.setLeftImage(icon);
        show("Tip", tip);
        show("Marketing tip", marketing);
        show("List item", item);

        // These ids come from the gui module's R class, not the payments R used elsewhere in this
        // file.
        assertEquals("Pay in two taps", text(tip, ru.evtatia.sdk.gui.gui.R.id.message));
        assertSame(icon, tip.getLeftIcon());
        // getMessage() returns a CharSequence, so toString() is needed for the comparison.
        assertEquals("Cashback for card payments", marketing.getMessage().toString());
        assertSame(icon, marketing.getRightIcon());
        assertEquals("Wallet", text(item, ru.evtatia.sdk.gui.gui.R.id.title));
        assertEquals("Balance 100", text(item, ru.evtatia.sdk.gui.gui.R.id.sub_title));
        assertSame(icon, item.getLeftImage());
    }

    @Test
    public void maskedCardNumberKeepsTheLastFourOrShortInputWhole() {
        // Surrounding and inner spaces are dropped and only the last four digits follow two
        // bullets, so " 4111 1111 1111 3456 " gives "•• 3456". Input shorter than four digits,
        // such as "12 ", keeps all of its digits: "•• 12".
        String masked = MoneySourceFormatter.INSTANCE.formatCardNumberWithDotMask(" 4111 1111 1111 3456 ");
        String shortMasked = MoneySourceFormatter.INSTANCE.formatCardNumberWithDotMask("12 ");
        System.out.println("== Masked card numbers: " + masked + " | " + shortMasked);
        assertEquals("\u2022\u2022 3456", masked);
        assertEquals("\u2022\u2022 12", shortMasked);
    }

    @Test
    public void bindingsInflateTheirLayoutsIntoTheParentOrDetached() {
        FrameLayout parent = new FrameLayout(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each inflate with a parent attaches its root to it, so after six bindings the
        // FrameLayout holds six children in the order inflated.
        DialogTopBarBinding topBar = DialogTopBarBinding.inflate(inflater, parent);
        topBar.paymentTitle.setText("Payment");
        InformerViewBinding informer = InformerViewBinding.inflate(inflater, parent);
        informer.messageView.setText("Check the card");
        informer.actionView.setText("Details");
        SwitchWithDescriptionBinding saveCard = SwitchWithDescriptionBinding.inflate(inflater, parent);
        saveCard.switchView.setText("Save the card");
        saveCard.descriptionView.setText("For the next payments");
        ViewErrorBinding error = ViewErrorBinding.inflate(inflater, parent);
        error.title.setText("Error");
        ViewLoadingBinding loading = ViewLoadingBinding.inflate(inflater, parent);
        loading.textView.setText("Loading");
        PaymentOptionItemBinding option = PaymentOptionItemBinding.inflate(inflater, parent);
        option.item.primaryText.setText("Wallet");
        show("Bindings", parent);

        assertEquals(6, parent.getChildCount());
        // The top bar binding's topBar field is its root view, added as child 0.
        assertSame(topBar.topBar, parent.getChildAt(0));
        assertEquals("Payment", text(parent.getChildAt(0), R.id.paymentTitle));
        // The informer's action text is found under R.id.action, although the binding field is
        // named actionView.
        assertEquals("Details", text(parent.getChildAt(1), R.id.action));
        assertEquals("Save the card", text(parent.getChildAt(2), R.id.switchView));
        assertEquals("Error", text(parent.getChildAt(3), R.id.title));
        assertEquals("Loading", text(parent.getChildAt(4), R.id.textView));
        assertEquals("Wallet", text(parent.getChildAt(5), R.id.primaryText));
        // Each custom view inflates its layout into itself, leaving exactly one child, the layout
        // root.
        for (View view : Arrays.asList(new DialogTopBar(context), new InformerView(context),
                new SwitchWithDescriptionView(context), new LoadingView(context))) {
            assertEquals(1, ((ViewGroup) view).getChildCount());
        }
        // With a null parent every binding's root stays detached, with no parent at all.
        for (View detached : Arrays.asList(DialogTopBarBinding.inflate(inflater, null).getRoot(),
                InformerViewBinding.inflate(inflater, null).getRoot(), SwitchWithDescriptionBinding.inflate(inflater, null).getRoot(),
                ViewErrorBinding.inflate(inflater, null).getRoot(), ViewLoadingBinding.inflate(inflater, null).getRoot(),
                PaymentOptionItemBinding.inflate(inflater, null).getRoot())) {
            assertNull(detached.getParent());
        }
    }

    @Test
    public void missingViewMessageNamesTheFirstMissingId() {
        // Only the divider is present, so binding fails at the first required view it looks up,
        // which is the image.
        ConstraintLayout root = new ConstraintLayout(context);
        View divider = new View(context);
        divider.setId(R.id.divider);
        root.addView(divider);
        NullPointerException e = assertThrows(NullPointerException.class, () -> PaymentOptionBinding.bind(root));
        assertTrue(e.getMessage(), e.getMessage().startsWith("Missing required view with ID: "));
        // The message ends with the id's qualified resource name, so only the ":id/image" tail is
        // checked, not the package prefix.
        assertTrue(e.getMessage(), e.getMessage().endsWith(":id/image"));
    }

    @Test
    public void optionRowSwipeContainerIsItsDeleteView() {
        PaymentOptionView view = new PaymentOptionView(context);
        // The delete view found by id is the same object as the getter's result and the swipe menu
        // container.
        assertSame(view.findViewById(R.id.delete), view.getDelete());
        assertSame(view.getDelete(), view.getSwipeMenuContainer());
    }

    @Test
    public void bankRowClickOpensTheDeeplinkOfTheBankBoundLast() {
        List<String> opened = new ArrayList<>();
        BankListViewHolder holder = new BankListViewHolder.BankItemViewHolder(context, deeplink -> {
            opened.add(deeplink);
            return Unit.INSTANCE;
        });
        // Binding the same holder twice leaves the second item in place: the click opens only the
        // deep link bound last.
        holder.bind(new BankItem("Bank A", "banka://pay"));
        holder.bind(new BankItem("Bank B", "bankb://pay"));
        holder.getRootView().performClick();
        assertEquals(Arrays.asList("bankb://pay"), opened);
    }

    @Test
    public void errorRowHasTopMarginAndNotFoundTexts() {
        // The error holder binds an empty SelectAnotherBankItem, and its texts come from string
        // resources, not from the item.
        BankListViewHolder holder = new BankListViewHolder.ErrorViewHolder(new RecyclerView(context));
        holder.bind(new SelectAnotherBankItem(""));
        View row = holder.getRootView();
        // The cast fails with ClassCastException unless the row carries
        // LinearLayoutCompat.LayoutParams.
        LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) row.getLayoutParams();
        assertEquals(res.getDimensionPixelSize(R.dimen.ym_space_3xl), params.topMargin);
        // A sum of 0 checks that the left, right and bottom margins add up to nothing; only the
        // top margin is set.
        assertEquals(0, params.leftMargin + params.rightMargin + params.bottomMargin);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.width);
        assertEquals(res.getString(R.string.ym_title_not_found), text(row, R.id.title));
        assertEquals(res.getString(R.string.ym_subtitle_sbp_not_found), text(row, R.id.message));
        assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
    }

    @Test
    public void reboundRowsShownInAWindowSizeThemselvesNotTheWindowRoot() {
        // A real activity window gives the rows a window root view above them, which binding must
        // leave alone.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayoutCompat shown = new LinearLayoutCompat(context);
        activity.setContentView(shown);
        BankListViewHolder bank = new BankListViewHolder.BankItemViewHolder(context, deeplink -> Unit.INSTANCE);
        BankListViewHolder error = new BankListViewHolder.ErrorViewHolder(new RecyclerView(context));
        // The rows are attached with 100 by 10 params before binding, so any change below comes
        // from bind().
        shown.addView(bank.getRootView(), new LinearLayoutCompat.LayoutParams(100, 10));
        shown.addView(error.getRootView(), new LinearLayoutCompat.LayoutParams(100, 10));
        // getRootView() returns the topmost view of the window hierarchy, not the
        // LinearLayoutCompat.
        View windowRoot = shown.getRootView();
        ViewGroup.LayoutParams windowParams = windowRoot.getLayoutParams();
        int windowHeight = windowParams.height;

        // Binding after attachment still sets the row's height and the error row's top margin from
        // dimensions.
        bank.bind(new BankItem("Bank A", "banka://pay"));
        error.bind(new SelectAnotherBankItem(""));
        assertEquals(res.getDimensionPixelSize(R.dimen.ym_item_min_height_normal),
                bank.getRootView().getLayoutParams().height);
        assertEquals(res.getDimensionPixelSize(R.dimen.ym_space_3xl),
                ((ViewGroup.MarginLayoutParams) error.getRootView().getLayoutParams()).topMargin);
        // The window root keeps the same params object and height, so binding changes only each
        // row's own layout params.
        assertSame(windowParams, windowRoot.getLayoutParams());
        assertEquals(windowHeight, windowParams.height);
    }

    @Test
    public void tipIconContainerIsHiddenWhileTheIconIsUnset() {
        TipDoubleImageView tip = new TipDoubleImageView(context);
        View left = tip.findViewById(ru.evtatia.sdk.gui.gui.R.id.left_icon_container);
        // The left icon container starts GONE, becomes VISIBLE once an icon is set, and goes back
        // to GONE when it is set to null. The right container stays GONE because it was never
        // given an icon.
        assertEquals(View.GONE, left.getVisibility());
        tip.setLeftIcon(icon);
        assertEquals(View.VISIBLE, left.getVisibility());
        tip.setLeftIcon(null);
        assertEquals(View.GONE, left.getVisibility());
        assertEquals(View.GONE, tip.findViewById(ru.evtatia.sdk.gui.gui.R.id.right_icon_container).getVisibility());
    }

    @Test
    public void titleMaxLinesOfZeroOrLessMeansNoLimit() {
        ItemDoubleImageView item = new ItemDoubleImageView(context);
        TextView title = item.findViewById(ru.evtatia.sdk.gui.gui.R.id.title);
        // The title starts limited to two lines.
        assertEquals(2, title.getMaxLines());
        item.setTitleMaxLines(0);
        // Any value of zero or below is stored as Integer.MAX_VALUE, so 0 and -1 both lift the
        // limit, while 3 is kept as given.
        assertEquals(Integer.MAX_VALUE, title.getMaxLines());
        item.setTitleMaxLines(-1);
        assertEquals(Integer.MAX_VALUE, title.getMaxLines());
        item.setTitleMaxLines(3);
        assertEquals(3, title.getMaxLines());
    }

    private static String text(View root, int id) {
        // Throws NullPointerException if the id is absent and ClassCastException if it is not a
        // TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Prints the view tree: class, id, text, whether an image is set, and hidden views. */
    private static void show(String heading, View view) {
        System.out.println("== " + heading);
        // Children are printed two spaces deeper than their parent, starting two spaces in.
        print(view, "  ");
    }

    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName gives the id's bare name, without package or type, so lines
            // read "#primaryText".
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            // Every TextView subclass, buttons and switches included, prints its text in quotes.
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            line.append(" [image]");
        }
        // Any visibility other than VISIBLE, whether INVISIBLE or GONE, is marked as hidden.
        System.out.println(line.append(view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Recursion covers every ViewGroup, so a holder's whole row tree is printed, not
                // just its root.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
