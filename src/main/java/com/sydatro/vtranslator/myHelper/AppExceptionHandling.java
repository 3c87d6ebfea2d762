/*
 * Builds and shows AlertDialogs for ratings, confirmations, choices and messages from one
 * AlertDialog.Builder kept per instance. Each constructor creates the builder and sets its
 * buttons, routing clicks to a DialogClickListener or an OptionDialogClickListener; the show
 * methods then set title, message, view or choices, create the dialog and keep it in alertDialog.
 * Because the builder is reused, anything set by an earlier show call, such as a title, a view or
 * setCancelable(false), carries into later dialogs from the same instance.
 */
package com.sydatro.vtranslator.myHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.sydatro.vtranslator.myListener.DialogClickListener;
import com.sydatro.vtranslator.myListener.OptionDialogClickListener;
import com.sydatro.vtranslator.mySampleapp.Constants;

public class AppExceptionHandling
{

    private Context context;
    private AlertDialog.Builder builder;
    private Dialog alertDialog;

    private final int Error_1 = 1;

    /**
     * Only one of the two listeners is set, depending on the constructor; the other stays null.
     */
    private DialogClickListener clickListener = null;
    private OptionDialogClickListener optionClickListener = null;

    public AppExceptionHandling(Context mContext, final DialogClickListener clickListener)
    {
        context = mContext;
        builder = new AlertDialog.Builder(context);
        this.clickListener = clickListener;
        builder.setPositiveButton("Rate Us", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Without a listener the dialog is dismissed here; alertDialog is set only by a
                // show method, which has to run before any button can be pressed.
                if(clickListener != null)
                    clickListener.rateUsClick();
                else
                    alertDialog.dismiss();
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if(clickListener != null)
                    clickListener.cancelClick();
                else
                    alertDialog.dismiss();
            }
        });
    }

    public AppExceptionHandling(Context mContext, final DialogClickListener clickListener, boolean isCancelable)
    {
        context = mContext;
        builder = new AlertDialog.Builder(context);
        this.clickListener = clickListener;
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if(clickListener != null)
                    clickListener.okClick();
                else
                    alertDialog.dismiss();
            }
        });
        // The Cancel button exists only when isCancelable is true; the OK button is always added.
        if(isCancelable)
        {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    if(clickListener != null)
                        clickListener.cancelClick();
                    else
                        alertDialog.dismiss();
                }
            });
        }
    }

    public AppExceptionHandling(Context mContext, final OptionDialogClickListener clickListener)
    {
        context = mContext;
        builder = new AlertDialog.Builder(context);
        this.optionClickListener = clickListener;
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if(optionClickListener != null)
                    optionClickListener.okClick();
                else
                    alertDialog.dismiss();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if(optionClickListener != null)
                    optionClickListener.cancelClick();
                else
                    alertDialog.dismiss();
            }
        });
    }

    public void showOptionDialog(boolean isOn)
    {
        builder.setTitle(Constants.notifDialogTitle);
        // The radio list's indexes are 0 for ON and 1 for OFF, so isOn picks the checked entry:
        // true checks 0, false leaves 1.
        String[] option = {"ON", "OFF"};
        builder.setCancelable(false);
        // add a radio button list
        int checkedItem = 1;
        if(isOn)
        {
            checkedItem = 0;
        }
        // Choosing an option reports its index to optionSelect but doesn't close the dialog; the
        // OK and Cancel buttons from the third constructor do that. With the other constructors
        // optionClickListener is null and choices are ignored.
        builder.setSingleChoiceItems(option, checkedItem, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if(optionClickListener != null)
                {
                    optionClickListener.optionSelect(which);
                }
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showDisclaimerMessage(View view,String title)
    {
        builder.setTitle(title);
        builder.setView(view);
        // Replaces the constructor's positive button with a plain OK that has no listener, so
        // tapping it just closes the dialog.
        builder.setPositiveButton("OK",null);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showMessage(String message)
    {
        // Sets only the message, so the title is whatever an earlier call on this instance left,
        // or none.
        builder.setMessage(message);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showErrorMessage(int error_no)
    {
        String message = getErrorMessage(error_no);
        builder.setTitle("Alert");
        builder.setMessage(message);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showEmptyDataDialog(String message)
    {
        builder.setTitle("No Data found!");
        builder.setMessage(message);
        alertDialog = builder.create();
        alertDialog.show();
    }

    public void showAlertDialog(String title, String message)
    {
        builder.setTitle(title);
        builder.setMessage(message);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Maps error code 1 to a text about the videos list; any other code takes the default branch.
     */
    public String getErrorMessage(int error_no)
    {
        switch (error_no)
        {
            case Error_1:
                return "Error getting videos list, please try again.";

            default:
                return "";
        }
    }
}
