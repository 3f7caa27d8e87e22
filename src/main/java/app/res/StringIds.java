/*
 * Holds 171 int literals and fifty-five ints copied from R fields, all public, static and
 * non-final. Sorted by value, the literals form back-to-back bands: stringA to stringZ,
 * stringUpperA to stringUpperZ, then the 0 suffixes in the same two groups, then the 1 suffixes,
 * then stringA2 to stringO2. Each value is strictly above the one before it in that order, so no
 * two literals are equal, and each band starts exactly one above the end of the band before it.
 */
package app.res;

public abstract class StringIds {

    /**
     * stringUpperA, 2131623992, is one above stringZ at 2131623991, though the lower-case fields
     * are declared further down.
     */
    public static int stringUpperA = 2131623992;

    /**
     * stringUpperA0 to stringUpperO0 take the consecutive values 2131624076 to 2131624090,
     * starting one above stringZ0.
     */
    public static int stringUpperA0 = 2131624076;

    /**
     * stringUpperA1 to stringUpperZ1 are unbroken, 2131624144 to 2131624169, one value per letter.
     */
    public static int stringUpperA1 = 2131624144;

    public static int stringUpperB = 2131623993;

    public static int stringUpperB0 = 2131624077;

    public static int stringUpperB1 = 2131624145;

    public static int stringUpperC = 2131623994;

    public static int stringUpperC0 = 2131624078;

    public static int stringUpperC1 = 2131624146;

    public static int stringUpperD = 2131623995;

    public static int stringUpperD0 = 2131624079;

    public static int stringUpperD1 = 2131624147;

    public static int stringUpperE = 2131623996;

    public static int stringUpperE0 = 2131624080;

    public static int stringUpperE1 = 2131624148;

    public static int stringUpperF = 2131623997;

    public static int stringUpperF0 = 2131624081;

    public static int stringUpperF1 = 2131624149;

    public static int stringUpperG = 2131623998;

    public static int stringUpperG0 = 2131624082;

    public static int stringUpperG1 = 2131624150;

    public static int stringUpperH = 2131623999;

    public static int stringUpperH0 = 2131624083;

    public static int stringUpperH1 = 2131624151;

    public static int stringUpperI = 2131624000;

    public static int stringUpperI0 = 2131624084;

    public static int stringUpperI1 = 2131624152;

    public static int stringUpperJ = 2131624001;

    public static int stringUpperJ0 = 2131624085;

    public static int stringUpperJ1 = 2131624153;

    public static int stringUpperK = 2131624002;

    public static int stringUpperK0 = 2131624086;

    public static int stringUpperK1 = 2131624154;

    public static int stringUpperL = 2131624003;

    public static int stringUpperL0 = 2131624087;

    public static int stringUpperL1 = 2131624155;

    public static int stringUpperM = 2131624004;

    public static int stringUpperM0 = 2131624088;

    public static int stringUpperM1 = 2131624156;

    public static int stringUpperN = 2131624005;

    public static int stringUpperN0 = 2131624089;

    public static int stringUpperN1 = 2131624157;

    public static int stringUpperO = 2131624006;

    public static int stringUpperO0 = 2131624090;

    public static int stringUpperO1 = 2131624158;

    public static int stringUpperP = 2131624007;

    /**
     * stringUpperP0 is 2131624092, two above stringUpperO0; no field in this class holds
     * 2131624091.
     */
    public static int stringUpperP0 = 2131624092;

    public static int stringUpperP1 = 2131624159;

    public static int stringUpperQ = 2131624008;

    public static int stringUpperQ0 = 2131624093;

    public static int stringUpperQ1 = 2131624160;

    public static int stringUpperR = 2131624009;

    public static int stringUpperR0 = 2131624094;

    public static int stringUpperR1 = 2131624161;

    public static int stringUpperS = 2131624010;

    public static int stringUpperS0 = 2131624095;

    public static int stringUpperS1 = 2131624162;

    public static int stringUpperT = 2131624011;

    /**
     * From stringUpperS0 at 2131624095 to stringUpperT0 at 2131624100, four values are skipped.
     */
    public static int stringUpperT0 = 2131624100;

    public static int stringUpperT1 = 2131624163;

    public static int stringUpperU = 2131624012;

    public static int stringUpperU0 = 2131624101;

    public static int stringUpperU1 = 2131624164;

    public static int stringUpperV = 2131624013;

    public static int stringUpperV0 = 2131624102;

    public static int stringUpperV1 = 2131624165;

    /**
     * stringUpperA to stringUpperV run consecutively up to 2131624013, and stringUpperW jumps to
     * 2131624020, leaving six values unused by this class.
     */
    public static int stringUpperW = 2131624020;

