/*
 * Holds 244 int literals and ninety-three ints copied from R fields, all public, static and
 * non-final, so callers read them at run time. Sorted by value, the literals form bands: textA to
 * textZ, textUpperA to textUpperZ, then the same two groups for the 0, 1, 2 and 3 suffixes, ending
 * with textA4 to textJ4. Each value is strictly above the one before it in that order, so no two
 * literals are equal; declaration order, which lists textUpper first, differs from value order.
 */
package app.res;

public abstract class TextIds {

    /**
     * textUpperA at 2132017339 is two above textZ at 2132017337, and no field in this class holds
     * 2132017338.
     */
    public static int textUpperA = 2132017339;

    /**
     * textUpperA0, 2132017443, is one above textZ0; the upper 0 band then climbs unevenly to
     * textUpperZ0 at 2132017550.
     */
    public static int textUpperA0 = 2132017443;

    /**
     * textUpperA1 is 81 above textZ1 (2132017677 to 2132017758), the widest gap where one band
     * meets the next; every other join is between one and four.
     */
    public static int textUpperA1 = 2132017758;

    /**
     * textUpperA2, 2132018019, directly follows textZ2 at 2132018018.
     */
    public static int textUpperA2 = 2132018019;

    /**
     * textUpperA3 to textUpperQ3 take seventeen consecutive values, 2132018186 to 2132018202;
     * textUpperR3 then skips one.
     */
    public static int textUpperA3 = 2132018186;

    public static int textUpperB = 2132017343;

    public static int textUpperB0 = 2132017447;

    public static int textUpperB1 = 2132017762;

    public static int textUpperB2 = 2132018020;

    public static int textUpperB3 = 2132018187;

    /**
     * textUpperC is eleven above textUpperB (2132017343 to 2132017354), the widest step among the
     * base textUpper fields.
     */
    public static int textUpperC = 2132017354;

    public static int textUpperC0 = 2132017452;

    public static int textUpperC1 = 2132017764;

    public static int textUpperC2 = 2132018022;

    public static int textUpperC3 = 2132018188;

    public static int textUpperD = 2132017356;

    public static int textUpperD0 = 2132017453;

    public static int textUpperD1 = 2132017769;

    public static int textUpperD2 = 2132018023;

    public static int textUpperD3 = 2132018189;

    public static int textUpperE = 2132017360;

    public static int textUpperE0 = 2132017464;

    public static int textUpperE1 = 2132017775;

    public static int textUpperE2 = 2132018024;

    public static int textUpperE3 = 2132018190;

    public static int textUpperF = 2132017361;

    public static int textUpperF0 = 2132017466;

    public static int textUpperF1 = 2132017777;

    public static int textUpperF2 = 2132018027;

    public static int textUpperF3 = 2132018191;

    /**
     * textUpperG to textUpperJ hold four consecutive values, 2132017364 to 2132017367.
     */
    public static int textUpperG = 2132017364;

    public static int textUpperG0 = 2132017467;

    public static int textUpperG1 = 2132017779;

    public static int textUpperG2 = 2132018040;

    public static int textUpperG3 = 2132018192;

    public static int textUpperH = 2132017365;

    public static int textUpperH0 = 2132017469;

    public static int textUpperH1 = 2132017789;

    public static int textUpperH2 = 2132018041;

    public static int textUpperH3 = 2132018193;

    public static int textUpperI = 2132017366;

    public static int textUpperI0 = 2132017478;

    public static int textUpperI1 = 2132017794;

    public static int textUpperI2 = 2132018042;

    public static int textUpperI3 = 2132018194;

    public static int textUpperJ = 2132017367;

    public static int textUpperJ0 = 2132017479;

    public static int textUpperJ1 = 2132017795;

    public static int textUpperJ2 = 2132018045;

    public static int textUpperJ3 = 2132018195;

    public static int textUpperK = 2132017370;

    public static int textUpperK0 = 2132017483;

    /**
     * textUpperK1 to textUpperP1 run consecutively from 2132017797 to 2132017802, and textUpperQ1
     * to textUpperT1 do the same from 2132017806 to 2132017809.
     */
    public static int textUpperK1 = 2132017797;

    public static int textUpperK2 = 2132018047;

    public static int textUpperK3 = 2132018196;

    public static int textUpperL = 2132017371;

    public static int textUpperL0 = 2132017485;

    public static int textUpperL1 = 2132017798;

    public static int textUpperL2 = 2132018060;

    public static int textUpperL3 = 2132018197;

