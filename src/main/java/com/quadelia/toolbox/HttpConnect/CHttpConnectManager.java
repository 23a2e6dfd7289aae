/*
 * Gathers request parameters into one lazily created JSON object. When a request starts, it sends
 * that object's text under the key "json_data", encoded the way the subclass chooses, and then
 * hands over to the parent class. It also drives a loading indicator through a static counter that
 * all instances share. startLoadingEvent fires for the first concurrent request, and
 * stopLoadingEvent fires once the counter drops back to zero, 500 ms after the parent stops. Files
 * skip the JSON object and go straight to addValue.
 */
package com.quadelia.toolbox.HttpConnect;

import android.os.Handler;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

public abstract class CHttpConnectManager extends CHttpConnect
{
	private 			JsonObject 		m_pJsonObject;

    /**
     * Holds the inverse of the value last passed to setLoadingState, and isLoadingState inverts it
     * back. Because the field defaults to false, isLoadingState is true until someone disables it.
     */
    private boolean                     m_bLoadingState;
	/**
	 * Static, so it counts requests that are still in flight across every instance, not per
	 * request object.
	 */
	private static int 					m_nLoadingCount;

	/*------------------------------------------------------------------------------
	 * PROPERTY_CHECK
	 */
	protected   boolean             isLoadingState()                                { return !m_bLoadingState; }
	private     int                 getLoadingCount()                               { return m_nLoadingCount; }

	/*-------------------------------------------------------------------
	 * SETTER
	 */
    public JsonObject   			getJsonObject()                                 { if( m_pJsonObject == null ) { m_pJsonObject = new JsonObject(); }; return m_pJsonObject; }
	/**
	 * Each start adds one and each delayed stop subtracts one.
	 */
	private void                    setLoadingCount(boolean bIncrease)              { m_nLoadingCount += bIncrease ? 1 : -1; }

	protected void                  setLoadingState(boolean bState)                 { m_bLoadingState = !bState; }

	/*-------------------------------------------------------------------
	 * ADD DATA.
	 */
	public void addData( String strKey, boolean bParam )
	{
		getJsonObject().addProperty( strKey, bParam );
	}

	public void addData( String strKey, Number nValue )
	{
		getJsonObject().addProperty( strKey, nValue );
	}

	public void addData( String strKey, String strValue )
	{
		getJsonObject().addProperty( strKey, strValue );
	}

	public void addData( String strKey, JsonElement jsonValue )
	{
		getJsonObject().add(strKey, jsonValue);
	}

	public void addData(String strKey, File file )
	{
		addValue( strKey, file );
	}



	/**
	 * Null entries are skipped but keep their index. For example, {a, null, c} under "img" yields
	 * img[0] and img[2].
	 */
	public void addData( String strKey, File files[] )
	{
		for( int i = 0 ; i < files.length ; ++i )
			if( files[ i ] != null )
			{
				addValue(strKey + "[" + i + "]", files[ i ]);
			}
	}

	/*------------------------------------------------------------------------------
	 * OVERRIDE METHOD
	 */
    @Override
	protected void requestConnectStart()
	{
		// Counted before the payload is encoded, so the indicator is up even if encoding is slow.
		loadingStart();

		switch ( getEncryptType() )
		{
			case NONE:
				addValue("json_data", getJsonObject().toString() );
				break;

			case BASE64:
				addValue("json_data", getBaseEncrypted( getJsonObject().toString() ) );
				break;

			case AES_CRYPT :
				addValue("json_data", getAESEncrypted(getJsonObject().toString()));
				break;

			// Any other encrypt type adds no "json_data" value at all.
			default: break;
		}

		// Runs last so that "json_data" is already added when the parent starts the connection.
		super.requestConnectStart();
	}

	@Override
	protected 	void 					requestConnectStop()
	{
		super.requestConnectStop();

		// The no-argument Handler posts to the calling thread's looper. The delay keeps the
		// indicator visible for at least half a second after the parent stops.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run() {
				loadingStop();
			}
		}, 500 );
	}

	private void loadingStart()
	{
		// Only the first request raises the indicator, and only if loading is enabled. The count
		// still rises when it is disabled, so the matching stop still balances it.
		if( getLoadingCount() <= 0 && isLoadingState() )
            startLoadingEvent();

        setLoadingCount( true );
	}

	private void loadingStop()
	{
        setLoadingCount( false );
		// Back-to-back requests that overlap within the 500 ms delay keep the count above zero, so
		// the indicator stays up between them.
		if( getLoadingCount() <= 0 )
			stopLoadingEvent();
	}

    /*------------------------------------------------------------------------------
     * ABSTRACT
     */
	abstract protected 	void 					startLoadingEvent();
	abstract protected 	void 					stopLoadingEvent();
	abstract protected 	CHttpDefine.E_ENCRYPT_TYPE 			getEncryptType();
}
