package com.ef.common.privacy;

/**
 * The texts of a privacy policy dialog: the policy itself and the question asked before quitting.
 */
public interface IPmPrivacyPolicy {

    CharSequence getPrivacyPolicyString();

    CharSequence getConfirmQuitString();
}
