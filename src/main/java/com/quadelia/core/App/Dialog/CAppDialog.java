/*
 * Base for the app's dialogs. onCreate drops the title bar, gives the window a white background,
 * inflates the layout a subclass names in getResourceID, and then calls createDialog so the
 * subclass can wire up its views. Subclasses also get a short toast helper.
 */
package com.quadelia.core.App.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

abstract public class CAppDialog extends Dialog
{
    public CAppDialog(Context context)
    {
        super(context);
    }

    protected abstract int getResourceID();

    protected abstract void createDialog();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The feature must be requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        setContentView(getResourceID());
        // This runs after setContentView, so findViewById in subclasses finds the inflated views.
        createDialog();
    }

    protected void showToastMessage(String strMessage)
    {
        Toast.makeText(getContext(), strMessage, Toast.LENGTH_SHORT).show();
    }
}