    public static int textUpperM = 2132017372;

    public static int textUpperM0 = 2132017488;

    public static int textUpperM1 = 2132017799;

    public static int textUpperM2 = 2132018064;

    public static int textUpperM3 = 2132018198;

    public static int textUpperN = 2132017374;

    public static int textUpperN0 = 2132017494;

    public static int textUpperN1 = 2132017800;

    public static int textUpperN2 = 2132018073;

    public static int textUpperN3 = 2132018199;

    public static int textUpperO = 2132017375;

    public static int textUpperO0 = 2132017496;

    public static int textUpperO1 = 2132017801;

    public static int textUpperO2 = 2132018078;

    public static int textUpperO3 = 2132018200;

    public static int textUpperP = 2132017377;

    public static int textUpperP0 = 2132017500;

    public static int textUpperP1 = 2132017802;

    public static int textUpperP2 = 2132018086;

    public static int textUpperP3 = 2132018201;

    public static int textUpperQ = 2132017380;

    public static int textUpperQ0 = 2132017501;

    public static int textUpperQ1 = 2132017806;

    public static int textUpperQ2 = 2132018093;

    public static int textUpperQ3 = 2132018202;

    public static int textUpperR = 2132017381;

    public static int textUpperR0 = 2132017508;

    public static int textUpperR1 = 2132017807;

    public static int textUpperR2 = 2132018094;

    public static int textUpperR3 = 2132018204;

    public static int textUpperS = 2132017382;

    public static int textUpperS0 = 2132017512;

    public static int textUpperS1 = 2132017808;

    /**
     * textUpperS2 is fifteen above textUpperR2 (2132018094 to 2132018109), the widest step in the
     * upper 2 band; textUpperV2 to textUpperZ2 then run unbroken from 2132018127 to 2132018131.
     */
    public static int textUpperS2 = 2132018109;

    public static int textUpperS3 = 2132018205;

    public static int textUpperT = 2132017383;

    public static int textUpperT0 = 2132017515;

    public static int textUpperT1 = 2132017809;

    public static int textUpperT2 = 2132018119;

    public static int textUpperT3 = 2132018209;

    public static int textUpperU = 2132017385;

    public static int textUpperU0 = 2132017516;

    public static int textUpperU1 = 2132017820;

    public static int textUpperU2 = 2132018125;

    public static int textUpperU3 = 2132018211;

    public static int textUpperV = 2132017386;

    /**
     * textUpperV0 is thirteen above textUpperU0 (2132017516 to 2132017529), the widest step in the
     * upper 0 band.
     */
    public static int textUpperV0 = 2132017529;

    public static int textUpperV1 = 2132017821;

    public static int textUpperV2 = 2132018127;

    public static int textUpperV3 = 2132018214;

    public static int textUpperW = 2132017387;

    public static int textUpperW0 = 2132017535;

    public static int textUpperW1 = 2132017822;

    public static int textUpperW2 = 2132018128;

    public static int textUpperW3 = 2132018218;

    public static int textUpperX = 2132017388;

    public static int textUpperX0 = 2132017538;

    public static int textUpperX1 = 2132017823;

    public static int textUpperX2 = 2132018129;

    public static int textUpperX3 = 2132018221;

    public static int textUpperY = 2132017389;

    public static int textUpperY0 = 2132017547;

    public static int textUpperY1 = 2132017827;

    public static int textUpperY2 = 2132018130;

    public static int textUpperY3 = 2132018231;

    /**
     * textUpperZ at 2132017390 is one below textA0 at 2132017391, where the lower-case 0 band
     * begins.
     */
    public static int textUpperZ = 2132017390;

    public static int textUpperZ0 = 2132017550;

    /**
     * textUpperZ1, 2132017829, is two below textA2, and 2132017830 belongs to no field in this
     * class.
     */
    public static int textUpperZ1 = 2132017829;

    public static int textUpperZ2 = 2132018131;

    /**
     * textUpperZ3, 2132018232, is the highest textUpper value; textA4 starts three above it at
     * 2132018235.
     */
    public static int textUpperZ3 = 2132018232;

    /**
     * textA, 2132017188, is the lowest literal in this class; the base lower-case band climbs to
     * textZ at 2132017337.
     */
    public static int textA = 2132017188;

    /**
     * textA0 to textE0 take five consecutive values from 2132017391, and textF0 skips 2132017396
     * to land on 2132017397.
     */
    public static int textA0 = 2132017391;

