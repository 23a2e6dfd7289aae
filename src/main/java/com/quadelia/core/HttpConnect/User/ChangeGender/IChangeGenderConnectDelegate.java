/*
 * Callbacks for a gender change: done, or failed.
 */
package com.quadelia.core.HttpConnect.User.ChangeGender;

public interface IChangeGenderConnectDelegate {
    void didFinishChangeGenderResult();
    void didFinishChangeGenderError();
}
