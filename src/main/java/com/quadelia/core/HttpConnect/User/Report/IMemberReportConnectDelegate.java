/*
 * Callbacks for a report: success with no data, or failure.
 */
package com.quadelia.core.HttpConnect.User.Report;

public interface IMemberReportConnectDelegate {
    void didFinishMemberReportResult();
    void didFinishMemberReportError();
}
