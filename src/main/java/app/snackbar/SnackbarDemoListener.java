/*
 * Click handler shared through INSTANCE that shows a long-duration snackbar with fixed text from
 * the clicked view, with the bar's action button hidden.
 */
package app.snackbar;

import android.support.design.widget.Snackbar;
import android.support.design.widget.SnackbarContentLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SnackbarDemoListener implements View.OnClickListener {

    public static final SnackbarDemoListener INSTANCE = new SnackbarDemoListener();


    @Override
    public final void onClick(View view) {

        String text = "Replace with your own action";

        final Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);

        // The cast requires the snackbar view's first child to be a SnackbarContentLayout and
        // throws ClassCastException otherwise.
        SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);

        // no action listener is given, so the action view is always hidden
        TextView actionView = snackbarContentLayout.getActionView();
        actionView.setVisibility(View.GONE);
        actionView.setOnClickListener(null);

        snackbar.show();
    }
}
