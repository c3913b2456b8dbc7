/*
 * Runs SQL work on a remote servlet instead of a local database. Each execute method sends the
 * wrapped SqlObject and a protocol tag as serialized Java objects to the URL set by setServletUrl.
 * It then replaces the wrapped object with the SqlObject the server sends back. Failures in that
 * round trip are caught and kept as a local flag and message, which existError and getErrorMessage
 * combine with the error state of the returned object. The waiting variants show a dialog around
 * the same calls, and setServletUrl must be called before any of them because the URL is a shared
 * static field.
 */
package com.nortenor.uclair.script.functions.object;

import com.nortenor.common.db.result.Result;
import com.nortenor.common.ui.WaitingDialog;
import com.nortenor.uclair.common.SystemResourceManager;

public class WebSqlObject implements ISqlObject{

	/**
	 * Sent after the SqlObject in serviceCall; execute, executeUpdate and executeBatch each pass
	 * one of these.
	 */
	public static final String EXECUTE_SELECT = "EXECUTE SELECT";
	public static final String EXECUTE_UPDATE = "EXECUTE UPDATE";
	public static final String EXECUTE_BATCH = "EXCUTE BATCH";

	/**
	 * Shared by all instances; serviceCall dereferences it, so it must be set before the first
	 * call.
	 */
	private static java.net.URL servletUrl;

	public static final void setServletUrl(java.net.URL url){
		servletUrl = url;
	}

	/**
	 * The write order is fixed: the SqlObject first, then the protocol string, then the output
	 * stream is closed before the single serialized reply is read. A null sql returns null without
	 * any network call. Exceptions reach the caller after the HTTP connection, if there is one, is
	 * disconnected.
	 */
	public static final SqlObject serviceCall(SqlObject sql, String protocol) throws Exception{

		if( null == sql){
			return sql;
		}

		java.net.HttpURLConnection conn		= null;
        java.net.URLConnection urlc			= null;

        java.io.ObjectOutputStream outStream= null;
        java.io.ObjectInputStream inStream	= null;

		try{

			urlc = servletUrl.openConnection();

			// Only an HTTP connection is kept for the disconnect in finally; other URLConnection
			// types are used but never disconnected.
			if( urlc instanceof java.net.HttpURLConnection){
				conn = (java.net.HttpURLConnection)urlc;
			}

			urlc.setDoInput(true);
			urlc.setDoOutput(true);
			urlc.setDefaultUseCaches(false);
			urlc.setUseCaches(false);
			urlc.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			outStream = new java.io.ObjectOutputStream( urlc.getOutputStream());

			outStream.writeObject( sql);
			outStream.writeObject( protocol);
			outStream.flush();
			outStream.close();

			inStream = new java.io.ObjectInputStream( urlc.getInputStream());
			return (SqlObject)inStream.readObject();
		}
		catch(Exception ex){
			throw ex;
		}
		finally{
			if( null != conn){
				conn.disconnect();
			}

			System.gc();
		}
	}

	/**
	 * Replaced by whatever serviceCall returns, and left as it was when the call throws.
	 */
	private SqlObject m_oInternalObject = null;
	private boolean m_bError = false;
	private String m_sErrorMsg	= null;

	public WebSqlObject(){
		super();
		m_oInternalObject = new SqlObject();
	}

	public WebSqlObject( String query, String url){
		super();
		m_oInternalObject = new SqlObject(url, null);
		m_oInternalObject.setQuery(query);
	}

	public WebSqlObject( String query, String url, String id){
		super();
		m_oInternalObject = new SqlObject(url, id, null, null);
		m_oInternalObject.setQuery(query);
	}

	public WebSqlObject( String url, String driver, String usr, String query){
		super();
		m_oInternalObject = new SqlObject(url, usr, null, driver);
		m_oInternalObject.setQuery(query);
	}

	public WebSqlObject( String url, String driver, String usr, String query, String pass){
		super();
		m_oInternalObject = new SqlObject( url, usr, pass, driver);
		m_oInternalObject.setQuery(query);
	}

	public boolean connect(){
		return (null != m_oInternalObject);
	}

	public boolean disconnect(){
		if( null != m_oInternalObject){
			m_oInternalObject.disconnect();
		}
		return true;
	}

