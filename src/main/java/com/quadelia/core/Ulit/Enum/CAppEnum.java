/*
 * Groups the app's shared enums and holds one mutable gender choice, which starts at NONE. create
 * returns a fresh instance on each call, so each holder keeps its own gender.
 */
package com.quadelia.core.Ulit.Enum;

public class CAppEnum
{
    public enum E_GENDER { NONE, MAN, FEMALE }

    public enum E_SEARCH { STORY, MEMBER }

    public enum E_STORY_EDIT { WRITE, MODIFY }

    public enum E_CATEGORY { PROFILE, COMMENT }

    public enum E_COMMENT_ITEM { TITLE, REPLY }

    public enum E_ARCHIVES { JOIN, PROFILE_LIKE, STORY_LIST }

    public enum E_BUY_ITEM { ROOM }

    private E_GENDER m_eGender = E_GENDER.NONE;

    public static CAppEnum create()
    {
        return new CAppEnum();
    }

    public E_GENDER getGender()
    {
        return m_eGender;
    }

    public void setGender(E_GENDER eGender)
    {
        m_eGender = eGender;
    }
}
