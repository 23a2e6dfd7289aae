/*
 * Outcomes of an inquiry submit: success, or any kind of failure.
 */
package com.quadelia.core.HttpConnect.Inquiry.Write;

public interface IInquiryWriteConnectDelegate {
    void didFinishInquiryWriteResult();
    void didFinishInquiryWriteError();
}
