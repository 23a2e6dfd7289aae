// Stand-in for the IVE offerwall style.
package kr.ive.offerwall_sdk;

public class IveOfferwallStyle {
    String m_strType;

    public void setType(String strType) {
        m_strType = strType;
    }
}
