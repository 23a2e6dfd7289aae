/*
 * Maps a gender string to drawable ids at three sizes: icon, big and small. Only the exact strings
 * MAN and FEMALE match, which are the names of CAppEnum.E_GENDER values. Anything else, such as
 * lowercase man or null, gives the none image.
 */
package com.quadelia.core.Ulit.Image;

import com.quadelia.core.R;

public final class CGenderIconImage
{
    public static int getGenderIConImage(String strGender)
    {
        // Calling equals on the constant keeps a null argument from throwing.
        if ("MAN".equals(strGender))
            return R.drawable.image_gender_icon_man;
        if ("FEMALE".equals(strGender))
            return R.drawable.image_gender_icon_female;

        return R.drawable.image_gender_icon_none;
    }

    public static int getGenderBigImage(String strGender)
    {
        if ("MAN".equals(strGender))
            return R.drawable.image_gender_big_man;
        if ("FEMALE".equals(strGender))
            return R.drawable.image_gender_big_female;

        return R.drawable.image_gender_big_none;
    }

    public static int getGenderSmallImage(String strGender)
    {
        if ("MAN".equals(strGender))
            return R.drawable.image_gender_small_man;
        if ("FEMALE".equals(strGender))
            return R.drawable.image_gender_small_female;

        return R.drawable.image_gender_small_none;
    }
}
