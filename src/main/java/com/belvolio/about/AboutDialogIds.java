package com.belvolio.about;

/**
 * Resource ids of the about dialog's strings, as the app's resource table pins them.
 */
public final class AboutDialogIds {

    /**
     * Resource ids for the about dialog strings; each must match the generated resource table.
     */
    public static final int dialog_about_title = 2131427341,
            dialog_about_openWebsite = 2131427342,
            dialog_about_share = 2131427343,
            dialog_about_moreApps = 2131427344,
            dialog_about_rateAndComment = 2131427345,
            dialog_about_website = 2131427348,
            none = 2131427347,
            share_sendby = 2131427346;
}