    /**
     * textA1, 2132017554, opens the lower 1 band four above textUpperZ0 at 2132017550.
     */
    public static int textA1 = 2132017554;

    /**
     * textA2 to textN2 run from 2132017831 to 2132017862 before the jump to textO2.
     */
    public static int textA2 = 2132017831;

    /**
     * textA3 and textB3 are consecutive from 2132018132, one above textUpperZ2; textC3 is
     * 2132018135, and textD3 jumps fourteen to 2132018149.
     */
    public static int textA3 = 2132018132;

    /**
     * Only letters A to J carry a 4 suffix, and textK to textZ stop at 3; these rise from
     * 2132018235 to 2132018265, the highest literal in this class, with a first step of twelve.
     */
    public static int textA4 = 2132018235;

    public static int textB = 2132017189;

    public static int textB0 = 2132017392;

    public static int textB1 = 2132017558;

    public static int textB2 = 2132017838;

    public static int textB3 = 2132018133;

    public static int textB4 = 2132018247;

    public static int textC = 2132017199;

    public static int textC0 = 2132017393;

    public static int textC1 = 2132017559;

    public static int textC2 = 2132017841;

    public static int textC3 = 2132018135;

    public static int textC4 = 2132018249;

    public static int textD = 2132017200;

    public static int textD0 = 2132017394;

    public static int textD1 = 2132017560;

    public static int textD2 = 2132017843;

    public static int textD3 = 2132018149;

    public static int textD4 = 2132018255;

    public static int textE = 2132017202;

    public static int textE0 = 2132017395;

    public static int textE1 = 2132017561;

    public static int textE2 = 2132017844;

    public static int textE3 = 2132018150;

    public static int textE4 = 2132018256;

    public static int textF = 2132017203;

    public static int textF0 = 2132017397;

    public static int textF1 = 2132017564;

    public static int textF2 = 2132017846;

    public static int textF3 = 2132018153;

    public static int textF4 = 2132018257;

    public static int textG = 2132017214;

    /**
     * textG0 is eight above textF0 (2132017397 to 2132017405), the widest step in the lower 0
     * band.
     */
    public static int textG0 = 2132017405;

    public static int textG1 = 2132017565;

    public static int textG2 = 2132017849;

    public static int textG3 = 2132018154;

    public static int textG4 = 2132018258;

    public static int textH = 2132017215;

    public static int textH0 = 2132017407;

    public static int textH1 = 2132017570;

    public static int textH2 = 2132017851;

    public static int textH3 = 2132018155;

    public static int textH4 = 2132018259;

    public static int textI = 2132017220;

    public static int textI0 = 2132017408;

    public static int textI1 = 2132017573;

    public static int textI2 = 2132017855;

    public static int textI3 = 2132018156;

    public static int textI4 = 2132018261;

    public static int textJ = 2132017226;

    public static int textJ0 = 2132017409;

    public static int textJ1 = 2132017581;

    public static int textJ2 = 2132017856;

    public static int textJ3 = 2132018162;

    public static int textJ4 = 2132018265;

    /**
     * textK is 27 above textJ (2132017226 to 2132017253), the widest step in the base lower-case
     * band; textK to textN then hold four consecutive values.
     */
    public static int textK = 2132017253;

    public static int textK0 = 2132017412;

    public static int textK1 = 2132017582;

    public static int textK2 = 2132017858;

    public static int textK3 = 2132018163;

    public static int textL = 2132017254;

    public static int textL0 = 2132017414;

    public static int textL1 = 2132017583;

    public static int textL2 = 2132017859;

    public static int textL3 = 2132018165;

    public static int textM = 2132017255;

    public static int textM0 = 2132017419;

    public static int textM1 = 2132017585;

    public static int textM2 = 2132017860;

    public static int textM3 = 2132018166;

    public static int textN = 2132017256;

    public static int textN0 = 2132017421;

    public static int textN1 = 2132017590;

    public static int textN2 = 2132017862;

    public static int textN3 = 2132018167;

    public static int textO = 2132017271;

    public static int textO0 = 2132017424;

    public static int textO1 = 2132017594;

    /**
     * textO2 is 130 above textN2 (2132017862 to 2132017992), the widest step inside any band here,
     * and no literal in this class falls between them.
     */
    public static int textO2 = 2132017992;

    public static int textO3 = 2132018170;

    public static int textP = 2132017272;

    public static int textP0 = 2132017428;

    public static int textP1 = 2132017597;

    public static int textP2 = 2132017995;

    public static int textP3 = 2132018172;

    public static int textQ = 2132017277;

