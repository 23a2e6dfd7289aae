/*
 * Three outcomes for an inquiry page fetch: rows, no rows, or failure.
 */
package com.quadelia.core.HttpConnect.Inquiry.List;

import com.google.gson.JsonArray;

public interface IInquiryListConnectDelegate {
    void didFinishInquiryListResult(JsonArray pInquiryList);
    void didFinishInquiryListNoData();
    void didFinishInquiryListError();
}
