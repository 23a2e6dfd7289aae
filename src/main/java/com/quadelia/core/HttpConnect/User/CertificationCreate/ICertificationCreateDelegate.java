/*
 * Callbacks CCertificationCreateConnect uses to report success or any failure.
 */
package com.quadelia.core.HttpConnect.User.CertificationCreate;

public interface ICertificationCreateDelegate
{
	void didFinishCertificationCreateResult();
	void didFinishCertificationCreateError();
}
