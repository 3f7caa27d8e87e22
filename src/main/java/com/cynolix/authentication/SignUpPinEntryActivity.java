/*
 * Runs the phone-confirmation step of sign-up: it shows the formatted phone number, takes a PIN
 * and finishes with a result code. onPinEntered sends the PIN to the view model,
 * handleValidateResponse reacts to the outcome and starts signIn on success, and
 * handleSignInResponse sets the result and finishes. The resend button calls signUp again, and
 * handleSignUpResponse stores the new sign-up id in latestSignUpId, which later PIN checks use.
 * All view-model results arrive through LiveData observers registered in onCreate. Each handler
 * skips null values and, after acting, calls the view model's matching reset method.
 */
package com.cynolix.authentication;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.cynolix.api.models.APIError;
import app.analytics.EnterPhoneNumber;
import app.analytics.NewPhoneConfirmationCodeRequestedEvent;
import app.analytics.SignupCancelledEvent;
import app.analytics.SignedUpEvent;
import app.api.ActivityExtensionsKtKt;
import app.api.ApiResult;
import app.api.DebouncedClickListener;
import app.api.PhoneFormatter;
import com.cynolix.view.FragmentManagerExtensionsKtKt;
import com.cynolix.view.PinEntryEditText;
import com.seattleapplab.cynolix.R;

import java.util.HashMap;

import kotlin.LazyKt;
import kotlin.Unit;

/**
 * Implementing PinEntryListener lets the PinEntryEditText call onPinEntered with the entered PIN.
 */
public final class SignUpPinEntryActivity extends app.base.BaseMessageActivity implements com.cynolix.view.PinEntryEditText.PinEntryListener {
    public static final com.cynolix.authentication.SignUpPinEntryActivity.Companion Companion = new Companion();
    /**
     * The sign-up id that goes with the next PIN check. It starts from saved state or the intent,
     * is replaced by each resend response, and is written back in onSaveInstanceState.
     */
    private java.lang.String latestSignUpId;
    /**
     * Set only when PIN validation succeeds; onDestroy reads it to decide whether to track a
     * cancelled sign-up.
     */
    private boolean phoneNumberConfirmed;
    /**
     * The view model and formatter are both resolved through Koin on the first getter call, not at
     * construction.
     */
    private final kotlin.Lazy signUpPinEntryViewModel$delegate = LazyKt.lazy(new SignUpPinEntryViewModelProvider(this, null, null));
    private final kotlin.Lazy phoneNumberFormatter$delegate = LazyKt.lazy(new PhoneNumberFormatterProvider(this, null, null));
    /**
     * The intent-backed values are lazy, so getIntent() is read on first access rather than while
     * the activity is being constructed.
     */
    private final kotlin.Lazy customerSignUpRequest$delegate;
    private final kotlin.Lazy password$delegate;
    private final kotlin.Lazy signUpId$delegate;
    @org.jetbrains.annotations.NotNull
    private final EnterPhoneNumber screenView = new EnterPhoneNumber();
    private java.util.HashMap _$_findViewCache;
    /**
     * The same keys are used by Companion.createIntent to write the extras and by the lazy getters
     * to read them; the sign-up id key also names the saved-state entry.
     */
    private static final java.lang.String USER_CREATION_PASSWORD_KEY = "USER_CREATION_PASSWORD_KEY";
    private static final java.lang.String USER_CREATION_SIGN_UP_ID_KEY = "USER_CREATION_SIGN_UP_ID_KEY";
    private static final java.lang.String USER_CREATION_SIGN_UP_REQUEST_KEY = "USER_CREATION_SIGN_UP_REQUEST_KEY";
    
    public SignUpPinEntryActivity() {
        super();
        // This yields null if the extra is absent, and signIn and onCreate would then fail when
        // they dereference it.
        customerSignUpRequest$delegate = LazyKt.lazy(() -> (com.cynolix.authentication.CustomerSignUpRequest) getIntent()
                .getParcelableExtra(USER_CREATION_SIGN_UP_REQUEST_KEY));
        password$delegate = LazyKt.lazy(() -> getIntent().getStringExtra(USER_CREATION_PASSWORD_KEY));
        signUpId$delegate = LazyKt.lazy(() -> getIntent().getStringExtra(USER_CREATION_SIGN_UP_ID_KEY));
    }
    
