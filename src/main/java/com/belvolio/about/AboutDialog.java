/*
 * Shows a four-entry list dialog and turns a tap on an entry into an activity start. The tap
 * becomes either a view intent for the website or a store page, or a send intent shown through a
 * chooser. show builds the entry labels and hands a new instance to the builder as its click
 * listener. onClick then maps the tapped position back to an action by index.
 */
package com.belvolio.about;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The about dialog: open the website, share the app, more apps and rate in the store. Its strings
 * are found through the ids in AboutDialogIds.
 */
public final class AboutDialog implements DialogInterface.OnClickListener {

    /**
     * The activity that opened the dialog; each tap starts its intent from here and reads the
     * package name and strings through it.
     */
    private final Activity activity;

    private AboutDialog(final Activity activity) {
        this.activity = activity;
    }

    public static void show(final Activity activity) {
        // The order of this array fixes the indexes that onClick switches on: 0 website, 1 share,
        // 2 more apps, 3 rate.
        final CharSequence[] entries = {
                activity.getString(AboutDialogIds.dialog_about_openWebsite),
                activity.getString(AboutDialogIds.dialog_about_share),
                activity.getString(AboutDialogIds.dialog_about_moreApps),
                activity.getString(AboutDialogIds.dialog_about_rateAndComment) };
        new AlertDialog.Builder(activity)
                .setTitle(AboutDialogIds.dialog_about_title)
                .setItems(entries, new AboutDialog(activity))
                .show();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Read once per tap and used by both the share text and the rate link.
        final String packageName = activity.getPackageName();
        switch (which) {
        case 0:
            view(activity.getString(AboutDialogIds.dialog_about_website));
            break;
        case 1:
            final Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            // The shared text is the app's label, a space, then the store's details link for this
            // package.
            send.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                    + " https://play.google.com/store/apps/details?id=" + packageName);
            activity.startActivity(Intent.createChooser(send, activity.getString(AboutDialogIds.share_sendby)));
            break;
        case 2:
            view("market://search?q=pub:Belvolio");
            break;
        case 3:
            view("market://details?id=" + packageName);
            break;
        // Any position other than the four entries starts nothing.
        default:
            break;
        }
    }

    /**
     * Parses the string into a Uri and starts a view intent for whatever handles it.
     */
    private void view(final String address) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
    }
}
