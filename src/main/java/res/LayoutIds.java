/*
 * Keeps R.layout ids in static fields so that code can reach layouts through this one class. The
 * fields are not final, so they are not compile-time constants and each use reads the field when
 * it runs. Most names are the camelCase form of the layout's resource name; where the two differ,
 * the field says so below.
 */
package res;

/**
 * Layout ids read through res.LayoutIds; each field holds an R.layout value.
 */
public abstract class LayoutIds {

    public static int actionCard = R.layout.action_card;
    public static int actionSummary = R.layout.action_summary;
    public static int avatarItem = R.layout.avatar_item;
    public static int barrierFrame = R.layout.barrier_frame;
    public static int barrierRow = R.layout.barrier_row;
    public static int buttonBarLayout = R.layout.button_bar_layout;
    public static int buttonGrid = R.layout.button_grid;
    public static int buttonPanel = R.layout.button_panel;
    public static int buttonRow = R.layout.button_row;
    public static int buttonRowBeforeYouStart = R.layout.button_row_before_you_start;
    public static int buttonRowCateringDelivery = R.layout.button_row_catering_delivery;
    public static int cardItemLayout = R.layout.card_item_layout;
    /**
     * The field name drops the "_coordinator" part of the resource name, so search by the resource
     * name when renaming the layout.
     */
    public static int detailScreen = R.layout.detail_screen_coordinator;
    public static int dialogButtons = R.layout.dialog_buttons;
    public static int dialogLayout = R.layout.dialog_layout;
    /**
     * A layout id like the others, not a zero or placeholder value.
     */
    public static int empty = R.layout.empty;
    public static int fieldButton = R.layout.field_button;
    public static int flexTags = R.layout.flex_tags;
    public static int formScreen = R.layout.form_screen;
    public static int formScreenLayout = R.layout.form_screen_layout;
    public static int glutenFreeNote = R.layout.gluten_free_note;
    public static int iconFooter = R.layout.icon_footer;
    public static int imageLabel = R.layout.image_label;
    /**
     * The field name drops the "_linear" part of the resource name.
     */
    public static int imageRow = R.layout.image_row_linear;
    public static int imageText = R.layout.image_text;
    /**
     * imageTextSize and imageTextRow point at two separate layouts, though their names share a
     * stem.
     */
    public static int imageTextSize = R.layout.image_text_size;
    public static int imageTextRow = R.layout.image_text_row;
    public static int linearButtons = R.layout.linear_buttons;
    public static int listRowLayout = R.layout.list_row_layout;
    /**
     * The field name drops the "_constraint" part of the resource name.
     */
    public static int mainScreen = R.layout.main_screen_constraint;
    public static int numberPickerDialog = R.layout.number_picker_dialog;
    public static int panelItemLayout = R.layout.panel_item_layout;
    public static int phoneEntry = R.layout.phone_entry;
    public static int productDetail = R.layout.product_detail;
    public static int recyclerList = R.layout.recycler_list;
    public static int screen = R.layout.screen;
    public static int summary = R.layout.summary;
    public static int summaryTaxesAndFees = R.layout.summary_taxes_and_fees;
    public static int summaryRows = R.layout.summary_rows;
    public static int tabPager = R.layout.tab_pager;
    /**
     * The field name drops the trailing "2" of the resource name.
     */
    public static int toolbarScreen = R.layout.toolbar_screen2;
    public static int twoButtonRow = R.layout.two_button_row;
    public static int webPageLayout = R.layout.web_page_layout;
}