    public static int stringUpperW0 = 2131624103;

    public static int stringUpperW1 = 2131624166;

    public static int stringUpperX = 2131624023;

    public static int stringUpperX0 = 2131624104;

    public static int stringUpperX1 = 2131624167;

    public static int stringUpperY = 2131624024;

    public static int stringUpperY0 = 2131624105;

    public static int stringUpperY1 = 2131624168;

    public static int stringUpperZ = 2131624025;

    public static int stringUpperZ0 = 2131624106;

    public static int stringUpperZ1 = 2131624169;

    /**
     * stringA is the lowest literal here, and stringA to stringZ take the 26 consecutive values
     * 2131623966 to 2131623991.
     */
    public static int stringA = 2131623966;

    public static int stringA0 = 2131624026;

    public static int stringA1 = 2131624107;

    /**
     * stringA2 to stringG2 are consecutive, 2131624170 to 2131624176; then stringH2 jumps 76 to
     * 2131624252, and letters P to Z have no 2 suffix.
     */
    public static int stringA2 = 2131624170;

    public static int stringB = 2131623967;

    public static int stringB0 = 2131624027;

    public static int stringB1 = 2131624108;

    public static int stringB2 = 2131624171;

    public static int stringC = 2131623968;

    /**
     * stringC0 is 22 above stringB0 (2131624027 to 2131624049); stringC0 to stringQ0 then rise by
     * one each, ending at 2131624063.
     */
    public static int stringC0 = 2131624049;

    public static int stringC1 = 2131624109;

    public static int stringC2 = 2131624172;

    public static int stringD = 2131623969;

    public static int stringD0 = 2131624050;

    public static int stringD1 = 2131624110;

    public static int stringD2 = 2131624173;

    public static int stringE = 2131623970;

    public static int stringE0 = 2131624051;

    public static int stringE1 = 2131624111;

    public static int stringE2 = 2131624174;

    public static int stringF = 2131623971;

    public static int stringF0 = 2131624052;

    public static int stringF1 = 2131624112;

    public static int stringF2 = 2131624175;

    public static int stringG = 2131623972;

    public static int stringG0 = 2131624053;

    public static int stringG1 = 2131624113;

    public static int stringG2 = 2131624176;

    public static int stringH = 2131623973;

    public static int stringH0 = 2131624054;

    public static int stringH1 = 2131624114;

    public static int stringH2 = 2131624252;

    public static int stringI = 2131623974;

    public static int stringI0 = 2131624055;

    public static int stringI1 = 2131624115;

    /**
     * From stringH2 onward the steps are 29, 26, 2, 1, 2, 2 and 1, ending at stringO2, 2131624315,
     * the highest literal in this class.
     */
    public static int stringI2 = 2131624281;

    public static int stringJ = 2131623975;

    public static int stringJ0 = 2131624056;

    public static int stringJ1 = 2131624116;

    public static int stringJ2 = 2131624307;

    public static int stringK = 2131623976;

    public static int stringK0 = 2131624057;

    public static int stringK1 = 2131624117;

    public static int stringK2 = 2131624309;

    public static int stringL = 2131623977;

    public static int stringL0 = 2131624058;

    public static int stringL1 = 2131624118;

    public static int stringL2 = 2131624310;

    public static int stringM = 2131623978;

    public static int stringM0 = 2131624059;

    public static int stringM1 = 2131624119;

    public static int stringM2 = 2131624312;

    public static int stringN = 2131623979;

    public static int stringN0 = 2131624060;

    public static int stringN1 = 2131624120;

    public static int stringN2 = 2131624314;

    public static int stringO = 2131623980;

    public static int stringO0 = 2131624061;

    public static int stringO1 = 2131624121;

    public static int stringO2 = 2131624315;

    public static int stringP = 2131623981;

    public static int stringP0 = 2131624062;

    public static int stringP1 = 2131624122;

    public static int stringQ = 2131623982;

    public static int stringQ0 = 2131624063;

    public static int stringQ1 = 2131624123;

    public static int stringR = 2131623983;

    /**
     * stringR0 skips 2131624064, the value after stringQ0, and stringR1 likewise skips 2131624124
     * after stringQ1; no field here holds either.
     */
    public static int stringR0 = 2131624065;

    public static int stringR1 = 2131624125;

    public static int stringS = 2131623984;

    public static int stringS0 = 2131624066;

    public static int stringS1 = 2131624126;

    public static int stringT = 2131623985;

    public static int stringT0 = 2131624067;

