// Stand-in for the Facebook Audience Network SDK, which cannot run here: only the members
// that AdmobHelper calls.
package com.facebook.ads;

/**
 * An ad, as handed to the listeners.
 */
public interface Ad {
}