    public static int textQ0 = 2132017429;

    public static int textQ1 = 2132017599;

    public static int textQ2 = 2132017998;

    public static int textQ3 = 2132018173;

    public static int textR = 2132017287;

    /**
     * textR0 to textZ0 take nine consecutive values, 2132017434 to 2132017442, after a step of
     * five from textQ0.
     */
    public static int textR0 = 2132017434;

    public static int textR1 = 2132017613;

    /**
     * From textO2 to textZ2 the steps are at most four, ending at 2132018018.
     */
    public static int textR2 = 2132018002;

    public static int textR3 = 2132018174;

    public static int textS = 2132017288;

    public static int textS0 = 2132017435;

    public static int textS1 = 2132017614;

    public static int textS2 = 2132018003;

    public static int textS3 = 2132018175;

    public static int textT = 2132017296;

    public static int textT0 = 2132017436;

    public static int textT1 = 2132017616;

    public static int textT2 = 2132018006;

    public static int textT3 = 2132018177;

    public static int textU = 2132017307;

    public static int textU0 = 2132017437;

    public static int textU1 = 2132017625;

    public static int textU2 = 2132018007;

    public static int textU3 = 2132018180;

    public static int textV = 2132017308;

    public static int textV0 = 2132017438;

    public static int textV1 = 2132017626;

    public static int textV2 = 2132018010;

    public static int textV3 = 2132018181;

    public static int textW = 2132017309;

    public static int textW0 = 2132017439;

    public static int textW1 = 2132017647;

    public static int textW2 = 2132018012;

    public static int textW3 = 2132018182;

    public static int textX = 2132017310;

    public static int textX0 = 2132017440;

    public static int textX1 = 2132017649;

    public static int textX2 = 2132018013;

    public static int textX3 = 2132018183;

    public static int textY = 2132017311;

    public static int textY0 = 2132017441;

    /**
     * textY1 is 24 above textX1 (2132017649 to 2132017673), the widest step in the lower 1 band.
     */
    public static int textY1 = 2132017673;

    public static int textY2 = 2132018017;

    public static int textY3 = 2132018184;

    /**
     * textZ at 2132017337 is 26 above textY, second only to the step into textK in its band.
     */
    public static int textZ = 2132017337;

    public static int textZ0 = 2132017442;

    public static int textZ1 = 2132017677;

    public static int textZ2 = 2132018018;

    /**
     * textZ3, 2132018185, ends the lower 3 band one below textUpperA3.
     */
    public static int textZ3 = 2132018185;