    /**
     * stringT1 at 2131624134 is eight above stringS1 at 2131624126, the widest step in the
     * lower-case 1 band.
     */
    public static int stringT1 = 2131624134;

    public static int stringU = 2131623986;

    public static int stringU0 = 2131624068;

    public static int stringU1 = 2131624135;

    public static int stringV = 2131623987;

    public static int stringV0 = 2131624069;

    public static int stringV1 = 2131624136;

    public static int stringW = 2131623988;

    public static int stringW0 = 2131624070;

    public static int stringW1 = 2131624138;

    public static int stringX = 2131623989;

    public static int stringX0 = 2131624071;

    public static int stringX1 = 2131624141;

    public static int stringY = 2131623990;

    /**
     * stringR0 to stringX0 run consecutively to 2131624071; stringY0 and stringZ0 then each skip
     * one value before the upper 0 band starts at 2131624076.
     */
    public static int stringY0 = 2131624073;

    public static int stringY1 = 2131624142;

    public static int stringZ = 2131623991;

    public static int stringZ0 = 2131624075;

    public static int stringZ1 = 2131624143;

    // Named fields: each holds the R value of the resource the callers read.
    public static int accountToolbar = R.layout.account_toolbar;
    /**
     * Each copy is taken once, in textual order, after every literal above has been set when the
     * class first initializes, and it keeps that value if the R field changes later.
     */
    public static int actionButtons = R.layout.action_buttons;
    public static int barrierItem = R.layout.barrier_item;
    public static int buttonBar2 = R.layout.button_bar2;
    public static int buttonPair3 = R.layout.button_pair3;
    public static int buttonRow = R.layout.button_row_constraint;
    public static int buttonRow2 = R.layout.button_row2;
    public static int buttonRow3 = R.layout.button_row3;
    public static int buttonTwoPanel = R.layout.button_two_panel;
    public static int button_pair = R.layout.delivery_estimate_dialog;
    public static int cardItem = R.layout.card_item;
    public static int cardItemCaption = R.layout.card_item_caption;
    public static int cardItemCombo = R.layout.card_item_combo;
    public static int cardItem2 = R.layout.card_item2;
    public static int cardSummary = R.layout.card_summary;
    public static int constraintImage = R.layout.constraint_image;
    public static int constraintItem2 = R.layout.constraint_item2;
    public static int constraintItem3 = R.layout.constraint_item3;
    public static int content_view = R.layout.content_view;
    public static int coordinatorFrame = R.layout.coordinator_frame;
    public static int coordinatorInclude = R.layout.coordinator_include;
    public static int coordinatorScreen2 = R.layout.coordinator_screen2;
    public static int detailScreen = R.layout.start_order;
    public static int detailScreen2 = R.layout.detail_screen2;
    public static int detailSummary = R.layout.detail_summary;
    public static int dualButton = R.layout.dual_button;
    public static int dualButtonHeader = R.layout.dual_button_header;
    public static int elvetroInstructionsFallback = R.string.elvetroInstructionsFallback;
    public static int formField = R.layout.form_field;
    public static int frameContent = R.layout.frame_content;
    public static int imageLabel = R.layout.image_label_linear;
    public static int imageRow = R.layout.image_row;
    public static int image_text = R.layout.image_text;
    public static int itemSummary = R.layout.item_summary;
    public static int labelImage = R.layout.label_image;
    public static int linearImageText = R.layout.linear_image_text;
    public static int listScreen = R.layout.list_screen;
    public static int main = R.layout.main;
    public static int mainScreen = R.layout.main_screen;
    public static int materialCard = R.layout.material_card;
    public static int money_entry = R.layout.money_entry;
    public static int nestedList = R.layout.nested_list;
    public static int productDetail2 = R.layout.product_detail2;
    public static int recyclerContainer = R.layout.recycler_container;
    public static int scaffold = R.layout.scaffold;
    /**
     * StringIds.scrollForm and LayoutIds.scrollForm are separate fields set from different R
     * entries, so qualify the class name when reading either.
     */
    public static int scrollForm = R.layout.scroll_form_scroll;
    public static int scrollableForm = R.layout.scrollable_form_linear;
    public static int storeDetails2 = R.layout.store_details2;
    public static int textPair = R.layout.text_pair;
    public static int toolbarButtons = R.layout.toolbar_buttons;
    public static int toolbarForm = R.layout.toolbar_form;
    public static int toolbarScreen = R.layout.toolbar_screen;
    public static int tripleTextButtons = R.layout.triple_text_buttons;
    public static int twoText = R.layout.two_text;
    public static int webViewScreen = R.layout.web_view_screen;
}
