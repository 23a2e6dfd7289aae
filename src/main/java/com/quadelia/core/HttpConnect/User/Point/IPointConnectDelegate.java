/*
 * Callbacks for the point query: the point count as int, or failure.
 */
package com.quadelia.core.HttpConnect.User.Point;

public interface IPointConnectDelegate {
    void didFinishPointResult(int nPoint);
    void didFinishPointError();
}
