/*
 * Declares one no-argument callback, fired when a search event finishes.
 */
package com.quadelia.core.View.SearchEdit;

public interface ISearchEditViewDelegate
{
    void didFinishSearchEvent();
}
