/*
 * Shows one of three terms texts in a fragment. create stores the chosen type's name in the
 * fragment arguments. init turns that name back into the enum and sets the matching string
 * resource on the content text view.
 */
package com.quadelia.core.Activity.Terms;

import android.os.Bundle;
import android.widget.TextView;

import com.quadelia.core.R;
import com.quadelia.toolbox.Custom.Fragment.CBaseFragment;

public class CTermsFragment extends CBaseFragment
{
    public enum E_TERMS_TYPE { PRIVATE, SERVICE, LOCATION }

    private static final String KEY_TERMS_TYPE = "TERMS_TYPE";

    private TextView m_pContentTextView;

    public static CTermsFragment create(E_TERMS_TYPE eTermsType)
    {
        // Kept in the arguments, so a fragment the system rebuilds still knows its page.
        Bundle pArguments = new Bundle();
        pArguments.putString(KEY_TERMS_TYPE, eTermsType.name());

        CTermsFragment pFragment = new CTermsFragment();
        pFragment.setArguments(pArguments);
        return pFragment;
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.fragment_terms;
    }

    @Override
    protected void init()
    {
        // valueOf throws IllegalArgumentException for a name that matches no constant, so the
        // argument must be a name written by create.
        getContentTextView().setText(getTermsTextID(E_TERMS_TYPE.valueOf(getArguments().getString(KEY_TERMS_TYPE))));
    }

    /**
     * LOCATION is handled by default, so any constant added without its own case also shows the
     * location text.
     */
    private int getTermsTextID(E_TERMS_TYPE eTermsType)
    {
        switch (eTermsType)
        {
            case PRIVATE:
                return R.string.terms_private_text;
            case SERVICE:
                return R.string.terms_service_text;
            default:
                return R.string.terms_location_text;
        }
    }

    private TextView getContentTextView()
    {
        // The view is looked up once and then reused.
        if (m_pContentTextView == null) m_pContentTextView = findViewById(R.id.fragment_terms_content_text_view);
        return m_pContentTextView;
    }
}