    /**
     * Handles a successful resend: the new id replaces the old one, so the next PIN is checked
     * against the newest code. Duration -1 is Snackbar.LENGTH_SHORT.
     */
    private final void handleSignUpResponse(com.cynolix.authentication.SignUpResponse response) {
        if (response != null) {
            latestSignUpId = response.getSignUpId();
            Snackbar.make((CoordinatorLayout) _$_findCachedViewById(R.id.signUpActivity),
                    getString(R.string.confirmation_code_requested), -1).show();
            getSignUpPinEntryViewModel().resetSignUpResult();
        }
    }
    
    /**
     * Shows the API error, falling back to the "unable to request code" text, then clears the
     * stored error.
     */
    private final void handleSignUpError(com.cynolix.utils.SimpleApiException error) {
        if (error != null) {
            showApiResponse(error, R.string.unable_to_request_code, new Object[0]);
            getSignUpPinEntryViewModel().resetSignUpResult();
        }
    }
    
    /**
     * setResult must come before finish so the calling activity receives resultCode.
     */
    private final void exitSignUpProcess(int resultCode) {
        setResult(resultCode);
        finish();
    }
    
    /**
     * Maps the sign-in outcome to a result code: success gives -1 (RESULT_OK) and failure gives 2.
     * A null response or null success returns early without a reset.
     */
    private final void handleSignInResponse(ApiResult response) {
        Boolean success;
        if (response != null) {
            success = response.isSuccess();
        } else {
            success = null;
        }
        int resultCode;
        if (Boolean.TRUE.equals(success)) {
            getTracker().trackEvent(new SignedUpEvent());
            resultCode = -1;
        } else {
            // Only an explicit false falls through; anything else means there is no result yet.
            if (!Boolean.FALSE.equals(success)) {
                return;
            }
            // signing in failed after the phone number was confirmed
            resultCode = 2;
        }
        // The activity finishes first, and then the sign-in result is cleared in the view model.
        exitSignUpProcess(resultCode);
        getSignUpPinEntryViewModel().resetSignInResponse();
    }
    
    /**
     * On success, phoneNumberConfirmed is set before sign-in, so a finish after sign-in is not
     * tracked as a cancellation. On failure, the PIN field is cleared so the user can type it
     * again.
     */
    private final void handleValidateResponse(ApiResult response) {
        Boolean success;
        if (response != null) {
            success = response.isSuccess();
        } else {
            success = null;
        }
        if (Boolean.TRUE.equals(success)) {
            phoneNumberConfirmed = true;
            showApiMessages(response, false);
            signIn();
            getSignUpPinEntryViewModel().resetValidateResponse();
        } else if (Boolean.FALSE.equals(success)) {
            // A phone-conflict error opens a dialog with that error's title and detail, while any
            // other failure gets the generic validation message.
            APIError phoneConflict = response.findError(APIError.Code.CUSTOMER_PHONE_CONFLICT);
            if (phoneConflict != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentManagerExtensionsKtKt.showIfAbsent(supportFragmentManager,
                        PhoneConflictDialog.Companion.newInstance(phoneConflict.getTitle(), phoneConflict.getDetail()));
            } else {
                showApiResponse(response, R.string.unable_to_validate_pin, new Object[0]);
            }
            getSignUpPinEntryViewModel().resetValidateResponse();
            ((PinEntryEditText) _$_findCachedViewById(R.id.pinEntry)).clear();
        }
    }
    
    private final com.cynolix.authentication.SignUpPinEntryViewModel getSignUpPinEntryViewModel() {
        return (com.cynolix.authentication.SignUpPinEntryViewModel) signUpPinEntryViewModel$delegate.getValue();
    }
    
    private final PhoneFormatter getPhoneNumberFormatter() {
        return (PhoneFormatter) phoneNumberFormatter$delegate.getValue();
    }
    
    private final com.cynolix.authentication.CustomerSignUpRequest getCustomerSignUpRequest() {
        return (com.cynolix.authentication.CustomerSignUpRequest) customerSignUpRequest$delegate.getValue();
    }
    
    private final java.lang.String getPassword() {
        return (java.lang.String) password$delegate.getValue();
    }
    
    private final java.lang.String getSignUpId() {
        return (java.lang.String) signUpId$delegate.getValue();
    }
    
