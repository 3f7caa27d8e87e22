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

@kotlin.Metadata(d1 = {"\u0000h\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000e\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\b\u0018\u0000 92\u00020\u00012\u00020\u0002:\u00019B\u0005\u00a2\u0006\u0002\u0010\u0003J\u0010\u0010$\u001a\u00020%2\u0006\u0010&\u001a\u00020\'H\u0002J\u0012\u0010(\u001a\u00020%2\b\u0010)\u001a\u0004\u0018\u00010*H\u0002J\u0012\u0010+\u001a\u00020%2\b\u0010)\u001a\u0004\u0018\u00010,H\u0002J\u0012\u0010-\u001a\u00020%2\b\u0010)\u001a\u0004\u0018\u00010.H\u0002J\u0012\u0010/\u001a\u00020%2\b\u0010)\u001a\u0004\u0018\u00010*H\u0002J\u0012\u00100\u001a\u00020%2\b\u00101\u001a\u0004\u0018\u000102H\u0014J\b\u00103\u001a\u00020%H\u0014J\u0010\u00104\u001a\u00020%2\u0006\u00105\u001a\u00020\fH\u0016J\u0010\u00106\u001a\u00020%2\u0006\u00107\u001a\u000202H\u0016J\b\u00108\u001a\u00020%H\u0002R#\u0010\u0004\u001a\n \u0006*\u0004\u0018\u00010\u00050\u00058BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\t\u0010\n\u001a\u0004\b\u0007\u0010\bR\u000e\u0010\u000b\u001a\u00020\fX\u0082.\u00a2\u0006\u0002\n\u0000R#\u0010\r\u001a\n \u0006*\u0004\u0018\u00010\f0\f8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0010\u0010\n\u001a\u0004\b\u000e\u0010\u000fR\u000e\u0010\u0011\u001a\u00020\u0012X\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u001b\u0010\u0013\u001a\u00020\u00148BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u0017\u0010\n\u001a\u0004\b\u0015\u0010\u0016R\u0014\u0010\u0018\u001a\u00020\u0019X\u0096\u0004\u00a2\u0006\b\n\u0000\u001a\u0004\b\u001a\u0010\u001bR#\u0010\u001c\u001a\n \u0006*\u0004\u0018\u00010\f0\f8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b\u001e\u0010\n\u001a\u0004\b\u001d\u0010\u000fR\u001b\u0010\u001f\u001a\u00020 8BX\u0082\u0084\u0002\u00a2\u0006\f\n\u0004\b#\u0010\n\u001a\u0004\b!\u0010\"\u00a8\u0006:"}, d2 = {"Lcom/cynolix/authentication/SignUpPinEntryActivity;", "Lcom/cynolix/app/BaseActivity;", "Lcom/cynolix/view/PinEntryEditText$PinEntryListener;", "()V", "customerSignUpRequest", "Lcom/cynolix/authentication/CustomerSignUpRequest;", "kotlin.jvm.PlatformType", "getCustomerSignUpRequest", "()Lcom/cynolix/authentication/CustomerSignUpRequest;", "customerSignUpRequest$delegate", "Lkotlin/Lazy;", "latestSignUpId", "", "password", "getPassword", "()Ljava/lang/String;", "password$delegate", "phoneNumberConfirmed", "", "phoneNumberFormatter", "Lcom/cynolix/utils/PhoneNumberFormatter;", "getPhoneNumberFormatter", "()Lcom/cynolix/utils/PhoneNumberFormatter;", "phoneNumberFormatter$delegate", "screenView", "Lcom/cynolix/monitoring/analytics/Screens$ConfirmPhoneNumber;", "getScreenView", "()Lcom/cynolix/monitoring/analytics/Screens$ConfirmPhoneNumber;", "signUpId", "getSignUpId", "signUpId$delegate", "signUpPinEntryViewModel", "Lcom/cynolix/authentication/SignUpPinEntryViewModel;", "getSignUpPinEntryViewModel", "()Lcom/cynolix/authentication/SignUpPinEntryViewModel;", "signUpPinEntryViewModel$delegate", "exitSignUpProcess", "", "resultCode", "", "handleSignInResponse", "response", "Lcom/cynolix/utils/ApiResponse;", "handleSignUpError", "Lcom/cynolix/utils/SimpleApiException;", "handleSignUpResponse", "Lcom/cynolix/authentication/SignUpResponse;", "handleValidateResponse", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onDestroy", "onPinEntered", "pin", "onSaveInstanceState", "outState", "signIn", "Companion", "app_prdRelease"})
public final class SignUpPinEntryActivity extends app.base.BaseMessageActivity implements com.cynolix.view.PinEntryEditText.PinEntryListener {
    public static final com.cynolix.authentication.SignUpPinEntryActivity.Companion Companion = new Companion();
    private java.lang.String latestSignUpId;
    private boolean phoneNumberConfirmed;
    private final kotlin.Lazy signUpPinEntryViewModel$delegate = LazyKt.lazy(new SignUpPinEntryViewModelProvider(this, null, null));
    private final kotlin.Lazy phoneNumberFormatter$delegate = LazyKt.lazy(new PhoneNumberFormatterProvider(this, null, null));
    private final kotlin.Lazy customerSignUpRequest$delegate;
    private final kotlin.Lazy password$delegate;
    private final kotlin.Lazy signUpId$delegate;
    @org.jetbrains.annotations.NotNull
    private final EnterPhoneNumber screenView = new EnterPhoneNumber();
    private java.util.HashMap _$_findViewCache;
    private static final java.lang.String USER_CREATION_PASSWORD_KEY = "USER_CREATION_PASSWORD_KEY";
    private static final java.lang.String USER_CREATION_SIGN_UP_ID_KEY = "USER_CREATION_SIGN_UP_ID_KEY";
    private static final java.lang.String USER_CREATION_SIGN_UP_REQUEST_KEY = "USER_CREATION_SIGN_UP_REQUEST_KEY";
    
    public SignUpPinEntryActivity() {
        super();
        customerSignUpRequest$delegate = LazyKt.lazy(() -> (com.cynolix.authentication.CustomerSignUpRequest) getIntent()
                .getParcelableExtra(USER_CREATION_SIGN_UP_REQUEST_KEY));
        password$delegate = LazyKt.lazy(() -> getIntent().getStringExtra(USER_CREATION_PASSWORD_KEY));
        signUpId$delegate = LazyKt.lazy(() -> getIntent().getStringExtra(USER_CREATION_SIGN_UP_ID_KEY));
    }
    
    private final void handleSignUpResponse(com.cynolix.authentication.SignUpResponse response) {
        if (response != null) {
            latestSignUpId = response.getSignUpId();
            Snackbar.make((CoordinatorLayout) _$_findCachedViewById(R.id.signUpActivity),
                    getString(R.string.confirmation_code_requested), -1).show();
            getSignUpPinEntryViewModel().resetSignUpResult();
        }
    }
    
    private final void handleSignUpError(com.cynolix.utils.SimpleApiException error) {
        if (error != null) {
            showApiResponse(error, R.string.unable_to_request_code, new Object[0]);
            getSignUpPinEntryViewModel().resetSignUpResult();
        }
    }
    
    private final void exitSignUpProcess(int resultCode) {
        setResult(resultCode);
        finish();
    }
    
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
            if (!Boolean.FALSE.equals(success)) {
                return;
            }
            // signing in failed after the phone number was confirmed
            resultCode = 2;
        }
        exitSignUpProcess(resultCode);
        getSignUpPinEntryViewModel().resetSignInResponse();
    }
    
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
        if (savedInstanceState == null
                || (signUpId = savedInstanceState.getString(USER_CREATION_SIGN_UP_ID_KEY)) == null) {
            signUpId = getSignUpId();
        }
        latestSignUpId = signUpId;
        TextView confirmationPhoneNumber = (TextView) _$_findCachedViewById(R.id.confirmationPhoneNumber);
        confirmationPhoneNumber.setText(getPhoneNumberFormatter().formatPhone(getCustomerSignUpRequest().getPhoneNumber()));
        LiveData<Boolean> loading = getSignUpPinEntryViewModel().getLoading();
        FrameLayout loadingIndicator = (FrameLayout) _$_findCachedViewById(R.id.loadingIndicator);
        ActivityExtensionsKtKt.observeLoadingIndicator(loading, this, loadingIndicator);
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
        if (!phoneNumberConfirmed) {
            getTracker().trackEvent(new SignupCancelledEvent());
        }
        super.onDestroy();
    }
    
    @java.lang.Override()
    public void onSaveInstanceState(@org.jetbrains.annotations.NotNull()
    android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(USER_CREATION_SIGN_UP_ID_KEY, latestSignUpId);
    }
    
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
