// Stand-in for angtrim's FiveStarsDialog (angtrim.com.fivestarslibrary, not served here): a small rating dialog;
// a rating above the upper bound opens the store page, a lower one just closes it.
package angtrim.com.fivestarslibrary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sydatro.vtranslator.mySampleapp.Constants;

public class FiveStarsDialog {

    private final Context context;
    private String rateText = "";
    private String title = "";
    private int upperBound = 3;

    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    // The stand-in keeps no "never ask again" state, so there is nothing to force.
    public FiveStarsDialog setForceMode(boolean forceMode) {
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    // Counts the calls; shows the dialog once the count reaches numberOfAccess (0 = at once).
    public void showAfter(int numberOfAccess) {
        SharedPreferences prefs = context.getSharedPreferences("FiveStarsDialog", Context.MODE_PRIVATE);
        int count = prefs.getInt("numOfAccess", 0) + 1;
        prefs.edit().putInt("numOfAccess", count).apply();
        if (count >= numberOfAccess) {
            show();
        }
    }

    private void show() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(context);
        textView.setText(rateText);
        layout.addView(textView);
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ratingBar.getRating() > upperBound) {
                            Constants.openStore(context, context.getPackageName());
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
