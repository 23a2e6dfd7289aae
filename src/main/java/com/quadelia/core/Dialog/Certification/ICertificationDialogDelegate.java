/*
 * Callbacks CCertificationDialog raises on cancel, tap-count shortcut, or successful
 * certification.
 */
package com.quadelia.core.Dialog.Certification;

public interface ICertificationDialogDelegate
{
    void didFinishCertificationCancel();
    void didFinishCertificationAutoEvent();
    void didFinishCertificationResult();

}
