/* Stand-in for the billing helper's checked exception (the stand-in store never throws it). */
package jp.co.moregames.InAppBilling.utils;

public class IabException extends Exception {
}