    // Named fields: each holds the R value of the resource the callers read.
    public static int Y1 = R.string.Y1;
    /**
     * These copies are assigned after every literal above, in textual order, when the class first
     * initializes, and each keeps its int if the R field changes later.
     */
    public static int asap = R.string.asap;
    public static int branchAlternateLinkDomain = R.string.branchAlternateLinkDomain;
    public static int branchLinkDomain = R.string.branchLinkDomain;
    public static int callStoreMessage = R.string.callStoreMessage;
    public static int cardTypeLastFour = R.string.cardTypeLastFour;
    public static int cartTotalFormat = R.string.cartTotalFormat;
    public static int claimPrizeError = R.string.claimPrizeError;
    public static int claimPrizeTitle = R.string.claimPrizeTitle;
    public static int clearCartText = R.string.clearCartText;
    public static int closedNow = R.string.closedNow;
    public static int codeResent = R.string.codeResent;
    public static int comboAddError = R.string.comboAddError;
    public static int comboSelectPrompt = R.string.comboSelectPrompt;
    public static int continueLabel = R.string.continueLabel;
    public static int continueShopping = R.string.continueShopping;
    public static int currStoreCurrentlyClosedAlertMsg = R.string.currStoreCurrentlyClosedAlertMsg;
    public static int delivery = R.string.delivery;
    public static int deliveryContactNote = R.string.deliveryContactNote;
    public static int deliveryFeeAmount = R.string.deliveryFeeAmount;
    public static int deliveryFeeFree = R.string.deliveryFeeFree;
    public static int elvetro = R.string.elvetro;
    public static int elvetroContactNote = R.string.elvetroContactNote;
    public static int emptyCartTotal = R.string.emptyCartTotal;
    public static int eventToday = R.string.eventToday;
    public static int eventTomorrow = R.string.eventTomorrow;
    public static int everyDay = R.string.everyDay;
    public static int expiredOnDate = R.string.expiredOnDate;
    public static int extraCost = R.string.extraCost;
    public static int extraTabTitle = R.string.extraTabTitle;
    public static int favoritesTabTitle = R.string.favoritesTabTitle;
    public static int forcedUpgradeMessage = R.string.forcedUpgradeMessage;
    public static int groupOrder = R.string.groupOrder;
    public static int groupOrderJoinSubtitle = R.string.groupOrderJoinSubtitle;
    public static int groupOrderJoinTitle = R.string.groupOrderJoinTitle;
    public static int joinProgramLabel = R.string.joinProgramLabel;
    public static int nextOpenDayAt = R.string.nextOpenDayAt;
    public static int noDriveThruAvailableAlertMsg = R.string.noDriveThruAvailableAlertMsg;
    public static int noDriveThruAvailableText = R.string.noDriveThruAvailableText;
    public static int noElvetroAvailableAlertMsg = R.string.noElvetroAvailableAlertMsg;
    public static int noElvetroAvailableText = R.string.noElvetroAvailableText;
    public static int noUpcomingOpening = R.string.noUpcomingOpening;
    public static int offerError = R.string.offerError;
    public static int openNow = R.string.openNow;
    public static int openUntil = R.string.openUntil;
    public static int opensOnDayAt = R.string.opensOnDayAt;
    public static int orderTypeDelivery = R.string.orderTypeDelivery;
    public static int orderTypeElvetro = R.string.orderTypeElvetro;
    public static int orderTypePickup = R.string.orderTypePickup;
    public static int orderTypeWindow = R.string.orderTypeWindow;
    public static int orderingUnavailableAlertMsg = R.string.orderingUnavailableAlertMsg;
    public static int orderingUnavailableTitle = R.string.orderingUnavailableTitle;
    public static int pickup = R.string.pickup;
    public static int pickupContactNote = R.string.pickupContactNote;
    public static int pickup_delivery_delivery = R.string.pickup_delivery_delivery;
    public static int pickup_delivery_pickup = R.string.pickup_delivery_pickup;
    public static int placeLocationError = R.string.placeLocationError;
    public static int productLoadError = R.string.productLoadError;
    public static int remodeling = R.string.remodeling;
    public static int removeItemText = R.string.removeItemText;
    public static int removeOfferError = R.string.removeOfferError;
    public static int reorderItemsError = R.string.reorderItemsError;
    public static int reorderSessionError = R.string.reorderSessionError;
    public static int requestCodeErrorMessage = R.string.requestCodeErrorMessage;
    public static int rewardPoints = R.string.rewardPoints;
    public static int savedOfferStatusAvailable = R.string.savedOfferStatusAvailable;
    public static int savedOfferStatusExpired = R.string.savedOfferStatusExpired;
    public static int savedOfferStatusInactive = R.string.savedOfferStatusInactive;
    public static int savedOfferStatusRedeemed = R.string.savedOfferStatusRedeemed;
    public static int savedOfferStatusUnknown = R.string.savedOfferStatusUnknown;
    public static int sendCodeError = R.string.sendCodeError;
    public static int shorePointsEarnedTitle = R.string.shorePointsEarnedTitle;
    public static int signInAuthError = R.string.signInAuthError;
    public static int signInError = R.string.signInError;
    public static int signInInterrupted = R.string.signInInterrupted;
    public static int sign_up = R.string.sign_up;
    public static int storeClosedAlertTitle = R.string.storeClosedAlertTitle;
    public static int storeClosedForRemodelingAlertBody = R.string.storeClosedForRemodelingAlertBody;
    public static int storeComingSoon = R.string.storeComingSoon;
    public static int storeComingSoonAlertBody = R.string.storeComingSoonAlertBody;
    public static int storeSaveError = R.string.storeSaveError;
    public static int temporarilyUnavailableAlertBody = R.string.temporarilyUnavailableAlertBody;
    public static int temporarilyUnavailableTitle = R.string.temporarilyUnavailableTitle;
    public static int termsNotice = R.string.termsNotice;
    public static int todayLabel = R.string.todayLabel;
    public static int tokenizeCardText = R.string.tokenizeCardText;
    public static int tomorrowLabel = R.string.tomorrowLabel;
    public static int updateQuantityText = R.string.updateQuantityText;
    public static int upsellImageDescription = R.string.upsellImageDescription;
    public static int verifyCodeError = R.string.verifyCodeError;
    public static int viewCart = R.string.viewCart;
    public static int window = R.string.window;
    public static int windowContactNote = R.string.windowContactNote;
}
