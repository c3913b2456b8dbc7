package com.nortenor.uclair.runtime;

import java.io.Serializable;

/*
 * Security Management는 안전에 대한 사용자 정책을 관리. 
 */
public class SecurityManager implements Serializable{

	private static final int NONE_LEVEL = -1;
	
	private boolean useAuthentication;
	
	private int certifiedLevel;
	
	public SecurityManager() {
		this(false);
	}
	
	/**
	 * With authentication on, the level starts at 10, the highest; with it off, it is NONE_LEVEL,
	 * so isCertified() is false for every valid level.
	 */
	public SecurityManager(boolean useAuthentication) {
		this.setUseAuthentication(useAuthentication);
		if( this.isUseAuthentication()){
			this.setAuthenticationLevel(10);
		} else{
			this.certifiedLevel = NONE_LEVEL;
		}
	}
	
	public boolean isUseAuthentication() {
		return useAuthentication;
	}

	public void setUseAuthentication(boolean useAuthentication) {
		this.useAuthentication = useAuthentication;
	}

	/**
	 *  현재 인증된 Secuity Level을 반환한다.
	 */
	public int getAuthenticationLevel(){
		return this.certifiedLevel;
	}

	/**
	 *  Client에서 작업에 대한 인증이 Server에 받아진 경우 해당 Level을 지정
	 *  
	 * @param certifiedLevel valid range from 1 to 10
	 * @throws IllegalArgumentException
	 */
	public void setAuthenticationLevel( int certifiedLevel) throws IllegalArgumentException{
		// Only levels 1 to 10 pass isValidCertifiedLevel.
		if( !isValidCertifiedLevel(certifiedLevel)){
			throw new IllegalArgumentException("input: " + certifiedLevel +", authentication level is required: " + 1 + " to " + 99);
		}
		this.certifiedLevel = certifiedLevel; 
	}
	
	/**
	 *  Client에서의 요구사항이 검토되어 보안권한이 존재하는지 알아야 할 경우 호출, 
	 *  
	 * @param level valid range from 1 to 10
	 * @return true 해당 요청에 대한 권한이 존재, false 권한이 없다.
	 * @throws IllegalArgumentException
	 */
	public boolean isCertified( int level) throws IllegalArgumentException{
		if( !isValidCertifiedLevel(level)){
			throw new IllegalArgumentException("wrong request: " + level + ", authentication level is required: " + 1 + " to " + 99);
		}
		
		// A certified level covers every lower request; for example, level 5 allows requests 1 to
		// 5.
		return ( level <= certifiedLevel);
	}

	/**
	 *  보안 레벨 범위를 확인한다.
	 *  
	 * @param level valid range from 1 to 10
	 */
	private static boolean isValidCertifiedLevel(int level){ 
		return (1 <= level && 10 >= level);
	}

} // end of SecurityManager
