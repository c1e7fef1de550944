package com.evvarel.game.mm.android.google.utils;

/**
 * Stand-in for the in-app billing helper's IabResult: the outcome of a billing call, a response
 * code (IabHelper.BILLING_RESPONSE_RESULT_OK on success) and a message.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
