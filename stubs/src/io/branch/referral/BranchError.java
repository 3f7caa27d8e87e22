/*
 * Stand-in for the Branch deep-link SDK, which no registry here serves: only the members this
 * app calls. The stand-in Branch never reports an error; the constructor is for tests.
 */
package io.branch.referral;

public class BranchError {

    private final String message;
    private final int errorCode;

    public BranchError(String message, int errorCode) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "BranchError{" + errorCode + ": " + message + "}";
    }
}
