/*
 * Callbacks CCertificationJoinConnect uses to report success or any failure.
 */
package com.quadelia.core.HttpConnect.User.CertificationJoin;

public interface ICertificationJoinDelegate
{
	void didFinishCertificationJoinResult();
	void didFinishCertificationJoinError();
}
