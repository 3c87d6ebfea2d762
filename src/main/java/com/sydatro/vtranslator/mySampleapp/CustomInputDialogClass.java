/*
 * Wraps an AlertDialog holding one text field and reports the trimmed text to a
 * CustomInputDialogClickListener when the user presses yes or, if enabled, no. The constructor
 * only prepares the builder and button handlers; showInputDialog must then be called to inflate
 * the input layout, set the title, create and show the dialog. Both handlers read the text field
 * at click time, so they see the view inflated by the latest showInputDialog call.
 */
package com.sydatro.vtranslator.mySampleapp;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.sydatro.vtranslator.R;
import com.sydatro.vtranslator.myListener.CustomInputDialogClickListener;

public class CustomInputDialogClass {
    private Context mContext = null;
    private CustomInputDialogClickListener mClickListener = null;
    private AlertDialog.Builder mBuilder;
    private EditText mInput_edtxtv;
    private boolean mHasNegativeButton = false;
    private AlertDialog mAlertDialog;

    /**
     * Constructor
     *
     * @param context              - pass Current context
     * @param alertDialogClickLiss - AlertDialog onClick listener ( It Contains Positive and Negative Button Clicks  implementation )
     * @param hasNegativeButton    - Pass ( true --> to add negative button ) , ( false ---->no  negative button )
     */

    public CustomInputDialogClass(Context context, final CustomInputDialogClickListener alertDialogClickLiss, boolean hasNegativeButton) {
        mContext = context;
        mHasNegativeButton = hasNegativeButton;
        mBuilder = new AlertDialog.Builder(context);
        // Cancelable means back or an outside tap closes the dialog without calling either
        // listener method.
        mBuilder.setCancelable(true);
        mClickListener = alertDialogClickLiss;

        mBuilder.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mClickListener != null) {
                    // Missing or whitespace-only input is reported as an empty string; for example
                    // "  hola " is passed on as "hola".
                    String inputText = ((mInput_edtxtv != null) && (!mInput_edtxtv.getText().toString().trim().equals(""))) ? mInput_edtxtv.getText().toString().trim() : "";
                    mClickListener.okClick(inputText);
                } else {
                    // Without a listener the click only closes the dialog; mAlertDialog is set in
                    // showInputDialog, which has run by the time a button can be pressed.
                    mAlertDialog.dismiss();
                }
            }
        });

        // The no button exists only when requested, so without it cancelClick is never called.
        if (mHasNegativeButton) {
            mBuilder.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mClickListener != null) {
                        String inputText = ((mInput_edtxtv != null) && (!mInput_edtxtv.getText().toString().trim().equals(""))) ? mInput_edtxtv.getText().toString().trim() : "";
                        mClickListener.cancelClick(inputText);
                    } else {
                        mAlertDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Creates Input_prompt AlertDialog
     *
     * @param message - Title for AlertDialog
     */
    public void showInputDialog(String message) {
        // Inflated with no parent because the dialog, not a container view, hosts the layout.
        View promptsView = LayoutInflater.from(mContext).inflate(R.layout.input_prompt_view, null);
        mInput_edtxtv = promptsView.findViewById(R.id.input_edtxtv);
        mBuilder.setTitle(message);
        mBuilder.setView(promptsView);
        // The dialog is created after setView and setTitle, so it includes the freshly inflated
        // field and the given title.
        mAlertDialog = mBuilder.create();
        mAlertDialog.show();
    }
}
