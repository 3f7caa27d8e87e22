/*
 * Holds two int literals and twenty ints copied from R fields, all public, static and non-final,
 * so callers read current values at run time.
 */
package app.res;

public abstract class LayoutIds {

    /**
     * layoutA (2131492869) and layoutB (2131492911) are 42 apart and are the only literal values
     * in this class.
     */
    public static int layoutA = 2131492869;

    public static int layoutB = 2131492911;

    // Named fields: each holds the R value of the resource the callers read.
    public static int accountDetails = R.layout.account_details;
    /**
     * Each copy is taken once, in textual order, when the class is first initialized; reassigning
     * the R field afterwards leaves these fields as they were.
     */
    public static int buttonBar = R.layout.button_bar3;
    public static int buttons_panel = R.layout.buttons_panel;
    public static int checkoutForm = R.layout.checkout_form;
    public static int checkoutFormFields = R.layout.checkout_form_fields;
    public static int coordinator = R.layout.coordinator;
    public static int dual_button_panel = R.layout.dual_button_panel;
    public static int itemCard = R.layout.item_card_linear;
    public static int itemCardRow = R.layout.item_card_row;
    public static int menuColumnCount = R.integer.menuColumnCount;
    public static int options_screen = R.layout.options_screen;
    public static int orderItem = R.layout.order_item;
    public static int profileEdit = R.layout.profile_edit;
    public static int profileScreen = R.layout.profile_screen;
    public static int rowButton = R.layout.row_button;
    public static int scrollForm = R.layout.scroll_form;
    public static int scrollFormCartUpsell = R.layout.scroll_form_cart_upsell;
    public static int scrollable_form = R.layout.scrollable_form;
    public static int search_form = R.layout.search_form;
    public static int toolbar_screen = R.layout.toolbar_screen3;
}
