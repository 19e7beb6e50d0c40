/* Stand-in for the billing helper's result: response code 0 is success. */
package jp.co.moregames.InAppBilling.utils;

/**
 * The message is kept as given; the real one appends the response's description.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