    /**
     * Signs in with the email from the sign-up request and the password extra; both come from the
     * intent that started the activity.
     */
    private final void signIn() {
        getSignUpPinEntryViewModel().signIn(getCustomerSignUpRequest().getEmail(), getPassword());
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public EnterPhoneNumber getScreenName() {
        return screenView;
    }
    
    @java.lang.Override()
    public void onPinEntered(@org.jetbrains.annotations.NotNull()
    java.lang.String pin) {
        // Uses latestSignUpId rather than the intent's id, so a code from a resend is checked
        // against that resend's sign-up id.
        getSignUpPinEntryViewModel().validatePin(pin, latestSignUpId, getPassword());
    }
    
    @java.lang.Override()
    protected void onCreate(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_pin_entry);
        setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar1 = getSupportActionBar();
        if (supportActionBar1 != null) {
            supportActionBar1.setDisplayShowTitleEnabled(false);
        }
        java.lang.String signUpId;
        // Prefers the id saved before recreation. If there is no bundle, or the bundle lacks the
        // key, it falls back to the intent's id. For example, after one resend and a rotation, the
        // saved id from the resend wins over the original intent id.
        if (savedInstanceState == null
                || (signUpId = savedInstanceState.getString(USER_CREATION_SIGN_UP_ID_KEY)) == null) {
            signUpId = getSignUpId();
        }
        latestSignUpId = signUpId;
        TextView confirmationPhoneNumber = (TextView) _$_findCachedViewById(R.id.confirmationPhoneNumber);
        confirmationPhoneNumber.setText(getPhoneNumberFormatter().formatPhone(getCustomerSignUpRequest().getPhoneNumber()));
        // The view model's loading flag shows or hides the loading indicator frame.
        LiveData<Boolean> loading = getSignUpPinEntryViewModel().getLoading();
        FrameLayout loadingIndicator = (FrameLayout) _$_findCachedViewById(R.id.loadingIndicator);
        ActivityExtensionsKtKt.observeLoadingIndicator(loading, this, loadingIndicator);
        // Observers are tied to this activity's lifecycle, so results are delivered only while it
        // is active.
        getSignUpPinEntryViewModel().getValidateResponse().observe(this, response -> handleValidateResponse(response));
        getSignUpPinEntryViewModel().getSignInResponse().observe(this, response -> handleSignInResponse(response));
        getSignUpPinEntryViewModel().getSignUpResponse().observe(this, response -> handleSignUpResponse(response));
        getSignUpPinEntryViewModel().getSignUpError().observe(this, error -> handleSignUpError(error));
        ((PinEntryEditText) _$_findCachedViewById(R.id.pinEntry)).setPinEntryListener(this);
        ((PinEntryEditText) _$_findCachedViewById(R.id.pinEntry)).reset();
        ((MaterialButton) _$_findCachedViewById(R.id.resendConfirmationCodeButton))
                .setOnClickListener(new DebouncedClickListener((View it) -> {
                    getTracker().trackEvent(new NewPhoneConfirmationCodeRequestedEvent());
                    getSignUpPinEntryViewModel().signUp(getCustomerSignUpRequest());
                    return Unit.INSTANCE;
                }));
    }
    
    @java.lang.Override()
    protected void onDestroy() {
        // Cancellation is tracked only when the phone was never confirmed and the activity is not
        // just being recreated for a configuration change such as rotation.
        if (!phoneNumberConfirmed && !isChangingConfigurations()) {
            getTracker().trackEvent(new SignupCancelledEvent());
        }
        super.onDestroy();
    }
    
    @java.lang.Override()
    public void onSaveInstanceState(@org.jetbrains.annotations.NotNull()
    android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisting latestSignUpId keeps a resent code valid across recreation; onCreate reads it
        // back under the same key.
        outState.putString(USER_CREATION_SIGN_UP_ID_KEY, latestSignUpId);
    }
    
    /**
     * Caches views by id on first lookup. If findViewById returns null, the cached entry is null,
     * so the next call looks the view up again.
     */
    public android.view.View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        /**
         * Packs the password, sign-up id and sign-up request into the extras that the activity's
         * lazy getters read back.
         */
        @org.jetbrains.annotations.NotNull()
        public final android.content.Intent createIntent(@org.jetbrains.annotations.NotNull()
        android.content.Context context, @org.jetbrains.annotations.NotNull()
        java.lang.String password, @org.jetbrains.annotations.NotNull()
        java.lang.String signUpId, @org.jetbrains.annotations.NotNull()
        com.cynolix.authentication.CustomerSignUpRequest customerSignUpRequest) {
            Intent intent = new Intent(context, SignUpPinEntryActivity.class);
            intent.putExtra(USER_CREATION_PASSWORD_KEY, password);
            intent.putExtra(USER_CREATION_SIGN_UP_ID_KEY, signUpId);
            intent.putExtra(USER_CREATION_SIGN_UP_REQUEST_KEY, customerSignUpRequest);
            return intent;
        }
    }
}
