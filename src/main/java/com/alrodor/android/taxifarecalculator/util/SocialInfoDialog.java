/*
 * Builds and shows an information dialog. Its body is a centred text view holding the social info
 * string, with web URLs turned into links. A neutral button just closes it.
 */
package com.alrodor.android.taxifarecalculator.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alrodor.android.taxifarecalculator.R;

/**
 * Dialog for redes sociales information
 */
public class SocialInfoDialog {

    public static void showSocialInfo(Context context) {

        TextView infoView = new TextView(context);
        infoView.setTextSize(16);
        infoView.setGravity(Gravity.CENTER);

        // wrap the text so that links can be added to it
        final SpannableString linkText = new SpannableString(
                context.getText(R.string.social_info));

        // turn the web URLs in the text into clickable spans
        Linkify.addLinks(linkText, Linkify.WEB_URLS);

        infoView.setText(linkText);

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.dialog_info_title);
        // A null listener means the button only dismisses the dialog.
        dialog.setNeutralButton(R.string.dialog_info_button, null);
        dialog.setCancelable(true);

        dialog.setView(infoView);

        // dialog icon
        dialog.setIcon(android.R.drawable.ic_dialog_info);
        // The movement method is set only after show(), so the view must stay referenced until
        // then.
        AlertDialog alert = dialog.create();
        alert.show();

        // required for linkify links
        infoView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