	/**
	 * Clears the old result first so that a failed call does not hand back a stale one. On failure
	 * the cleared object stays wrapped, so the return is whatever its getResult gives. Returns
	 * null only when nothing is wrapped.
	 */
	public Result execute(){

		if( null != m_oInternalObject){
			m_oInternalObject.clearResult();
		}

		m_bError	= false;
		m_sErrorMsg	= null;

		try{
			m_oInternalObject = serviceCall( m_oInternalObject, EXECUTE_SELECT);
		}
		catch(Exception ex){
			ex.printStackTrace();
			m_bError = true;
			if( null != ex.getMessage()){
				m_sErrorMsg = ex.getMessage();
			}
			else{
				// Fallback used when the exception carries no message; the update and batch paths
				// use the same text.
				m_sErrorMsg = "서버 측에 데이터 조회를 요청하지 못했습니다.";
			}
		}
		if( null != m_oInternalObject){

			Result	result = m_oInternalObject.getResult();

			if( null != result){
				System.out.println(m_oInternalObject.query+" 결과 수 : "+result.count());
			}
			else{
				System.out.println(m_oInternalObject.query+" 결과 수 : "+result);
			}

			return result;
		}
		return null;
	}

    /**
     * Unlike execute, this does not clear the previous result. Returns false on any transport
     * failure, otherwise the update flag of the returned SqlObject.
     */
    public boolean executeUpdate(){

		m_bError	= false;
		m_sErrorMsg	= null;

		try{
			m_oInternalObject = serviceCall( m_oInternalObject, EXECUTE_UPDATE);
		}
		catch(Exception ex){
			ex.printStackTrace();
			m_bError = true;
			if( null != ex.getMessage()){
				m_sErrorMsg = ex.getMessage();
			}
			else{
				m_sErrorMsg = "서버 측에 데이터 조회를 요청하지 못했습니다.";
			}
		}

		if( !m_bError && null != m_oInternalObject){
			return m_oInternalObject.getUpdateResult();
		}
        return false;
    }

    public boolean isConnect(){
        return (null != m_oInternalObject);
    }

    public void setQuery(String query){
		if( null != m_oInternalObject){
			m_oInternalObject.setQuery(query);
		}
    }

    public void setResultObject( Result result){
		if( null != m_oInternalObject){
			m_oInternalObject.setResultObject(result);
		}
    }

    /**
     * The dialog is shown before the blocking call and disposed after it; executeUpdate catches
     * the exceptions that serviceCall throws, so the dispose step is reached in that case.
     */
    public boolean executeUpdateWithWaiting(){

		WaitingDialog dlg = SystemResourceManager.getInstance().showWaitingDialog("서버에게 업데이트를 요청합니다. 잠시만 기다려 주십시요.", true);

        boolean bRet = executeUpdate();

		SystemResourceManager.getInstance().disposeWaitingDialog(dlg);

		return bRet;
    }

	public Result executeWithWaiting(){

        Result ret = null;

		WaitingDialog dlg = SystemResourceManager.getInstance().showWaitingDialog("서버에게 데이터를 요청합니다. 잠시만 기다려 주십시요.", true);

        ret = execute();

		SystemResourceManager.getInstance().disposeWaitingDialog(dlg);

        return ret;
	}

	/**
	 * True when the last call failed in transport, when nothing is wrapped, or when the wrapped
	 * object reports its own error.
	 */
	public boolean existError(){
		return m_bError || (null == m_oInternalObject) || m_oInternalObject.existError();
	}

	/**
	 * The local transport message takes precedence; otherwise the wrapped object's message is
	 * used, or a fixed text when nothing is wrapped.
	 */
	public String getErrorMessage(){

		String errMsg =  (null != m_sErrorMsg)?m_sErrorMsg:null;

		if( null == errMsg){
			errMsg = (null != m_oInternalObject)?m_oInternalObject.getErrorMessage():"데이터 조회를 위한 쿼리 실행자가 생성되지 않았습니다.";
		}

		return errMsg;
	}

    public void addBatchQuery(String query){
		if( null != m_oInternalObject){
			m_oInternalObject.addBatchQuery(query);
		}
    }

    /**
     * Same flow as executeUpdate but with the batch tag; queries added with addBatchQuery are held
     * by the wrapped object that gets sent.
     */
    public boolean executeBatch(){

		m_bError	= false;
		m_sErrorMsg	= null;

		try{
			m_oInternalObject = serviceCall( m_oInternalObject, EXECUTE_BATCH);
		}
		catch(Exception ex){
			ex.printStackTrace();
			m_bError = true;
			if( null != ex.getMessage()){
				m_sErrorMsg = ex.getMessage();
			}
			else{
				m_sErrorMsg = "서버 측에 데이터 조회를 요청하지 못했습니다.";
			}
		}

		if( !m_bError && null != m_oInternalObject){
			return m_oInternalObject.getUpdateResult();
		}
        return false;
    }

    public void clearBatch(){
		if( null != m_oInternalObject){
			m_oInternalObject.clearBatch();
		}
    }
}
